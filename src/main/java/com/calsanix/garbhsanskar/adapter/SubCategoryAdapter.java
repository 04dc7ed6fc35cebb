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

import com.calsanix.garbhsanskar.ContentActivity;
import com.calsanix.garbhsanskar.DashboardActivity;
import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for subcategories. In premium mode a disabled subcategory is shown grey and a tap
 * on it brings up the update dialogue. In free mode every subcategory opens ContentActivity
 * whatever isEnabled says.
 */
public class SubCategoryAdapter extends BaseAdapter implements View.OnClickListener, Filterable
{
    private LayoutInflater inflater = null;
    private DashboardActivity activity;

    List<SubCategory> displayedSubCategories;
    List<SubCategory> allSubCategories;

    boolean isPremiumContent;

    public SubCategoryAdapter(DashboardActivity mainActivity,
                              List<SubCategory> subCategories,
                              boolean isPremiumContent)
    {
        this.activity = mainActivity;
        this.displayedSubCategories = subCategories;
        // One list reference for both at first. Filtering replaces only displayedSubCategories,
        // and allSubCategories stays the full search set.
        this.allSubCategories = subCategories;
        this.isPremiumContent = isPremiumContent;
        inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void renewItems(List<SubCategory> newList)
    {
        // Setting both lists clears any filter in effect.
        this.allSubCategories = newList;
        this.displayedSubCategories = newList;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return displayedSubCategories.size();
    }

    public Object getItem(int position)
    {
        // Returns the position, not the SubCategory.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.list_item, null);
        TextView title = vi.findViewById(R.id.title);
        title.setOnClickListener(this);
        // Rewritten on every bind because a recycled view keeps the old row's tag.
        title.setTag(position);
        title.setText(displayedSubCategories.get(position).getName());
        // Both branches set a background so a recycled row never keeps a stale colour. The test
        // matches the one in onClick, so grey rows are exactly those that do not open.
        if (isPremiumContent && !displayedSubCategories.get(position).isEnabled()) {
            title.setBackground(activity.getResources().getDrawable(R.drawable.final_list_gradient_grey));
        }else {
            title.setBackground(activity.getResources().getDrawable(R.drawable.final_list_gradient_pink));
        }
        return vi;
    }

    @Override
    public void onClick(View v) {
        // Index into displayedSubCategories, which is the filtered list while a filter is active.
        int position = (int) v.getTag();
        if (isPremiumContent) {
            if (!displayedSubCategories.get(position).isEnabled()) {
                activity.showUpdateDialogue();
            } else {
                // Both branches send the same extras. The subcategory's own id and name are sent
                // as SUBCATEGORY_ID and SUBCATEGORY_NAME, and its category's as CATEGORY_ID and
                // CATEGORY_NAME.
                Intent intent = new Intent(activity.getApplicationContext(), ContentActivity.class);
                intent.putExtra("CATEGORY_ID", displayedSubCategories.get(position).getCategoryId());
                intent.putExtra("SUBCATEGORY_ID", displayedSubCategories.get(position).getId());
                intent.putExtra("CATEGORY_NAME", displayedSubCategories.get(position).getCategoryName());
                intent.putExtra("SUBCATEGORY_NAME", displayedSubCategories.get(position).getName());
                intent.putExtra("IS_PREMIUM_CONTENT", isPremiumContent);
                activity.startActivity(intent);
            }
        }else {
            Intent intent = new Intent(activity.getApplicationContext(), ContentActivity.class);
            intent.putExtra("CATEGORY_ID", displayedSubCategories.get(position).getCategoryId());
            intent.putExtra("SUBCATEGORY_ID", displayedSubCategories.get(position).getId());
            intent.putExtra("CATEGORY_NAME", displayedSubCategories.get(position).getCategoryName());
            intent.putExtra("SUBCATEGORY_NAME", displayedSubCategories.get(position).getName());
            intent.putExtra("IS_PREMIUM_CONTENT", isPremiumContent);
            activity.startActivity(intent);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // For an empty constraint this is allSubCategories itself, bringing back the full
                // list.
                displayedSubCategories = (ArrayList<SubCategory>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                ArrayList<SubCategory> filteredSubCategories = new ArrayList<SubCategory>();

                // A null or empty constraint returns every subcategory.
                if (constraint != null && constraint.length() != 0)
                {
                    // Both sides are lower-cased, giving a case-insensitive substring match on the
                    // name.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < allSubCategories.size() ; i++)
                    {
                        String data = allSubCategories.get(i).getName();
                        if (data.toLowerCase().contains(constraint.toString()))
                        {
                            filteredSubCategories.add(allSubCategories.get(i));
                        }
                    }
                    results.count = filteredSubCategories.size();
                    results.values = filteredSubCategories;
                }
                else
                {
                    results.count = allSubCategories.size();
                    results.values = allSubCategories;
                }
                return results;
            }
        };
    }
}
