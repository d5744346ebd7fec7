/*
 * Runs the app's startup chain under Robolectric with a local HTTP server from TestSupport serving
 * the versions data. launch follows one activity after another through the intents each one
 * starts, advancing the main looper so timers fire, and records every screen with show. When it
 * reaches SettingsAPP from an earlier screen, downloadFirstVersion picks the first version. It
 * then goes back and resumes the previous screen, so the reading screen's onResume sees the new
 * "versao" preference. The server is stopped in a finally block even when a step throws.
 */
package org.galvovel.bibliafree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric: launches the manifest's launcher activity, lets its timers run
 * and follows the activities it starts, printing each screen (activity and visible texts) and
 * saving target/screens/NN-name.png. With no version yet, the reading screen opens the online
 * versions list, served by the stand-in in stubs/versions; the launcher downloads the first version
 * there and goes back to the reading screen. Its name is not a test name, so `mvn test` skips it:
 * run it with `mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppLauncher {
    private int screens;

    public static void main(String[] args) {
        // Exits with 0 when the run succeeded and 1 otherwise, so a shell can check the result.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        TestSupport.resetStatics();
        HttpServer server = TestSupport.startVersionsServer();
        try {
            Intent intent = TestSupport.context().getPackageManager()
                    .getLaunchIntentForPackage(TestSupport.context().getPackageName());
            ActivityController<? extends Activity> previous = null;
            // Ends when an activity starts nothing further within its idle time.
            while (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
                // Set before setup, so the address is in place when the activity's creation runs.
                if (controller.get() instanceof SettingsAPP) {
                    ((SettingsAPP) controller.get()).languagesUrl = TestSupport.SERVER + "Idiomas.json";
                }
                controller.setup();
                // Eight seconds covers the splash countdowns timed in LaunchTest, so the next
                // activity has been started before it is read below.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
                show(controller.get().getWindow().getDecorView(), cls.getSimpleName());
                // Only a SettingsAPP reached from an earlier screen triggers the download and
                // return; the loop ends there.
                if (controller.get() instanceof SettingsAPP && previous != null) {
                    downloadFirstVersion((SettingsAPP) controller.get());
                    controller.get().onBackPressed();
                    // Pausing and resuming the earlier controller runs its onResume, which reloads
                    // the version just stored.
                    previous.pause().resume();
                    show(previous.get().getWindow().getDecorView(), previous.get().getClass().getSimpleName());
                    break;
                }
                intent = shadowOf(controller.get()).getNextStartedActivity();
                previous = controller;
            }
        } finally {
            server.stop(0);
        }
    }

    private void downloadFirstVersion(final SettingsAPP settings) throws Exception {
        // The versions list opens asynchronously, so this waits until the dialog is showing before
        // reading it.
        TestSupport.idleUntil(() -> settings.versionsDialog != null && settings.versionsDialog.isShowing());
        Dialog list = ShadowDialog.getLatestDialog();
        show(list.getWindow().getDecorView(), "versions");
        GridView grid = (GridView) list.findViewById(R.id.gvfont);
        // Clicks the download button in the first cell of the versions grid.
        grid.getChildAt(0).findViewById(R.id.fabcloud).performClick();
        // A stored "versao" is the sign that the download finished.
        TestSupport.idleUntil(() -> TestSupport.context().getSharedPreferences("biblia", 0).getString("versao", null) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(list.getWindow().getDecorView(), "downloaded");
        list.dismiss();
    }

    private void show(View root, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + name);
        printTexts(root);
        // Files are numbered in order, so the third screen, a Biblia_main, is saved as
        // 03-Biblia_main.png.
        File png = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        png.getParentFile().mkdirs();
        // Uses the root's laid-out size, so show must run after layout, which the idle above
        // allows for.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped with its whole subtree, so hidden texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
