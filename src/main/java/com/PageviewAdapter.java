/*
 * Feeds a screenshot pager. Each page is a new center-cropped ImageView that Picasso fills from
 * the URL at that position; the view is added to the container and returned as the page key.
 * Because the key is the view itself, isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sydebex.view.BaseActivity;

import java.util.ArrayList;

/**
 * One screenshot page per image URL.
 */
public class PageviewAdapter extends PagerAdapter {
    BaseActivity activity;
    ArrayList<String> Images;

    public PageviewAdapter(BaseActivity activity, ArrayList<String> Images) {
        this.activity = activity;
        this.Images = Images;
    }

    @Override
    public int getCount() {
        return Images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso loads asynchronously, so the page appears at once and shows the image once it
        // arrives.
        Picasso.with(activity).load(Images.get(position)).into(imageView);
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
