/*
 * Lists Category names as tappable rows, filters them by name, and opens the sub-category screen
 * for the tapped category. The full list feeds the filter, and the displayed list backs counting,
 * binding and clicks. A premium flag is fixed at construction and is only passed on to the next
 * screen. Each row stores its position as a tag on the title, so a click resolves to the category
 * that is currently displayed at that row.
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

import com.calsanix.garbhsanskar.DashboardActivity;
import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.SubCategoryActivity;
import com.calsanix.garbhsanskar.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter implements View.OnClickListener, Filterable
{
    private LayoutInflater inflater = null;
    private DashboardActivity activity;

    /**
     * Shares the constructor's list object with allCategories until a filter result or renewItems
     * replaces it.
     */
    List<Category> displayedCategories;
    List<Category> allCategories;

    /**
     * Does not change how rows look here; it only travels to SubCategoryActivity as
     * IS_PREMIUM_CONTENT.
     */
    boolean isPremiumContent;

    public CategoryAdapter(DashboardActivity mainActivity, List<Category> categoryList, boolean isPremiumContent)
    {
        this.activity = mainActivity;
        this.displayedCategories = categoryList;
        this.allCategories = categoryList;
        this.isPremiumContent = isPremiumContent;
        inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Resets both lists to newList, so an active search is discarded and later searches run over
     * the new data.
     */
    public void renewItems(List<Category> newList)
    {
        this.allCategories = newList;
        this.displayedCategories = newList;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return displayedCategories.size();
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
     * Listener and tag are reassigned on each call because ListView hands back recycled rows whose
     * old tag would point at another category.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.list_item, null);
        TextView title = vi.findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setTag(position);
        title.setText(displayedCategories.get(position).getName());
        return vi;
    }

    @Override
    public void onClick(View v)
    {
        // Sends the category id and name, plus the premium flag, so the sub-category screen can
        // load and title the chosen category.
        int position = (int) v.getTag();
        Intent intent = new Intent(activity.getApplicationContext(), SubCategoryActivity.class);
        intent.putExtra("CATEGORY_ID", displayedCategories.get(position).getId());
        intent.putExtra("CATEGORY_NAME", displayedCategories.get(position).getName());
        intent.putExtra("IS_PREMIUM_CONTENT", isPremiumContent);
        activity.startActivity(intent);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the UI thread; swapping the displayed list and then notifying makes the
            // visible rows match the query.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                displayedCategories = (ArrayList<Category>) results.values;
                notifyDataSetChanged();
            }

            // Executed off the UI thread and always scans allCategories, so narrowing a query
            // after an earlier one still searches every category. For example, the query "Diet" is
            // lowercased to "diet", and the name "Healthy Diet" lowercases to "healthy diet",
            // which contains it and is kept.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                ArrayList<Category> filteredCategories = new ArrayList<Category>();

                if (constraint != null && constraint.length() != 0)
                {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < allCategories.size() ; i++)
                    {
                        String data = allCategories.get(i).getName();
                        if (data.toLowerCase().contains(constraint.toString()))
                        {
                            filteredCategories.add(allCategories.get(i));
                        }
                    }
                    results.count = filteredCategories.size();
                    results.values = filteredCategories;
                }
                else
                {
                    // A null or empty query returns the complete category list, which undoes any
                    // earlier narrowing.
                    results.count = allCategories.size();
                    results.values = allCategories;
                }
                return results;
            }
        };
    }
}
