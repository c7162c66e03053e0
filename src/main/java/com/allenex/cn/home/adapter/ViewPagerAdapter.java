/*
 * Shows full-page images in a ViewPager, each element of the raw list being a drawable resource
 * id. Each page builds a new ImageView when instantiated and drops it when destroyed. The
 * ImageView itself is returned as the page key and compared by identity.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 整页图片的翻页适配器：每一项是一个图片资源 id。
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List list;

    public ViewPagerAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the image to fill the page exactly, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each element must be an Integer; anything else throws ClassCastException.
        image.setImageResource((Integer) list.get(position));
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
