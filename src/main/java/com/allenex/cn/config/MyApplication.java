/*
 * Holds app-wide session state in static fields. It sets up the local database, two storage
 * helpers and the image loader when the process starts, then fetches the product list once so
 * other screens can read product names and trade details. onCreate must run before getInstance,
 * getContext, dbUtils, util or storageutil are used, because all of them are assigned there, and
 * loadList relies on util already being set. Screens read and write statics such as token, zjzh
 * and kf directly, so those values are shared by every activity and last as long as the process.
 */
package com.allenex.cn.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.allenex.cn.home.bean.JyxqBean;
import com.allenex.cn.home.bean.UserBean;
import com.allenex.metal.R;
import com.lidroid.xutils.DbUtils;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import framework.Storageutil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局应用：会话状态、本地存储与图片加载。
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getInstance and getContext return null until the Application object
     * has been created.
     */
    private static MyApplication instance;

    public static String token;
    public static String username;
    /**
     * Starts as 未登录 and keeps that value until other code assigns it.
     */
    public static String nickname = "未登录";
    public static String avatar;
    public static String firmId;
    public static boolean kf;
    public static boolean WJMM;
    public static boolean zjzh;
    public static boolean TUICHU;
    public static String bankjson;
    public static String jsonlist;
    public static UserBean user;
    /**
     * Rebuilt by loadList: cleared and refilled when a list reply with a nonzero code arrives, and
     * empty until then.
     */
    public static List<JyxqBean> JyxqBeans = new ArrayList<>();
    public static DbUtils dbUtils;
    public static Storageutil util;
    public static Storageutil storageutil;

    public boolean LHKH;

    /**
     * Entries are only ever added, through addActivity02.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Per-instance fields, unlike the statics above; reach them through getInstance().
     */
    private String avater;
    private String uid;
    private String ownernickname;
    /**
     * This UserBean comes from a different package than the static user field, so the two hold
     * separate objects.
     */
    private com.cybetec.ytbt.bean.UserBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dbUtils = DbUtils.create(this);
        // Both helpers wrap this Application as their context; util is the one loadList writes
        // product names into.
        util = new Storageutil(this);
        storageutil = new Storageutil(this);
        // Default configuration; newsOptions adds per-call display options on top of it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Runs last because its callback writes through util, which must already exist.
        loadList();
    }

    /**
     * 商品列表：jsonlist 原文，每个商品的名称（按 code02 存入 splist）与交易详情 JyxqBeans。
     */
    private void loadList() {
        // One GET with no retry; if it fails, JyxqBeans stays empty and jsonlist stays null.
        NetUtil.sendGet(MyConfig.getUrl + "csrpme/list", new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    // Any nonzero code is taken as success and the result string is parsed as a
                    // JSON array; a zero code leaves everything unchanged.
                    if (jo.getInt("code") != 0) {
                        JSONArray array = new JSONArray(jo.getString("result"));
                        // Cleared only after the array has parsed, so an unreadable result keeps
                        // the old list, but an error partway through the loop leaves it partly
                        // filled.
                        JyxqBeans.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject j = array.getJSONObject(i);
                            // The key is the text between the first and second underscore, e.g. a
                            // code of ab_cd gives cd and a_b_c gives b; a code with no underscore
                            // throws ArrayIndexOutOfBoundsException, which the JSONException catch
                            // does not handle.
                            String code02 = j.getString("code").split("_")[1];
                            util.writeSplist(code02, j.getString("name"));
                            JSONObject d = j.getJSONObject("detail");
                            JyxqBeans.add(new JyxqBean(code02, j.getString("name"), d.getString("unit"), d.getString("time"),
                                    d.getString("price"), d.getString("amplitude"), d.getString("multiple"), d.getString("poundage")));
                        }
                        // Set only after every item has parsed, so jsonlist is non-null only for a
                        // list that was read in full.
                        jsonlist = msg;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Builds a new options object on each call: one placeholder for loading, empty URI and
     * failure, memory and disk caching, EXIF orientation, exact scaling, RGB_565 bitmaps (2 bytes
     * per pixel instead of 4) and a 100 ms fade-in.
     */
    public static DisplayImageOptions newsOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_morentupian)
                .showImageForEmptyUri(R.drawable.img_morentupian).showImageOnFail(R.drawable.img_morentupian)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100)).build();
    }

    /**
     * Adding the same activity twice stores it twice.
     */
    public static void addActivity02(Activity activity) {
        activities.add(activity);
    }


    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOwnernickname() {
        return ownernickname;
    }

    public void setOwnernickname(String ownernickname) {
        this.ownernickname = ownernickname;
    }

    public com.cybetec.ytbt.bean.UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(com.cybetec.ytbt.bean.UserBean userBean) {
        this.userBean = userBean;
    }
}
