/*
 * Creates the local SQLite news cache. It is an open helper bound to one database file at schema
 * version 1, and its single table holds one row per news item, keyed by an integer id. The
 * column-name constants are public so that the manager class in this package can build its values,
 * queries and cursor reads from the same names the create statement uses. Android calls onCreate
 * only when a connection is first requested on a device that has no database file yet.
 */
package framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 新闻数据管理
 *
 */
public class NewsDBHandler extends SQLiteOpenHelper {

    private static final String DB_NAME = "QHTLJRNEWSS.db";// 数据库名称
    private static final int VERSION = 1;// 版本号
    /**
     * The manager builds all of its SQL from this constant.
     */
    public static final String TABLE_NAME = "TLNEWS_1";// 表名
    /**
     * Declared as integer primary key below, so this column is the table's rowid. Inserting a
     * second row with an existing id fails, and SQLite rejects an id string that is not a whole
     * number.
     */
    public static final String ID = "news_id";// id
    public static final String TYPE = "news_type";// type 类别
    public static final String SPECIAL = "news_special";// 二级栏目
    public static final String TITLE = "news_title";// 标题
    public static final String SUMMARY = "news_summary";// 摘要
    public static final String CONTENT = "news_content";// 正文
    public static final String SOURCE = "news_source";// 来源
    public static final String DIGEST = "news_digest";// 评论摘要
    /**
     * The declared type long gets numeric affinity in SQLite, so times are stored as numbers and
     * ORDER BY on this column sorts them numerically, not as text.
     */
    public static final String TIME = "news_time";// 时间
    public static final String URL = "news_url";// 链接
    public static final String PICTURE_URL = "news_pUrl";// 大图链接
    public static final String SHARE_URL = "news_surl";// 分享链接
    /**
     * The five count columns are declared text, so they keep whatever string the model supplies.
     */
    public static final String COMMENT_NUM = "news_commentnum";// 评论数
    public static final String PRAISE_NUM = "news_praisenum";// up数
    public static final String OPPOSE_NUM = "news_opposenum";// down数
    public static final String WATCH_NUM = "news_watchnum";//浏览数
    public static final String COLLECT_NUM = "news_collectnum";//收藏数
    public static final String IS_PRAISE = "news_ispraise";// 是否好评
    public static final String IS_WATCH = "news_iswatch";// 是否已读
    public static final String IS_OPPOSE = "news_isoppose";// 是否差评
    public static final String IS_COLLECT = "news_iscollect";//是否收藏
    public static final String AUTHOR = "news_author";//作者
    public static final String AUTHOR_AVATOR = "news_authoravator";//作者头像
    public static final String TAGS = "news_tags";//tag
    public static final String WXH = "news_wxh";//wxh
    public static final String DATE = "news_date";//日期
    public static final String ISDETAILS = "news_isdetails";//是否已加载数据
    /**
     * 建表语句
     */
    private static final String TABLE_CREATE = "create table " + TABLE_NAME
            + " ("
            + ID + " integer primary key" + " ,"
            + TYPE + " text" + ","
            + SPECIAL + " text" + ","
            + TITLE + " text" + ","
            + SUMMARY + " text" + ","
            + CONTENT + " text" + ","
            + SOURCE + " text" + ","
            + DIGEST + " text" + ","
            + TIME + " long" + ","
            + URL + " text" + ","
            + PICTURE_URL + " text" + ","
            + SHARE_URL + " text" + ","
            + COMMENT_NUM + " text" + ","
            + PRAISE_NUM + " text" + ","
            + OPPOSE_NUM + " text" + ","
            + WATCH_NUM + " text" + ","
            + COLLECT_NUM + " text" + ","
            + IS_PRAISE + " text" + ","
            + IS_WATCH + " text" + ","
            + IS_COLLECT + " text" + ","
            + IS_OPPOSE + " text" + ","
            + AUTHOR + " text" + ","
            + AUTHOR_AVATOR + " text" + ","
            + TAGS + " text" + ","
            + WXH + " text" + ","
            + DATE + " text" + ","
            + ISDETAILS + " text"
            + ")";

    /**
     * Protected, so only classes in this package or subclasses can create the helper. No file is
     * opened here; the database is created or opened on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    protected NewsDBHandler(Context context) {
        super(context, DB_NAME, null, VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Runs only when VERSION is raised above the number stored in an existing database file. The
     * body is empty, so raising VERSION leaves the old table and its columns as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
