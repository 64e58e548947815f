/*
 * Lets the user search accounts by name and shows the matches in a list. Both the keyboard's
 * search action and the search button call search(), which trims the input and starts
 * SearchUsersTask with this activity as its callback. onBatchLoaded then refills the shared
 * accounts list and installs a new SearchAdapter over it.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.callback.AdBatchCallback;
import app.story.adapter.SearchAdapter;
import app.story.model.Account;
import app.story.task.SearchUsersTask;

import com.lorbelix.storydownloader.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches users by the typed query and lists the matches; a tap on a row opens that profile.
 */
public class SearchActivity extends AppCompatActivity implements AdBatchCallback {

    public Context context;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public SearchAdapter adapter;
    public List<Account> accounts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // context must be set before the layout manager and adapter below use it.
        context = this;

        Toolbar toolbar = findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getResources().getString(R.string.search_activity_title));

        recyclerView = findViewById(R.id.search_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The same accounts list is handed to every adapter, so onBatchLoaded fills it in place.
        accounts = new ArrayList<>();
        adapter = new SearchAdapter(accounts, context);
        recyclerView.setAdapter(adapter);

        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false lets other editor actions
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        ImageView searchButton = findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    // SearchUsersTask puts the query into the URL as it is, so it is encoded here.
    public void search() {
        String query = searchEdit.getText().toString().trim();
        // Input of only spaces trims to empty and sends nothing.
        if (query.length() == 0) {
            return;
        }
        try {
            // For example, "john doe" is sent as "john+doe". Java requires every platform to
            // support UTF-8, so the catch is not reached in practice.
            new SearchUsersTask(URLEncoder.encode(query, "UTF-8"), this).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBatchLoaded(List<Account> list) {
        // Results replace the earlier ones rather than adding to them, and an empty list clears
        // the screen.
        accounts.clear();
        accounts.addAll(list);
        // SearchAdapter reads the bookmarks once when built, so each result gets a fresh adapter.
        adapter = new SearchAdapter(accounts, context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returning true marks every menu item as handled, not only home.
        return true;
    }
}
