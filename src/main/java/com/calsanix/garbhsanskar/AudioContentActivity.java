/*
 * Plays one audio item. onCreate shows the item's name and description, gives the CONTENT_LINK
 * extra to the player and prepares it asynchronously. The prepared listener enables the button,
 * and onClick then toggles between start and pause, switching the label. onDestroy releases the
 * player.
 */
package com.calsanix.garbhsanskar;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

/**
 * Plays an audio's CONTENT_LINK with a MediaPlayer under its name and description; the button
 * plays and pauses it once it is prepared.
 */
public class AudioContentActivity extends DashboardActivity implements View.OnClickListener {
    MediaPlayer mediaPlayer = new MediaPlayer();
    Button play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_content);
        showContent();

        play = findViewById(R.id.play);
        play.setOnClickListener(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                play.setEnabled(true);
            }
        });
        try {
            // setDataSource can throw IOException for a link it cannot open; prepareAsync is then
            // skipped, so the prepared listener does not fire.
            mediaPlayer.setDataSource(getIntent().getStringExtra(CommonData.CONTENT_LINK));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Snackbar.make(findViewById(R.id.coordinatorLayout), "This audio can't be played.", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            play.setText("Play");
        } else {
            mediaPlayer.start();
            play.setText("Pause");
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super so that its native resources are freed as the screen
        // goes.
        mediaPlayer.release();
        super.onDestroy();
    }
}
