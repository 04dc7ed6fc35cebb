/*
 * Drives the activities flow for user 2 against the loopback backend that AppTest starts: the
 * dashboard tile opens ActivitiesActivity, its three rows load, a search narrows them to one, and
 * tapping that row opens ActivityDetailsActivity with the row's title and text.
 */
package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

/**
 * Activities: the dashboard tile opens the list, and a tap its details.
 */
public class ActivitiesTest extends AppTest {

    @Test
    public void browseActivities() throws Exception {
        openDashboard("device-bina", 2).findViewById(R.id.activity_layout).performClick();
        ActivitiesActivity activities = follow(ActivitiesActivity.class);
        waitForRows(activities, "Morning Yoga", "Story Reading", "Drawing");
        // emptyAnswer hands showResponse an empty string, so this pins the message shown for an
        // answer that can't be read, while the list screen stays open for the search below.
        assertEquals(UNREADABLE, emptyAnswer(activities));
        // Matching ignores case: "read" keeps only "Story Reading", so the single row checked next
        // is at position 0.
        search(activities, "read");
        waitForRows(activities, "Story Reading");
        row(activities, 0).performClick();

        ActivityDetailsActivity details = follow(ActivityDetailsActivity.class);
        assertEquals("Story Reading", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Read a short story aloud every evening.", ((TextView) details.findViewById(R.id.details)).getText().toString());
    }
}
