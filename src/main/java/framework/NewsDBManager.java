/*
 * Reads and writes cached news items in the table defined by NewsDBHandler, converting between the
 * News model and ContentValues or cursor rows. The insert and update paths write the same list of
 * columns, with boolean flags turned into text, and the list and single-item reads go through
 * getSQLData. A new column therefore has to be added to the handler's schema, each write path and
 * that reader together. The insert, update, list, single-item and count methods each get a
 * connection from the helper and close it before returning. Lists are read per SPECIAL value,
 * newest TIME first, in pages of Size rows.
 */
package framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qh.common.util.LogUtil;
import com.allenex.cn.home.bean.News;

import java.util.ArrayList;

/**
 * 应用缓存信息管理
 */
public class NewsDBManager {
    /**
     * One helper per manager, shared by every method below.
     */
    private NewsDBHandler newsDBHandler;
    public static final String Tag = "NewsDBManager";
    /**
     * Page length for getNewsList. It is public and not final, so changing it shifts both the
     * LIMIT and the offset of every later page.
     */
    public int Size=20;
    public NewsDBManager(Context context) {
        newsDBHandler = new NewsDBHandler(context);
    }

    /**
     * 添加新闻
     *
     * @return 是否插入成功
     */
    public boolean insertNews(News model) {
        SQLiteDatabase db = newsDBHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();// 生成ContentValues对象
        cv.put(NewsDBHandler.ID, model.getId());
        cv.put(NewsDBHandler.TYPE, model.getType());
        cv.put(NewsDBHandler.SPECIAL, model.getSpecial());
        cv.put(NewsDBHandler.TITLE, model.getTitle());
        cv.put(NewsDBHandler.SUMMARY, model.getSummary());
        cv.put(NewsDBHandler.CONTENT, model.getContent());
        cv.put(NewsDBHandler.SOURCE, model.getSource());
        cv.put(NewsDBHandler.DIGEST, model.getDigest());
        cv.put(NewsDBHandler.TIME, model.getTime());
        cv.put(NewsDBHandler.URL, model.getUrl());
        cv.put(NewsDBHandler.PICTURE_URL, model.getpUrl());
        cv.put(NewsDBHandler.SHARE_URL, model.getSurl());
        cv.put(NewsDBHandler.COMMENT_NUM, model.getCommentNum());
        cv.put(NewsDBHandler.PRAISE_NUM, model.getPraiseNum());
        cv.put(NewsDBHandler.WATCH_NUM, model.getWacthNum());
        cv.put(NewsDBHandler.COLLECT_NUM, model.getCollectNum());
        cv.put(NewsDBHandler.OPPOSE_NUM, model.getOpposeNum());
        // Booleans are stored as the text "1" or "0", matching the == 1 test in getSQLData.
        cv.put(NewsDBHandler.IS_PRAISE, model.isPraise() ? "1" : "0");
        cv.put(NewsDBHandler.IS_WATCH, model.isWatch() ? "1" : "0");
        cv.put(NewsDBHandler.IS_COLLECT, model.isCollect() ? "1" : "0");
        cv.put(NewsDBHandler.IS_OPPOSE, model.isOppose() ? "1" : "0");
        cv.put(NewsDBHandler.ISDETAILS, model.isLoadDetails() ? "1" : "0");
        cv.put(NewsDBHandler.AUTHOR, model.getAuthor());
        cv.put(NewsDBHandler.AUTHOR_AVATOR, model.getAuthorAvatar());
        cv.put(NewsDBHandler.TAGS, model.getTagIds());
        // DATE is not put here, so rows written by this class leave that column null, and
        // getSQLData then sets a null date.
        cv.put(NewsDBHandler.WXH, model.getWxh());

        // insert returns the new rowid, or -1 on failure. Because of the primary key, storing an
        // item whose id is already cached returns false and leaves the stored row unchanged;
        // updateDetails changes such a row.
        long num = db.insert(NewsDBHandler.TABLE_NAME, null, cv);// 执行插入操作
        boolean inserted = true;
        if (num == -1) {
            inserted = false;
        }
        db.close();
        LogUtil.i("store", "news 插入数据:" + inserted);
        return inserted;
    }

