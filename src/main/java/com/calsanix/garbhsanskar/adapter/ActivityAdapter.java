/*
 * Shows Activity items as single-title rows in a list, opens a details screen when a title is
 * tapped, and narrows the rows by name through a Filter. Two list references are kept.
 * allActivities is the source that filtering reads, and displayedActivites is what getCount,
 * getView and onClick index into. Filtering replaces only the displayed list, while renewItems
 * resets both, so a row's tagged position is read against whatever list is currently displayed.
 */
package com.calsanix.garbhsanskar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calsanix.garbhsanskar.ActivityDetailsActivity;
import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.model.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter implements View.OnClickListener, Filterable
{
    private LayoutInflater inflater = null;
    private Context activity;

    /**
     * Starts as the same list object as allActivities. The filter swaps in a new list, and an
     * empty query hands the full source list back.
     */
    List<Activity> displayedActivites;
    List<Activity> allActivities;

    public ActivityAdapter(Context mainActivity, List<Activity> activityList)
    {
        this.activity = mainActivity;
        this.displayedActivites = activityList;
        this.allActivities = activityList;
        inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces both the source and the displayed list, which drops any filter in effect; the next
     * filter call searches newList.
     */
    public void renewItems(List<Activity> newList)
    {
        this.allActivities = newList;
        this.displayedActivites = newList;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return displayedActivites.size();
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The click listener and tag are set on every bind, not only on inflation, because a recycled
     * convertView still carries the previous row's position.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_item, null);
        TextView title = vi.findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setTag(position);
        title.setText(displayedActivites.get(position).getName());
        return vi;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position stored in getView, so a tap on a filtered row opens the item
        // shown in that row, not the item at the same index in the full list.
        int position = (Integer) v.getTag();
        Intent intent = new Intent(activity.getApplicationContext(), ActivityDetailsActivity.class);
        intent.putExtra("ACTIVITY_ID", displayedActivites.get(position).getId());
        intent.putExtra("ACTIVITY_NAME", displayedActivites.get(position).getName());
        intent.putExtra("ACTIVITY_DETAILS", displayedActivites.get(position).getDetails());
        activity.startActivity(intent);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Called on the UI thread with the outcome of performFiltering; the redraw makes
            // getCount and getView read the new list.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                displayedActivites = (ArrayList<Activity>) results.values;
                notifyDataSetChanged();
            }

            // Runs on a worker thread under the Filter contract and reads only allActivities.
            // Matching is a case-insensitive substring test on the name: the query "Yo" becomes
            // "yo", and the name "Morning Yoga" lowercases to "morning yoga", which contains it,
            // so that item is kept.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                ArrayList<Activity> filteredActivity = new ArrayList<Activity>();

                if (constraint != null && constraint.length() != 0)
                {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < allActivities.size() ; i++)
                    {
                        String data = allActivities.get(i).getName();
                        if (data.toLowerCase().contains(constraint.toString()))
                        {
                            filteredActivity.add(allActivities.get(i));
                        }
                    }
                    results.count = filteredActivity.size();
                    results.values = filteredActivity;
                }
                else
                {
                    // A null or empty query yields the whole source list, which brings back every
                    // row.
                    results.count = allActivities.size();
                    results.values = allActivities;
                }
                return results;
            }
        };
    }
}
