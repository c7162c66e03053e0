/*
 * Registered handlers find a product by market and code, then build every reply from price and
 * volume at whole-minute times: quote combines the current price, the price three hours before
 * 09:00 as preClose, and a day bar. dayBar scans each minute of a trading day up to now and keeps
 * a finished day's bar in closedDays. bars merges those day bars into groups keyed by date, Monday
 * or first of month. register also registers Watchlist.
 */
package stub;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the exchange's quote server (MyConfig.getUrl, /quote/...): the products of market
 * CSRPME and their prices, a deterministic function of the product and the clock. A trading day
 * runs from 09:00 for three 7-hour sessions (to 06:00 the next day, 1261 minute points); between
 * 06:00 and 09:00 the prices stand at the close. Replies are {code: 200, result} or {code: 0,
 * result: "<reason>"}.
 */
final class Market {

    static final long MINUTE = 60000, DAY_LENGTH = 21 * 60 * MINUTE;
    static final ZoneId ZONE = ZoneId.systemDefault();

    static final class Product {
        final String code, wareId, name, unit, priceUnit;
        final double base, phase;

        Product(String wareId, String name, double base, String unit, String priceUnit) {
            this.code = "CSRPME_" + wareId;
            this.wareId = wareId;
            this.name = name;
            this.base = base;
            this.unit = unit;
            this.priceUnit = priceUnit;
            this.phase = wareId.hashCode() % 628 / 100.0;
        }
    }

    static final List<Product> PRODUCTS = List.of(
            new Product("AG", "白银", 8, "1千克/手", "元/克"),
            new Product("PT", "铂金", 320, "100克/手", "元/克"),
            new Product("NI", "电解镍", 120, "10千克/手", "元/千克"),
            new Product("CU", "电解铜", 60, "10千克/手", "元/千克"),
            new Product("IN", "精铟", 30, "1千克/手", "元/10克"),
            new Product("GE", "锗锭", 15, "1千克/手", "元/克"));

    private static final Map<String, double[]> closedDays = new ConcurrentHashMap<>();

    static void register() {
        Router.on("/quote/csrpme/list", req -> {
            List<Object> items = new ArrayList<>();
            for (Product p : PRODUCTS) {
                Map<String, Object> q = quote(p, System.currentTimeMillis());
                q.put("bailmoney", 0.1);
                q.put("tmpmoney", 0.0008);
                q.put("detail", Json.obj("unit", p.unit, "time", "09:00-次日06:00", "price", p.priceUnit,
                        "amplitude", "±7%", "multiple", "10倍", "poundage", "成交金额的0.08%"));
                items.add(q);
            }
            return ok(items);
        });
        Router.on("/quote/csrpme/listdata", req -> {
            List<Object> items = new ArrayList<>();
            for (Product p : PRODUCTS) {
                items.add(quote(p, System.currentTimeMillis()));
            }
            return ok(items);
        });
        Router.on("/quote/real", req -> {
            Product p = product(req);
            return p == null ? unknown() : ok(quote(p, System.currentTimeMillis()));
        });
        Router.on("/quote/kline", req -> {
            Product p = product(req);
            if (p == null) {
                return unknown();
            }
            long now = System.currentTimeMillis();
            if (req.param("time") == null) {
                return ok(points(p, dayStart(now), now));
            }
            long t = Long.parseLong(req.param("time")) / MINUTE * MINUTE;
            long start = dayStart(t);
            return ok(t <= now && t <= start + DAY_LENGTH ? point(p, t) : Json.obj());
        });
        Router.on("/quote/5days", req -> {
            Product p = product(req);
            if (p == null) {
                return unknown();
            }
            long now = System.currentTimeMillis();
            List<Object> all = new ArrayList<>();
            for (int i = 4; i >= 0; i--) {
                all.addAll(points(p, day(now, -i), now));
            }
            return ok(all);
        });
        Router.on("/quote/days", req -> bars(req, 1));
        Router.on("/quote/weeks", req -> bars(req, 7));
        Router.on("/quote/months", req -> bars(req, 30));
        Watchlist.register();
    }

    /** Current last price of a product by its wareId (the Y of "X_Y"). */
    static double last(String wareId) {
        for (Product p : PRODUCTS) {
            if (p.wareId.equals(wareId)) {
                return price(p, Math.min(System.currentTimeMillis(), dayStart(System.currentTimeMillis()) + DAY_LENGTH));
            }
        }
        throw new IllegalArgumentException("no product " + wareId);
    }

    /** The previous close, as the quote's preClose. */
    static double preClose(String wareId) {
        for (Product p : PRODUCTS) {
            if (p.wareId.equals(wareId)) {
                return price(p, dayStart(System.currentTimeMillis()) - 3 * 60 * MINUTE);
            }
        }
        throw new IllegalArgumentException("no product " + wareId);
    }

    static boolean exists(String wareId) {
        for (Product p : PRODUCTS) {
            if (p.wareId.equals(wareId)) {
                return true;
            }
        }
        return false;
    }

    static Product byCode(String code) {
        for (Product p : PRODUCTS) {
            if (p.code.equals(code)) {
                return p;
            }
        }
        return null;
    }

    private static Product product(Req req) {
        return "CSRPME".equals(req.param("market")) ? byCode(req.param("code")) : null;
    }

    private static String ok(Object result) {
        return Json.of(Json.obj("code", 200, "result", result));
    }

    private static String unknown() {
        return Json.of(Json.obj("code", 0, "result", "没有该商品"));
    }

