/*
 * Shows all testimonials in an image slider. onCreate attaches an empty TestimonialSliderAdapter
 * and asks AsyncTasks for every testimonial. showResponse parses the JSON into an
 * AllTestmonialResponse, loads its testimonials into the adapter, or shows a failure snackbar.
 */
package com.calsanix.garbhsanskar;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.adapter.TestimonialSliderAdapter;
import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.model.AllTestmonialResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;

public class TestomonialActivity extends DashboardActivity {
    public CoordinatorLayout coordinateLayout;
    ProgressBar progressBar;
    AsyncTasks asyncTasks;

    private SliderView sliderView;
    TestimonialSliderAdapter sliderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testimonial_main);

        coordinateLayout = findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressbar);
        sliderView = findViewById(R.id.imageSlider);

        setToolbar("Testimonials");

        // The adapter gets the application context, not the activity.
        sliderAdapter = new TestimonialSliderAdapter(getApplicationContext());

        sliderView.setSliderAdapter(sliderAdapter);


        asyncTasks = new AsyncTasks(this, coordinateLayout, progressBar);
        asyncTasks.getAllTestimonials();

    }


    @Override
    public void showResponse(String result) {
        AllTestmonialResponse response = new Gson().
                fromJson(result, AllTestmonialResponse.class);

        if (response != null && response.isSuccess()) {
            // A successful response with a null testimonial list leaves the slider as it was and
            // shows no message.
            if (response.getTestimonials() != null) {
                sliderAdapter.renewItems(response.getTestimonials());
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(coordinateLayout, failureMessage(response), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }


}
