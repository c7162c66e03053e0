/*
 * Hosts a three-tab transfer screen whose tabs are child fragments created on first use in one
 * container. Each title click calls show with index 0, 1 or 2. show keeps at most one tab visible
 * by showing the new one and hiding the one recorded in currentIndex, all within a single
 * transaction.
 */
package com.allenex.cn.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.metal.R;

/**
 * 交易 Fragment
 * 转账
 */

public class jy_zz_Fragment extends Fragment implements View.OnClickListener {
    private jy_zz_zrFragment frag1;
    private jy_zz_zcFragment frag2;
    private jy_zz_zzcxFragment frag3;
    /**
     * -1 means no tab has been shown yet, so the first show() hides nothing.
     */
    private int currentIndex = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jy_zz, null);
        view.findViewById(R.id.jy_zz_title01).setOnClickListener(this);
        view.findViewById(R.id.jy_zz_title02).setOnClickListener(this);
        view.findViewById(R.id.jy_zz_title03).setOnClickListener(this);
        // The first tab is shown as soon as the view is created.
        show(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jy_zz_title01:
                show(0);
                break;
            case R.id.jy_zz_title02:
                show(1);
                break;
            case R.id.jy_zz_title03:
                show(2);
                break;
        }
    }

    /**
     * 显示选中项
     */
    public void show(int index) {
        // A repeated click on the current tab does nothing.
        if (currentIndex != index) {
            // The tabs are managed by the activity's FragmentManager rather than a child manager
            // of this fragment.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            switch (index) {
                case 0:
                    if (frag1 == null) {
                        frag1 = new jy_zz_zrFragment();
                        fragmentTransaction.add(R.id.jj_zz_container, frag1);
                    }
                    fragmentTransaction.show(frag1);
                    break;
                case 1:
                    if (frag2 == null) {
                        frag2 = new jy_zz_zcFragment();
                        fragmentTransaction.add(R.id.jj_zz_container,frag2);
                    }
                    fragmentTransaction.show(frag2);
                    break;
                case 2:
                    if(frag3 == null){
                        frag3 = new jy_zz_zzcxFragment();
                        fragmentTransaction.add(R.id.jj_zz_container, frag3);
                    }
                    fragmentTransaction.show(frag3);
                    break;
            }
            // Hiding runs after showing in the same transaction. For example, with currentIndex 0,
            // show(2) creates and adds frag3 if needed, shows it, hides frag1, commits and records
            // 2.
            switch (currentIndex) {
                case 0:
                    fragmentTransaction.hide(frag1);
                    break;
                case 1:
                    fragmentTransaction.hide(frag2);
                    break;
                case 2:
                    fragmentTransaction.hide(frag3);
                    break;
            }
            fragmentTransaction.commit();
            currentIndex = index;
        }
    }
}
