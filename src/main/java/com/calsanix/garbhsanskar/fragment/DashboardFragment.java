/*
 * Builds the dashboard screen once and then reuses it. The first onCreateView inflates the layout
 * and wires four tiles to the free category, premium category, testimonial and activity screens.
 * It also asks AsyncTasks to fetch slider images and attaches an empty SliderAdapter. AsyncTasks
 * is given this fragment, and the result comes back through updateSlider, which fills the adapter
 * or shows a failure snackbar.
 */
package com.calsanix.garbhsanskar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.ActivitiesActivity;
import com.calsanix.garbhsanskar.CategoryActivity;
import com.calsanix.garbhsanskar.DashboardActivity;
import com.calsanix.garbhsanskar.MainActivity;
import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.TestomonialActivity;
import com.calsanix.garbhsanskar.adapter.SliderAdapter;
import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.SliderGetResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.android.material.snackbar.Snackbar;
import com.smarteist.autoimageslider.SliderView;

public class DashboardFragment extends DummyFragment {
    DashboardActivity activity;
    /**
     * Non-null once the view has been built; onCreateView then returns it as is, without new
     * listeners or a new fetch.
     */
    View savedFragmentView;
    ProgressBar progressBar;
    AsyncTasks asyncTask;
    CoordinatorLayout coordinateLayout;
    private SliderView sliderView;
    SliderAdapter sliderAdapter;
    RelativeLayout freeContent;
    RelativeLayout premiumContent;
    RelativeLayout testimonial;
    RelativeLayout activitiesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = (DashboardActivity) getActivity();
        // The host must be a DashboardActivity that is also a MainActivity, or these casts throw
        // ClassCastException.
        coordinateLayout = ((MainActivity) activity).coordinatorLayout;
        if (savedFragmentView == null) {
            View v = inflater.inflate(R.layout.fragment_dashboard, container,
                    false);

            progressBar = v.findViewById(R.id.progressbar);
            sliderView = v.findViewById(R.id.imageSlider);
            freeContent = v.findViewById(R.id.free_content_layout);
            premiumContent = v.findViewById(R.id.premium_layout);
            testimonial = v.findViewById(R.id.testimonial_layout);
            activitiesLayout = v.findViewById(R.id.activity_layout);
            // Both content tiles open CategoryActivity; only the IS_PREMIUM_CONTENT extra tells it
            // which content set to show.
            freeContent.setOnClickListener(view -> startActivity(new Intent(activity, CategoryActivity.class).putExtra(CommonData.IS_PREMIUM_CONTENT, false)));
            premiumContent.setOnClickListener(view -> startActivity(new Intent(activity, CategoryActivity.class).putExtra(CommonData.IS_PREMIUM_CONTENT, true)));
            testimonial.setOnClickListener(view -> startActivity(new Intent(activity, TestomonialActivity.class)));
            activitiesLayout.setOnClickListener(view -> startActivity(new Intent(activity, ActivitiesActivity.class)));
            asyncTask = new AsyncTasks(activity, this, coordinateLayout, progressBar);
            asyncTask.getSliderImage();
            // Retaining the instance keeps this fragment, and with it savedFragmentView, across
            // configuration changes, so the slider fetch is not repeated.
            setRetainInstance(true);
            savedFragmentView = v;

            sliderAdapter = new SliderAdapter(activity.getApplicationContext());
            sliderView.setSliderAdapter(sliderAdapter);

            return v;
        } else {
            // Do not inflate the layout again.
            // Recycle the existing view.
            return savedFragmentView;
        }
    }

    @Override
    public void updateSlider(SliderGetResponse response) {
        // A null response, or one not marked successful, shows the activity's failure message. A
        // successful response with no slider list leaves the slider as it was.
        if (response != null && response.isSuccess()) {
            if (response.getSliders() != null) {
                sliderAdapter.renewItems(response.getSliders());
            }
        } else {
            Snackbar.make(coordinateLayout, activity.failureMessage(response), Snackbar.LENGTH_LONG).show();
        }
    }
}
