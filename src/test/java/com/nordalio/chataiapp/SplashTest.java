/*
 * Starts the app at its splash under Robolectric and checks that it finishes after at least a
 * second and starts the main screen. Premium is stored only when the store reports an active
 * subscription. Real time is measured, so startAndWait sleeps for real and idles the main looper
 * in turns, and does not move the paused clock.
 */
package com.nordalio.chataiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nordalio.chataiapp.Activity.MainActivity;
import com.nordalio.chataiapp.Activity.SplashActivity;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.PremiumUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void unpaid() {
        // Grants are static, so one left by grantedSubscriptionIsStoredAsPremium would mark the
        // next start as premium.
        Purchases.revokeEntitlements();
    }

    /** Starts the app at its splash and waits until the splash hands over to the main screen. */
    static SplashActivity startAndWait() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the ten-second cap, a splash that never finishes ends the loop and is returned
        // unfinished, and the isFinishing asserts then fail instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Runs whatever the splash has posted in the meantime, including the store's customer
            // info answer.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    @Test
    public void unpaidStartStoresNoPremiumAndOpensTheMainScreenAfterASecond() throws InterruptedException {
        long start = System.currentTimeMillis();
        SplashActivity splash = startAndWait();
        // The clock is real, so this passes only if the one-second hold is a real delay.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, PremiumUtils.isPremium(splash));
    }

    @Test
    public void grantedSubscriptionIsStoredAsPremium() throws InterruptedException {
        // This comes before the splash asks the store, so the customer info it receives already
        // holds the active entitlement.
        Purchases.grantEntitlement("subscription");
        SplashActivity splash = startAndWait();
        assertTrue(splash.isFinishing());
        assertTrue(PremiumUtils.isPremium(splash));
    }
}
