/*
 * Gives the Robolectric tests one shared way to start the app as a device launcher would. launch
 * first links the device-style database path to this run's database folder, then builds the
 * launcher activity the manifest names. texts walks a view tree and collects the text that is
 * shown.
 */
package com.syterio.in.android.oring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * The host's part under Robolectric, shared by the start and the tests: makes the device path
 * the database helpers write to lead to this run's database dir, and starts the launcher
 * activity that the manifest names, as the Android launcher does.
 */
public final class Host {

    private Host() {
    }

    /** Points {data dir}/data/{package}/databases at the app's database dir of this run. */
    public static void linkDatabaseDir() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The parent of the app's database file is the folder this run gives the app.
        File appDir = context.getDatabasePath("Oring.sqlite").getParentFile();
        appDir.mkdirs();
        File link = new File(Environment.getDataDirectory(), "data/" + context.getPackageName() + "/databases");
        link.getParentFile().mkdirs();
        // Any existing link is removed first, because creating a symbolic link fails when the path
        // already exists.
        Files.deleteIfExists(link.toPath());
        Files.createSymbolicLink(link.toPath(), appDir.toPath());
    }

    /** Resolves the MAIN/LAUNCHER activity from the manifest and starts it. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        linkDatabaseDir();
        Context context = RuntimeEnvironment.getApplication();
        // The package manager returns the MAIN/LAUNCHER intent; with no such activity the result
        // is null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Collects the texts of the shown text views, in layout order. */
    public static void texts(View view, List<String> out) {
        // A hidden view ends the walk for its whole subtree, so children of a gone or invisible
        // group are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; a view that is both a TextView and a group adds its own text
        // before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
