/*
 * Shows a watch list of ZixuanBean quotes, one row per item, with the latest price rounded to two
 * decimals, the change rate as a signed percentage coloured red for a rise and green otherwise,
 * and the name and code. Rows reuse a cached ViewHolder, setList swaps the list, and each getView
 * call records its position in a static field.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.metal.R;

import java.math.BigDecimal;
import java.util.List;

public class Adapter_zixuan_lv extends BaseAdapter {
	private List<ZixuanBean> list;
	private Context context;

	//构造器
	public Adapter_zixuan_lv(Context context, List<ZixuanBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged; a null result leaves the current list in
	 * place.
	 */
	public void setList(List<ZixuanBean> result) {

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
/**
 * Static, so shared by every instance of this adapter; starts at 100 and then holds the position
 * of the most recent getView call, which is the last row bound, not necessarily the lowest visible
 * one.
 */
public	static int lastBoundPosition=100;
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		if (view == null) {
			// findviewbyid
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_zixuan_lv, parent, false);
			vh.zixuan_lv_tv03 = view.findViewById(R.id.zixuan_lv_tv03);
			vh.zixuan_lv_tv01 = view.findViewById(R.id.zixuan_lv_tv01);
			vh.zixuan_lv_tv02 = view.findViewById(R.id.zixuan_lv_tv02);
			vh.zixuan_lv_tv04 = view.findViewById(R.id.zixuan_lv_tv04);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// setdata
		BigDecimal bg = new BigDecimal(list.get(position).getLast());
		double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		vh.zixuan_lv_tv01.setText(f1 + "");
		// The rate is scaled by 100 before rounding: 0.01234 becomes "+1.23%" in red; zero or
		// negative rates take the green branch without a plus sign, so 0 shows "0.0%" and -0.005
		// shows "-0.5%".
		BigDecimal bg2 = new BigDecimal(list.get(position).getUpRate() * 100);
		if (list.get(position).getUpRate() > 0) {
			vh.zixuan_lv_tv01.setTextColor(context.getResources().getColor(R.color.red));
			vh.zixuan_lv_tv02.setBackground(context.getResources().getDrawable(R.drawable.bg_text_red));
			vh.zixuan_lv_tv02.setText("+" + bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
		} else {
			vh.zixuan_lv_tv01.setTextColor(context.getResources().getColor(R.color.green));
			vh.zixuan_lv_tv02.setBackground(context.getResources().getDrawable(R.drawable.bg_text_green));
			vh.zixuan_lv_tv02.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
		}
		vh.zixuan_lv_tv03.setText(list.get(position).getName());
		vh.zixuan_lv_tv04.setText(list.get(position).getCode02());
		lastBoundPosition=position;
		return view;
	}

	class ViewHolder {

		TextView zixuan_lv_tv01;// 最新价
		TextView zixuan_lv_tv02;// 涨跌幅
		TextView zixuan_lv_tv03;// 名称
		TextView zixuan_lv_tv04;// 代码
		TextView adapter_main_lv_text04;
	}
}