    /**
     * 批量添加新闻
     */
    public void insertNewsList(ArrayList<News> list) {
        SQLiteDatabase db = newsDBHandler.getWritableDatabase();
        // Running all inserts inside one transaction makes the batch a single commit instead of
        // one commit per row. An empty list begins and commits an empty transaction.
        db.beginTransaction(); // 手动设置开始事务
        // 批量插入
        for (News model : list) {
            ContentValues cv = new ContentValues();
            cv.put(NewsDBHandler.ID, model.getId());
            cv.put(NewsDBHandler.TYPE, model.getType());
            cv.put(NewsDBHandler.SPECIAL, model.getSpecial());
            cv.put(NewsDBHandler.TITLE, model.getTitle());
            cv.put(NewsDBHandler.SUMMARY, model.getSummary());
            cv.put(NewsDBHandler.CONTENT, model.getContent());
            cv.put(NewsDBHandler.SOURCE, model.getSource());
            cv.put(NewsDBHandler.DIGEST, model.getDigest());
            cv.put(NewsDBHandler.TIME, model.getTime());
            cv.put(NewsDBHandler.URL, model.getUrl());
            cv.put(NewsDBHandler.PICTURE_URL, model.getpUrl());
            cv.put(NewsDBHandler.SHARE_URL, model.getSurl());
            cv.put(NewsDBHandler.COMMENT_NUM, model.getCommentNum());
            cv.put(NewsDBHandler.PRAISE_NUM, model.getPraiseNum());
            cv.put(NewsDBHandler.WATCH_NUM, model.getWacthNum());
            cv.put(NewsDBHandler.COLLECT_NUM, model.getCollectNum());
            cv.put(NewsDBHandler.OPPOSE_NUM, model.getOpposeNum());
            cv.put(NewsDBHandler.IS_PRAISE, model.isPraise() ? "1" : "0");
            cv.put(NewsDBHandler.IS_WATCH, model.isWatch() ? "1" : "0");
            cv.put(NewsDBHandler.IS_COLLECT, model.isCollect() ? "1" : "0");
            cv.put(NewsDBHandler.IS_OPPOSE, model.isOppose() ? "1" : "0");
            cv.put(NewsDBHandler.ISDETAILS, model.isLoadDetails() ? "1" : "0");
            cv.put(NewsDBHandler.AUTHOR, model.getAuthor());
            cv.put(NewsDBHandler.AUTHOR_AVATOR, model.getAuthorAvatar());
            cv.put(NewsDBHandler.TAGS, model.getTagIds());
            cv.put(NewsDBHandler.WXH, model.getWxh());
            // The result is not checked. A row whose id is already cached fails on its own while
            // the loop continues, so new items are stored and existing rows keep their old values.
            db.insert(NewsDBHandler.TABLE_NAME, null, cv);
        }
        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        // endTransaction commits only because the success flag was set just above, and it has to
        // run before close.
        db.endTransaction();
        db.close();
    }

    /**
     * 根据id更新新闻详情
     */
    public boolean updateDetails(News model) {
        SQLiteDatabase db = newsDBHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();// 生成ContentValues对象
        // ID is left out of the values, so the key never changes; the where clause below picks the
        // row.
        cv.put(NewsDBHandler.TYPE, model.getType());
        cv.put(NewsDBHandler.SPECIAL, model.getSpecial());
        cv.put(NewsDBHandler.TITLE, model.getTitle());
        cv.put(NewsDBHandler.SUMMARY, model.getSummary());
        cv.put(NewsDBHandler.CONTENT, model.getContent());
        cv.put(NewsDBHandler.SOURCE, model.getSource());
        cv.put(NewsDBHandler.DIGEST, model.getDigest());
        cv.put(NewsDBHandler.TIME, model.getTime());
        cv.put(NewsDBHandler.URL, model.getUrl());
        cv.put(NewsDBHandler.PICTURE_URL, model.getpUrl());
        cv.put(NewsDBHandler.SHARE_URL, model.getSurl());
        cv.put(NewsDBHandler.COMMENT_NUM, model.getCommentNum());
        cv.put(NewsDBHandler.PRAISE_NUM, model.getPraiseNum());
        cv.put(NewsDBHandler.WATCH_NUM, model.getWacthNum());
        cv.put(NewsDBHandler.COLLECT_NUM, model.getCollectNum());
        cv.put(NewsDBHandler.OPPOSE_NUM, model.getOpposeNum());
        cv.put(NewsDBHandler.IS_PRAISE, model.isPraise() ? "1" : "0");
        cv.put(NewsDBHandler.IS_WATCH, model.isWatch() ? "1" : "0");
        cv.put(NewsDBHandler.IS_COLLECT, model.isCollect() ? "1" : "0");
        cv.put(NewsDBHandler.IS_OPPOSE, model.isOppose() ? "1" : "0");
        cv.put(NewsDBHandler.ISDETAILS, model.isLoadDetails() ? "1" : "0");
        cv.put(NewsDBHandler.AUTHOR, model.getAuthor());
        cv.put(NewsDBHandler.AUTHOR_AVATOR, model.getAuthorAvatar());
        cv.put(NewsDBHandler.TAGS, model.getTagIds());
        cv.put(NewsDBHandler.WXH, model.getWxh());
        boolean updated = true;
        // The id string is bound as an argument and compared against the integer key column.
        long num = db.update(NewsDBHandler.TABLE_NAME, cv, NewsDBHandler.ID + " = ?", new String[]{model.getId()});
        // update returns the number of rows changed, 0 when the id is not cached.
        if (num < 1) {
            updated = false;
        }
        db.close();
        LogUtil.i("store", "news 更新数据:" + updated);
        return updated;
    }

