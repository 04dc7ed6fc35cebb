/*
 * Lists Content items by name, greys out premium items that lack a link, and opens the fitting
 * player screen on tap. A tap on a greyed item asks the hosting DashboardActivity to show its
 * update dialogue instead of navigating. Other taps choose the premium video, free video or audio
 * screen from isVideo and the premium flag, then pass the item's ids, names, description and link
 * along. The displayed list backs rows and clicks, while the full list is what the name filter
 * searches.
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

import com.calsanix.garbhsanskar.AudioContentActivity;
import com.calsanix.garbhsanskar.DashboardActivity;
import com.calsanix.garbhsanskar.FreeVideoContentActivity;
import com.calsanix.garbhsanskar.PremiumVideoContentActivity;
import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.model.Content;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends BaseAdapter implements View.OnClickListener, Filterable
{
    private LayoutInflater inflater = null;
    private DashboardActivity activity;

    List<Content> displayedContent;
    List<Content> allContent;

    /**
     * Together with a null link, this marks an item as locked; in a free list no item is ever
     * treated as locked.
     */
    boolean isPremiumContent;

    public ContentAdapter(DashboardActivity mainActivity, List<Content> contentList, boolean isPremiumContent)
    {
        this.activity = mainActivity;
        this.displayedContent = contentList;
        this.allContent = contentList;
        this.isPremiumContent = isPremiumContent;
        inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in newList as both the full and the displayed list, so any search in progress is
     * dropped.
     */
    public void renewItems(List<Content> newList)
    {
        this.allContent = newList;
        this.displayedContent = newList;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return displayedContent.size();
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
     * Every bind resets the listener, the tag and the background, because a recycled row may still
     * carry another item's position or colour.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.list_item, null);
        TextView title = vi.findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setTag(position);
        title.setText(displayedContent.get(position).getName());
        // Grey for a locked premium item (no link) and pink otherwise. Both branches must set the
        // background, or a reused grey row would stay grey for an unlocked item.
        if (isPremiumContent && displayedContent.get(position).getLink() == null) {
            title.setBackground(activity.getResources().getDrawable(R.drawable.final_list_gradient_grey));
        }else {
            title.setBackground(activity.getResources().getDrawable(R.drawable.final_list_gradient_pink));
        }
        return vi;
    }

    @Override
    public void onClick(View v)
    {
        int position = (int) v.getTag();
        // The same locked test as getView, so a grey row always leads to the update dialogue,
        // which is why the constructor needs a DashboardActivity rather than a plain Context.
        if (isPremiumContent && displayedContent.get(position).getLink() == null) {
            activity.showUpdateDialogue();
        }
        else {
            Intent intent;
            // Video with the premium flag goes to PremiumVideoContentActivity, video without it
            // goes to FreeVideoContentActivity, and non-video items go to AudioContentActivity
            // whatever the flag.
            if (displayedContent.get(position).isVideo()) {
                if (isPremiumContent) {
                    intent = new Intent(activity.getApplicationContext(), PremiumVideoContentActivity.class);
                } else {
                    intent = new Intent(activity.getApplicationContext(), FreeVideoContentActivity.class);
                }
            } else {
                intent = new Intent(activity.getApplicationContext(), AudioContentActivity.class);
            }

            // The same set of extras goes to all three screens, including the link, which is
            // non-null here whenever the list is premium.
            intent.putExtra("CATEGORY_ID", displayedContent.get(position).getCategoryId());
            intent.putExtra("SUBCATEGORY_ID", displayedContent.get(position).getSubCategoryId());
            intent.putExtra("CATEGORY_NAME", displayedContent.get(position).getCategoryName());
            intent.putExtra("SUBCATEGORY_NAME", displayedContent.get(position).getSubCategoryName());
            intent.putExtra("CONTENT_ID", displayedContent.get(position).getId());
            intent.putExtra("CONTENT_NAME", displayedContent.get(position).getName());
            intent.putExtra("CONTENT_DESCRIPTION", displayedContent.get(position).getDescription());
            intent.putExtra("CONTENT_LINK", displayedContent.get(position).getLink());
            intent.putExtra("IS_PREMIUM_CONTENT", isPremiumContent);
            activity.startActivity(intent);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the UI thread and points the displayed list at the filter output before
            // redrawing.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                displayedContent = (ArrayList<Content>) results.values;
                notifyDataSetChanged();
            }

            // Done on a worker thread over allContent, keeping items whose lowercased name
            // contains the lowercased query. For example, "Raag" becomes "raag" and matches
            // "Morning raag".
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                ArrayList<Content> filteredContent = new ArrayList<Content>();

                if (constraint != null && constraint.length() != 0)
                {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < allContent.size() ; i++)
                    {
                        String data = allContent.get(i).getName();
                        if (data.toLowerCase().contains(constraint.toString()))
                        {
                            filteredContent.add(allContent.get(i));
                        }
                    }
                    results.count = filteredContent.size();
                    results.values = filteredContent;
                }
                else
                {
                    // A null or empty query gives back the full content list.
                    results.count = allContent.size();
                    results.values = allContent;
                }
                return results;
            }
        };
    }
}
