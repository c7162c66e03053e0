/*
 * Transfer-in screen showing the signed bank's icon, its masked name and that bank's single and
 * daily limits, and a confirm button. The confirm button opens ZhifuDialong with mode 0 and the
 * entered amount. getbank returns the icon URL from the bank list in MyApplication.bankjson and,
 * on a match, also stores the limit text in bankmoney. intview depends on that side effect, so
 * getbank must run before bankmoney is shown.
 */
package com.allenex.cn.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.Toast;
import com.allenex.cn.view.ZhifuDialong;
import com.allenex.cn.view.ZhifuPopw;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账 Fragment 转入金额
 */
public class jy_zz_zrFragment extends Fragment{
    private View view;
    private TextView jy_zz_zr_et01,jy_zz_zr_qd,jy_zz_zr_tv01,jy_zz_zr_bangkmoney;
    private ZhifuPopw popw;
    private JiazaiDialong dialong;
    private ImageView jy_zz_image;
    /**
     * Set only by getbank on a match; it stays null when the bank is not found.
     */
    private String bankmoney;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jy_zz_zr, null);
        intview();
        return view;
    }

    private void intview() {
        jy_zz_zr_et01 = view.findViewById(R.id.jy_zz_zr_et01);
        jy_zz_zr_qd = view.findViewById(R.id.jy_zz_zr_qd);
        jy_zz_zr_tv01 = view.findViewById(R.id.jy_zz_zr_tv01);
        jy_zz_zr_bangkmoney = view.findViewById(R.id.jy_zz_zr_bangkmoney);
        jy_zz_image = view.findViewById(R.id.jy_zz_image);
        try {
            ImageAware imageAware = new ImageViewAware(jy_zz_image, false);
            // getbank is evaluated here as an argument, which fills bankmoney before the next line
            // displays it.
            MainActivity.imageLoader.displayImage(getbank(MyApplication.user.getSignBankName()),imageAware, MyApplication.newsOptions());
            jy_zz_zr_bangkmoney.setText(bankmoney);
            // Bank name plus the last four characters of the bank number; for example, "12345678"
            // yields "(5678)" after the name.
            String bankName = MyApplication.user.getSignBankName() + "(" + MyApplication.user.getBankNo().substring(MyApplication.user.getBankNo().length() - 4, MyApplication.user.getBankNo().length()) + ")";
            jy_zz_zr_tv01.setText(bankName);
        }catch (NullPointerException e){

        }

        jy_zz_zr_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty amount is rejected. The text is passed unchanged, and the field is
                // cleared after the dialog opens.
                if (jy_zz_zr_et01.getText().toString().length() > 0){
                    ZhifuDialong dialong = new ZhifuDialong(getActivity(),0,jy_zz_zr_et01.getText().toString());
                    dialong.show();
                    jy_zz_zr_et01.setText("");
                }else {
                    Toast.show(getActivity(),"转账金额不能为空!", android.widget.Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 如果系统有银行列表获取相对应银行的图片
     */
    private String getbank(String banknames) {
        try {
            JSONObject rj = new JSONObject(MyApplication.bankjson);
            String msg = rj.getString("msg");
            // Status 0 shows msg as a toast and yields an empty string; other statuses parse msg
            // as an array of bank objects.
            switch (rj.getInt("status")) {
                case 0:
                    android.widget.Toast.makeText(getActivity(), rj.getString("msg"), android.widget.Toast.LENGTH_SHORT).show();
                    break;
                default:// 正确
                    JSONArray array = new JSONArray(msg);
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject j = array.getJSONObject(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("bankName", j.getString("bankName"));
                        map.put("bankIcon", j.getString("bankIcon"));
                        map.put("bankNo", j.getString("bankNo"));
                        data.add(map);
                        // The first bank with an equal name wins; a null name or no match falls
                        // through to the empty string below.
                        if(j.getString("bankName").equals(banknames)){
                            // For single "5000" and day "20000" this gives "单笔5000,当日20000".
                            bankmoney = "单笔"+(j.getString("single")+",当日"+j.getString("day"));
                            return j.getString("bankIcon");
                        }
                    }
                    return "";
            }
        } catch (JSONException e) {
            // Parse failures, including missing keys, return an empty string and leave bankmoney
            // as it was.
            e.printStackTrace();
        }
        return "";
    }
}
