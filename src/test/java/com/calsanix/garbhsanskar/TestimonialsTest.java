/*
 * Opens the testimonials slider from user 2's dashboard and checks both pages: sender, month and
 * text, with each date shown as a short month and a year. An unreadable answer afterwards leaves
 * both pages in place.
 */
package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

/**
 * Testimonials: the dashboard tile opens the slider of the stand-in's testimonials.
 */
public class TestimonialsTest extends AppTest {

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void readTestimonials() throws Exception {
        openDashboard("device-bina", 2).findViewById(R.id.testimonial_layout).performClick();
        TestomonialActivity testimonials = follow(TestomonialActivity.class);
        ViewPager slider = testimonials.findViewById(R.id.imageSlider);
        // Pages exist as children only after layout, so the child count is awaited as well as the
        // adapter's.
        waitFor(() -> slider.getAdapter().getCount() == 2 && slider.getChildCount() == 2);

        View first = slider.getChildAt(0);
        assertEquals("Meera", text(first, R.id.from));
        assertEquals("Mar, 2025", text(first, R.id.month));
        assertEquals("The morning ragas became part of my day.", text(first, R.id.expandable_text));
        assertEquals("Nov, 2025", text(slider.getChildAt(1), R.id.month));
        assertEquals(UNREADABLE, emptyAnswer(testimonials));
        assertEquals(2, slider.getAdapter().getCount());
    }
}
