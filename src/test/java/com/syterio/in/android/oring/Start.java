/*
 * Runs the launcher once as a JUnit class from main and reports what it shows. Launch starts the
 * activity through Host, prints its class, the texts found under the window's decor view and the
 * drawer items, then tries to render the decor view to a PNG. main exits with 0 only when that
 * test passed, so a script can check the result.
 */
package com.syterio.in.android.oring;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric (its host here) as the Android launcher does, prints
 * the texts the launcher screen shows and saves target/screenshot.png when Robolectric can draw.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        // Each failure prints its stack trace to standard error.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @Test
        public void start() throws Exception {
            Activity activity = Host.launch().get();
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            Host.texts(root, texts);
            System.out.println("Launcher: " + activity.getClass().getName());
            System.out.println("Screen texts: " + texts);
            ListView drawer = activity.findViewById(R.id.drawer_list);
            List<String> items = new ArrayList<>();
            for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                items.add(String.valueOf(drawer.getAdapter().getItem(i)));
            }
            System.out.println("Drawer items: " + items);
            try {
                // createBitmap throws for a zero width or height, and drawing can fail where
                // native graphics are missing. Runtime and linkage errors only skip the
                // screenshot, so the run still passes.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The stream is closed by try-with-resources. A missing target folder throws
                // FileNotFoundException, which is not caught here and fails the test.
                try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: target/screenshot.png");
            } catch (RuntimeException | LinkageError e) {
                System.out.println("No screenshot: " + e);
            }
        }
    }
}
