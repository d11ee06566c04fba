/*
 * Handles a failed generation request: a non-premium user gets one point back, a toast asks them
 * to check the prompt, and GenerateActivity closes.
 */
package com.nordalio.chataiapp.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import utils.PremiumUtils;

public final class GenerateErrorListener implements Response.ErrorListener {
    public final GenerateActivity activity;

    public GenerateErrorListener(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!PremiumUtils.isPremium(activity)) {
            // Restore points if the user is not a premium user
            SharedPreferences.Editor editor = activity.getSharedPreferences("AIART", Context.MODE_PRIVATE).edit();
            // Adds one to the count stored under "points_1". If no count is stored yet, the
            // default 7 is read, so 8 is written.
            editor.putInt("points_1", activity.getSharedPreferences("AIART", Context.MODE_PRIVATE).getInt("points_1", 7) + 1);
            editor.apply();
        }
        Toast.makeText(activity, "Error, please check your prompt!", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
