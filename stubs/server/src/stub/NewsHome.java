package stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in (see Server): the news service's (News) items for the app's home
 * tab: the information feed (/NewsServer/api/zyxx, newest first) and the financial calendar
 * (/NewsServer/api/cjrl, today's events by time). Replies are {status: 1, msg, data: [...]}; times
 * are yyyyMMddHHmmss.
 */
public class NewsHome {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final List<Map<String, Object>> feed = new ArrayList<>();
    private static final List<Map<String, Object>> calendar = new ArrayList<>();

    static void register() {
        LocalDateTime now = LocalDateTime.now();
        // type (0 资讯, 1 分析, 4 实时, 5 公告), title, analystName, digest, time
        feed(0, "国际金价小幅走高", null, "现货黄金报1250美元/盎司，市场关注美联储议息会议。", now.minusMinutes(90));
        feed(1, null, "王宏", "白银价格维持震荡，短线支撑位于16.8美元/盎司，投资者宜控制仓位。", now.minusMinutes(60));
        feed(4, null, null, "现货白银短线走高，盘中上破16.9美元/盎司。", now.minusMinutes(25));
        feed(5, "交易所公告", null, "交易所将于本周六进行系统升级维护，届时暂停出入金业务。", now.minusMinutes(10));
        // title, content, time of day, importance (0-5)
        event("中国CPI年率", "前值 2.1%  预期 2.0%", "093000", 3);
        event("德国GDP季率", "前值 0.4%  预期 0.3%", "150000", 2);
        event("美国非农就业人数", "前值 15.1万  预期 17.5万", "203000", 5);
        event("美国ISM制造业指数", "前值 52.8  预期 53.1", "220000", 4);

        Router.on("/NewsServer/api/zyxx", req -> list(feed, "updateTime", true));
        Router.on("/NewsServer/api/cjrl", req -> list(calendar, "publishTime", false));
    }

    private static String list(List<Map<String, Object>> items, String time, boolean newestFirst) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        Comparator<Map<String, Object>> byTime = Comparator.comparing(m -> (String) m.get(time));
        sorted.sort(newestFirst ? byTime.reversed() : byTime);
        return Json.of(Json.obj("status", 1, "msg", "成功", "data", sorted));
    }

    private static void feed(int type, String title, String analystName, String digest, LocalDateTime time) {
        feed.add(Json.obj("type", type, "title", title, "analystName", analystName,
                "digest", digest, "updateTime", time.format(TIME)));
    }

    private static void event(String title, String content, String time, int weight) {
        calendar.add(Json.obj("title", title, "content", content,
                "publishTime", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + time,
                "weight", weight));
    }
}
