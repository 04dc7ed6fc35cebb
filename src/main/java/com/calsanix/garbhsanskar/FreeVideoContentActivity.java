package com.calsanix.garbhsanskar;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calsanix.garbhsanskar.utility.CommonData;

/**
 * Plays a video's CONTENT_LINK in a VideoView under its name and description. Free content shows
 * the ad by the subscription rule; premium content, opened as PremiumVideoContentActivity, does
 * not.
 */
public class FreeVideoContentActivity extends DashboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_content);
        showContent();

        VideoView videoView = findViewById(R.id.video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(CommonData.CONTENT_LINK)));
        videoView.start();
        showAd(findViewById(R.id.adView), getIntent().getBooleanExtra(CommonData.IS_PREMIUM_CONTENT, false));
    }
}
