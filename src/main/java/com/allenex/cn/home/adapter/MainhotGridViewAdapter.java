/*
 * Shows quotes three per page from a ZixuanBean list, with mIndex choosing the page. Each row
 * shows the name and code, the last price rounded to two places, and the change and percentage
 * change, coloured red when Ud is zero or more and green when it is below zero. When a row's last
 * price differs from the same position in mPreviousDatas, or no previous list exists yet, a
 * TimeCount flashes the row background for one second. A tap opens XiangqingActivity with the
 * quote code and the rounded percentage.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.cn.home.XiangqingActivity;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.metal.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages quotes three at a time. mPreviousDatas keeps the list seen on the previous full pass,
 * used to detect price changes.
 */
public class MainhotGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<ZixuanBean> mDatas;
    private LayoutInflater mLayoutInflater;
    private int mPageSize;
    private int mIndex;
    private List<ZixuanBean> mPreviousDatas = new ArrayList<ZixuanBean>();



    private int columnWidth;

    public MainhotGridViewAdapter(Context context, List<ZixuanBean> datas, int index) {
        this.context = context;
        this.mDatas = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mIndex = index;
        this.mPageSize = 3;

    }

    public MainhotGridViewAdapter(Context context, List<ZixuanBean> datas, int columnWidth, int index) {
        this.context = context;
        this.mDatas = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mIndex = index;
        this.mPageSize = 3;
        this.columnWidth = columnWidth;

    }



    public void setList(List<ZixuanBean> list) {
        if (list != null) {
            this.mDatas = list;

            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With 7 quotes, pages 0 and 1 show 3 each and page 2 shows 7 - 6 = 1.
        return (mDatas.size() > (mIndex + 1) * mPageSize) ? mPageSize : (mDatas.size() - mIndex * mPageSize);
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(mIndex * mPageSize + i);
    }

    @Override
    public long getItemId(int i) {
        return mIndex * mPageSize + i;
    }

    /**
     * Only the timer started most recently is kept here; timers started earlier still run to their
     * end on their own rows.
     */
    private TimeCount flashTimer;

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final int position = mIndex * mPageSize + i; // 本页第 i 个在整个列表中的位置
        ViewHolder vh;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.mainhot_item, viewGroup, false);
            vh = new ViewHolder();



            vh.tv01 = convertView.findViewById(R.id.main_hot_1_tv01);
            vh.tv02 = convertView.findViewById(R.id.main_hot_1_tv02);
            vh.tv03 = convertView.findViewById(R.id.main_hot_1_tv03);
            vh.main_hot_ll01 = convertView.findViewById(R.id.main_hot_ll01);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        try {
            try {

                // Prices are compared by their double values, so any change, however small, starts
                // a flash. A previous list that is shorter than the current one throws inside this
                // try, and that row then binds without a flash.
                if (mPreviousDatas.size() == 0 || new BigDecimal(mDatas.get(position).getLast().doubleValue()).compareTo(new BigDecimal(mPreviousDatas.get(position).getLast().doubleValue())) != 0) {

                    flashTimer = new TimeCount(1000, 100, vh.main_hot_ll01, mDatas.get(position).getUd() >= 0);
                    flashTimer.start();
                }

            } catch (Exception e) {

            }

            // The previous list is replaced only when the last item of the full list is bound; a
            // later setList then compares the new list against this one.
            if (position == mDatas.size() - 1) {
                mPreviousDatas = mDatas;
            }

            //设置标题
            vh.tv01.setText(mDatas.get(position).getName() + mDatas.get(position).getCode02());

            //设置价格,保留两位小数
            double f1 = new BigDecimal(mDatas.get(position).getLast()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The rounded double is turned into text directly, so 1234.567 shows as "1234.57" but
            // 12.5 shows as "12.5" with no trailing zero.
            vh.tv02.setText(f1 + "");


            // UpRate is treated as a fraction; for example Ud 1.234 and UpRate 0.01567 show as
            // "+1.23  +1.57%".
            Double rate100 = mDatas.get(position).getUpRate() * 100;

            BigDecimal bg2 = new BigDecimal(mDatas.get(position).getUd());

            BigDecimal bg3 = new BigDecimal(rate100);

            if (mDatas.get(position).getUd() >= 0) {
                vh.tv03.setTextColor(context.getResources().getColor(R.color.red));
                vh.tv02.setTextColor(context.getResources().getColor(R.color.red));

                vh.tv03.setText("+" + bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "  " + "+" + bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            } else {
                vh.tv03.setTextColor(context.getResources().getColor(R.color.green));
                vh.tv02.setTextColor(context.getResources().getColor(R.color.green));
                // The minus sign comes from the numbers themselves, so Ud -0.5 and UpRate -0.004
                // show as "-0.5  -0.4%".
                vh.tv03.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "  " + bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            }
        } catch (NullPointerException e) {

        }


        // A null getter value ends the text binding early through the NullPointerException catch,
        // but the click listener is still set for the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, XiangqingActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("code", mDatas.get(position).getCode());
                //四舍五入 保留两位小数
                double f1 = new BigDecimal(mDatas.get(position).getUpRate()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // The percentage is stored under the key "upRate " with its trailing space, so the
                // receiving activity must read it with that same string.
                bundle.putDouble("upRate ", f1 );

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView tv01, tv02, tv03;
        public ImageView img;
        public LinearLayout main_hot_ll01;
    }

    /**
     * Over one second it paints the view red or green every 100 ms, then puts back the bg_edittext
     * drawable; any exception inside the callbacks is swallowed.
     */
    class TimeCount extends CountDownTimer {
        private View v;
        private boolean red;

        public TimeCount(long millisInFuture, long countDownInterval, View v, boolean red) {
            super(millisInFuture, countDownInterval);
            this.v = v;
            this.red = red;
        }

        @Override
        public void onFinish() {
            try {
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_edittext));
            } catch (Exception e) {

            }

        }

        @Override
        public void onTick(long millisUntilFinished) {

            try {
                if (!red) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.green));
                } else {
                    v.setBackgroundColor(context.getResources().getColor(R.color.red));
                }
                // The alpha value of 100 out of 255 makes the flash colour partly transparent.
                v.getBackground().setAlpha(100);//0~255透明度值
            } catch (Exception e) {

            }

        }
    }

}