    /**
     * 根据栏目分页获取新闻列表
     */
    public ArrayList<News> getNewsList(String sp, int page) {
        ArrayList<News> list;
        // Worked example with Size 20: page 0 gives LIMIT 20 offset 0, which is rows 1 to 20, and
        // page 2 gives offset 40, which is rows 41 to 60. A page past the end returns an empty
        // list. Only sp is bound; Size and page are concatenated into the SQL.
        String sql = "select * from " + NewsDBHandler.TABLE_NAME + " where "
                + NewsDBHandler.SPECIAL + " =? ORDER BY " + NewsDBHandler.TIME + " desc LIMIT " + Size + " offset " + Size * page;
        SQLiteDatabase db = newsDBHandler.getReadableDatabase();
        Cursor cursorSql = db.rawQuery(sql, new String[]{sp});
        // 解析cursor
        list = getSQLData(cursorSql);
        LogUtil.i("store", "list size:" + list.size() + "-----speical:" + sp);
        cursorSql.close();
        db.close();// 关闭数据库连接
        return list;
    }

    public News getNews(String id) {
        News result = null;
        String sql = "select * from " + NewsDBHandler.TABLE_NAME + " where "
                + NewsDBHandler.ID + " =?";
        SQLiteDatabase db = newsDBHandler.getReadableDatabase();
        Cursor cursorSql = db.rawQuery(sql, new String[]{id});
        // 解析cursor
        ArrayList<News> list = getSQLData(cursorSql);
        // Returns null when the id is not cached. Since id is the primary key, at most one row can
        // match.
        if (list.size() > 0) {
            result = list.get(0);
        }
        cursorSql.close();
        db.close();// 关闭数据库连接
        return result;
    }

