/*
 * Binds bank entries, each a map holding an icon URL and a name, to rows of a popup list. Icons
 * load asynchronously through the Universal Image Loader instance held statically by MainActivity,
 * using the display options from MyApplication.newsOptions(), while names are set directly. Rows
 * reuse convertView when the list recycles one.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.MainActivity;
import com.allenex.metal.R;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;
import java.util.Map;

/**
 * 靓号开户选择银行的弹出列表：每行为银行图标与名称（bankIcon、bankName）。
 */
public class Adapter_pop_lhkh extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;

    public Adapter_pop_lhkh(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pop_lhkh, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.pop_lhkh_image);
        TextView name = convertView.findViewById(R.id.pop_lhkh_text);
        // Passing false tells ImageViewAware not to use the view's measured size when sizing the
        // decode. The request is tied to this ImageView, so a recycled row asking for a new URL
        // takes over from the old request. toString() throws NullPointerException if "bankIcon" is
        // missing.
        MainActivity.imageLoader.displayImage(list.get(position).get("bankIcon").toString(),
                new ImageViewAware(icon, false), MyApplication.newsOptions());
        // toString() throws NullPointerException when "bankName" is missing.
        name.setText(list.get(position).get("bankName").toString());
        return convertView;
    }
}
