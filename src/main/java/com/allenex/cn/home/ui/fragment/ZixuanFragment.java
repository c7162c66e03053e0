/*
 * Shows the user's watchlist of market instruments and keeps it refreshed while polling is
 * running. Once start() is called, a runnable requests the full market data feed every second and,
 * when it arrives, fills list and requests the user's saved list. That second reply filters list
 * into list2, which is the displayed list, in the saved list's order. It then re-applies the
 * current sort mode and hands list2 to the adapter. Both network replies come back as Handler
 * messages, so list, list2 and the static sort mode PAIXU are only changed on the Handler's
 * thread. The column headers set PAIXU, and the three static arrow images show which column is
 * sorted.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.Add_zx_Activity;
import com.allenex.cn.home.Del_zx_Activity;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.home.XiangqingActivity;
import com.allenex.cn.home.adapter.Adapter_zixuan_lv;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.metal.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZixuanFragment extends Fragment implements View.OnClickListener{
    private RelativeLayout zixuan_dl;
	private View view;
	private PullToRefreshListView zixuan_lv;
	private Adapter_zixuan_lv adapter_zixuan_lv;
	/**
	 * Every instrument from the latest full data reply. It is cleared and rebuilt on each what=1
	 * message, before the watchlist request is sent.
	 */
	private List<ZixuanBean> list = new ArrayList<>();
	/**
	 * The subset of list that is actually shown. The adapter is built over this same list and is
	 * also handed it again through setList after each change.
	 */
	private List<ZixuanBean> list2 = new ArrayList<>();
	private ImageView zx_zx;
	/**
	 * Static arrow images, one per sortable column. They are assigned in PaiXu, so they point at
	 * the views of the most recently created fragment.
	 */
	public static ImageView zx_zxj_img,zx_zdf_img,zx_jysp_img;
	/**
	 * Built without an explicit Looper, so it delivers on the thread that creates the fragment.
	 * Both network callbacks post here, which keeps every change to list and list2 on that one
	 * thread.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				JSONObject jo;
				try {
					jo = new JSONObject(msg.obj.toString());
					// Only a nonzero code is treated as success, and in that case "result" holds
					// the array of instruments.
					if (jo.getInt("code")!=0) {
						JSONArray array = new JSONArray(jo.getString("result"));
						// setZixuan must fill list before post2 runs, because the what=2 reply
						// filters list. As a result, every poll also triggers a watchlist request.
						setZixuan(array);
						post2();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 2:
				try {
					JSONObject jo22 = new JSONObject(msg.obj.toString());
					// Only a nonzero status is handled, and "msg" then holds the array of saved
					// entries.
					if (jo22.getInt("status")!=0) {
						JSONArray array = new JSONArray(jo22.getString("msg"));
						// Rebuilt from scratch. The outer loop keeps the watchlist's order, and a
						// code that appears twice in list is added twice. Saved codes that are
						// missing from the current feed are dropped.
						list2.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							for (int j = 0; j < list.size(); j++) {
								if (json.getString("code").equals(list.get(j).getCode())) {
									list2.add(list.get(j));
								}
							}

						}

						// Re-applying the stored mode lets the chosen order survive the
						// once-per-second refresh. Mode 0 keeps the server's watchlist order.
						switch (PAIXU) {
						case 0:

							break;
						case 1:
							Collections.sort(list2, new Comparator< ZixuanBean>() {
								@Override
								public int compare(ZixuanBean o1,
										ZixuanBean o2) {
									// Ascending by last price. Mode 2 below uses the same key in
									// reverse.
									int diff =Double.compare(o1.getLast(), o2.getLast());
									return diff;
								}
							});
							break;
						case 2:
							Collections.sort(list2, new Comparator< ZixuanBean>() {
								@Override
								public int compare(ZixuanBean o1,
										ZixuanBean o2) {
									int diff =Double.compare(o2.getLast(), o1.getLast());
									return diff;
								}
							});
							break;
						case 3:
							Collections.sort(list2, new Comparator< ZixuanBean>() {

								@Override
								public int compare(ZixuanBean o1,
										ZixuanBean o2) {
									// The change rate is scaled by 10000 and rounded to two
									// decimals before comparing. For example, 0.0123456 becomes
									// 123.456 and rounds to 123.46. Rates that differ only beyond
									// that point compare as equal and keep their relative order,
									// because Collections.sort is stable.
									BigDecimal b = new BigDecimal(o1.getUpRate()*10000);
									BigDecimal b2 = new BigDecimal(o2.getUpRate()*10000);
									int diff = Double.compare(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
									return diff;
								}
							});
							break;
						case 4:
							Collections.sort(list2, new Comparator< ZixuanBean>() {

								@Override
								public int compare(ZixuanBean o1,
										ZixuanBean o2) {
									BigDecimal b = new BigDecimal(o1.getUpRate()*10000);
									BigDecimal b2 = new BigDecimal(o2.getUpRate()*10000);
									int diff = -Double.compare(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
									return diff;
								}
							});
							break;
						case 5:
							Collections.sort(list2, new Comparator< ZixuanBean>() {

								@Override
								public int compare(ZixuanBean o1,
										ZixuanBean o2) {
									// Only the first character of code02 is compared, so codes
									// with the same first letter keep their prior order. An empty
									// code02 would make the array index throw.
									int diff = o1.getCode02().toCharArray()[0]-o2.getCode02().toCharArray()[0];
									return diff;
								}
							});
							break;
						case 6:
							Collections.sort(list2, new Comparator< ZixuanBean>() {

								@Override
								public int compare(ZixuanBean o1,
										ZixuanBean o2) {
									int diff = o2.getCode02().toCharArray()[0]-o1.getCode02().toCharArray()[0];
									return diff;
								}
							});
							break;	
                        default:
							break;
						}


						// The adapter is refreshed even when no sort was applied, for example in
						// mode 0.
						adapter_zixuan_lv.setList(list2);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private TextView zx_bj;


	/**
	 * Sort mode shared by all instances: 0 means unsorted; 1/2 are last price
	 * ascending/descending; 3/4 are change rate ascending/descending; 5/6 are code02 first letter
	 * ascending/descending. Because it is static, it persists across fragment recreation.
	 */
	public static int PAIXU = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_zixuan, null);
		zixuan_lv = view.findViewById(R.id.zixuan_lv);
		zixuan_dl = view.findViewById(R.id.zixuan_dl);
		// Must run after zixuan_dl and zixuan_lv are found, because it toggles their visibility.
		setXianshi();
		zx_bj = view.findViewById(R.id.zx_bj);
		zx_bj.setOnClickListener(this);
		// The adapter is created over list2 itself, so it starts empty until the first what=2
		// reply.
		adapter_zixuan_lv = new Adapter_zixuan_lv(getActivity(), list2);
		zixuan_lv.setAdapter(adapter_zixuan_lv);
		this.setshuaxin();
		zx_zx = view.findViewById(R.id.zx_zx);
		zx_zx.setOnClickListener(this);
		this.zixuan_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Intent intent = new Intent(getActivity(), XiangqingActivity.class);
				Bundle bundle = new Bundle();
				// The click position is one greater than the matching list2 index, so a leading
				// header row takes position 0 and the first item maps to index 0.
				bundle.putString("code", list2.get(position-1).getCode());
				// Converts the rate to a percentage with two decimals. For example, 0.012345 times
				// 100 is 1.2345, which rounds to 1.23.
				BigDecimal b = new BigDecimal(list2.get(position-1).getUpRate()*100);
				double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
				bundle.putDouble("upRate ", f1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
		PaiXu();
		return view;
	}


	/**
	 * 排序
	 */
	private void PaiXu() {
		// These assignments replace the static image references for every instance.
		zx_zxj_img = view.findViewById(R.id.zx_zxj_img);
		zx_zdf_img = view.findViewById(R.id.zx_zdf_img);
		zx_jysp_img = view.findViewById(R.id.zx_jysp_img);
		/**
		 * 最新价升降
		 */
		view.findViewById(R.id.zx_zxjrl).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking one column resets the other two arrows to the neutral image. The
				// clicked arrow then shows image 1 for descending or image 2 for ascending.
				zx_zdf_img.setImageDrawable(getResources().getDrawable(
						R.drawable.img_shangxiajiantou3));
				zx_jysp_img.setImageDrawable(getResources().getDrawable(
						R.drawable.img_shangxiajiantou3));
				// This acts as a toggle. From any other mode the first click sorts descending (2),
				// and clicking again while in 2 switches to ascending (1).
				switch (PAIXU) {
				case 0:
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
					PAIXU = 2;
					zx_zxj_img.setImageDrawable(getResources().getDrawable(
							R.drawable.img_shangxiajiantou1));
					Collections.sort(list2, new Comparator< ZixuanBean>() {
						@Override
						public int compare(ZixuanBean o1,
								ZixuanBean o2) {
							int diff =Double.compare(o2.getLast(), o1.getLast());
							return diff;
						}
					});
					adapter_zixuan_lv.setList(list2);
					break;
				case 2:
					PAIXU = 1;
					zx_zxj_img.setImageDrawable(getResources().getDrawable(
							R.drawable.img_shangxiajiantou2));
					Collections.sort(list2, new Comparator< ZixuanBean>() {
						@Override
						public int compare(ZixuanBean o1,
								ZixuanBean o2) {
							int diff =Double.compare(o1.getLast(), o2.getLast());
							return diff;
						}
					});
					adapter_zixuan_lv.setList(list2);
					break;

				default:
					break;
				}
			}
		});
		/**
		 * 涨跌幅
		 */
		view.findViewById(R.id.zx_zdfrl).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				zx_zxj_img.setImageDrawable(getResources().getDrawable(
						R.drawable.img_shangxiajiantou3));
				zx_jysp_img.setImageDrawable(getResources().getDrawable(
						R.drawable.img_shangxiajiantou3));
				// Same toggle for change rate: any other mode goes to 4 (descending), and 4 goes
				// to 3 (ascending).
				switch (PAIXU) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
					PAIXU = 4;
					zx_zdf_img.setImageDrawable(getResources().getDrawable(
							R.drawable.img_shangxiajiantou1));
					Collections.sort(list2, new Comparator< ZixuanBean>() {

						@Override
						public int compare(ZixuanBean o1,
								ZixuanBean o2) {
							BigDecimal b = new BigDecimal(o1.getUpRate()*10000);
							BigDecimal b2 = new BigDecimal(o2.getUpRate()*10000);
							int diff = -Double.compare(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
							return diff;
						}
					});
					adapter_zixuan_lv.setList(list2);
					break;
                 case 4:
                     PAIXU = 3;
                     zx_zdf_img.setImageDrawable(getResources().getDrawable(
                    		 R.drawable.img_shangxiajiantou2));
    					Collections.sort(list2, new Comparator< ZixuanBean>() {

    						@Override
    						public int compare(ZixuanBean o1,
    								ZixuanBean o2) {
    							BigDecimal b = new BigDecimal(o1.getUpRate()*10000);
    							BigDecimal b2 = new BigDecimal(o2.getUpRate()*10000);
    							int diff = Double.compare(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    							return diff;
    						}
    					});
					
					adapter_zixuan_lv.setList(list2);
					break;
					
				default:
					break;

				}
			}

		});
		/**
		 * 交易所
		 */
		view.findViewById(R.id.zx_jysprl).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zx_zxj_img.setImageDrawable(getResources().getDrawable(
						R.drawable.img_shangxiajiantou3));
				zx_zdf_img.setImageDrawable(getResources().getDrawable(
						R.drawable.img_shangxiajiantou3));
				// Same toggle for the first letter of code02: any other mode goes to 6
				// (descending), and 6 goes to 5 (ascending).
				switch (PAIXU) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					PAIXU = 6;
					zx_jysp_img.setImageDrawable(getResources().getDrawable(
							R.drawable.img_shangxiajiantou1));
					Collections.sort(list2,new Comparator< ZixuanBean>() {

						@Override
						public int compare(ZixuanBean o1,
								ZixuanBean o2) {
							int diff = o2.getCode02().toCharArray()[0]-o1.getCode02().toCharArray()[0];
							return diff;
						}
					});
					adapter_zixuan_lv.setList(list2);
					break;
				case 6:
					PAIXU = 5;
					zx_jysp_img.setImageDrawable(getResources().getDrawable(
							R.drawable.img_shangxiajiantou2));
					Collections.sort(list2, new Comparator<ZixuanBean>() {

						@Override
						public int compare(ZixuanBean o1, ZixuanBean o2) {
						return  o1.getCode02().toCharArray()[0]-o2.getCode02().toCharArray()[0];
							
						}
					});
					adapter_zixuan_lv.setList(list2);
					break;
				default:
					break;
				}
			}
		});
	}

