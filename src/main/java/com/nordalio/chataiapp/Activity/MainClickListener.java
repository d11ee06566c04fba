/*
 * Handles MainActivity's buttons by action code. Code 0 checks the typed prompt, saves it in the
 * "AIART" preferences and opens GenerateActivity. Code 1 opens PromptActivity, and any other code
 * opens PremiumActivity unless the user is already premium. The prompt reaches the next screen
 * through those preferences, not through the Intent.
 */
package com.nordalio.chataiapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import utils.PremiumUtils;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (action) {
            case 0:
                String prompt = activity.promptInput.getText().toString();
                String[] blockedWords = {"nude"};
                // A prompt made only of spaces counts as empty.
                if (prompt.trim().matches("")) {
                    Toast.makeText(activity, "Please Enter A Prompt", Toast.LENGTH_SHORT).show();
                } else if (activity.promptInput.getText().toString().trim().contains(blockedWords[0])) {
                    Toast.makeText(activity, "Contains inappropriate word", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor edit = activity.context.getSharedPreferences("AIART", Context.MODE_PRIVATE).edit();
                    edit.putString("prompt", prompt);
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, so the activity started next already reads the new
                    // prompt.
                    edit.apply();
                    activity.startActivity(new Intent(activity.context, GenerateActivity.class));
                    Toast.makeText(activity.context, "Please wait..", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                activity.startActivity(new Intent(activity, PromptActivity.class));
                break;
            default:
                if (!PremiumUtils.isPremium(activity)) {
                    activity.startActivity(new Intent(activity, PremiumActivity.class));
                } else {
                    Toast.makeText(activity.context, "You're already a PRO user", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
