/*
 * A ScrollView that works as a picker wheel. setItems pads the list with offset blank rows at each
 * end, builds one TextView per row and sizes the view to offset*2+1 rows. While it scrolls,
 * onScrollChanged recolours the centred row. After the finger lifts, settle polls until scrolling
 * stops, snaps to the nearest row and reports it. setOffset must come before setItems, which reads
 * offset.
 */
package com.allenex.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：显示 offset*2+1 行，中间一行为选中项；停止滚动后对齐到最近一行并回调。
 * 回调的下标从 offset 起算（第一项为 offset）。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    /**
     * The padded list: offset blanks, then the caller's values as strings, then offset blanks.
     */
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    /**
     * Pixel height of one row; it is 0 until setItems runs, and scroll handling skips work while
     * it is 0.
     */
    private int itemHeight;
    private int selectedIndex = 1;
    /**
     * Last scroll position seen by settle; setting it to -1 forces at least one more poll.
     */
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        for (Object o : list) {
            items.add(String.valueOf(o));
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            views.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView first = (TextView) views.getChildAt(0);
        // Unspecified specs give the row's natural height, and the first row stands for all of
        // them. This needs at least one row, meaning offset > 0 or a non-empty list.
        first.measure(0, 0);
        itemHeight = first.getMeasuredHeight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Only applied once layout params exist; for example, offset 1 and 50 px rows give a
            // height of 150 px.
            lp.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(lp);
        }
        selectedIndex = offset;
        refresh();
    }

    /** 选中列表中第 position 项（不回调） */
    public void setSeletion(final int position) {
        // position is zero-based in the caller's list. The scroll is posted so it runs after
        // layout, and position*itemHeight brings row position+offset to the middle.
        selectedIndex = position + offset;
        refresh();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private void refresh() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#C9A227") : Color.GRAY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // With itemHeight 50 and t 130, round(2.6) = 3, and adding offset gives the centred
            // row.
            selectedIndex = Math.round((float) t / itemHeight) + offset;
            refresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = -1;
            // A fling may still be running after ACTION_UP, so settle waits for the position to
            // stop changing.
            post(settle);
        }
        return super.onTouchEvent(ev);
    }

    /** 等滚动停下后对齐到最近一行，并回调选中项 */
    private Runnable settle = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // A changed position means scrolling is still in progress, so it checks again in 50
            // ms.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // Clamped to the real items. For example, offset 1 and five values give items size 7
            // and a maximum of 4; y 130 snaps to index 3 and reports selectedIndex 4, which is the
            // fourth value.
            int index = Math.max(0, Math.min(Math.round((float) y / itemHeight), items.size() - offset * 2 - 1));
            scrollTo(0, index * itemHeight);
            selectedIndex = index + offset;
            refresh();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };
}
