/*
 * Adapts a list of News items to ListView rows. getView reuses a cached ViewHolder, starts an
 * asynchronous picture load through the shared MainActivity.imageLoader with options from
 * newsOptions, renders the HTML title, summary and two time labels, and sets the read marker and
 * the top/tag marker. getNewsDate turns a millisecond timestamp into either an hour-only string
 * for today or a month-day-time string, formatted by DateUtil. setList replaces the list and
 * triggers a redraw.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.qh.common.util.ColorUtil;
import com.qh.common.util.DateUtil;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.home.bean.News;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Adapter_news_lv extends BaseAdapter {
    /**
     * Selects the image display style in newsOptions: 4 adds rounded corners, any other value,
     * including the initial 2, gives a fade-in only.
     */
    private int LIST_VIEW_TYPE = 2;
    private Context context;
    private ArrayList<News> newsList;

    public Adapter_news_lv(Context context, ArrayList<News> listData) {
        this.newsList = listData;
        this.context = context;
    }


    /**
     * Swaps the backing list and calls notifyDataSetChanged; null is ignored, so the old list
     * stays displayed.
     */
    public void setList(ArrayList<News> result) {

        if (result != null) {
            this.newsList = result;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is written only when the row is first inflated, so on a recycled row it still holds
     * that first position, not the one being bound.
     */
    class ViewHolder {
        public TextView imp_news_title;
        public ImageView iv_isRead;
        ImageView imp_news_picture;
        TextView imp_news_date, imp_news_time;
        LinearLayout ly_hqss_tags;
        TextView tv_summary;
        int position;
    }

    /**
     * Builds month-day keys for now and for dateTime from Calendar and compares them; a match
     * counts as today, only month and day are compared, not the year.
     */
    public static String getNewsDate(long dateTime,boolean isPictureNews){
        StringBuilder sb = new StringBuilder();
        Date date = new Date(dateTime);
        Calendar c=Calendar.getInstance();
        int month, day;
        //把当前系统的时间与毫秒数设置给Calendar类的对象
        c.setTimeInMillis(System.currentTimeMillis());
        month=c.get(Calendar.MONTH);
        day=c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based on both sides, so the keys stay comparable; the dash keeps
        // pairs apart, e.g. month 1 day 12 gives "1-12" while month 11 day 2 gives "11-2".
        String current=""+month+"-"+day;
        c.setTime(date);
        month=c.get(Calendar.MONTH);
        day=c.get(Calendar.DAY_OF_MONTH);
        String newsMonthDay=""+month+"-"+day;
        if(newsMonthDay.equals(current)){
            //判断时间是是否为今天
            if(isPictureNews){
                sb.append(DateUtil.getDateOnlyHour(dateTime));
            }else {
                sb.append("今天     ").append(DateUtil.getDateOnlyHour(dateTime)); //如果是今天 日期就显示此时此刻的时分
            }
        }else{
            sb.append(DateUtil.getDateMDhhmm(dateTime));
        }
        return sb.toString();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        News news = newsList.get(position);
        ViewHolder vh = null;
        if (view == null) {
            // findviewbyid
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_news_lv, parent, false);
            vh.ly_hqss_tags = view.findViewById(R.id.ly_hqss_tags);
            vh.imp_news_title = view.findViewById(R.id.imp_hqss_news_title);
            vh.imp_news_date = view.findViewById(R.id.imp_news_date);
            vh.imp_news_time = view.findViewById(R.id.imp_news_time);
            vh.imp_news_picture = view.findViewById(R.id.imp_news_picture);
            vh.iv_isRead = view.findViewById(R.id.iv_imp_news_isRead);
            vh.tv_summary = view.findViewById(R.id.tv_summary);
            // Only set on inflation; reused rows skip this branch.
            vh.position = position;
            view.setTag(vh);//标记标签

        } else {
            vh = (ViewHolder) view.getTag();
        }

        //相对应信息数据填充到对应的控件当中
        //加载图片
        ImageAware imageAware = new ImageViewAware(vh.imp_news_picture, false);

        //加载网络图片
        MainActivity.imageLoader.displayImage(news.getpUrl(), imageAware, newsOptions());

        // The URL is tagged on the ImageView itself, not the row, so it never replaces the
        // ViewHolder stored in the row tag.
        vh.imp_news_picture.setTag(news.getpUrl()); //给图片设置一个标签
        // Html.fromHtml renders markup in the title as styled text instead of showing raw tags.
        vh.imp_news_title.setText(Html.fromHtml(news.getTitle()));
        vh.imp_news_date.setText(DateUtil.getDateMDhhmm(news.getTime())); //显示新闻的日期
        // The date view always gets month-day-time, while the time view uses getNewsDate with
        // isPictureNews true, so an item from today shows only DateUtil's hour string.
        vh.imp_news_time.setText(getNewsDate(news.getTime(),true));//显示新闻的时间  包括今天或者几月几号
        vh.tv_summary.setText(news.getSummary());

        //已读置灰标题 及显示红色的更新角标
        if (news.isWatch() || news.isLoadDetails()) {
            vh.iv_isRead.setVisibility(View.VISIBLE);
            vh.imp_news_title.setTextColor(ColorUtil.lightGray);
        }else {
            vh.iv_isRead.setVisibility(View.INVISIBLE);
            vh.imp_news_title.setTextColor(ColorUtil.drakGray);
        }

        //置顶
        if(news.getSpecial() != null){
            // Only special values "p" or "n" show the date view; null or any other value hides it
            // with INVISIBLE, which keeps its layout space unlike GONE.
            if(news.getSpecial().equals("p") || news.getSpecial().equals("n")){
                //置顶p  标签是n
                vh.imp_news_date.setVisibility(View.VISIBLE);
            }else {
                vh.imp_news_date.setVisibility(View.INVISIBLE);
            }
        }else {
            vh.imp_news_date.setVisibility(View.INVISIBLE);
        }

        return view;

    }

    /**
     * Builds fresh options on each call: img_morentupian is used while loading, for an empty URL
     * and on failure; images are cached in memory and on disk, decoded as RGB_565 and reset before
     * loading so a recycled ImageView does not briefly show the previous picture.
     */
    public DisplayImageOptions newsOptions() {
        DisplayImageOptions options;
        if(LIST_VIEW_TYPE==4){
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_morentupian)
                    .showImageForEmptyUri(R.drawable.img_morentupian).showImageOnFail(R.drawable.img_morentupian)
                    .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).resetViewBeforeLoading(true)
                    .displayer(new RoundedBitmapDisplayer(30))
                    .displayer(new FadeInBitmapDisplayer(100)).build();

        }else {
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_morentupian)
                    .showImageForEmptyUri(R.drawable.img_morentupian).showImageOnFail(R.drawable.img_morentupian)
                    .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).resetViewBeforeLoading(true)
                    .displayer(new FadeInBitmapDisplayer(100)).build();

        }
        return options;
    }
}
