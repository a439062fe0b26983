/*
 * Gives a ViewPager one page per entry of an int array of image resource ids. Each page is a fresh
 * ImageView that is added to the container on demand and removed again when the pager drops it, so
 * no page views are cached or reused.
 */
package com.lanvevel.birdwallpapers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pager adapter over images: page N is an ImageView showing images[N].
 */
public class MyCustomPagerAdapter extends PagerAdapter {
    private Context context;
    private int[] images;

    public MyCustomPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's ImageView itself as its key object, so an identity
        // comparison is enough to match a view to its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The position ranges from 0 to getCount() - 1, so it always indexes inside images.
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the ImageView that instantiateItem added for this position, so the
        // cast holds.
        container.removeView((View) object);
    }
}
