/*
 * Shows a vertical list of prompts read from the prompt.json asset, with a toolbar back arrow that
 * closes the screen. Item clicks go to an IndexedListener created with variant 18.
 */
package com.nordalio.chataiapp.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordalio.chataiapp.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import adapter.PromptAdapter;
import appcompat.BaseActivity;
import callback.IndexedListener;
import model.Prompt;

public class PromptActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Prompts List");
        setSupportActionBar(toolbar);
        // Turns on the home arrow, whose press arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Gson gson = new Gson();
        InputStreamReader inputStreamReader = null;
        try {
            // An unreadable asset is rethrown unchecked and aborts onCreate.
            inputStreamReader = new InputStreamReader(getAssets().open("prompt.json"));
        } catch (IOException io) {
            throw new RuntimeException(io);
        }
        Prompt[] itemArray = gson.fromJson(inputStreamReader, Prompt[].class);
        try {
            inputStreamReader.close();
        } catch (IOException io) {
            throw new RuntimeException(io);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Orientation 1 is vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        PromptAdapter promptAdapter = new PromptAdapter(Arrays.asList(itemArray));
        recyclerView.setAdapter(promptAdapter);
        promptAdapter.onItemClickListener = new IndexedListener(this, 18);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // finish is followed by the call to super, so the base class still sees the item.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
