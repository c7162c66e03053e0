/*
 * Binds a list of main_zyxx_Bean items to ListView rows, inflating adapter_main_listview only when
 * the ListView passes no row to reuse and caching the row's five TextViews in a ViewHolder stored
 * as the row tag. setList swaps in a new list and triggers a redraw. getView chooses colours and a
 * badge from the item type, picks title or analyst name for the author line, cuts an hour:minute
 * label from the update time, and writes a type label.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenex.cn.home.bean.main_zyxx_Bean;
import com.allenex.metal.R;

import java.util.List;

public class Adapter_main_lv extends BaseAdapter {
	private List<main_zyxx_Bean> list;
	private Context context;

	//构造器
	public Adapter_main_lv(Context context, List<main_zyxx_Bean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the ListView asks getCount and
	 * getView again; a null result keeps the current list on screen.
	 */
	public void setList(List<main_zyxx_Bean> result) {

		if (result != null) {
			list = result;
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		// A null view means no recycled row is available, so the layout is inflated and its views
		// are looked up once; the holder is attached with setTag so reused rows skip findViewById.
		if (view == null) {
			// findviewbyid
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_main_listview, parent, false);
			vh.adapter_main_lv_text01 = view.findViewById(R.id.adapter_main_lv_text01);
			vh.adapter_main_lv_text02 = view.findViewById(R.id.adapter_main_lv_text02);
			vh.adapter_main_lv_text03 = view.findViewById(R.id.adapter_main_lv_text03);
			vh.adapter_main_lv_text05 = view.findViewById(R.id.adapter_main_lv_text05);
			vh.adapter_main_lv_text04 = view.findViewById(R.id.adapter_main_lv_text04);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		vh.adapter_main_lv_text05.setText(list.get(position).getDigest());
		// Types 4 and 5 show text02 and a red digest, all other types hide it and use grey; both
		// branches set both properties because a recycled row would otherwise keep the previous
		// item's look.
		if (list.get(position).getType() == 4 || list.get(position).getType() == 5) {
			vh.adapter_main_lv_text02.setVisibility(View.VISIBLE);
			vh.adapter_main_lv_text05.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			vh.adapter_main_lv_text02.setVisibility(View.GONE);
			vh.adapter_main_lv_text05.setTextColor(context.getResources().getColor(R.color.grey));
		}
		// These compare against the literal text "null", not a null reference: the author line is
		// hidden only when both fields equal "null", otherwise the title wins and the analyst name
		// is the fallback.
		if (list.get(position).getAnalystName().equals("null") && list.get(position).getTitle().equals("null")) {
			vh.adapter_main_lv_text03.setVisibility(View.GONE);
		} else {
			if (list.get(position).getTitle().equals("null")) {
				vh.adapter_main_lv_text03.setVisibility(View.VISIBLE);
				vh.adapter_main_lv_text03.setText(list.get(position).getAnalystName());
			} else {
				vh.adapter_main_lv_text03.setVisibility(View.VISIBLE);
				vh.adapter_main_lv_text03.setText(list.get(position).getTitle());
			}
		}
		String time = list.get(position).getUpdateTime();
		try {
			// Characters 8–9 and 10–11 become hours and minutes, so a value whose characters 8–11
			// are "1435" shows "14:35"; a string shorter than 12 characters throws, the exception
			// is swallowed and text04 keeps whatever text it already had.
			vh.adapter_main_lv_text04.setText(time.substring(8, 10).trim() + ":" + time.substring(10, 12).trim());
		}catch (StringIndexOutOfBoundsException e){

		}

		// Type 0 is labelled news, 1 analysis, 4 real-time and 5 announcement; any other type
		// leaves text01 unchanged.
		switch (list.get(position).getType()) {
			case 0:
				vh.adapter_main_lv_text01.setText("资讯");

				break;
			case 1:
				vh.adapter_main_lv_text01.setText("分析");

				break;
			case 4:
				vh.adapter_main_lv_text01.setText("实时");
				break;
			case 5:
				vh.adapter_main_lv_text01.setText("公告");
				break;
			default:
				break;
		}

		return view;
	}

	class ViewHolder {
		TextView adapter_main_lv_text01;// 种类
		TextView adapter_main_lv_text02;
		TextView adapter_main_lv_text03;// 作者
		TextView adapter_main_lv_text05;// 正文
		TextView adapter_main_lv_text04;// 作者时间
	}
}