    /**
     * 获取cursor数据
     */
    private ArrayList<News> getSQLData(Cursor cursorSql) {
        // Builds one News for each row from the cursor's current position to its end. Columns are
        // found by name, so the query must return every column read here; a missing one makes
        // getColumnIndex return -1 and that read fails.
        ArrayList<News> list = new ArrayList<News>();
        while (cursorSql.moveToNext()) {
            News model = new News();
            // The key is read as an int and turned back into a string, so a stored 42 comes back
            // as "42". Ids must fit in an int to read back unchanged.
            model.setId(cursorSql.getInt(cursorSql
                    .getColumnIndex(NewsDBHandler.ID)) + "");
            model.setType(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.TYPE)));
            model.setSpecial(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.SPECIAL)));
            model.setTitle(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.TITLE)));
            model.setSummary(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.SUMMARY)));
            model.setContent(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.CONTENT)));
            model.setSource(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.SOURCE)));
            model.setDigest(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.DIGEST)));
            model.setDate(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.DATE)));
            model.setTime(cursorSql.getLong(cursorSql
                    .getColumnIndex(NewsDBHandler.TIME)));
            model.setUrl(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.URL)));
            model.setpUrl(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.PICTURE_URL)));
            model.setSurl(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.SHARE_URL)));
            model.setCommentNum(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.COMMENT_NUM)));
            model.setPraiseNum(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.PRAISE_NUM)));
            model.setOpposeNum(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.OPPOSE_NUM)));
            model.setWacthNum(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.WATCH_NUM)));
            model.setCollectNum(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.COLLECT_NUM)));
            model.setAuthor(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.AUTHOR)));
            model.setAuthorAvatar(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.AUTHOR_AVATOR)));
            model.setTagIds(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.TAGS)));
            model.setWxh(cursorSql.getString(cursorSql
                    .getColumnIndex(NewsDBHandler.WXH)));
            // The flags are stored as the text "1" or "0". getInt converts that text to a number,
            // so "1" reads as true and "0" as false.
            model.setPraise(cursorSql.getInt(cursorSql.getColumnIndex(NewsDBHandler.IS_PRAISE)) == 1);
            model.setWatch(cursorSql.getInt(cursorSql.getColumnIndex(NewsDBHandler.IS_WATCH)) == 1);
            model.setCollect(cursorSql.getInt(cursorSql.getColumnIndex(NewsDBHandler.IS_COLLECT)) == 1);
            model.setOppose(cursorSql.getInt(cursorSql.getColumnIndex(NewsDBHandler.IS_OPPOSE)) == 1);
            model.setLoadDetails(cursorSql.getInt(cursorSql.getColumnIndex(NewsDBHandler.ISDETAILS)) == 1);
            list.add(model);
            LogUtil.i("store", "news :" + model.getTitle());
        }
        return list;
    }

    /**
     * 根据类别id统计数量
     */
    public int getTypeNewsCount(String special) {
        // count(*) always yields one row, so the result is the number of rows with this SPECIAL
        // value, or 0 when there are none. The -1 default stays only if the cursor has no row.
        int result = -1;
        String sql = "select count(*) from " + NewsDBHandler.TABLE_NAME + " where "
                + NewsDBHandler.SPECIAL + " = ?";
        SQLiteDatabase db = newsDBHandler.getReadableDatabase();
        Cursor cursorSql = db.rawQuery(sql, new String[]{special});
        if (cursorSql.moveToFirst()) {
            result = (int) cursorSql.getLong(0);
        }
        cursorSql.close();
        db.close();
        return result;
    }

    /**
     * 根据参数查询数量
     */
    @SuppressWarnings("unused")
    private long queryTypeCountByKey(String key) {
        long result = 0;
        String sql = "select count(*) from " + NewsDBHandler.TABLE_NAME + " where "
                + "key" + " =?";
        SQLiteDatabase db = newsDBHandler.getReadableDatabase();
        Cursor cursorSql = db.rawQuery(sql, new String[]{key});
        if (cursorSql.moveToFirst()) {
            result = cursorSql.getLong(0);
        }
        cursorSql.close();
        db.close();
        return result;
    }

    public String queryOld(String key) {
        String result = null;
        String sql = "select cmdContent from " + NewsDBHandler.TABLE_NAME + " where "
                + "key" + " < ? and " + "key" + " like ? limit 1";
        SQLiteDatabase db = newsDBHandler.getReadableDatabase();
        Cursor cursorSql = db.rawQuery(sql, new String[]{key,
                "%" + key.substring(0, 1) + "%"});

        if (cursorSql.moveToFirst()) {
            do {
                result = cursorSql.getString(cursorSql
                        .getColumnIndex("cmdContent"));
            } while (cursorSql.moveToNext());
        }
        cursorSql.close();
        db.close();// 关闭数据库连接
        return result;

    }

    public void deleteAll() {
        // Removes every cached row but keeps the table. This method does not close the connection.
        newsDBHandler.getReadableDatabase().execSQL(
                "DELETE FROM " + NewsDBHandler.TABLE_NAME);
    }

    /**
     * 删除收藏
     */
    public void deleteCollect() {
        SQLiteDatabase db = newsDBHandler.getReadableDatabase();
        // Removes only rows whose SPECIAL column is the literal "z", and other sections stay. The
        // number of deleted rows that delete returns is discarded.
        db.delete(NewsDBHandler.TABLE_NAME, NewsDBHandler.SPECIAL + " = ?", new String[]{"z"});
    }
}
