package stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the back-end stand-in (see Server): the news service (http://news.example/NewsServer/),
 * the details of the news items it keeps.
 */
public class News {

    private static final Map<String, Map<String, Object>> items = new LinkedHashMap<>();

    static void register() {
        add("1001", "上海黄金交易所", "<p>国际金价今日小幅走高，现货黄金报1250美元/盎司，市场关注美联储议息会议。</p>");
        add("1002", "南方贵金属交易中心", "<p>白银价格维持震荡，短线支撑位于16.8美元/盎司，投资者宜控制仓位。</p>");
        add("1003", "交易所公告", "<p>交易所将于本周六进行系统升级维护，届时暂停出入金业务。</p>");
        // The list (NewsListActivity): each item's column, title, summary (its text) and time, an hour
        // apart. species -> status 1, data [items of that column, newest first].
        String[][] heads = {{"1001", "国际金价小幅走高"}, {"1002", "白银维持震荡"}, {"1003", "系统升级维护公告"}};
        long now = System.currentTimeMillis();
        for (int i = 0; i < heads.length; i++) {
            Map<String, Object> n = items.get(heads[i][0]);
            n.putAll(Json.obj("special", "zx", "title", heads[i][1], "summary",
                    ((String) n.get("content")).replaceAll("<[^>]*>", ""), "time", now - i * 3600000L));
        }
        Router.on("/NewsServer/api/list", req -> Json.of(Json.obj("status", 1, "msg", "成功", "data",
                items.values().stream().filter(n -> n.get("special").equals(req.param("species")))
                        .sorted((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time"))).toList())));
        // species, id, time, uid -> status 1, joData {id, content, source, surl, allPraise, allOppose,
        // allCollect, comments, hasPraise, hasOppose, hasCollect}
        Router.on("/NewsServer/api/detail", req -> {
            Map<String, Object> n = items.get(req.param("id"));
            return n == null ? Json.of(Json.obj("status", 0, "msg", "该新闻不存在"))
                    : Json.of(Json.obj("status", 1, "msg", "成功", "joData", n));
        });
    }

    private static void add(String id, String source, String content) {
        items.put(id, Json.obj("id", id, "content", content, "source", source,
                "surl", "http://news.example/NewsServer/news/" + id, "allPraise", "0", "allOppose", "0",
                "allCollect", "0", "comments", "0", "hasPraise", false, "hasOppose", false, "hasCollect", false));
    }
}
