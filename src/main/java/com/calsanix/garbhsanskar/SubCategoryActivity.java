package com.calsanix.garbhsanskar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.adapter.SubCategoryAdapter;
import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.SubCategoryResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the sub categories of CATEGORY_ID, free or premium depending on IS_PREMIUM_CONTENT. It has
 * a search filter, and shows ads on free content unless the user is subscribed.
 */
public class SubCategoryActivity extends DashboardActivity {
    public CoordinatorLayout coordinateLayout;
    ProgressBar progressBar;
    ListView listView;
    int categoryId;
    String categoryName;
    AsyncTasks asyncTasks;
    AlertDialog alertDialog;


    SubCategoryAdapter subCategoryAdapter;
    EditText search;
    boolean isPremiumContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        boolean isUserSubscribed = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_main);
        coordinateLayout = findViewById(R.id.coordinatorLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        Intent i = getIntent();
        isPremiumContent = i.getBooleanExtra("IS_PREMIUM_CONTENT", false);

        // A missing CATEGORY_ID is requested as category 0.
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");

        search = (EditText) findViewById(R.id.search);
        listView = (ListView) findViewById(R.id.list);
        search.setHint("Search Sub Category...");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(categoryName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        subCategoryAdapter = new SubCategoryAdapter(this, new ArrayList<>(), isPremiumContent);
        listView.setAdapter(subCategoryAdapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is filtered by the whole current text on every change, not just the
                // edited part.
                subCategoryAdapter.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        asyncTasks = new AsyncTasks(this, coordinateLayout, progressBar);
        AdView adView = (AdView) findViewById(R.id.adView);

        // The user counts as subscribed only if dueDate parses as yyyy-MM-dd and is strictly after
        // now. A due date of today parses to midnight, which is already past, so the subscription
        // counts as expired on its due day.
        if (CommonData.userSubscription.isSuccess()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                isUserSubscribed = sdf.parse(CommonData.userSubscription.getResult().getDueDate()).after(Calendar.getInstance().getTime());
            } catch (Exception e) {
                isUserSubscribed = false;
            }
        }


        // Premium content never shows the ad. Free content shows it only to users who are not
        // subscribed.
        if (isPremiumContent) {
            asyncTasks.getPremiumSubCategory(categoryId);
            adView.setVisibility(View.GONE);
        } else {
            asyncTasks.getFreeSubCategory(categoryId);

            if (isUserSubscribed) {
                adView.setVisibility(View.GONE);
            } else {
                CommonData.loadAd(adView);
            }
        }


    }

    /**
     * Parses the JSON result as a SubCategoryResponse. On success it replaces the adapter items;
     * otherwise it shows the first server message.
     */
    @Override
    public void showResponse(String result) {
        SubCategoryResponse response = new Gson().
                fromJson(result, SubCategoryResponse.class);

        if (response != null && response.isSuccess()) {

            subCategoryAdapter.renewItems(response.getResult());

        } else {
            Snackbar snackbar = Snackbar
                    .make(coordinateLayout, response.getMessages().get(0), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Builds an access-forbidden dialog with call, email and WhatsApp actions. alertDialog is
     * assigned before it is shown, so every click handler can cancel it first.
     */
    @Override
    public void showUpdateDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Access Forbidden");

        View viewInflated = getLayoutInflater().inflate(R.layout.access_forbidden, null);

        builder.setView(viewInflated);

        ImageView call = (ImageView) viewInflated.findViewById(R.id.call);
        ImageView email = (ImageView) viewInflated.findViewById(R.id.email);
        ImageView whatsapp = (ImageView) viewInflated.findViewById(R.id.whatsapp);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                call(coordinateLayout);
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();

                // The enquiry email includes the name and mobile number from CommonData.user.
                CommonData.sendEmail(SubCategoryActivity.this, coordinateLayout, "Enquiry", "Hello Example Studio,\n\nI am interested in Garbh Sanskar classes. Please get back to me. \n\nName:" + CommonData.user.getName() + "\nMobileNumber:" + CommonData.user.getMobile());

            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                whatsApp(coordinateLayout, "910000000000", "Hi, I am interested in Example Studio sessions.");

            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }
}
