/*
 * Shows a list of CJDBean trade records as ListView rows, caching seven TextViews per inflated row
 * in a ViewHolder kept as the row tag. Each row gets a buy or sell badge, a product name looked up
 * through Storageutil by WAREID, price, quantity, a lot count, an amount and a month-day time
 * stamp cut from the DATE and FTIME strings. setList replaces the list and asks the ListView to
 * redraw.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenex.cn.home.bean.CJDBean;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import framework.Storageutil;

import java.util.List;

public class Adapter_mydd_cjd_lv extends BaseAdapter {
	private List<CJDBean> list;
	private Context context;
	private JiazaiDialong dialong;

	public Adapter_mydd_cjd_lv(Context context, List<CJDBean> listSuccessTransactionRecordModel) {
		this.list = listSuccessTransactionRecordModel;
		this.context = context;
		this.dialong = new JiazaiDialong(context, "正在加载中...");
	}

	/**
	 * Swaps the backing list and calls notifyDataSetChanged; a null result is ignored so the
	 * adapter never holds a null list from this path.
	 */
	public void setList(List<CJDBean> result) {

		if (result != null) {
			list = result;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (view == null) {
			// findviewbyid
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_mydd_cjd_lv, parent, false);
			vh.jy_mr_lv_text01 = view.findViewById(R.id.jy_mr_lv_text01);
			vh.jy_mr_lv_text02 = view.findViewById(R.id.jy_mr_lv_text02);
			vh.jy_mr_lv2_text02 = view.findViewById(R.id.jy_mr_lv2_text02);
			vh.jy_mr_lv2_text03 = view.findViewById(R.id.jy_mr_lv2_text03);
			vh.jy_mr_lv3_text02 = view.findViewById(R.id.jy_mr_lv3_text02);
			vh.jy_mr_lv4_text02 = view.findViewById(R.id.jy_mr_lv4_text02);
			vh.jy_mr_lv4_text03 = view.findViewById(R.id.jy_mr_lv4_text03);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		// setdata
		if (list.get(position).getBUYORSAL().equals("B")) {
			vh.jy_mr_lv_text01.setText("买");
			vh.jy_mr_lv_text01.setBackground(context.getResources().getDrawable(R.drawable.bg_text_red03));
		} else {
			vh.jy_mr_lv_text01.setText("卖");
			vh.jy_mr_lv_text01.setBackground(
					context.getResources().getDrawable(R.drawable.bg_text_green03));
		}

		// A new Storageutil is built on every getView call, and readSplist turns the record's
		// WAREID into the text shown as the product name.
		Storageutil sp = new Storageutil(context);
		vh.jy_mr_lv_text02.setText(sp.readSplist(list.get(position).getWAREID()));
		// Concatenating with an empty string turns the numeric values into text for setText.
		vh.jy_mr_lv2_text02.setText(list.get(position).getCONPRICE() + "");
		vh.jy_mr_lv2_text03.setText(list.get(position).getCONTQTY() + "");

		// The lot count is shown with the unit character for lots appended.
		vh.jy_mr_lv4_text02.setText(list.get(position).getCONTNUM() + "手");
		vh.jy_mr_lv4_text03.setText(list.get(position).getTMPMONEY() + "");
		String date = list.get(position).getDATE();
		String time = list.get(position).getFTIME();
		// DATE characters 4–7 give month and day and FTIME characters 0–5 give hours, minutes and
		// seconds: a DATE whose characters 4–7 are "0102" with FTIME "093015" shows "01-02
		// 09:30:15"; shorter strings throw StringIndexOutOfBoundsException, which is not caught
		// here.
		vh.jy_mr_lv3_text02.setText(date.substring(4, 6) + "-" + date.substring(6, 8) + "  "
				+ time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6));
		return view;
	}

	/**
	 * Holds the seven views looked up in getView so recycled rows reuse them instead of calling
	 * findViewById again.
	 */
	class ViewHolder {
		TextView jy_mr_lv_text01;// 买卖类型
		TextView jy_mr_lv_text02;// 产品名称
		TextView jy_mr_lv_text03;
		TextView jy_mr_lv2_text02;// 成交价
		TextView jy_mr_lv2_text03;// 成交量
		TextView jy_mr_lv3_text02;// 时间
		TextView jy_mr_lv3_text03;
		TextView jy_mr_lv4_text02;
		TextView jy_mr_lv4_text03;
		TextView jj_mr_lv_cd;
	}
}
