/*
 * Supplies bird drawable resource ids to an AdapterView, building each cell as an ImageView that
 * Picasso fills with a scaled image, sized from the screen width given at construction. Count and
 * items come straight from mThumbIds, and getView indexes the same array by position, so that
 * array alone decides what is shown and in which order.
 */
package com.lanvevel.birdwallpapers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Width in pixels from which getView derives both target dimensions of every thumbnail.
     */
    private int stageWidth;


    public ImageAdapter(Context c, int stage_width) {
        mContext = c;
        stageWidth = stage_width;
    }

    public int getCount() {
        // The count is the array length, so adding or removing an id in mThumbIds is all it takes
        // to change the number of cells.
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        // Returns the boxed resource id; a position outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell positions apart.
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call builds a fresh ImageView.
        ImageView imageView = new ImageView(mContext);
        // Target size is a third of stageWidth wide by half of it tall, e.g. 1080 gives 360 by
        // 540, and integer division truncates, so 1000 gives 333 by 500; the loading drawable
        // shows until the image arrives, and noFade shows it without a fade-in.
        Picasso.with(mContext).load(mThumbIds[position]).resize(stageWidth/3, stageWidth/2).noFade().placeholder(R.drawable.loading).into(imageView);
        return imageView;
    }

    // references to our images
    public Integer[] mThumbIds = {

            R.drawable.birds_1, R.drawable.birds_2, R.drawable.birds_3, R.drawable.birds_4, R.drawable.birds_5,
            R.drawable.birds_6, R.drawable.birds_7,  R.drawable.birds_8, R.drawable.birds_9,R.drawable.birds_10,
            R.drawable.birds_11, R.drawable.birds_12, R.drawable.birds_13, R.drawable.birds_14, R.drawable.birds_15,
            R.drawable.birds_16, R.drawable.birds_17, R.drawable.birds_18, R.drawable.birds_19, R.drawable.birds_20,
            R.drawable.birds_21,  R.drawable.birds_31, R.drawable.birds_32, R.drawable.birds_33, R.drawable.birds_34,
            R.drawable.birds_35, R.drawable.birds_36, R.drawable.birds_37, R.drawable.birds_38, R.drawable.birds_39,
            R.drawable.birds_40,R.drawable.birds_41, R.drawable.birds_42, R.drawable.birds_43, R.drawable.birds_44,
            R.drawable.birds_45, R.drawable.birds_46, R.drawable.birds_47, R.drawable.birds_48, R.drawable.birds_49,
            R.drawable.birds_50,
            R.drawable.birds_51, R.drawable.birds_52, R.drawable.birds_53, R.drawable.birds_54, R.drawable.birds_55,
            R.drawable.birds_56, R.drawable.birds_57, R.drawable.birds_58, R.drawable.birds_59, R.drawable.birds_60,
            R.drawable.birds_61, R.drawable.birds_62, R.drawable.birds_63, R.drawable.birds_64, R.drawable.birds_65,
            R.drawable.birds_66, R.drawable.birds_67, R.drawable.birds_68, R.drawable.birds_69, R.drawable.birds_70, R.drawable.birds_71, R.drawable.birds_71, R.drawable.birds_72,
            R.drawable.birds_73, R.drawable.birds_74, R.drawable.birds_75, R.drawable.birds_76, R.drawable.birds_77,
            R.drawable.birds_78, R.drawable.birds_79, R.drawable.birds_80, R.drawable.birds_81, R.drawable.birds_82,
            R.drawable.birds_83, R.drawable.birds_84, R.drawable.birds_85, R.drawable.birds_86, R.drawable.birds_87,
            R.drawable.birds_88, R.drawable.birds_89, R.drawable.birds_90, R.drawable.birds_91, R.drawable.birds_92,
            R.drawable.birds_93, R.drawable.birds_94, R.drawable.birds_95, R.drawable.birds_96, R.drawable.birds_97,
            R.drawable.birds_98, R.drawable.birds_99, R.drawable.birds_100, R.drawable.birds_101, R.drawable.birds_102

    };


}
