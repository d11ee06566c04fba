/*
 * TimerTask that, when the timer fires, opens MainActivity and finishes SplashActivity.
 */
package com.nordalio.chataiapp.Activity;

import android.content.Intent;

import java.util.TimerTask;

public final class SplashRedirectTask extends TimerTask {
    public final SplashActivity activity;

    public SplashRedirectTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Runnable runnable = () -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        };
        // Timer tasks run on the timer's own thread, so starting the activity is posted to the UI
        // thread.
        activity.runOnUiThread(runnable);
    }
}
