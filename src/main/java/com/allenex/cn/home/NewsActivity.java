/*
 * Shows the full text of one news item. The intent carries the news list and a position; the
 * title, date, source and a marker image are filled from that entry at once. Its species, id and
 * time are then posted to a detail endpoint. handler parses the "joData" object into the field
 * news and passes it with webView1 to NewsWebView, whose changNews renders it.
 */
package com.allenex.cn.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.bean.News;
import com.allenex.cn.view.NewsWebView;
import com.allenex.metal.R;

import framework.SystemUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends FragmentActivity{
	private TextView title,news_sources,news_date;
	private ImageView img_piyue;
	private WebView webView1;
	private News news;
	private List<News> list;
	private int position;
	private NewsWebView newsWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		intview();
		news = new News();
		Bundle bu = getIntent().getExtras();
		// Both extras must be present: "newsList" supplies the items and "position" the index
		// shown.
		list = (List<News>) bu.get("newsList");
		position = (Integer) bu.get("position");
		String titlename=list.get(position).getTitle();
		// Titles over 40 characters are cut to 40 plus "..."; a 50-character title becomes 43
		// characters.
		if (titlename.length()> 40) {
			titlename=titlename.substring(0, 40)+"...";
		}
		title.setText(Html.fromHtml(titlename));
		news_date.setText(SystemUtil.formatDateTime(list.get(position).getTime(), 5));
		news_sources.setText(list.get(position).getSource());
		// img_piyue stays in its layout state unless the entry is marked as watched.
		if (list.get(position).isWatch()) {
			img_piyue.setVisibility(View.VISIBLE);
		}
		String url ="http://news.example/NewsServer/api/detail";
		// Identifies the item by species, id and time, with uid fixed at 0.
		String params ="species="+list.get(position).getSpecial()+"&id="+list.get(position).getId()+"&time="+list.get(position).getTime()+"&uid=0";
		NetUtil.sendPost(url, params, new NetResult() {
			@Override
			public void result(String msg) {
				Message message = new Message();
				message.what=1;
				message.obj = msg;
				handler.sendMessage(message);
			}

		}, MyApplication.getContext());
	}
	private void intview(){
		title = findViewById(R.id.title);
		news_sources=findViewById(R.id.news_sources);
		news_date =findViewById(R.id.news_date);
		img_piyue = findViewById(R.id.img_piyue);
		webView1 = findViewById(R.id.webView1);
		findViewById(R.id.news_image01).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				NewsActivity.this.finish();}});
	}
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject cmdInfo = new JSONObject(msg.obj.toString());
					// A missing status defaults to 0 and is treated as failure; a missing "msg"
					// falls back to a network-error text.
					int status = cmdInfo.optInt("status", 0);
					String message = cmdInfo.optString("msg", "网络连接错误，请稍后重试");
					if (status == 0) {
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_LONG).show();
					} else {
						// "id", "content" and "source" are required, and a missing one throws into
						// the catch. The counts default to "0" and the three flags to false.
						JSONObject newsObject = cmdInfo.getJSONObject("joData");
						news.setId(newsObject.getString("id"));
						news.setContent(newsObject.getString("content"));
						news.setSource(newsObject.getString("source"));
						news.setPraiseNum(newsObject.optString("allPraise", "0"));
						news.setOpposeNum(newsObject.optString("allOppose", "0"));
						news.setCollectNum(newsObject.optString("allCollect", "0"));
						news.setSurl(newsObject.optString("surl"));
						news.setPraise(newsObject.optBoolean("hasPraise", false));
						news.setOppose(newsObject.optBoolean("hasOppose", false));
						news.setCollect(newsObject.optBoolean("hasCollect", false));
						news.setCommentNum(newsObject.optString("comments", "0"));
						news.setLoadDetails(true);
						// A new NewsWebView is built for each reply, bound to the same webView1.
						newsWebView = new NewsWebView(webView1, news, NewsActivity.this);
						newsWebView.changNews();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};
}
