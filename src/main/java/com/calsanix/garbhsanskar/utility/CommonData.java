package com.calsanix.garbhsanskar.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calsanix.garbhsanskar.DashboardActivity;
import com.calsanix.garbhsanskar.model.GenericInput;
import com.calsanix.garbhsanskar.model.SubscriptionResponse;
import com.calsanix.garbhsanskar.model.user.User;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public class CommonData {
    // REST service constants; the system property garbhsanskar.base_url points the app at another server
    public static final String BASE_URL = System.getProperty("garbhsanskar.base_url", "http://backend.example:7070/garbhsanskar/");
    public static final String URL_SEPERATOR = "/";
    public static final String REG_ID_URL = "?regId=";

    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    public static final String ACTIVITY_NAME = "ACTIVITY_NAME";
    public static final String ACTIVITY_DETAILS = "ACTIVITY_DETAILS";
    public static final String CONTENT_ID = "CONTENT_ID";
    public static final String CONTENT_NAME = "CONTENT_NAME";
    public static final String CONTENT_LINK = "CONTENT_LINK";
    public static final String EMAIL = "EMAIL";
    public static final String CONTENT_DESCRIPTION = "CONTENT_DESCRIPTION";
    public static final String USER_ID = "USER_ID";
    public static final String SUBSCRIBED_TOPICS = "SUBSCRIBED_TOPICS";
    public static final String IS_PREMIUM_CONTENT = "IS_PREMIUM_CONTENT";
    public static final String DETAILS = "details";
    public static final String CATEGORY = "category";
    public static final String SUBCATEGORY = "subcategory";
    public static final String CONTENT = "content";
    public static final String SUBSCRIBE = "subscribe";
    public static final String VERIFY = "verify";
    public static final String SUBCATEGORY_NAME = "SUBCATEGORY_NAME";
    public static final String SUBCATEGORY_ID = "SUBCATEGORY_ID";
    public static final String IMAGE = "image";

    public static String REG_ID = "REG_ID";
    public static final String CONTENT_TYPE = "application/json;charset=UTF-8";
    public static final String USER_AGENT = "Mozilla/4.0";
    public static long sleepTime = 2000;

    public static final String FREE_PATH = "api/v1/free/";
    public static final String PREMIUM_PATH = "api/v1/premium/";
    public static final String ACTIVITY_PATH = "api/v1/activity/";
    public static final String TESTIMONIAL_PATH = "api/v1/testimonials/";
    public static final String USER_PATH = "api/v1/users/";
    public static final String VERSION = "api/v1/version/";
    public static final String SLIDER_PATH = "api/v1/slider/";


    public static final String YOU_TUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static String registrationId;
    public static int userId;
    public static User user;
    public static String email;
    public static SubscriptionResponse userSubscription;

    public static GenericInput genericInput;
    static Gson gson = new Gson();
    public static boolean isAppInFg = false;

    public static boolean VIDEO_SHOWN = false;

    // Preferences
    public static SharedPreferences prefs;

    public static boolean isScrInFg = false;
    public static boolean isChangeScrFg = false;

    public static final String appName = "com.calsanix.garbhsanskar";
    public static final String appBanner = "YOUR_BANNER_AD_UNIT_ID";
    public static final String appInterstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Tells if the device is connected to the internet or not
     * @param context Context of the activity
     * @return boolean telling if the device is connected to internet or not.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Tells the version code of the installed app.
     * @param context Context of the activity
     * @return the version code, or 0 if the package is not found
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            return 0;
        }
    }

    /**
     * Returns the JSON String for Generic Input
     * @return
     */
    public static String getGenericInputString() {
        if (genericInput == null) {
            genericInput = new GenericInput(registrationId);
        }
        return gson.toJson(genericInput);
    }

    /**
     * Gets the preference of current activity
     * @param activity Gets preference
     */
    public static void getGCMPreferences(Context activity) {
        if (prefs == null) {
            prefs = activity.getSharedPreferences(DashboardActivity.class.getSimpleName(),
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Adds a string value to the preferences
     * @param key Key for the value
     * @param value Value to store
     */
    public static void assignValueToPreference(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Adds a integer value to the preferences
     * @param key Key for the value
     * @param value Value to store
     */
    public static void assignIntValueToPreference(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Adds a set of values for a key in the preferences
     * @param key Key for the value
     * @param value Value to store
     */
    public static void assignValueToSetPreference(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        Set<String> contentIdSet = new HashSet<String>();
        contentIdSet.add(value);
        edit.putStringSet(key, contentIdSet);
        edit.commit();
    }

    /**
     * Adds a set of values for a key in the preferences
     * @param key Key for the value
     * @param value Value to store
     */
    public static void addValueToSetPreference(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        Set<String> contentIdSet = new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
        contentIdSet.add(value);
        edit.putStringSet(key, contentIdSet);
        edit.commit();
    }

    /**
     * Checks if value exists in sets of values for a key in the preferences
     * @param key Key for the value
     */
    public static boolean checkIfValuesExistsInSetPreference(String key, String value) {
        Set<String> contentIdSet = prefs.getStringSet(key, new HashSet<String>());
        return contentIdSet.contains(value);
    }

    /**
     * Gets a string value for a given key
     * @param key
     * @return The string value for the key passed as parameter
     */
    public static String getStringPreference(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Gets a Integer value for a given key
     * @param key
     * @return The Integer value for the key passed as parameter
     */
    public static int getIntPreference(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Gets a Set of values for a given key
     * @param key
     * @return The string set for the key passed as parameter
     */
    public static Set<String> getSetPreference(String key) {
        return prefs.getStringSet(key, new HashSet<String>());
    }

    /**
     * Masks a string value from start till the end value with the mask character
     * @param strText Text which is to be masked
     * @param start Starting of masking
     * @param end ending of masking
     * @param maskChar Character mask string
     * @return masked String
     * @throws Exception
     */
    public static String maskString(String strText, int start, int end , char maskChar) throws Exception{

        if(strText == null || strText.equals("")){
            return "";
        }

        if(start < 0){
            start = 0;
        }

        if(end > strText.length()){
            end = strText.length();
        }

        if(start > end){
            throw new Exception("End index cannot be greater than start index");
        }

        int maskLength = end - start;

        if(maskLength == 0){
            return strText;
        }
        StringBuilder sbMaskString = new StringBuilder(maskLength);

        for(int i = 0; i < maskLength; i++){
            sbMaskString.append(maskChar);
        }

        return strText.substring(0, start)
                + sbMaskString.toString()
                + strText.substring(start + maskLength);
    }

    /**
     * Loads an ad on view
     * @param adView
     */
    public static void loadAd(AdView adView) {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    public static void sendEmail(Activity activity, CoordinatorLayout coordinateLayout, String subj, String msg) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setData(Uri.parse("mailto:"));
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, subj);
        i.putExtra(Intent.EXTRA_TEXT, msg);
        try {
            activity.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Snackbar.make(coordinateLayout, "There is no email client installed.", Snackbar.LENGTH_LONG).show();
        }
    }

    public static String getMonthName(int monthNumber) {
        switch (monthNumber) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
        }
        return "";
    }
}
