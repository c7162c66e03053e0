/*
 * Builds the second account-opening step: it prefills the first field from the previous step,
 * fills a spinner with banks, and exposes the entered values through public fields. onCreateView
 * posts the cached MyApplication.bankjson text to its own handler, so parsing runs on a later
 * looper pass, after the view is returned. The handler turns each bank entry into a map that feeds
 * a SimpleAdapter, and records the chosen bank's name and number on selection. setkh02() must be
 * called to copy the edit texts into the kh02 fields before they are read.
 */
package com.allenex.cn.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.MainActivity;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户开户第二步
 * 
 */
public class Kaihu02Fragment extends Fragment {

    public EditText kaihu02_et01, kaihu02_et03, kaihu02_et04;
    public RelativeLayout kaihu02_yh, kaihu02_yh1;
    public TextView kaihu02_textView1;
    public ImageView kaihu02_imageView1;
    public Spinner spinner;
    private View view;
    /**
     * Nothing here sets these until setkh02() or a spinner selection runs, so before that they are
     * null.
     */
    public String kh02_et01, kh02_et02, kh02_et03, signbankname, bankcode;

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // A non-zero status means msg holds the bank array; with status 0, msg is
                        // text shown as a toast.
                        if (jo.getInt("status") != 0) {
                            JSONArray array = new JSONArray(jo.getString("msg"));
                            // Final so the selection listener can capture it; its order matches
                            // the adapter's, so a spinner position indexes the same map.
                            final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject j = array.getJSONObject(i);
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("bankName", j.getString("bankName"));
                                map.put("bankIcon", j.getString("bankIcon"));
                                map.put("bankNo", j.getString("bankNo"));
                                data.add(map);
                            }

                            // Each row binds bankIcon to the image view and bankName to the text
                            // view; bankNo is kept in the map but not displayed.
                            SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), data,
                                    R.layout.kaihu02_spinner_item, new String[] {
                                            "bankIcon", "bankName"
                                    }, new int[] {
                                            R.id.kaihu02_spinner_imageView1,
                                            R.id.kaihu02_spinner_textView1
                                    });
                            // Image views are loaded from the icon URL through the shared image
                            // loader instead of SimpleAdapter's default image binding, while text
                            // views fall through to the default.
                            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

                                @Override
                                public boolean setViewValue(View view, Object data, String textRepresentation) {
                                    boolean flag = false;
                                    if (view instanceof ImageView) {// 判断view是否是imageView
                                        ImageView iv = (ImageView)view;
                                        ImageAware imageAware = new ImageViewAware(iv, false);
                                        MainActivity.imageLoader.displayImage(data.toString(),
                                                imageAware, MyApplication.newsOptions());
                                        iv.setTag(data.toString());// 将当前路径添加到iv的Tag中
                                        flag = true;// 设置已存在该view
                                    }
                                    return flag;// 如果找到该view，则返回true，避免simpleAdapter再次处理view，如果返回false则simpleAdapter会再次处理该view
                                }
                            });
                            spinner.setAdapter(simpleAdapter);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                        long id) {
                                    // Reads the map at the selected position, for example
                                    // data.get(2) for the third row, so both values always come
                                    // from the same bank entry.
                                    signbankname = data.get(position).get("bankName").toString();
                                    bankcode = data.get(position).get("bankNo").toString();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), jo.getString("msg"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        // On a JSON error the message is only printed, and the spinner is left
                        // without an adapter.
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kaihu_02, null);
        intview();
        // Parsing goes through the handler, so it runs after onCreateView returns, once intview()
        // has bound the spinner.
        Message message = new Message();
        message.what = 1;
        message.obj = MyApplication.bankjson;
        handler.sendMessage(message);
        return view;
    }

    /**
     * Copies the three edit texts in order: et01 into kh02_et01, et03 into kh02_et02 and et04 into
     * kh02_et03.
     */
    public void setkh02() {
        kh02_et01 = kaihu02_et01.getText().toString();
        kh02_et02 = kaihu02_et03.getText().toString();
        kh02_et03 = kaihu02_et04.getText().toString();
    }

    public void intview() {

        spinner = view.findViewById(R.id.kaihu02_spinner);
        kaihu02_et01 = view.findViewById(R.id.kaihu02_et01);
        // Prefilled from the first step's static value, which holds whatever setkh01() last
        // stored.
        kaihu02_et01.setText(Kaihu01Fragment.kh01_et01);
        kaihu02_et03 = view.findViewById(R.id.kaihu02_et03);
        kaihu02_et04 = view.findViewById(R.id.kaihu02_et04);
        kaihu02_yh = view.findViewById(R.id.kaihu02_yh);
        kaihu02_yh1 = view.findViewById(R.id.kaihu02_yh1);
        kaihu02_textView1 = view.findViewById(R.id.kaihu02_textView1);
        kaihu02_imageView1 = view.findViewById(R.id.kaihu02_imageView1);
    }
}
