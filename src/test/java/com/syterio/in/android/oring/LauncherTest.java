package com.syterio.in.android.oring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.materials.OuterSealFragment;
import app.materials.TabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsDrawerAndHousingTabs() throws Exception {
        Activity activity = Host.launch().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity instanceof FragmentChangeActivity);
        ListView drawer = activity.findViewById(R.id.drawer_list);
        assertEquals(9, drawer.getAdapter().getCount());
        assertEquals("Housing Calculator", drawer.getAdapter().getItem(0));
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        TabsFragment tabs = (TabsFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertNotNull(tabs);
        assertTrue(tabs.getChildFragmentManager().findFragmentByTag("tab1") instanceof OuterSealFragment);
        assertEquals("O-Ring Calculator", ((FragmentChangeActivity) activity).titleView.getText().toString());
    }
}
