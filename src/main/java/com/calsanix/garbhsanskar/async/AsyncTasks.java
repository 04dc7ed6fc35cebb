/*
 * Runs each server call on a new thread and delivers its answer on the main thread. Calls that
 * send data encode a request with Gson and pass it as the body to send. get adds the registration
 * id to the path and sends no body. send shows the progress bar, does the HTTP exchange, then
 * hands the body to updateSlider when a fragment was given, or else to showResponse. Calls are
 * neither queued nor cancelled, so overlapping calls each answer on their own.
 */
package com.calsanix.garbhsanskar.async;

import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.DashboardActivity;
import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.fragment.DummyFragment;
import com.calsanix.garbhsanskar.model.SliderGetResponse;
import com.calsanix.garbhsanskar.model.user.GetUserRequest;
import com.calsanix.garbhsanskar.model.user.LoginRequest;
import com.calsanix.garbhsanskar.model.user.VerifyRequest;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Calls the REST service at CommonData.BASE_URL off the main thread. The ProgressBar shows while a
 * call runs; the body of the answer goes to the activity's showResponse, or to the fragment's
 * updateSlider, and a call that fails or an answer that is not JSON shows a Snackbar.
 */
public class AsyncTasks {
    private final DashboardActivity activity;
    /**
     * Null when built with the three-argument constructor; when set, every answer is parsed as a
     * slider response and not sent to the activity.
     */
    private final DummyFragment fragment;
    private final CoordinatorLayout coordinatorLayout;
    private final ProgressBar progressBar;
    private final Gson gson = new Gson();

    public AsyncTasks(DashboardActivity activity, CoordinatorLayout coordinatorLayout, ProgressBar progressBar) {
        this(activity, null, coordinatorLayout, progressBar);
    }

    public AsyncTasks(DashboardActivity activity, DummyFragment fragment, CoordinatorLayout coordinatorLayout, ProgressBar progressBar) {
        this.activity = activity;
        this.fragment = fragment;
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
    }

    public void signUp(String name, String email, String mobile) {
        // The registration id travels in the JSON body with the form fields, which makes this call
        // a POST.
        send(CommonData.USER_PATH, gson.toJson(new LoginRequest(CommonData.registrationId, name, email, mobile)));
    }

    public void verifyEmail(String email, String code) {
        send(CommonData.USER_PATH + CommonData.VERIFY, gson.toJson(new VerifyRequest(CommonData.registrationId, email, code)));
    }

    public void getUser() {
        send(CommonData.USER_PATH + CommonData.DETAILS, gson.toJson(new GetUserRequest(CommonData.registrationId, CommonData.userId)));
    }

    public void getSubscription() {
        send(CommonData.USER_PATH + CommonData.SUBSCRIBE, CommonData.getGenericInputString());
    }

    public void getCategories(boolean isPremiumContent) {
        get((isPremiumContent ? CommonData.PREMIUM_PATH : CommonData.FREE_PATH) + CommonData.CATEGORY);
    }

    public void getFreeSubCategory(int categoryId) {
        get(CommonData.FREE_PATH + CommonData.SUBCATEGORY + CommonData.URL_SEPERATOR + categoryId);
    }

    public void getPremiumSubCategory(int categoryId) {
        get(CommonData.PREMIUM_PATH + CommonData.SUBCATEGORY + CommonData.URL_SEPERATOR + categoryId);
    }

    public void getContent(int subCategoryId, boolean isPremiumContent) {
        get((isPremiumContent ? CommonData.PREMIUM_PATH : CommonData.FREE_PATH) + CommonData.CONTENT + CommonData.URL_SEPERATOR + subCategoryId);
    }

    public void getActivities() {
        get(CommonData.ACTIVITY_PATH);
    }

    public void getAllTestimonials() {
        get(CommonData.TESTIMONIAL_PATH);
    }

    public void getSliderImage() {
        get(CommonData.SLIDER_PATH);
    }

    private void get(String path) {
        // A path P becomes P + REG_ID_URL + the registration id; the null body makes send issue a
        // plain GET.
        send(path + CommonData.REG_ID_URL + CommonData.registrationId, null);
    }

    /**
     * Sends a GET, or a POST of the JSON body when there is one, and hands the answer on on the
     * main thread.
     */
    private void send(final String path, final String body) {
        // Runs on the calling thread, which has to be the main thread since it touches a view.
        progressBar.setVisibility(View.VISIBLE);
        new Thread() {
            public void run() {
                String result;
                try {
                    // One catch covers the connection and the read. Any failure, including an HTTP
                    // error status that makes getInputStream throw, leaves result null.
                    HttpURLConnection connection = (HttpURLConnection) new URL(CommonData.BASE_URL + path).openConnection();
                    connection.setRequestProperty("Content-Type", CommonData.CONTENT_TYPE);
                    connection.setRequestProperty("User-Agent", CommonData.USER_AGENT);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    // With the \A delimiter, next() returns the whole stream as one token; an
                    // empty body throws NoSuchElementException, which the catch turns into null.
                    result = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                } catch (Exception e) {
                    result = null;
                }
                final String response = result;
                // Views and showResponse may only be touched on the main thread, so handling is
                // posted back to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden before the answer is handled, so it goes away on every path,
                        // errors included.
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (response == null) {
                                Snackbar.make(coordinatorLayout, "The server could not be reached.", Snackbar.LENGTH_LONG).show();
                            } else if (fragment != null) {
                                fragment.updateSlider(gson.fromJson(response, SliderGetResponse.class));
                            } else {
                                activity.showResponse(response);
                            }
                        } catch (JsonSyntaxException e) {
                            // Only JsonSyntaxException is caught, whether it comes from the slider
                            // parse or from a showResponse override; any other exception
                            // propagates on the main thread.
                            Snackbar.make(coordinatorLayout, R.string.unreadable_answer, Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
    }
}
