/*
 * Parses the JSON reply to the generation request. On success it stores the first returned URL on
 * GenerateActivity and shows it; otherwise it toasts the server's error message.
 */
package com.nordalio.chataiapp.Activity;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GenerateSuccessListener implements Response.Listener {
    public final GenerateActivity activity;

    public GenerateSuccessListener(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject res = (JSONObject) response;
        try {
            if (res.getBoolean("success")) {
                JSONArray urls = res.getJSONArray("data");
                // Only the first entry of "data" is used. An empty array makes getJSONObject throw
                // JSONException, which ends in the catch below as a toast.
                activity.imageUrl = urls.getJSONObject(0).getString("url");
                activity.showImage(activity.imageUrl);
            } else {
                JSONObject error = res.getJSONObject("error");
                Toast.makeText(activity, error.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
