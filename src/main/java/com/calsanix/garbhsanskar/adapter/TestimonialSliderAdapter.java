/*
 * Feeds testimonial cards to an auto slider, showing the author, the month and year of the
 * testimonial, and its expandable text. Items come in as a whole list through renewItems or one at
 * a time through addItem, and each triggers a rebuild. The stored date is parsed as year-month-day
 * and shown as an abbreviated month, a comma and the year.
 */
package com.calsanix.garbhsanskar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.model.TestimonialItem;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestimonialSliderAdapter extends SliderViewAdapter<TestimonialSliderAdapter.TestimonialSliderAdapterVH> {

    /**
     * A mutable ArrayList from the start, so addItem works even before renewItems is called.
     */
    private List<TestimonialItem> testimonialItems = new ArrayList<>();

    private Context context;

    public TestimonialSliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference; later addItem calls append to that same list object.
     */
    public void renewItems(List<TestimonialItem> testimonialItems) {
        this.testimonialItems = testimonialItems;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the new card becomes the last page after the rebuild.
     */
    public void addItem(TestimonialItem testimonialItem) {
        this.testimonialItems.add(testimonialItem);
        notifyDataSetChanged();
    }

    @Override
    public TestimonialSliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.testimonial_slider_layout_item, null);
        return new TestimonialSliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(TestimonialSliderAdapterVH viewHolder, final int position) {
        
        TestimonialItem testimonialItem = testimonialItems.get(position);
        viewHolder.from.setText(testimonialItem.getFrom());
        String dstr = testimonialItem.getDate();
        // The stored date must match "yyyy-MM-dd" and is shown as "MMM, yyyy". If parsing fails,
        // the stack trace is printed, the month view is left untouched and binding goes on with
        // the text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dstr);
            sdf = new SimpleDateFormat("MMM, yyyy");
            viewHolder.month.setText(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.testimonial.setText(testimonialItem.getDetails());
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return testimonialItems.size();
    }

    /**
     * Holds the author, month and expandable text views, looked up once per inflated card.
     */
    class TestimonialSliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        TextView from;
        TextView month;
        ExpandableTextView testimonial;

        public TestimonialSliderAdapterVH(View itemView) {
            super(itemView);
            from = itemView.findViewById(R.id.from);
            month = itemView.findViewById(R.id.month);
            testimonial = itemView.findViewById(R.id.expand_text_view);

            this.itemView = itemView;
        }
    }

}
