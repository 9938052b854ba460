/*
 * Empty shadows for TabHost and TabSpec, named in robolectric.properties, so the framework's own
 * tab code runs. The private constructor means the outer class only groups them.
 */
package com.syterio.in.android.oring;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for tab hosts (named in robolectric.properties): Robolectric's own TabHost and
 * TabSpec shadows keep the tabs in a list and never put their indicators into the TabWidget, so
 * TabsFragment, which styles those indicators, could not start. These shadows implement nothing,
 * so the framework's own TabHost code runs, as on a device.
 */
public final class RealTabHostShadows {

    private RealTabHostShadows() {
    }

    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
