/*
 * Home screen where the user types a prompt and picks a style item and an aspect ratio. onCreate
 * builds the toolbar and the navigation drawer toggle and restores the last prompt from the
 * "AIART" preferences. It fills one horizontal list from the items.json asset and another from
 * five fixed Ratio entries, then attaches MainClickListener variants to the generate, explore and
 * pro controls. onResume reloads the prompt. Pressing back shows a confirmation dialog instead of
 * leaving at once.
 */
package com.nordalio.chataiapp.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.nordalio.chataiapp.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import adapter.SelectionAdapter;
import appcompat.ActionBarDrawerToggle;
import appcompat.BaseActivity;
import appcompat.DrawerToggleDelegate;
import model.Item;
import model.Ratio;
import navigation.NavigationItemListener;
import utils.PremiumUtils;

public class MainActivity extends BaseActivity implements NavigationItemListener {
    public ArrayList ratios;
    public Button generateButton;
    public EditText promptInput;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public TextView explorePrompt;
    public TextView proText;
    /**
     * Alias of this, used where the preferences are read.
     */
    public final MainActivity activity = this;

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called here, so the activity closes only if a dialog
        // listener does it. DialogDismissListener variant 0 goes on the yes button and variant 1
        // on the no button.
        Dialog dialog = new Dialog(this, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);

        LinearLayout mbtnYes = dialog.findViewById(R.id.mbtnYes);
        LinearLayout mbtnNo = dialog.findViewById(R.id.mbtnNo);

        DialogDismissListener dialogDismissListener = new DialogDismissListener(this, dialog, 0);
        mbtnYes.setOnClickListener(dialogDismissListener);

        DialogDismissListener dialogDismissListener1 = new DialogDismissListener(this, dialog, 1);
        mbtnNo.setOnClickListener(dialogDismissListener1);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);
        ActionBarDrawerToggle toggle = drawerToggle;
        // Turn the drawer indicator on
        if (!toggle.mDrawerIndicatorEnabled) {
            int contentDescription = toggle.mDrawerLayout.isDrawerOpen(Gravity.START)
                    ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes;
            DrawerToggleDelegate delegate = toggle.mActivityImpl;
            if (!toggle.mWarnedForDisplayHomeAsUp && !delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.mWarnedForDisplayHomeAsUp = true;
            }
            delegate.setActionBarUpIndicator(toggle.mSlider, contentDescription);
            toggle.mDrawerIndicatorEnabled = true;
        }
        // Sync the indicator with the drawer state
        toggle.setPosition(toggle.mDrawerLayout.isDrawerOpen(Gravity.START) ? 1.0F : 0.0F);
        // Re-applies the indicator and its description after the position change. The warned flag
        // keeps the log message from repeating.
        if (toggle.mDrawerIndicatorEnabled) {
            int contentDescription = toggle.mDrawerLayout.isDrawerOpen(Gravity.START)
                    ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes;
            DrawerToggleDelegate delegate = toggle.mActivityImpl;
            if (!toggle.mWarnedForDisplayHomeAsUp && !delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.mWarnedForDisplayHomeAsUp = true;
            }
            delegate.setActionBarUpIndicator(toggle.mSlider, contentDescription);
        }
        // Set after the toggle setup so that setup cannot replace this icon.
        toolbar.setNavigationIcon(R.drawable.ic_action_action);
        promptInput = findViewById(R.id.editTextPrompt);
        generateButton = findViewById(R.id.buttonGenerate);
        ImageView showGenerateImage = findViewById(R.id.imageViewGenerated);
        explorePrompt = findViewById(R.id.explorePrompt);
        proText = findViewById(R.id.btnPro);
        // A missing key gives null, which leaves the field empty.
        promptInput.setText(activity.getSharedPreferences("AIART", MODE_PRIVATE).getString("prompt", null));
        Gson gson = new Gson();
        InputStreamReader inputStreamReader = null;
        try {
            // A missing or unreadable asset is rethrown unchecked and stops the activity from
            // being created.
            inputStreamReader = new InputStreamReader(getAssets().open("items.json"));
        } catch (IOException io) {
            throw new RuntimeException(io);
        }
        Item[] itemArray = gson.fromJson(inputStreamReader, Item[].class);
        try {
            inputStreamReader.close();
        } catch (IOException io) {
            throw new RuntimeException(io);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Orientation 0 is horizontal. The third SelectionAdapter argument is 0 here and 1 for the
        // ratio list, which tells the adapter which list it is showing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        recyclerView.setAdapter(new SelectionAdapter(Arrays.asList(itemArray), this, 0));
        RecyclerView recyclerView1 = findViewById(R.id.recycler_view);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Five fixed choices in this order: 1:1, 9:16, 16:9, 3:4 and 4:5, each with its preview
        // drawable.
        ratios = new ArrayList<>();
        ratios.add(new Ratio(R.drawable.ratio_1_1, "1:1"));
        ratios.add(new Ratio(R.drawable.ratio_9_16, "9:16"));
        ratios.add(new Ratio(R.drawable.ratio_16_9, "16:9"));
        ratios.add(new Ratio(R.drawable.ratio_3_4, "3:4"));
        ratios.add(new Ratio(R.drawable.ratio_4_5, "4:5"));
        recyclerView1.setAdapter(new SelectionAdapter(ratios, this, 1));
        // One variant per control: 0 for the generate button, 1 for explorePrompt and 2 for
        // proText.
        generateButton.setOnClickListener(new MainClickListener(this, 0));
        explorePrompt.setOnClickListener(new MainClickListener(this, 1));
        proText.setOnClickListener(new MainClickListener(this, 2));
        // The label is set only at creation, so a change in premium status shows only after the
        // activity is recreated.
        if (!PremiumUtils.isPremium(this)) {
            proText.setText("  Upgrade");
        } else {
            proText.setText("  PRO User");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on every resume, so a prompt saved while another screen was on top replaces the
        // field's text, including anything typed but not saved.
        promptInput.setText(activity.getSharedPreferences("AIART", MODE_PRIVATE).getString("prompt", null));
    }
}
