/*
 * Restarts the stored animation on PremiumActivity's shine view whenever an animation it listens
 * to ends, which keeps the shine effect repeating.
 */
package com.nordalio.chataiapp.Activity;

import android.view.animation.Animation;

public final class LoopAnimationListener implements Animation.AnimationListener {
    public final PremiumActivity activity;
    public final Animation animation;

    public LoopAnimationListener(PremiumActivity activity, Animation animation){
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {

    }

    @Override
    public void onAnimationEnd(Animation anim) {
            // Starts the stored animation rather than the one passed in, so this listener drives
            // the loop.
            activity.shine.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {

    }
}
