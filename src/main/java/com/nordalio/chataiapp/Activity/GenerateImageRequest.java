package com.nordalio.chataiapp.Activity;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * POSTs the JSON body to the generation endpoint (the system property image.service.url points it
 * elsewhere). Responses go to the success and error listeners.
 */
public final class GenerateImageRequest extends JsonObjectRequest {

    public GenerateImageRequest(JSONObject body, GenerateSuccessListener listener, GenerateErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, System.getProperty("image.service.url", "https://images.example/app/generate_image.php"), body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a fresh map on each call, with Content-Type as its only entry.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
