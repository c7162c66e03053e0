/*
 * Shows one page of up to 12 LhBean items from a list that is shared by every page adapter, and
 * mIndex selects the page. Positions inside the page are shifted by mIndex * 12 to reach the full
 * list. A tap makes the tapped item the only checked one, writes its two strings into
 * LHKaihu01Fragment.LH, and passes the same list to every adapter in LHKaihu01Fragment.adapters so
 * that every page redraws its highlight.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.cn.home.bean.LhBean;
import com.allenex.cn.home.ui.fragment.LHKaihu01Fragment;
import com.allenex.metal.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<LhBean> mDatas;
    private LayoutInflater mLayoutInflater;
    private int mPageSize;
    private int mIndex;

    private int columnWidth;

    public void setList(List<LhBean> list) {
        if (list != null) {
            this.mDatas = list;

            this.notifyDataSetChanged();
        }
    }

    public GridViewAdapter(Context context, List<LhBean> datas, int columnWidth, int index) {
        this.context = context;
        this.mDatas = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mIndex = index;
        this.mPageSize = 12;
        this.columnWidth = columnWidth;
    }

    public GridViewAdapter(Context context, List<LhBean> datas, int index) {
        this.context = context;
        this.mDatas = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mIndex = index;
        this.mPageSize = 12;
    }

    @Override
    public int getCount() {
        // Full pages report 12 and the last page reports the remainder; with 30 items, pages 0 and
        // 1 show 12 each and page 2 shows 30 - 24 = 6.
        return (mDatas.size() > (mIndex + 1) * mPageSize) ? mPageSize : (mDatas.size() - mIndex * mPageSize);
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(mIndex * mPageSize + i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the absolute index in the full list, not the position inside the page.
        return mIndex * mPageSize + i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Log.i("TAG", "position:" + position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.gridview_item, viewGroup, false);
            vh = new ViewHolder();

            vh.tv01 = convertView.findViewById(R.id.lh_tv01);
            vh.tv02 = convertView.findViewById(R.id.lh_tv02);
            vh.lh_rl = convertView.findViewById(R.id.lh_rl);
            vh.img = convertView.findViewById(R.id.lh_rlxz);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //那这里i一定要加上页数*单页容纳的最大数才是当前数据实际的位置
        int pos = position + mIndex * mPageSize;

        vh.tv01.setText(mDatas.get(pos).getStr1());
        vh.tv02.setText(mDatas.get(pos).getStr2());


        //设置数据显示
        if (mDatas.get(pos).isCheckd()) {
            // Checked items get the bg_text_red04 background and show the lh_rlxz image; every
            // other item is reset so that recycled views drop an old highlight.
            vh.lh_rl.setBackground(context.getResources().getDrawable(R.drawable.bg_text_red04));
            vh.img.setVisibility(View.VISIBLE);
        } else {
            vh.lh_rl.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext));
            vh.img.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // LH holds Str1 and Str2 joined with no separator.
                LHKaihu01Fragment.LH = mDatas.get(mIndex * mPageSize + position).getStr1() + mDatas.get(mIndex * mPageSize + position).getStr2();


                // Every flag across all pages is cleared first, so only one item stays checked.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setCheckd(false);
                }

                //设置数据显示
                mDatas.get(mIndex * mPageSize + position).setCheckd(true);


                // Each registered adapter gets the same list through setList, and each one calls
                // notifyDataSetChanged.
                for (int i = 0; i < LHKaihu01Fragment.adapters.size(); i++) {
                    LHKaihu01Fragment.adapters.get(i).setList(mDatas);
                }


            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView tv01, tv02;
        public ImageView img;
        public RelativeLayout lh_rl;
    }
}
