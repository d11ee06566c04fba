/*
 * Glide request listener that hides GenerateActivity's loading view whether the load fails or
 * succeeds. Only a successful load shows the button row and sets imageGenerated, the flag that
 * GenerateClickListener checks before it saves or regenerates.
 */
package com.nordalio.chataiapp.Activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Ends the loading state when the generated image has loaded; Glide still puts it in the view.
 */
public final class GenerateCallback implements RequestListener<Drawable> {
    public final GenerateActivity activity;

    public GenerateCallback(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.loadingView.setVisibility(View.GONE);
        // Returning false leaves Glide to carry on with its usual failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.loadingView.setVisibility(View.GONE);
        activity.buttonLayout.setVisibility(View.VISIBLE);
        // This flag is set only here, so after a failed load the save and regenerate buttons do
        // nothing.
        activity.imageGenerated = true;
        return false;
    }
}
