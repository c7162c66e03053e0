/*
 * Transfer-out screen showing the signed bank's icon and masked name, an amount field whose hint
 * shows the transferable amount, and a confirm button. The confirm button opens ZhifuDialong with
 * the entered amount. The icon URL comes from getbank, which searches the bank list JSON in
 * MyApplication.bankjson by bank name. The hint reads Jiaoyi_chicangFragment.KCZJ and is refreshed
 * whenever the tab is shown or hidden.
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
import com.allenex.cn.view.PasswordView;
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
 * 转账 Fragment 转出金额
 */
public class jy_zz_zcFragment extends Fragment{
    private View view;
    private TextView jy_zz_zc_et01,jy_zz_zc_qd,jy_zz_zc_tv01;
    private ZhifuPopw zhifu;
    private JiazaiDialong dialong;
    private PasswordView pwdView;
    private ImageView jy_zz_image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jy_zz_zc, null);
        intview();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        jy_zz_zc_et01.setHint("可转金额"+Jiaoyi_chicangFragment.KCZJ);
    }

    private void intview() {
        jy_zz_zc_et01 = view.findViewById(R.id.jy_zz_zc_et01);
        jy_zz_zc_et01.setHint("可转金额"+Jiaoyi_chicangFragment.KCZJ);
        jy_zz_zc_qd = view.findViewById(R.id.jy_zz_zc_qd);
        jy_zz_zc_tv01 = view.findViewById(R.id.jy_zz_zc_tv01);
        jy_zz_image = view.findViewById(R.id.jy_zz_image);
        // Any exception while loading the icon or building the label is swallowed, leaving the
        // image and label unset while the rest of the screen still works.
        try {
            ImageAware imageAware = new ImageViewAware(jy_zz_image, false);
            MainActivity.imageLoader.displayImage(getbank(MyApplication.user.getSignBankName()),imageAware, MyApplication.newsOptions());
            // The label is the bank name plus the last four characters of the bank number; for
            // example, number "12345678" yields the name followed by "(5678)".
            String bankName = MyApplication.user.getSignBankName() + "(" + MyApplication.user.getBankNo().substring(MyApplication.user.getBankNo().length() - 4, MyApplication.user.getBankNo().length()) + ")";
            jy_zz_zc_tv01.setText(bankName);
        }catch (Exception e){

        }

        jy_zz_zc_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. The amount text is passed as typed with mode 1, and
                // the field is cleared once the dialog shows.
                if (jy_zz_zc_et01.getText().toString().length() > 0){
                    ZhifuDialong dialong = new ZhifuDialong(getActivity(),1,jy_zz_zc_et01.getText().toString());
                    dialong.show();
                    jy_zz_zc_et01.setText("");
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
            // Any JSONException, including a missing msg or status key, ends at the final return
            // of an empty string.
            JSONObject rj = new JSONObject(MyApplication.bankjson);
            String msg = rj.getString("msg");
            switch (rj.getInt("status")) {
                // Status 0 shows msg as a toast and leads to the empty result; any other status
                // treats msg as a JSON array of banks.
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
                        // The first entry whose bankName equals the given name wins; a null name
                        // or no match returns an empty string.
                        if(j.getString("bankName").equals(banknames)){
                            return j.getString("bankIcon");
                        }
                    }
                    return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
