package com.calsanix.garbhsanskar;

import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.async.AsyncTasks;
import com.calsanix.garbhsanskar.fragment.DashboardFragment;
import com.calsanix.garbhsanskar.model.SubscriptionResponse;
import com.calsanix.garbhsanskar.model.user.UserResponse;
import com.calsanix.garbhsanskar.utility.Appirater;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.gson.Gson;

/**
 * The signed-in user's home: loads the user, then the user's subscription, into CommonData and
 * shows the DashboardFragment. Each start counts towards the rating prompt.
 */
public class MainActivity extends DashboardActivity {
    public CoordinatorLayout coordinatorLayout;
    AsyncTasks asyncTasks;
    boolean userLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        setSupportActionBar(findViewById(R.id.toolbar));

        asyncTasks = new AsyncTasks(this, coordinatorLayout, findViewById(R.id.progressbar));
        asyncTasks.getUser();
        Appirater.appLaunched(getApplicationContext(), this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DashboardFragment()).commit();
        }
    }

    /**
     * The first answer is the user's; the subscription is asked for once the user has loaded.
     */
    @Override
    public void showResponse(String result) {
        if (userLoaded) {
            CommonData.userSubscription = new Gson().fromJson(result, SubscriptionResponse.class);
            return;
        }
        UserResponse response = new Gson().fromJson(result, UserResponse.class);
        if (succeeded(response)) {
            CommonData.user = response.getUser();
            userLoaded = true;
            asyncTasks.getSubscription();
        }
    }
}
