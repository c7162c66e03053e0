package com.allenex.metal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.qh.common.util.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the stand-in server's answers, and calls to it. */
public final class Stand {

    private Stand() {
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stand-in");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the action while the server answers the app with an error page, and waits for the app's network-error toast. */
    public static void whileDown(Runnable action) {
        String url = MyConfig.url;
        try {
            MyConfig.url = url + "down/";
            action.run();
            toast("网络连接错误！");
        } finally {
            MyConfig.url = url;
        }
    }

    /** The text of the TextView with this id under v. */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id in the activity. */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A request to a host the app names (through the app's proxy settings); body null for GET. */
    public static String call(String url, String body) {
        return NetUtil.fetch(url, body, 10000);
    }

    /** The last SMS code that the stand-in "sent" to a phone, read from its outbox. */
    public static String smsCode(String phone) {
        return call("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/stub/outbox?phone=" + phone, null);
    }

    private static final Random random = new Random();

    /** The lowest limit price the exchange takes today for a product (code "X_Y"): its previous close less 7%. */
    public static String floorPrice(String code) {
        try {
            JSONArray quotes = new JSONArray(new JSONObject(call(MyConfig.getUrl + "csrpme/listdata", null)).getString("result"));
            for (int i = 0; ; i++) {
                if (quotes.getJSONObject(i).getString("code").equals(code)) {
                    return new BigDecimal(quotes.getJSONObject(i).getDouble("preClose") * 0.93).setScale(2, RoundingMode.HALF_UP).toString();
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The reply's msg of an app-API call that must succeed (status not 0). */
    private static String ok(String path, String body) {
        try {
            JSONObject jo = new JSONObject(call(MyConfig.url + path, body));
            if (jo.getInt("status") == 0) {
                throw new AssertionError(path + ": " + jo);
            }
            return jo.getString("msg");
        } catch (JSONException e) {
            throw new AssertionError(path + ": " + e);
        }
    }

    /** Registers a fresh phone through the stand-in: {phone, pwd}. */
    public static String[] newUser() {
        String phone = "13" + String.format("%09d", random.nextInt(1000000000));
        String key = ok("user/sendmsgcode", "phone=" + phone);
        ok("user/register", "username=" + phone + "&pwd=pw" + phone.substring(7) + "&rePwd=pw"
                + phone.substring(7) + "&code=" + smsCode(phone) + "&key=" + key);
        return new String[] {phone, "pw" + phone.substring(7)};
    }

    /** Logs in through the stand-in and sets the session as DengluActivity does. */
    public static void login(String phone, String pwd) {
        try {
            JSONObject m = new JSONObject(ok("user/login", "username=" + phone + "&pwd=" + pwd));
            MyApplication.nickname = m.getString("nickname");
            MyApplication.username = m.getString("username");
            MyApplication.token = m.getString("token");
            MyApplication.avatar = m.getString("avatar");
            MyApplication.firmId = m.getString("firmId");
            MyApplication.getInstance().setAvater(MyApplication.avatar);
            MyApplication.getInstance().setUid(MyApplication.username);
            MyApplication.getInstance().setOwnernickname(MyApplication.nickname);
            MyApplication.kf = MyApplication.WJMM = MyApplication.firmId.length() > 1;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A fresh user, logged in, whose account is opened through openAccount and confirmOpenAccount:
     * {phone, pwd, firmId, fundPwd, tradePwd}.
     */
    public static String[] newFundUser() {
        String[] u = newUser();
        login(u[0], u[1]);
        try {
            JSONObject m = new JSONObject(ok("user/openAccount", "name=张三&telno=" + u[0]
                    + "&firmcardtype=1&firmcardno=1101011990" + u[0].substring(3) + "&signbankname=中国银行"
                    + "&bankno=6222020" + u[0] + "&bankcode=104&tradepwd=111111&bankpwd=222222&token="
                    + MyApplication.token));
            MyApplication.firmId = ok("user/confirmOpenAccount", "bindCardReqId=" + m.getString("BINDCARDREQID")
                    + "&phoneCode=" + smsCode(u[0]) + "&token=" + MyApplication.token);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        MyApplication.kf = true;
        return new String[] {u[0], u[1], MyApplication.firmId, "222222", "111111"};
    }
}
