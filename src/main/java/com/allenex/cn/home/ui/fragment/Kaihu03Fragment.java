/*
 * Collects the third account-opening step: two password pairs, each entered twice, plus a row that
 * opens XYWebActivity. The getters compare each pair and return the password only when both
 * entries match.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.cn.home.XYWebActivity;
import com.allenex.metal.R;

/**
 * 客户开户第三步
 * 
 */
public class Kaihu03Fragment extends Fragment {

    private EditText kh_03_et01, kh_03_et02, kh_03_et03, kh_03_et04;
    private String spinnertext, kh01_et01, kh01_et02, kh02_et01, kh02_et02, kh02_et03;

    private TextView kaihu03_text06;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kaihu_03, null);
        intview();

        return view;
    }

    private void intview() {

        kh_03_et01 = view.findViewById(R.id.kh_03_et01);
        kh_03_et02 = view.findViewById(R.id.kh_03_et02);
        kh_03_et03 = view.findViewById(R.id.kh_03_et03);
        kh_03_et04 = view.findViewById(R.id.kh_03_et04);
        kaihu03_text06 = view.findViewById(R.id.kaihu03_text06);
        kaihu03_text06.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XYWebActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 得到交易密码
     */
    public String getTradepwd() {
        // Returns null on any mismatch; two empty fields match, so the result is then an empty
        // string rather than null.
        if (kh_03_et01.getText().toString().equals(kh_03_et02.getText().toString())) {
            return kh_03_et01.getText().toString();
        } else
            return null;
    }

    /**
     * 得到银行密码
     */
    public String getBankpwd() {
        // Same rule for the bank password pair: the comparison is exact with no trimming, so a
        // trailing space in one field gives null.
        if (kh_03_et03.getText().toString().equals(kh_03_et04.getText().toString())) {
            return kh_03_et03.getText().toString();
        } else
            return null;
    }
}
