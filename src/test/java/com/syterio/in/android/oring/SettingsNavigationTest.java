/*
 * Checks the drawer entries and navigation from the launcher screen: Settings and the saved unit,
 * rate, share, more apps, other apps, reference, and how back and the menu button walk the static
 * fragmentStack. start launches a fresh activity before each test. drawerItem clicks a row and
 * idles the main looper, so the fragment change has landed before the asserts on the title, the
 * shared preferences or the intents Robolectric records. networkDown makes the connectivity
 * service report a disconnected network, and the entries that need one then show a note dialog
 * instead of starting an activity.
 */
package com.syterio.in.android.oring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.materials.SettingsFragment;
import app.materials.TabsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsNavigationTest {

    private FragmentChangeActivity activity;

    @Before
    public void start() throws Exception {
        activity = (FragmentChangeActivity) Host.launch().get();
        // Lets the work posted during launch finish before the first click.
        ShadowLooper.idleMainLooper();
    }

    private void drawerItem(int position) {
        ListView list = activity.findViewById(R.id.drawer_list);
        // Passes a real row view from the adapter, with the position also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the drawer slide: nothing draws under Robolectric, so its scroll steps are run here. */
    private void settle(DrawerLayout drawer) {
        // Sixty 16 ms frames run about 960 ms of animation. Since nothing draws, computeScroll is
        // called by hand to move the drawer one step per frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private String title() {
        return activity.titleView.getText().toString();
    }

    private void networkDown() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments: detailed state DISCONNECTED, type Wi-Fi, subtype 0, available true, state
        // DISCONNECTED. This becomes the active network info the app reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    private TextView noteDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The note must be both created and showing. Its title sits in the alertTitle view.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.findViewById(R.id.alertTitle);
    }

    @Test
    public void inchInSettingsShowsInchOnHousingTab() {
        drawerItem(4);
        assertEquals("Settings", title());
        // With no saved unit, mm is checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.mmradioButton)).isChecked());
        activity.findViewById(R.id.inchradioButton).performClick();
        ShadowLooper.idleMainLooper();
        // On a screen above the tabs, menuButton returns to TabsFragment.
        activity.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof TabsFragment);
        assertEquals("in", ((TextView) activity.findViewById(R.id.unitText)).getText().toString());
        // DIMENSION_UNIT holds 1 for inch (0 for mm), and the housing tab's unitText follows it.
        assertEquals(1, activity.getSharedPreferences("Oring_Prefrences", 0).getInt("DIMENSION_UNIT", 0));
    }

    @Test
    public void settingsRestoresSavedUnitAndMmSetsItBack() {
        // commit writes synchronously, so the unit is stored before Settings opens.
        activity.getSharedPreferences("Oring_Prefrences", 0).edit().putInt("DIMENSION_UNIT", 1).commit();
        drawerItem(4);
        assertTrue(((RadioButton) activity.findViewById(R.id.inchradioButton)).isChecked());
        // restoring the saved unit is no change
        assertFalse(activity.getSharedPreferences("Oring_Prefrences", 0).getBoolean("CHECK_CHANGE", false));
        // The click alone stores DIMENSION_UNIT 0 and sets CHECK_CHANGE_INNER. No idle is needed
        // before reading them.
        activity.findViewById(R.id.mmradioButton).performClick();
        assertEquals(0, activity.getSharedPreferences("Oring_Prefrences", 0).getInt("DIMENSION_UNIT", 1));
        assertTrue(activity.getSharedPreferences("Oring_Prefrences", 0).getBoolean("CHECK_CHANGE_INNER", false));
    }

    @Test
    public void rateLinkOpensStorePage() {
        drawerItem(4);
        activity.findViewById(R.id.rate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The target address comes from the app_google_stor_link string resource.
        assertEquals(activity.getString(R.string.app_google_stor_link), intent.getDataString());
    }

    @Test
    public void rateLinkWithoutNetworkShowsNote() {
        networkDown();
        drawerItem(4);
        activity.findViewById(R.id.rate).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No network", noteDialogTitle().getText().toString());
        // With no network, no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsPlainText() {
        // Drawer item 5 starts a share right away, with plain text that contains the app's store
        // details id.
        drawerItem(5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.syterio.in.android.oring"));
    }

    @Test
    public void moreAppsOpensStoreSearch() {
        // Drawer item 6 opens a store search through ACTION_VIEW.
        drawerItem(6);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/search?"));
    }

    @Test
    public void moreAppsAndOtherAppsWithoutNetworkShowNote() {
        networkDown();
        drawerItem(6);
        ShadowLooper.idleMainLooper();
        assertEquals("No network", noteDialogTitle().getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The first note is dismissed, so the showing check that follows can only pass for a
        // dialog opened by item 7.
        ShadowDialog.getLatestDialog().dismiss();
        drawerItem(7);
        assertEquals("No network", noteDialogTitle().getText().toString());
        // Item 7 without network adds no screen: only the root fragment stays on the stack.
        assertEquals(1, FragmentChangeActivity.fragmentStack.size());
    }

    @Test
    public void otherAppsOpensWithTitleAndGoesBack() {
        // With a network, item 7 pushes a web screen titled Other Apps that loads a store search.
        drawerItem(7);
        assertEquals("Other Apps", title());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://play.google.com/store/search?q=Acme%20Corp%20apps&c=apps", shadowOf(web).getLastLoadedUrl());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back returns to the root title outerSealTitle and leaves one fragment on the stack.
        assertEquals(activity.getString(R.string.outerSealTitle), title());
        assertEquals(1, FragmentChangeActivity.fragmentStack.size());
    }

    @Test
    public void referenceOpensOnceWithTitleAndMenuButtonGoesBack() {
        drawerItem(8);
        // Clicking Reference twice pushes it only once, so the stack is the root plus Reference.
        drawerItem(8);
        assertEquals(2, FragmentChangeActivity.fragmentStack.size());
        assertEquals("Reference", title());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/reference.html", shadowOf(web).getLastLoadedUrl());
        // From Reference, menuButton goes back to the tabs in one step.
        activity.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, FragmentChangeActivity.fragmentStack.size());
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof TabsFragment);
    }

    @Test
    public void backPopsOneScreenAtATime() {
        drawerItem(4);
        drawerItem(8);
        // Settings and then Reference stack up to three fragments, and each back removes only the
        // top one.
        assertEquals(3, FragmentChangeActivity.fragmentStack.size());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof SettingsFragment);
        assertEquals("Settings", title());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.outerSealTitle), title());
        // Backing down to the root leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuButtonOpensDrawerBackClosesItThenLeaves() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView list = activity.findViewById(R.id.drawer_list);
        // On the root screen, menuButton opens the drawer, and settle runs its slide.
        activity.menuButton.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(list));
        // The first back only closes the open drawer. The second back, at the root with the drawer
        // closed, finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(list));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
