package com.allenex.cn.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.allenex.cn.home.ui.fragment.FaxianFragment;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.cn.home.ui.fragment.ZixuanFragment;
import com.allenex.cn.home.ui.fragment.mainFragment_hot;
import com.allenex.metal.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            case 0:
                return new mainFragment_hot();
            case 1:
                return new ZixuanFragment();
            case 3:
                return new FaxianFragment();
        }
        return new Fragment();
    }

    private Handler handler = new Handler();
    /** 首页三个行情：每秒取一次 csrpme/listdata 的前三个商品 */
    private Runnable hotQuotes = new Runnable() {
        @Override
        public void run() {
            NetUtil.sendGet(MyConfig.getUrl + "csrpme/listdata", new NetResult() {
                @Override
                public void result(String msg) {
                    setHot(msg);
                }
            });
            handler.postDelayed(this, 1000);
        }
    };

    private void setHot(String msg) {
        if (!(fragments[0] instanceof mainFragment_hot)) {
            return;
        }
        mainFragment_hot hot = (mainFragment_hot) fragments[0];
        try {
            JSONObject jo = new JSONObject(msg);
            if (jo.getInt("code") != 0) {
                JSONArray array = new JSONArray(jo.getString("result"));
                ZixuanBean[] b = new ZixuanBean[3];
                for (int i = 0; i < 3 && i < array.length(); i++) {
                    b[i] = new ZixuanBean();
                    b[i].set(array.getJSONObject(i));
                }
                if (b[2] != null) {
                    hot.code = b[0].getCode();
                    hot.code2 = b[1].getCode();
                    hot.code3 = b[2].getCode();
                    hot.UpRate = b[0].getUpRate();
                    hot.UpRate2 = b[1].getUpRate();
                    hot.UpRate3 = b[2].getUpRate();
                    hot.set1(b[0].getName(), b[0].getLast(), b[0].getUd(), b[0].getUpRate());
                    hot.set2(b[1].getName(), b[1].getLast(), b[1].getUd(), b[1].getUpRate());
                    hot.set3(b[2].getName(), b[2].getLast(), b[2].getUd(), b[2].getUpRate());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 自选标签：显示时按登录状态刷新并开始轮询，隐藏时停止 */
    private void zixuan(boolean shown) {
        if (fragments[1] instanceof ZixuanFragment) {
            ZixuanFragment zixuan = (ZixuanFragment) fragments[1];
            if (shown) {
                zixuan.setXianshi();
                zixuan.start();
            } else {
                zixuan.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(hotQuotes);
        zixuan(current == 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(hotQuotes);
        zixuan(false);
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
        zixuan(index == 1);
    }
}
