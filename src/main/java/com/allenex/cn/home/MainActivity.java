package com.allenex.cn.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.allenex.cn.home.ui.fragment.FaxianFragment;
import com.allenex.cn.home.ui.fragment.GerenFragment;
import com.allenex.metal.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 主界面：底部五个标签（首页、自选、交易、发现、我的），每个标签一个 Fragment。
 */
public class MainActivity extends FragmentActivity {

    public static ImageLoader imageLoader = ImageLoader.getInstance();

    private Fragment[] fragments = new Fragment[5];
    private int current = -1;
    private RadioGroup main_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main_tabs = (RadioGroup) findViewById(R.id.main_tabs);
        main_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        main_tabs.check(R.id.main_tab0);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 3:
                return new FaxianFragment();
            case 4:
                return new GerenFragment();
        }
        return new Fragment();
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        current = index;
    }
}
