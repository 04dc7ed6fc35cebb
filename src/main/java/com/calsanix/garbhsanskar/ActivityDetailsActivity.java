/*
 * Fills the detail screen from two Intent extras, ACTIVITY_NAME as the toolbar title and
 * ACTIVITY_DETAILS as the body text, with nothing fetched from the server.
 */
package com.calsanix.garbhsanskar;

import android.os.Bundle;
import android.widget.TextView;

import com.calsanix.garbhsanskar.utility.CommonData;

/**
 * Shows an activity's name as the title and its details.
 */
public class ActivityDetailsActivity extends DashboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setToolbar(getIntent().getStringExtra(CommonData.ACTIVITY_NAME));
        ((TextView) findViewById(R.id.details)).setText(getIntent().getStringExtra(CommonData.ACTIVITY_DETAILS));
    }
}
