/*
 * The service address reaches the app only through a system property, so it is set before any
 * activity is built. The launcher class is read from the package manager rather than named here.
 * The main screen is then built from the very intent the launcher started.
 */
package com.nordalio.chataiapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.nordalio.chataiapp.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import imageservice.ImageServiceStub;

/**
 * Starts the app under Robolectric as its host (README: the start command, not part of the test
 * run): the image service stand-in on 127.0.0.1, then the manifest's launcher activity, on to the
 * main screen, whose contents it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ImageServiceStub imageService = new ImageServiceStub(0);
        // Set before any activity exists, so the app sees this address from its first request.
        System.setProperty("image.service.url", imageService.generateUrl());
        System.out.println("Image service stand-in: " + imageService.generateUrl());
        try {
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
            System.out.println("Launcher: " + launch.getComponent().getClassName());
            // The manifest's launcher class is loaded by name and built with its own launch
            // intent, so the manifest decides which screen runs first.
            android.app.Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
            Intent next = null;
            // Polls up to 200 times, 50 ms apart, about 10 seconds in all. Each pass idles the
            // main looper so posted work runs, and polling stops once the launcher has started
            // another screen.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            // Built from the intent the launcher sent, so MainActivity gets the same extras as in
            // the normal flow.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("Main screen: " + main.getClass().getSimpleName());
            System.out.println("  Pro label: '" + main.proText.getText() + "'");
            System.out.println("  Prompt: '" + main.promptInput.getText() + "'");
            System.out.println("  Styles: " + texts(main.findViewById(R.id.recyclerView)));
            System.out.println("  Ratios: " + texts(main.findViewById(R.id.recycler_view)));
            System.out.println("  Buttons: " + main.explorePrompt.getText() + ", " + main.generateButton.getText());
        } finally {
            imageService.stop();
        }
    }

    private static String texts(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        // Only rows attached to the list are read, so rows that were never laid out are left out;
        // three attached rows give "A, B, C".
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.selectionText)).getText());
        }
        return texts.toString();
    }
}
