/*
 * Opens content lists and players for user 2, who has no running subscription, and for user 1, who
 * has one. The free path goes from category 1's sub category list through a search to the video
 * screen, then back to the same list for the audio screen, driving Robolectric's media player
 * shadow. The premium tests open ContentActivity directly and check that a subscriber gets the
 * video without the ad, while user 2 gets a grey row and a dialog instead.
 */
package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.calsanix.garbhsanskar.utility.CommonData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Content: a sub category's list, and the audio and video screens that play it.
 */
public class ContentTest extends AppTest {

    /**
     * Builds ContentActivity from the extras the sub category list would send; the sub category
     * name is a fixed text that no assertion reads.
     */
    static ContentActivity openContent(int subCategoryId, boolean isPremiumContent) {
        return Robolectric.buildActivity(ContentActivity.class, new Intent()
                .putExtra(CommonData.SUBCATEGORY_ID, subCategoryId).putExtra(CommonData.SUBCATEGORY_NAME, "Sub category")
                .putExtra(CommonData.IS_PREMIUM_CONTENT, isPremiumContent)).setup().get();
    }

    /**
     * Robolectric's VideoView shadow records the URI the view was given, so this reads what the
     * screen would play.
     */
    static String videoLink(FreeVideoContentActivity screen) {
        return shadowOf((VideoView) screen.findViewById(R.id.video)).getVideoURIString();
    }

    @Test
    public void playFreeVideoAndAudio() throws Exception {
        openDashboard("device-bina", 2);
        SubCategoryActivity subCategories = Robolectric.buildActivity(SubCategoryActivity.class, new Intent()
                .putExtra(CommonData.CATEGORY_ID, 1)).setup().get();
        waitForRows(subCategories, "Morning Ragas", "Lullabies");
        row(subCategories, 0).performClick();
        ContentActivity content = follow(ContentActivity.class);
        waitForRows(content, "Raga Bhairav", "Raga Todi Recital");
        // Lowercase "todi" matches "Raga Todi Recital", so the filter ignores case.
        search(content, "todi");
        waitForRows(content, "Raga Todi Recital");
        row(content, 0).performClick();

        FreeVideoContentActivity video = follow(FreeVideoContentActivity.class);
        assertEquals("https://media.example/raga-todi.mp4", videoLink(video));
        assertEquals("A recorded recital.", ((TextView) video.findViewById(R.id.description)).getText().toString());
        // The free video screen shows the ad text.
        assertEquals("Ad", ((TextView) video.findViewById(R.id.adView)).getText().toString());

        String audioLink = "https://media.example/raga-bhairav.mp3";
        // Robolectric's media player accepts only a data source registered beforehand; this one
        // lasts 60000 ms and prepares with no delay, and it must be in place before the audio
        // screen sets it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioLink), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The list screen behind the video is still open, so clearing its search brings back both
        // rows for the next tap.
        search(content, "");
        waitForRows(content, "Raga Bhairav", "Raga Todi Recital");
        row(content, 0).performClick();
        AudioContentActivity audio = follow(AudioContentActivity.class);
        // Play stays disabled until the player has prepared, which happens on the looper that
        // waitFor runs.
        waitFor(() -> audio.play.isEnabled());
        audio.play.performClick();

        assertTrue(audio.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(audioLink), shadowOf(audio.mediaPlayer).getDataSource());
        // A second tap pauses playback and sets the label back to Play.
        audio.play.performClick();
        assertEquals("Play", audio.play.getText().toString());
        assertFalse(audio.mediaPlayer.isPlaying());
        // Robolectric starts each test with empty preferences, so the two counted events come from
        // this flow alone.
        assertEquals(2, DashboardTest.ratingPrefs().getLong("event_count", 0));
    }

    @Test
    public void premiumVideoPlaysForASubscriberWithoutTheAd() throws Exception {
        openDashboard("device-asha", 1);
        ContentActivity content = openContent(4, true);
        waitForRows(content, "Breathing Practice", "Talk to Your Baby");
        row(content, 0).performClick();

        // The assignment compiles because PremiumVideoContentActivity extends
        // FreeVideoContentActivity, which lets videoLink read either screen.
        FreeVideoContentActivity video = follow(PremiumVideoContentActivity.class);
        assertEquals("https://media.example/breathing.mp4", videoLink(video));
        // Subscribers see no ad.
        assertEquals(View.GONE, video.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void premiumContentIsLockedWithoutASubscription() throws Exception {
        openDashboard("device-bina", 2);
        ContentActivity content = openContent(4, true);
        waitForRows(content, "Breathing Practice", "Talk to Your Baby");
        // The row at position 1 is the one tested; for user 2 it comes back grey.
        TextView locked = row(content, 1);
        assertEquals(R.drawable.final_list_gradient_grey, shadowOf(locked.getBackground()).getCreatedFromResId());
        // The tap shows a dialog and starts no activity.
        locked.performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(content).getNextStartedActivity());
    }
}
