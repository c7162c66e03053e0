/*
 * Wraps any adapter so the pager seems to loop: LoopAdapter reports LOOPS copies of the inner
 * pages and maps each long position back with position % n. setAdapter starts in the middle so
 * users can swipe far either way. getAdapter returns the inner adapter rather than the wrapper.
 */
package com.allenex.cn.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环翻页：给定的 n 页重复排成一长串，从中间开始，向两边都能一直翻下去。
 * 翻页回调收到的位置是长串中的位置，取 position % n 即为第几页。
 */
public class CycleViewPager extends ViewPager {

    private static final int LOOPS = 1000;
    private PagerAdapter adapter;

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        if (adapter != null) {
            // n × 500 is always a multiple of n, so paging starts on page 0: with 3 pages there
            // are 3000 positions and the start is 1500, where 1500 % 3 = 0.
            setCurrentItem(adapter.getCount() * LOOPS / 2, false);
        }
    }

    /** 返回给定的（未循环的）适配器。 */
    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter inner;

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount() * LOOPS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inner adapter only ever sees positions 0 to n-1.
            return inner.instantiateItem(container, position % inner.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Passes the mapped position together with the object the inner adapter returned for
            // it.
            inner.destroyItem(container, position % inner.getCount(), object);
        }
    }
}
