/*
 * Gives the activity list screen its data. onCreate builds an empty ActivityAdapter and lays it
 * out through showList, then starts the AsyncTasks call. The answer comes back to showResponse on
 * the main thread, where Gson parses it and the adapter's items are replaced only when succeeded
 * accepts the response.
 */
package com.calsanix.garbhsanskar;

import android.os.Bundle;

import com.calsanix.garbhsanskar.adapter.ActivityAdapter;
import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.AllActivityResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Lists the activities with a search filter; a tap opens the activity's details.
 */
public class ActivitiesActivity extends DashboardActivity {
    ActivityAdapter activityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAdapter = new ActivityAdapter(this, new ArrayList<>());
        showList("Activities", "Search Activity...", activityAdapter);

        new AsyncTasks(this, findViewById(R.id.coordinatorLayout), findViewById(R.id.progressbar)).getActivities();
        // Passing false treats activities as free content, so the ad loads unless the user's
        // subscription is current.
        showAd(findViewById(R.id.adView), false);
    }

    @Override
    public void showResponse(String result) {
        AllActivityResponse response = new Gson().fromJson(result, AllActivityResponse.class);
        if (succeeded(response)) {
            activityAdapter.renewItems(response.getResult());
        }
    }
}
