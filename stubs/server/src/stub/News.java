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
