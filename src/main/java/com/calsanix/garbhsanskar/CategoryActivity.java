/*
 * Lists the categories of one tier. IS_PREMIUM_CONTENT, which falls back to free when absent,
 * picks the title, the adapter's mode, the server path used by getCategories and whether the ad
 * may show. The answer returns through showResponse, which parses it with Gson. The adapter is
 * renewed only on success; otherwise succeeded shows the failure in a Snackbar.
 */
package com.calsanix.garbhsanskar;

import android.os.Bundle;

import com.calsanix.garbhsanskar.adapter.CategoryAdapter;
import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.CategoryResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Lists the free or the premium categories, by IS_PREMIUM_CONTENT, with a search filter; a tap
 * opens the category's sub categories.
 */
public class CategoryActivity extends DashboardActivity {
    CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isPremiumContent = getIntent().getBooleanExtra(CommonData.IS_PREMIUM_CONTENT, false);
        categoryAdapter = new CategoryAdapter(this, new ArrayList<>(), isPremiumContent);
        showList(isPremiumContent ? "Premium Content" : "Free Content", "Search Category...", categoryAdapter);

        new AsyncTasks(this, findViewById(R.id.coordinatorLayout), findViewById(R.id.progressbar)).getCategories(isPremiumContent);
        // On premium lists showAd hides the ad whatever the subscription.
        showAd(findViewById(R.id.adView), isPremiumContent);
    }

    @Override
    public void showResponse(String result) {
        CategoryResponse response = new Gson().fromJson(result, CategoryResponse.class);
        if (succeeded(response)) {
            categoryAdapter.renewItems(response.getResult());
        }
    }
}
