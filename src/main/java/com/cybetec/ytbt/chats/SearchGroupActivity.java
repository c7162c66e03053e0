/*
 * Lets the user look up public chat groups by ID or by name and join one from the results. The two
 * mode buttons set flag and reset the input field. The search button posts the trimmed text to a
 * SearchPublicGroups endpoint, and the JSON reply refills groups. Results reach the screen only
 * through myhandler: message 0 binds the list to a new GroupAdapter. Message 1 is sent after a
 * JoinGroup request for a tapped row; it toasts the server's reply and, on success, returns result
 * 200 and closes the page.
 */
package com.cybetec.ytbt.chats;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cybetec.ytbt.adapter.GroupAdapter;
import com.cybetec.ytbt.bean.GroupBean;
import com.cybetec.ytbt.util.HttpRequest;
import com.cybetec.ytbt.util.HttpRevMsg;
import com.cybetec.ytbt.util.TLUrl;
import com.allenex.cn.config.MyApplication;
import com.allenex.metal.R;
import com.qh.common.util.NetUtil;

import framework.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupActivity extends Activity implements OnClickListener, OnItemClickListener {
    //边框UI
    private Button search;
    private Button searchbyname;
    private Button searchbyid;
    private LinearLayout linearlayout;

    private String mach;
    private String searchname;
    private String searchid;
    private int flag = 1;    //ID查询与name查询,默认为1查ID

    private EditText ed_mach;

    /**
     * Shared by the search callback, which refills it in place, the adapter that displays it, and
     * onItemClick, which indexes it by list position.
     */
    private ArrayList<GroupBean> groups = new ArrayList<>();
    private ListView searchlistview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        initView();
    }

    /**
     * Must run after setContentView in onCreate, because every lookup here reads views from that
     * layout; the activity itself handles clicks on the three buttons and on list rows.
     */
    private void initView() {
        searchbyname = this.findViewById(R.id.searchbyname);
        searchbyid = this.findViewById(R.id.searchbyid);
        search = this.findViewById(R.id.search);
        ed_mach = this.findViewById(R.id.mach);
        searchlistview = this.findViewById(R.id.grouplistview);
        searchlistview.setOnItemClickListener(this);
        linearlayout = this.findViewById(R.id.linearlayout);
        searchbyname.setOnClickListener(this);
        searchbyid.setOnClickListener(this);
        search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //通过群ID查询群组
            case R.id.searchbyid:
                flag = 1;
                changeUI(1);
                break;
            //通过name模糊查询群组
            case R.id.searchbyname:
                flag = 2;
                changeUI(2);
                break;
            case R.id.search:
                // Blank or whitespace-only input gets a toast instead of a request; searchGroup
                // trims the field again when it reads it.
                if (ed_mach.getText().toString().trim().length() > 0) {
                    searchGroup();
                } else {
                    Toast.makeText(this, "请输入后再查找！", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Sends the query with the current uid and hands the reply to the callback below, which fills
     * groups and signals myhandler; the screen changes only through that message.
     */
    private void searchGroup() {
        Log.i("xbb群组", "点击了");
        mach = ed_mach.getText().toString().trim();
        Log.i("xbb群组", mach + "");

        // Exactly one of searchid and searchname gets the text and the other is sent as an empty
        // string. For example, ID mode with "123" sends groupId=123&name=. Both are URL-encoded.
        if (flag == 1) {
            searchid = mach;
            searchname = "";
        }

        if (flag == 2) {
            searchid = "";
            searchname = mach;
        }
        Log.i("xbb群组", searchid + "ID");
        Log.i("xbb群组", searchname + "name");


        HttpRequest.sendPost(TLUrl.URL_GET_VOIP + "group/SearchPublicGroups",
                "uid=" + MyApplication.getInstance().getUid() +
                        "&groupId=" + NetUtil.encode(searchid) +
                        "&name=" + NetUtil.encode(searchname),
                new HttpRevMsg()
                {
                    @Override
                    public void revMsg(String msg)
                    {
                        Log.i("xbb群组",msg);
                        try {
                            JSONObject json = new JSONObject(msg);
                            int status = json.getInt("status");
                            // Any status other than 1 leaves the previous results and list
                            // untouched and tells the user nothing.
                            if (status == 1) {
                                JSONArray jsonArray = json.getJSONArray("msg");
                                // Cleared only after the status check, so a failed search keeps
                                // the old rows. If a later item lacks a field, getString throws
                                // and the catch logs it. In that case groups keeps the rows parsed
                                // so far, and message 0 is never sent.
                                groups.clear();
                                for (int i = 0; i< jsonArray.length(); i++){
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    GroupBean group = new GroupBean();
                                    group.setGroupName(item.getString("name"));
                                    group.setGroupId(item.getString("groupid"));
                                    group.setGroupType(item.getString("type"));
                                    group.setGroupPermission(item.getString("permission"));
                                    group.setGroupAvatar(item.getString("avatar"));
                                    group.setGroupDeclared("declared");
                                    group.setDateCreate(item.getString("date"));
                                    groups.add(group);
                                }
                                // what 0 makes the handler bind the refilled list; handleMessage
                                // runs on the handler's own thread rather than the one running
                                // this callback.
                                myhandler.sendEmptyMessage(0);
                            }
                        } catch (JSONException e) {
                            Log.i("xbb群组", e.toString());
                            e.printStackTrace();
                        }
                    }
                });

    }



    private void initGroupListView(List<GroupBean> grouplist) {
    }

    // 用于展示信息的应答
    public Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                GroupAdapter adapter = new GroupAdapter(SearchGroupActivity.this, groups);
                searchlistview.setAdapter(adapter);
            }
            //加入群后，关闭页面
            if(msg.what == 1){
                Toast.makeText(SearchGroupActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (msg.arg1 == 1) {
                    // Result code 200 is what the calling activity receives when a join succeeds.
                    setResult(200);
                    finish();
                }
            }

        }
    };

    /**
     * 切换状态
     */
    private void changeUI(int mode) {
        // Modes 1 and 2 differ only in which button turns red and in the hint. Both clear the
        // typed text and show the list and its surrounding views; any other mode changes nothing.
        if (mode == 1) {
            searchbyid.setTextColor(getResources().getColor(R.color.red));
            searchbyname.setTextColor(getResources().getColor(R.color.black));

            searchlistview.setVisibility(View.VISIBLE);
            findViewById(R.id.groupview01).setVisibility(View.VISIBLE);
            ed_mach.setHint("请输入群组ID");
            ed_mach.setText("");
            linearlayout.setVisibility(View.VISIBLE);
        }
        if (mode == 2) {
            searchbyname.setTextColor(getResources().getColor(R.color.red));
            searchbyid.setTextColor(getResources().getColor(R.color.black));

            searchlistview.setVisibility(View.VISIBLE);
            findViewById(R.id.groupview01).setVisibility(View.VISIBLE);
            ed_mach.setHint("请输入群组名称");
            ed_mach.setText("");
            linearlayout.setVisibility(View.VISIBLE);
        }


    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {

        L.e("uid=" + MyApplication.getInstance().getUid() +
                "&groupId=" + groups.get(pos).getGroupId() +
                "&declared=" + searchname);
        HttpRequest.sendGet(TLUrl.URL_GET_VOIP+"group/JoinGroup",
                "uid=" + MyApplication.getInstance().getUid() +
                        "&groupId=" + NetUtil.encode(groups.get(pos).getGroupId()) +
                        "&declared=" + NetUtil.encode(groups.get(pos).getGroupName()),
                new HttpRevMsg()
                {
                    @Override
                    public void revMsg(String msg)
                    {
                        Log.i("xbb加入群组",msg);
                        String replyText = "";
                        try {
                            JSONObject json = new JSONObject(msg);
                            replyText = json.getString("msg");
                            // The reply's msg is always shown; the page closes only when status
                            // is 1 (arg1), so a refused join leaves the page open.
                            Message message = myhandler.obtainMessage(1, json.getInt("status"), 0, replyText);
                            myhandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
