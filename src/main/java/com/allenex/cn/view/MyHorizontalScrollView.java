package com.allenex.cn.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可滚动的HorizontalScrollView
 *
 * 在 onTouchEvent(MotionEvent ev) 获取滚动状态
 * 使用 setOnScrollStateChangedListener 监听滚动状态
 * 如： case MotionEvent.ACTION_MOVE:可得知手指触摸后，滚动条滑动状态
 *
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    // 上一次检测时的滚动位置
    private int currentX = -9999999;
    /**
     * TOUCH_SCROLL while the finger moves, FLING while the view keeps moving after lift, IDLE once
     * it stops.
     */
    private ScrollType scrollType = ScrollType.IDLE;

    /** 每隔40ms检测一次滚动状态 */
    private int scrollDelay = 40;
    /** handler由setHandler传入 */
    private Handler mHandler;
    private ScrollViewListener scrollViewListener;

    /**
     * Polls every scrollDelay ms after the finger lifts. It reports FLING while scrollX differs
     * from the previous sample, then IDLE once two samples match, and stops reposting. Because
     * currentX starts at the sentinel, the first poll after the first lift reports FLING. Later
     * lifts that don't move the view report IDLE at once.
     */
    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (getScrollX() == currentX) {
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null)
                    scrollViewListener.onScrollChanged(scrollType);
                mHandler.removeCallbacks(this);
            } else {
                scrollType = ScrollType.FLING;
                if (scrollViewListener != null)
                    scrollViewListener.onScrollChanged(scrollType);


                currentX = getScrollX();
                mHandler.postDelayed(this, scrollDelay);

            }
        }
    };


    public MyHorizontalScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * 手指离开时开始轮询滚动状态，手指滑动时回调TOUCH_SCROLL状态
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // mHandler must be set through setHandler before any touch arrives, or UP and MOVE throw
        // NullPointerException. MOVE removes a pending poll so a FLING or IDLE report can't
        // interleave with TOUCH_SCROLL.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mHandler.post(scrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollViewListener != null)
                    scrollViewListener.onScrollChanged(scrollType);
                mHandler.removeCallbacks(scrollRunnable);
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 获取滚动状态
     */
    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }



    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 滚动的回调接口
     */
    public interface ScrollViewListener {
        public void onScrollChanged(ScrollType scrollType);
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollStateChangedListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
