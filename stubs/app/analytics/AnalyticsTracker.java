package app.analytics;

/**
 * Stand-in for the analytics service's tracker: the app only keeps references to it.
 */
public class AnalyticsTracker {
}