    /** The price model: slow and fast waves around the product's base, in cents. */
    static double price(Product p, long t) {
        double m = t / (double) MINUTE;
        double r = 0.06 * Math.sin(m / 86400 + p.phase) + 0.03 * Math.sin(m / 3300 + 2 * p.phase)
                + 0.012 * Math.sin(m / 97 + 3 * p.phase) + 0.003 * Math.sin(m / 7.3 + p.phase)
                + 0.0008 * Math.sin(t / 9000.0 + p.phase);
        return round2(p.base * (1 + r));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long hash(Product p, long t, int salt) {
        long h = (t + salt * 1000003L) * 0x9E3779B97F4A7C15L ^ p.code.hashCode();
        h ^= h >>> 29;
        h *= 0xBF58476D1CE4E5B9L;
        return (h ^ h >>> 32) & Long.MAX_VALUE;
    }

    /** Lots traded in the minute starting at t. */
    static int volume(Product p, long t) {
        return 20 + (int) (hash(p, t / MINUTE, 0) % 480);
    }

    /** 09:00 of the trading day that holds t (the day before, for t before 09:00). */
    static long dayStart(long t) {
        ZonedDateTime z = Instant.ofEpochMilli(t).atZone(ZONE);
        LocalDate d = z.getHour() < 9 ? z.toLocalDate().minusDays(1) : z.toLocalDate();
        return d.atTime(9, 0).atZone(ZONE).toInstant().toEpochMilli();
    }

    /** 09:00 of the trading day {@code offset} days from the one that holds t. */
    static long day(long t, int offset) {
        return Instant.ofEpochMilli(dayStart(t)).atZone(ZONE).plusDays(offset).toInstant().toEpochMilli();
    }

    static Map<String, Object> point(Product p, long t) {
        return Json.obj("time", t, "last", price(p, t), "volume", volume(p, t));
    }

    /** The minute points of the trading day starting at {@code start}, up to {@code now}. */
    static List<Object> points(Product p, long start, long now) {
        List<Object> list = new ArrayList<>();
        for (long t = start; t <= Math.min(now, start + DAY_LENGTH); t += MINUTE) {
            list.add(point(p, t));
        }
        return list;
    }

    /** {open, high, low, close, volume} of a trading day up to now. */
    static double[] dayBar(Product p, long start, long now) {
        String key = p.code + start;
        double[] bar = closedDays.get(key);
        if (bar != null) {
            return bar;
        }
        bar = new double[]{price(p, start), price(p, start), price(p, start), 0, 0};
        long end = Math.min(now, start + DAY_LENGTH);
        for (long t = start; t <= end; t += MINUTE) {
            double v = price(p, t);
            bar[1] = Math.max(bar[1], v);
            bar[2] = Math.min(bar[2], v);
            bar[4] += volume(p, t);
        }
        bar[3] = price(p, end);
        if (end == start + DAY_LENGTH) {
            closedDays.put(key, bar);
        }
        return bar;
    }

    static Map<String, Object> quote(Product p, long now) {
        long start = dayStart(now);
        double last = price(p, Math.min(now, start + DAY_LENGTH));
        double preClose = price(p, start - 3 * 60 * MINUTE);
        double[] bar = dayBar(p, start, now);
        double ud = round2(last - preClose);
        Map<String, Object> q = Json.obj("code", p.code, "name", p.name, "last", last, "ud", ud,
                "upRate", Math.round(ud / preClose * 1e6) / 1e6, "open", bar[0], "preClose", preClose,
                "high", Math.max(bar[1], last), "low", Math.min(bar[2], last), "volume", bar[4],
                "time", now);
        long second = now / 1000;
        for (int k = 1; k <= 5; k++) {
            q.put("bid" + k, round2(last - 0.01 * k));
            q.put("bidsize" + k, 1 + hash(p, second, k) % 200);
            q.put("ask" + k, round2(last + 0.01 * k));
            q.put("asksize" + k, 1 + hash(p, second, 10 + k) % 200);
        }
        return q;
    }

    /** K-line bars: {@code days} 1 by day, 7 by calendar week, 30 by calendar month; the last num. */
    private static String bars(Req req, int days) {
        Product p = product(req);
        if (p == null) {
            return unknown();
        }
        int num = req.param("num") == null ? 30 : Integer.parseInt(req.param("num"));
        long now = System.currentTimeMillis();
        LocalDate today = Instant.ofEpochMilli(dayStart(now)).atZone(ZONE).toLocalDate();
        LocalDate first = days == 1 ? today.minusDays(num - 1)
                : days == 7 ? today.with(DayOfWeek.MONDAY).minusWeeks(num - 1)
                : today.withDayOfMonth(1).minusMonths(num - 1);
        Map<Object, double[]> groups = new LinkedHashMap<>();
        Map<Object, Long> times = new LinkedHashMap<>();
        for (LocalDate d = first; !d.isAfter(today); d = d.plusDays(1)) {
            Object key = days == 1 ? d : days == 7 ? d.with(DayOfWeek.MONDAY) : d.withDayOfMonth(1);
            long start = d.atTime(9, 0).atZone(ZONE).toInstant().toEpochMilli();
            double[] b = dayBar(p, start, now);
            double[] g = groups.get(key);
            if (g == null) {
                groups.put(key, b.clone());
                times.put(key, start);
            } else {
                g[1] = Math.max(g[1], b[1]);
                g[2] = Math.min(g[2], b[2]);
                g[3] = b[3];
                g[4] += b[4];
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Object, double[]> e : groups.entrySet()) {
            double[] g = e.getValue();
            list.add(Json.obj("time", times.get(e.getKey()), "open", g[0], "high", g[1], "low", g[2],
                    "close", g[3], "volume", g[4]));
        }
        return ok(list);
    }
}
