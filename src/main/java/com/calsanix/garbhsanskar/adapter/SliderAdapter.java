/*
 * Feeds images to an auto image slider. renewItems supplies the items, and each page loads its
 * picture over the network with Picasso, using the logo while loading and if loading fails. The
 * page count follows the current list size, so the slider shows nothing until items arrive.
 */
package com.calsanix.garbhsanskar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calsanix.garbhsanskar.R;
import com.calsanix.garbhsanskar.model.SliderItem;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    /**
     * Starts empty, so getCount is zero until renewItems runs.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    private Context context;

    public SliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and then asks the slider to rebuild its pages.
     */
    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        
        try {
            SliderItem sliderItem = mSliderItems.get(position);

            // The image address is the base URL, the slider path and the image endpoint, with the
            // item's image path passed as the imagepath query parameter.
            Picasso.get().load(CommonData.BASE_URL + CommonData.SLIDER_PATH + CommonData.IMAGE + "?imagepath=" + sliderItem.getImagePath()).
                    placeholder(R.drawable.logo).error(R.drawable.logo).
                    into(viewHolder.imageViewBackground);

            // Position is final so the click listener can show which page was tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "This is item in position " + position, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Holds the page view and its image view, looked up once when the page is created.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageView);

            this.itemView = itemView;
        }
    }

}