/**
 * 设置显示
 */
	public void setXianshi() {
		try {
			// A null token means no login. In that case the list is hidden and the placeholder
			// opens the login screen. The listener is attached again on every call.
			if (MyApplication.token == null) {
				zixuan_dl.setVisibility(View.VISIBLE);
				zixuan_lv.setVisibility(View.GONE);
				zixuan_dl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), DengluActivity.class);
						startActivity(intent);

					}
				});
			}else {
				// With a token present, the list is shown, and the placeholder's old listener
				// stays attached but the view is gone.
				zixuan_dl.setVisibility(View.GONE);
				zixuan_lv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 请求自选所有数据
	 */
	private void get() {
		// Fetches the full instrument feed. The reply becomes message what=1.
		String url = MyConfig.getUrl+"csrpme/listdata";
		NetUtil.sendGet(url, new NetResult() {

			@Override
			public void result(String msg) {
				Message message = new Message();
				message.what = 1;
				message.obj = msg;
				handler.sendMessage(message);
			}
		});

	}

	public void start() {
		try {
			// Removing first means repeated start() calls restart a single loop instead of
			// stacking several. A delay of 0 makes the first request happen on the next Handler
			// turn.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 0);

		} catch (Exception e) {

		}
	}

	public void stop() {
		try {
			// Ends polling. A request already sent can still deliver its reply to the Handler
			// afterwards.
			handler.removeCallbacks(runnable);
		} catch (Exception e) {

		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			get();
			// Re-posts itself, so once started, get() runs roughly every second until stop()
			// removes it.
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * 请求自选列表
	 */
	private void post2() {
		String url = MyConfig.url+"optional/getList";
		// Requests the first page of the user's saved list using the current login token. The
		// reply becomes message what=2.
		String params = "token=" + MyApplication.token+"&page=1&size=0";
		NetUtil.sendPost(url, params, new NetResult() {

			@Override
			public void result(String msg) {
				Message message = new Message();
				message.what = 2;
				message.obj = msg;
				handler.sendMessage(message);
			}
		}, MyApplication.getContext());
	}

	private void setZixuan(JSONArray array) {
		// Cleared before the loop, so list reflects only the newest feed.
		list.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jo;
			try {
				jo = array.getJSONObject(i);
				ZixuanBean bean = new ZixuanBean();
				bean.setCode(jo.getString("code"));
				// code02 is the segment after the first underscore. For example, "a_b_c" gives
				// "b".
				bean.setCode02(jo.getString("code").split("_")[1]);
				bean.setName(jo.getString("name"));
				bean.setLast(jo.getDouble("last"));
				bean.setUpRate(jo.getDouble("upRate"));
				list.add(bean);
			} catch (JSONException e) {
				// A malformed entry is skipped, and the remaining entries are still parsed.
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id: the add button opens the add screen, and the edit button opens
		// the delete screen.
		switch (v.getId()) {
		case R.id.zx_zx:
			Intent intent = new Intent(getActivity(), Add_zx_Activity.class);
			startActivity(intent);
			break;
		case R.id.zx_bj:
			Intent intent2 = new Intent(getActivity(), Del_zx_Activity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	private void setshuaxin(){
			// Only the top (pull-down) loading layout gets these labels. The bottom layout is left
			// unchanged.
			ILoadingLayout startLabels = zixuan_lv.getLoadingLayoutProxy(true, false);  
	        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示  
	        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时  
	        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示 
	        
	        zixuan_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {  
	            @Override  
	            public void onRefresh(PullToRefreshBase<ListView> refreshView) {  
	 
	                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),  
	                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE  
	                        | DateUtils.FORMAT_ABBREV_ALL);  
	                // Update the LastUpdatedLabel  
	                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
	 
	                // The task only waits and then ends the refresh animation. The list's data
	                // keeps coming solely from the one-second polling loop.
	                new GetDataTask().execute();
	                
	            }  
	        });
	}
	private class GetDataTask extends AsyncTask<Void, Void, String> {  
        @Override  
        protected String doInBackground(Void... params) {  
            // Simulates a background job.  
            try {  
                // A fixed one-second pause keeps the refresh indicator visible. An interrupt just
                // ends the wait early.
                Thread.sleep(1000);  
            } catch (InterruptedException e) {  
            }  
            return null;  
        }  
  
        @Override  
        protected void onPostExecute(String result) {  
        	// Runs on the UI thread after the wait and returns the list from its refreshing state.
        	zixuan_lv.onRefreshComplete();  
            super.onPostExecute(result);  
        }  
    }

}
