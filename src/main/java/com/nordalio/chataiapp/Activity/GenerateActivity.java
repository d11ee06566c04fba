/*
 * Screen that asks a backend for one generated image and shows it. onCreate wires the views and
 * click handlers, creates the Volley queue and calls generateImage at once. generateImage charges
 * a point to non-premium users, switches to the loading view and posts a JSON request built from
 * the prompt, style and ratio stored in the "AIART" preferences. GenerateSuccessListener and
 * GenerateErrorListener receive the response. showImage loads a URL into the image view through
 * Glide, and loadImage fetches that URL as a bitmap for SaveImageTarget.
 */
package com.nordalio.chataiapp.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.nordalio.chataiapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

import appcompat.BaseActivity;
import utils.PremiumUtils;

public class GenerateActivity extends BaseActivity {
    public static final int INDEX = 0;
    public final String apiKey = "YOUR_API_KEY";
    /**
     * GeneratePermissionsListener reads this as the URL it passes to loadImage, so it must be set
     * before that listener runs.
     */
    public String imageUrl;
    public RoundedImageView generatedImage;
    public CardView buttonLayout;
    public AppCompatButton downloadButton;
    public AppCompatButton regenerateButton;
    public ImageView showBackButton;
    public RelativeLayout loadingView;
    public RequestQueue requestQueue;

    public Boolean isBusy = false;
    public boolean imageGenerated;

    public final void generateImage() {
        // The stored count defaults to 7 when absent, so the first non-premium generation writes
        // 6. The count is not checked here and can drop below zero.
        if (!PremiumUtils.isPremium(this)) {
            SharedPreferences.Editor editor = getSharedPreferences("AIART", MODE_PRIVATE).edit();
            editor.putInt("points_1", getSharedPreferences("AIART", MODE_PRIVATE).getInt("points_1", 7) - 1);
            editor.apply();
        }
        // The loading view stays up, with the image and the buttons hidden, until a response
        // arrives.
        loadingView.setVisibility(View.VISIBLE);
        generatedImage.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        JSONObject jsonBody = new JSONObject();
        try {
            // Each stored value is joined as text. For prompt "a cat", style "Anime" and ratio
            // "16:9" the result is "a cat in Anime style 16:9 ratio ", and a missing value appears
            // as "null". The ratio reaches only the prompt text; the size below is always
            // 1024x1024.
            jsonBody.put("prompt", getSharedPreferences("AIART", MODE_PRIVATE).getString("prompt", null) + " in " +getSharedPreferences("AIART", MODE_PRIVATE).getString("style", null) + " style" + " " +getSharedPreferences("AIART", MODE_PRIVATE).getString("ratio", null) + " ratio " );
            jsonBody.put("model", "dall-e-3");
            jsonBody.put("size", "1024x1024");
            jsonBody.put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonBody.put("isPremium", PremiumUtils.isPremium(this));
            jsonBody.put("stringAPIKey", apiKey);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        GenerateImageRequest jsonObjectRequest = new GenerateImageRequest(jsonBody, new GenerateSuccessListener(this), new GenerateErrorListener(this));
        // The timeout is 60 000 ms with one retry. With a multiplier of 1.0, Volley doubles the
        // timeout to 120 000 ms for that retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingView = findViewById(R.id.loadingView);
        buttonLayout = findViewById(R.id.btnLayout);
        generatedImage = findViewById(R.id.generatedImage);
        showBackButton = findViewById(R.id.generate_show_back);
        downloadButton = findViewById(R.id.btnDownload);
        regenerateButton = findViewById(R.id.btnRegenerate);
        showBackButton.setOnClickListener(new GenerateClickListener(this, 0));
        downloadButton.setOnClickListener(new GenerateClickListener(this, 1));
        regenerateButton.setOnClickListener(new GenerateClickListener(this, 2));
        LinearLayout report = findViewById(R.id.generate_show_report);
        report.setOnClickListener(new GenerateClickListener(this, 3));
        // The queue has to exist before generateImage runs, because generateImage adds its request
        // to it.
        requestQueue = Volley.newRequestQueue(this);
        generateImage();
    }

    @Override
    public final void onDestroy() {
        // Stops the queue's dispatchers so no queued request runs after the activity goes away.
        requestQueue.stop();
        super.onDestroy();
    }

    public final void showImage(String url) {
        generatedImage.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the load to this activity's lifecycle, and GenerateCallback
        // receives the load's success or failure.
        RequestManager requestManager = Glide.with(this);
        RequestBuilder image = requestManager
                .load(url)
                .listener(new GenerateCallback(this));
        RoundedImageView view = generatedImage;
        image.into(view);
    }

    public static void loadImage(GenerateActivity activity, String url) {
        RequestManager requestManager = Glide.with(activity);
        // asBitmap makes Glide deliver a decoded Bitmap rather than a drawable, and that Bitmap is
        // what SaveImageTarget receives.
        RequestBuilder myRequest = requestManager.asBitmap()
                .load(url);
        myRequest.into(new SaveImageTarget(activity));
    }

}
