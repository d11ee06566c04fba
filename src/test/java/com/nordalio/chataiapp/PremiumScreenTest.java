/*
 * Drives the premium screen under Robolectric: each test opens it through the main screen's Pro
 * button, lets the store's answers run, taps one button and checks the toast, the stored premium
 * flag and whether the activity finishes. Purchases posts every answer to the main looper, so each
 * open and tap is followed by settle, which moves the paused clock frame by frame. Granted
 * entitlements are static on Purchases and outlive a test, so unpaid clears them after each one. A
 * test that grants must do so before it taps, because the answer is built when the call is made.
 */
package com.nordalio.chataiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.nordalio.chataiapp.Activity.MainActivity;
import com.nordalio.chataiapp.Activity.PremiumActivity;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import utils.PremiumUtils;

@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {

    /** The shine keeps asking for frames: they run only as a test moves the clock, or idling never ends. */
    @Before
    public void holdFrames() {
        // This sits in @Before and not in open, so pausing comes before any activity is built.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unpaid() {
        // Without this, a grant left by one test would make the next test's purchases succeed and
        // its restore find a subscription.
        Purchases.revokeEntitlements();
    }

    /** Opens the premium screen as the main screen's Pro button does, and lets the store answer. */
    private static PremiumActivity open() {
        // setup runs the whole start-up through resume, so the Pro button exists and reacts to
        // clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.proText.performClick();
        // The click only records an intent in the shadow, and no screen starts by itself; building
        // PremiumActivity from that recorded intent is what opens it, with whatever extras the
        // main screen put there.
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Offerings and customer info come back as posted messages, so the price texts stay
        // unfilled until the looper runs them.
        settle();
        return premium;
    }

    private static void tap(PremiumActivity premium, android.view.View button) {
        // A purchase or restore answer is also posted, so callers read the toast and finishing
        // state only after this settle.
        button.performClick();
        settle();
    }

    /** Ten frames: enough for the store's answers and the layout passes that they cause. */
    private static void settle() {
        // Each pass moves the clock 16 ms, about one frame at 60 per second, and runs what is then
        // due; ten passes cover 160 ms.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void showsTheThreePricesAndLoopsTheShine() {
        PremiumActivity premium = open();
        // The prices match the three packages the store offers: $2.99 weekly, $7.99 monthly and
        // $49.99 yearly.
        assertEquals("$2.99", premium.weekText.getText().toString());
        assertEquals("$7.99", premium.monthText.getText().toString());
        assertEquals("$49.99", premium.yearText.getText().toString());

        // Robolectric draws no frames, so the animation is stepped by hand past its end.
        Animation shine = premium.shine.getAnimation();
        // The first call starts the animation at this time, and the second asks one millisecond
        // past its duration, so it reaches its end once.
        long start = AnimationUtils.currentAnimationTimeMillis();
        shine.getTransformation(start, new Transformation());
        shine.getTransformation(start + shine.getDuration() + 1, new Transformation());
        // The same object still being set and not ended means the shine repeats, rather than
        // stopping or being replaced.
        assertSame(shine, premium.shine.getAnimation());
        assertFalse(shine.hasEnded());
    }

    @Test
    public void unpaidPurchasesFailAndTheScreenStays() {
        PremiumActivity premium = open();
        // While nothing is granted, every price button must fail in the same way.
        for (android.view.View button : new android.view.View[] {premium.weekButton, premium.monthButton, premium.yearButton}) {
            // Resetting before each tap makes the toast read belong to this button and not to the
            // one before.
            ShadowToast.reset();
            tap(premium, button);
            assertEquals("Purchase Error", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(premium.isFinishing());
        assertFalse(PremiumUtils.isPremium(premium));
    }

    @Test
    public void grantedPurchaseThanksStoresPremiumAndCloses() {
        PremiumActivity premium = open();
        // This comes before the tap because the purchase's customer info is taken at the moment
        // purchase is called.
        Purchases.grantEntitlement("subscription");
        tap(premium, premium.yearButton);
        assertEquals("Thank you for the purchase", ShadowToast.getTextOfLatestToast());
        assertTrue(PremiumUtils.isPremium(premium));
        // isFinishing turns true once finish has been called; Robolectric does not go on to
        // destroy the activity.
        assertTrue(premium.isFinishing());
    }

    @Test
    public void restoreStoresPremiumWhenGrantedAndClearsItWhenUnpaid() {
        PremiumActivity premium = open();
        Purchases.grantEntitlement("subscription");
        tap(premium, premium.restoreButton);
        assertEquals("Purchase Restored!", ShadowToast.getTextOfLatestToast());
        assertTrue(PremiumUtils.isPremium(premium));

        // A second restore after revoking shows that restore clears a stored premium flag, and
        // does not only fail to set it.
        Purchases.revokeEntitlements();
        tap(premium, premium.restoreButton);
        assertEquals("No Active Purchase Found!", ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumUtils.isPremium(premium));
    }

    @Test
    public void backClosesTheScreen() {
        PremiumActivity premium = open();
        tap(premium, premium.backButton);
        assertTrue(premium.isFinishing());
    }
}
