/*
 * Lists news for one column. It first shows the rows NewsDBManager already holds for SPECIES, then
 * posts to the news service, saves the returned items into the database and reloads the column
 * from there. Because rows are always read back from the database, the list shown is the stored
 * set for the column, not just the latest reply. Clicking a row passes the current list and the
 * row's position to NewsActivity.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.adapter.Adapter_news_lv;
import com.allenex.cn.home.bean.News;
import com.allenex.metal.R;

import framework.NewsDBManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表：先显示 NewsDBManager 存下的本栏目资讯，再从资讯服务取来存入，显示其取回的列表；点一行打开 NewsActivity。
 */
public class NewsListActivity extends Activity implements AdapterView.OnItemClickListener {
	/** The column (species) of the news service that the 资讯 row lists. */
	private static final String SPECIES = "zx";
	/**
	 * Replaced, not changed in place, after each reply; onItemClick reads the current reference,
	 * so positions match the adapter after adapter.setList.
	 */
	private ArrayList<News> list;
	private Adapter_news_lv adapter;
	private NewsDBManager newsDBManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_list);
		newsDBManager = new NewsDBManager(this);
		list = newsDBManager.getNewsList(SPECIES, 0);
		ListView news_lv = findViewById(R.id.news_lv);
		adapter = new Adapter_news_lv(this, list);
		news_lv.setAdapter(adapter);
		news_lv.setOnItemClickListener(this);
		findViewById(R.id.news_list_image01).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		NetUtil.sendPost("http://news.example/NewsServer/api/list", "species=" + SPECIES, new NetResult() {
			@Override
			public void result(String msg) {
				// Passes the reply to the Handler, which was created on the main thread with the
				// activity, before the adapter is touched.
				handler.sendMessage(handler.obtainMessage(1, msg));
			}
		}, MyApplication.getContext());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NewsActivity.class);
		// The ArrayList goes in as a Serializable extra, so every News item must be serializable
		// when the Intent is written.
		intent.putExtra("newsList", list);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject jo = new JSONObject(msg.obj.toString());
				// A missing status counts as 0, so msg is shown, or a default text if msg is also
				// missing.
				if (jo.optInt("status", 0) == 0) {
					Toast.makeText(getApplicationContext(), jo.optString("msg", "网络连接错误，请稍后重试"),
							Toast.LENGTH_LONG).show();
					return;
				}
				JSONArray array = jo.getJSONArray("data");
				ArrayList<News> items = new ArrayList<News>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject j = array.getJSONObject(i);
					News news = new News();
					news.setId(j.getString("id"));
					news.setSpecial(j.getString("special"));
					news.setTitle(j.getString("title"));
					// summary and source may be missing and become empty strings; id, special,
					// title and time are required, and one bad item means nothing from this reply
					// is saved.
					news.setSummary(j.optString("summary"));
					news.setSource(j.optString("source"));
					news.setTime(j.getLong("time"));
					items.add(news);
				}
				// Saved before re-reading, so the rows shown come from the database, filtered to
				// SPECIES.
				newsDBManager.insertNewsList(items);
				list = newsDBManager.getNewsList(SPECIES, 0);
				adapter.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
