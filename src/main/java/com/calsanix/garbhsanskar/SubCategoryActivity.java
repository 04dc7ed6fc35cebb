/*
 * Lists the sub-categories of one category, chosen by the CATEGORY_ID, CATEGORY_NAME and
 * IS_PREMIUM_CONTENT extras. onCreate sets up an empty adapter with a search filter, builds
 * AsyncTasks with the layout and progress bar, and requests premium or free sub-categories for the
 * ID. The premium flag also goes to the adapter and to showAd. showResponse turns a JSON string
 * into a SubCategoryResponse and refills the adapter.
 */
package com.calsanix.garbhsanskar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.adapter.SubCategoryAdapter;
import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.SubCategoryResponse;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SubCategoryActivity extends DashboardActivity {
    public CoordinatorLayout coordinateLayout;
    ProgressBar progressBar;
    ListView listView;
    int categoryId;
    String categoryName;
    AsyncTasks asyncTasks;


    SubCategoryAdapter subCategoryAdapter;
    EditText search;
    boolean isPremiumContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_main);
        coordinateLayout = findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressbar);
        Intent i = getIntent();
        // A missing extra defaults to false, so the free request and free adapter mode are used.
        isPremiumContent = i.getBooleanExtra("IS_PREMIUM_CONTENT", false);

        // A missing extra gives 0, and 0 is still sent as the category ID.
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");

        search = findViewById(R.id.search);
        listView = findViewById(R.id.list);
        search.setHint("Search Sub Category...");

        setToolbar(categoryName);


        // The adapter starts empty so the list and the search filter are wired up before any
        // result arrives; renewItems fills it later.
        subCategoryAdapter = new SubCategoryAdapter(this, new ArrayList<>(), isPremiumContent);
        listView.setAdapter(subCategoryAdapter);

        filterOnSearch(search, subCategoryAdapter);

        asyncTasks = new AsyncTasks(this, coordinateLayout, progressBar);
        AdView adView = findViewById(R.id.adView);

        if (isPremiumContent) {
            asyncTasks.getPremiumSubCategory(categoryId);
        } else {
            asyncTasks.getFreeSubCategory(categoryId);
        }
        showAd(adView, isPremiumContent);


    }

    /**
     * Parses the JSON result as a SubCategoryResponse. On success it replaces the adapter items;
     * otherwise it shows the first server message, or that the answer could not be read.
     */
    @Override
    public void showResponse(String result) {
        SubCategoryResponse response = new Gson().
                fromJson(result, SubCategoryResponse.class);

        // Gson returns null for a null input, so the null check routes that case to the failure
        // snackbar rather than a crash.
        if (response != null && response.isSuccess()) {

            subCategoryAdapter.renewItems(response.getResult());

        } else {
            Snackbar snackbar = Snackbar
                    .make(coordinateLayout, failureMessage(response), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
}
