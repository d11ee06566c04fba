/*
 * Checks the main screen under Robolectric. It covers the prompt restored from the AIART
 * preferences, the style and ratio lists with their stored choices, the PRO label, the prompt
 * checks before Generate, the round trip through the prompt list, the drawer toggle and the exit
 * dialog. Screens the main screen starts are read from its shadow's queue and built by hand from
 * those intents.
 */
package com.nordalio.chataiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalio.chataiapp.Activity.GenerateActivity;
import com.nordalio.chataiapp.Activity.MainActivity;
import com.nordalio.chataiapp.Activity.PremiumActivity;
import com.nordalio.chataiapp.Activity.PromptActivity;
import com.nordalio.chataiapp.Activity.SplashActivity;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AIART", Context.MODE_PRIVATE);
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tap(MainActivity main, int listId, int position) {
        RecyclerView list = main.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // visible positions can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The class name of the screen that the main screen started last, or null. */
    private static String nextStarted(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Each call removes the intent it reads, so a second call sees the next one or null.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsStoredPromptListsAndStoresTheChosenStyleAndRatio() {
        // Stored before the screen is built, so the new screen shows this prompt.
        prefs().edit().putString("prompt", "a red fox").apply();
        MainActivity main = open();
        assertEquals("a red fox", main.promptInput.getText().toString());
        // The two leading spaces are part of the label.
        assertEquals("  Upgrade", main.proText.getText().toString());
        // Six styles and five ratios.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        tap(main, R.id.recyclerView, 1);
        tap(main, R.id.recycler_view, 2);
        // Position 1 of the styles is Anime, and position 2 of the ratios is 16:9.
        assertEquals("Anime", prefs().getString("style", null));
        assertEquals("16:9", prefs().getString("ratio", null));
        // notifyDataSetChanged rebinds on the next layout pass, so the looper is idled before the
        // highlight is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(((RecyclerView) main.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @After
    public void unpaid() {
        // Revokes any entitlement so that premium state does not carry into the next test.
        Purchases.revokeEntitlements();
    }

    @Test
    public void premiumUserSeesProLabelAndNoUpgrade() throws InterruptedException {
        Purchases.grantEntitlement("subscription");
        // The main screen is built from the splash screen's own intent, after the splash has run
        // with the entitlement granted.
        SplashActivity splash = SplashTest.startAndWait();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("  PRO User", main.proText.getText().toString());
        main.proText.performClick();
        assertEquals("You're already a PRO user", ShadowToast.getTextOfLatestToast());
        // A premium tap starts no screen.
        assertNull(nextStarted(main));
    }

    @Test
    public void proButtonOpensThePremiumScreenWhenUnpaid() {
        MainActivity main = open();
        main.proText.performClick();
        assertEquals(PremiumActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void generateRefusesEmptyAndBannedPromptsAndOpensTheGenerateScreenOtherwise() {
        MainActivity main = open();
        main.promptInput.setText("");
        main.generateButton.performClick();
        assertEquals("Please Enter A Prompt", ShadowToast.getTextOfLatestToast());
        main.promptInput.setText("a nude statue");
        // A prompt with a refused word gets a toast and starts nothing either.
        main.generateButton.performClick();
        assertEquals("Contains inappropriate word", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        main.promptInput.setText("a lighthouse at dawn");
        main.generateButton.performClick();
        // A valid prompt is stored before the generate screen starts.
        assertEquals("a lighthouse at dawn", prefs().getString("prompt", null));
        assertEquals(GenerateActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void aPromptChosenFromTheListComesBackToTheMainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.explorePrompt.performClick();
        Intent explore = shadowOf(main).getNextStartedActivity();
        assertEquals(PromptActivity.class.getName(), explore.getComponent().getClassName());

        // Pausing first lets the resume below run the main screen's resume path, which shows the
        // stored prompt.
        controller.pause();
        PromptActivity prompts = Robolectric.buildActivity(PromptActivity.class, explore).setup().get();
        RecyclerView list = prompts.findViewById(R.id.recyclerView);
        // Row 1 holds this prompt; tapping it stores the prompt and finishes the list screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(prompts.isFinishing());
        controller.resume();
        assertEquals("A cat astronaut floating above the moon", main.promptInput.getText().toString());

        PromptActivity again = Robolectric.buildActivity(PromptActivity.class).setup().get();
        // The home arrow also closes the list screen.
        again.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(again.isFinishing());
    }

    @Test
    public void toolbarIconOpensAndClosesTheDrawer() {
        MainActivity main = open();
        View icon = null;
        // The toolbar's navigation button is its ImageButton child.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) {
                icon = main.toolbar.getChildAt(i);
            }
        }
        icon.performClick();
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        icon.performClick();
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
    }

    private static void settle(MainActivity main) {
        // Runs 200 frames of 16 ms, about 3.2 s, each idling the looper and letting the drawer's
        // computeScroll move its slide forward.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            main.drawerLayout.computeScroll();
        }
    }

    @Test
    public void backAsksFirstNoKeepsTheAppYesClosesIt() {
        MainActivity main = open();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // No hides the dialog and keeps the app open, while Yes below closes the main screen.
        dialog.findViewById(R.id.mbtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.mbtnYes).performClick();
        assertFalse(second.isShowing());
        assertTrue(main.isFinishing());
    }
}
