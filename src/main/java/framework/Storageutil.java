/*
 * Keeps small values in Android SharedPreferences. Each write method puts one or two strings or a
 * flag into a named, app-private preferences file and commits it, and the matching read method
 * returns that value or a default. Methods share a file by its name, so a write and its read must
 * use the same file and key strings. Two list methods remove duplicates from a list, cut it to
 * five entries and store it as text, and their readers parse that text back with JSONArray.
 */
package framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通用数据缓存工具类
 */
public class Storageutil {
    /**
     * Each call fetches its preferences file from this context when needed; this object caches
     * nothing itself.
     */
    private Context context;

    public Storageutil(Context context) {
        this.context = context;
    }

    /*
     * 存储
     */
    public void writeKey(String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "key", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("key", key);
        // commit writes synchronously and returns whether it succeeded, and that result is ignored
        // here and in the other writers.
        editor.commit();
    }

    /*
     * 获取
     */
    public String readKey() {
        SharedPreferences pr = context.getSharedPreferences("key",
                Activity.MODE_PRIVATE);
        // Unlike the other readers, this default is a single space, so a caller that tests for an
        // empty string sees a value even when none was ever written.
        return pr.getString("key", " ");
    }

    /*
     * 存储
     */
    public void writeUser(String userName, String pwd) {
        // The name and the password are written in one commit, so both are updated together.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "mayiuser", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("mayiusername", userName);
        editor.putString("mayipwd", pwd);
        editor.commit();
    }

    /*
     * 获取
     */
    public String readUserName() {
        SharedPreferences pr = context.getSharedPreferences("mayiuser",
                Activity.MODE_PRIVATE);
        return pr.getString("mayiusername", "");
    }

    /*
     * 获取
     */
    public String readPwd() {
        SharedPreferences pr = context.getSharedPreferences("mayiuser",
                Activity.MODE_PRIVATE);
        return pr.getString("mayipwd", "");
    }

    /*
     * 存储
     */
    public void writeUserJson(String userJson) {
        // Uses the same "mayiuser" file under its own "json" key, so writing it leaves the stored
        // name and password in place.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "mayiuser", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("json", userJson);
        editor.commit();
    }

    /*
     * 获取
     */
    public String readUserJson() {
        SharedPreferences pr = context.getSharedPreferences("mayiuser",
                Activity.MODE_PRIVATE);
        return pr.getString("json", "");
    }


    /*
     * 存储
     */
    public void writeToken(String token) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "token", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /*
     * 获取
     */
    public String readToken() {
        SharedPreferences pr = context.getSharedPreferences("token",
                Activity.MODE_PRIVATE);
        return pr.getString("token", "");
    }


    /*
     * 存储
     */
    public void writeZJuser(String traderId, String tradePass) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "ZZuser", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("traderId", traderId);
        editor.putString("tradePass", tradePass);
        editor.commit();
    }

    /*
     * 获取
     */
    public String readTraderId() {
        SharedPreferences pr = context.getSharedPreferences("ZZuser",
                Activity.MODE_PRIVATE);
        return pr.getString("traderId", "");
    }

    /*
     * 获取
     */
    public String readTradePass() {
        SharedPreferences pr = context.getSharedPreferences("ZZuser",
                Activity.MODE_PRIVATE);
        return pr.getString("tradePass", "");
    }

    /*
     * 存储
     */
    public void writeSplist(String code, String name) {
        // Shares the "splist" file with saveInfo, so passing the code "splist" overwrites the
        // stored accounts.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "splist", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(code, name);
        editor.commit();
    }

    /*
     * 获取
     */
    public String readSplist(String code) {
        SharedPreferences pr = context.getSharedPreferences("splist",
                Activity.MODE_PRIVATE);
        return pr.getString(code, "");
    }

    /*
     * 存储
     */
    public void writeisFrist(boolean isFirst) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "isFrist", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isFrist", isFirst);
        editor.commit();
    }

    /*
     * 获取
     */
    public boolean readisFrist() {
        SharedPreferences pr = context.getSharedPreferences("isFrist",
                Activity.MODE_PRIVATE);
        // Defaults to false, so a fresh install reads false until writeisFrist stores a value.
        return pr.getBoolean("isFrist", false);
    }

    /**
     * Changes the caller's list in place. The inner loop walks from the end down to i+1, so
     * removing index j never shifts an entry that is still to be checked, and the first occurrence
     * of each string survives. Example: [a, b, a, c, b] becomes [a, b, c].
     */
    public void saveInfo(List<String> accounts) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "splist", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        for (int i = 0; i < accounts.size(); i++) {
            // 去掉list中重复的字符串。
            for (int j = accounts.size() - 1; j > i; j--) {
                if (accounts.get(i).equals(accounts.get(j))) {
                    accounts.remove(j);
                }
            }
        }
        // 不超过5条
        while (accounts.size() > 5) {
            accounts.remove(accounts.size() - 1);
        }

        // List.toString produces text such as "[a, b, c]" rather than quoted JSON, and getInfo
        // parses it back with JSONArray.
        editor.putString("splist", accounts.toString());
        editor.commit();
    }

    // 获取搜索数据
    public List<String> getInfo() {

        SharedPreferences pr = context.getSharedPreferences("splist",
                Activity.MODE_PRIVATE);

        // When no list is saved, the default "" is text JSONArray cannot parse, so the catch below
        // returns an empty list. Any other text the constructor rejects also gives an empty list.
        String s = pr.getString("splist", "");

        List<String> list = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {

        }

        return list;
    }

    /**
     * Applies the same duplicate removal and five-entry cap as saveInfo, but stores the result
     * under the key "Mayi" in its own file.
     */
    public void saveMayi(List<String> phones) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "Mayi", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        for (int i = 0; i < phones.size(); i++) {
            // 去掉list中重复的字符串。
            for (int j = phones.size() - 1; j > i; j--) {
                if (phones.get(i).equals(phones.get(j))) {
                    phones.remove(j);
                }
            }
        }
        // 不超过5条
        while (phones.size() > 5) {
            phones.remove(phones.size() - 1);
        }

        editor.putString("Mayi", phones.toString());
        editor.commit();
    }

    // 获取搜索数据
    public List<String> getMayi() {

        SharedPreferences pr = context.getSharedPreferences("Mayi",
                Activity.MODE_PRIVATE);

        // As in getInfo, the empty default fails to parse and an empty list is returned.
        String s = pr.getString("Mayi", "");
        List<String> list = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }
        return list;
    }


}
