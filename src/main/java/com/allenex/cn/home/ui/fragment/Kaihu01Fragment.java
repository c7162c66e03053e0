/*
 * Holds the first account-opening step's two text fields. setkh01() copies their text into public
 * static strings that outlive the fragment. Kaihu02Fragment reads kh01_et01 to prefill its first
 * field, so setkh01() must run before that fragment builds its view.
 */
package com.allenex.cn.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.allenex.metal.R;

/**
 * 开户第一步
 * 
 */
public class Kaihu01Fragment extends Fragment {
    public static String kh01_et01, kh01_et02;
    public EditText kh_01_et01, kh_01_et02;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kaihu_01, null);
        kh_01_et01 = view.findViewById(R.id.kh_01_et01);
        kh_01_et02 = view.findViewById(R.id.kh_01_et02);
        return view;
    }

    public void setkh01() {
        kh01_et01 = kh_01_et01.getText().toString();
        kh01_et02 = kh_01_et02.getText().toString();
    }
}
