/*
 * Lists the content items of one sub category. SUBCATEGORY_NAME titles the screen, and
 * SUBCATEGORY_ID and IS_PREMIUM_CONTENT choose the server path. The same flag sets the adapter's
 * mode and hides the ad for premium lists. The answer comes back through showResponse, which
 * renews the adapter only when the response succeeded.
 */
package com.calsanix.garbhsanskar;

import android.os.Bundle;

import com.calsanix.garbhsanskar.adapter.ContentAdapter;
import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.ContentResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Lists the free or premium content of SUBCATEGORY_ID, with a search filter; a locked premium item
 * opens the access-forbidden dialog.
 */
public class ContentActivity extends DashboardActivity {
    ContentAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isPremiumContent = getIntent().getBooleanExtra(CommonData.IS_PREMIUM_CONTENT, false);
        contentAdapter = new ContentAdapter(this, new ArrayList<>(), isPremiumContent);
        showList(getIntent().getStringExtra(CommonData.SUBCATEGORY_NAME), "Search Content...", contentAdapter);

        // A missing SUBCATEGORY_ID extra falls back to 0, and that 0 is still sent in the path.
        new AsyncTasks(this, findViewById(R.id.coordinatorLayout), findViewById(R.id.progressbar))
                .getContent(getIntent().getIntExtra(CommonData.SUBCATEGORY_ID, 0), isPremiumContent);
        showAd(findViewById(R.id.adView), isPremiumContent);
    }

    @Override
    public void showResponse(String result) {
        ContentResponse response = new Gson().fromJson(result, ContentResponse.class);
        if (succeeded(response)) {
            contentAdapter.renewItems(response.getResult());
        }
    }
}
