package stub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in (see Server): stop-profit/stop-loss orders on a holding
 * (/epay/user/stopOrder, stopOrderQuery, canCelStopOrder). An order closes up to NUM of the
 * holding at the market (Trading.marketOrder) once the last price reaches its upper or lower price.
 * Orders are checked lazily: before each of these requests and before the account and position
 * queries (TradeRoutes.money, positions).
 * BILLNO equals SERIALNO, since the app cancels by BILLNO under the name serialNo.
 */
public class StopOrders {

    /** every stop order, oldest first; each a map of the fields the app reads, plus FIRMID */
    private static final List<Map<String, Object>> orders = new ArrayList<>();

    static void register() {
        Router.on("/epay/user/stopOrder", StopOrders::place);
        Router.on("/epay/user/stopOrderQuery", req -> {
            User u = Users.byToken(req.param("token"));
            if (u == null || u.firmId == null) {
                return Transfers.fail(u == null ? "请先登录" : "请先开户");
            }
            check();
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (o.get("FIRMID").equals(u.firmId)) {
                    mine.add(0, o);
                }
            }
            return Json.of(Json.obj("status", 1, "msg", Json.of(mine)));
        });
        Router.on("/epay/user/canCelStopOrder", StopOrders::cancel);
    }

    private static Object place(Req req) {
        User u = Users.byToken(req.param("token"));
        if (u == null || u.firmId == null) {
            return Transfers.fail(u == null ? "请先登录" : "请先开户");
        }
        check();
        String ware = req.param("wareId");
        String num = req.param("num"), up = req.param("upPrice"), down = req.param("downPrice");
        if (ware == null || !Market.exists(ware)) {
            return Transfers.fail("商品不存在");
        }
        if (num == null || !num.matches("[0-9]{1,6}") || Integer.parseInt(num) < 1) {
            return Transfers.fail("委托手数须为正整数");
        }
        if (!price(up) || !price(down)) {
            return Transfers.fail("请输入正确的价格");
        }
        int held = held(u.firmId, ware);
        if (held == 0) {
            return Transfers.fail("该商品没有持仓");
        }
        if (Integer.parseInt(num) > Math.abs(held)) {
            return Transfers.fail("委托手数超过持仓" + Math.abs(held) + "手");
        }
        double last = Market.last(ware), hi = Double.parseDouble(up), lo = Double.parseDouble(down);
        if (!(lo < last && last < hi)) {
            return Transfers.fail("上限价须高于现价" + last + "，下限价须低于现价");
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        String no = String.format("ZS%08d", orders.size() + 1);
        orders.add(Json.obj("UPPRICE", hi, "DOWNPRICE", lo, "SERIALNUM", orders.size() + 1, "CONTNUM", 0,
                "NUM", Integer.parseInt(num), "STATE", "N", "REMARK", "", "BILLNO", no, "FDATE", now.substring(0, 8),
                "WAREID", ware, "EXECTIME", "", "SERIALNO", no, "CANCELTIME", "", "SETTIME", now.substring(8),
                "VALIDDATE", now.substring(0, 8), "BUYORSAL", held > 0 ? "S" : "B", "FIRMID", u.firmId));
        return Json.of(Json.obj("status", 1, "msg", Json.obj("MSG", "止盈止损下单成功", "SERIALNO", no)));
    }

    private static Object cancel(Req req) {
        User u = Users.byToken(req.param("token"));
        if (u == null || u.firmId == null) {
            return Transfers.fail(u == null ? "请先登录" : "请先开户");
        }
        check();
        for (Map<String, Object> o : orders) {
            if (o.get("FIRMID").equals(u.firmId) && o.get("BILLNO").equals(req.param("serialNo"))
                    && o.get("FDATE").equals(req.param("fDate")) && o.get("WAREID").equals(req.param("wareId"))) {
                if (!"N".equals(o.get("STATE"))) {
                    return Transfers.fail("该委托已触发或已撤销");
                }
                o.put("STATE", "D");
                o.put("CANCELTIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
                return Json.of(Json.obj("status", 1, "msg", Json.obj("MSG", "撤单成功")));
            }
        }
        return Transfers.fail("委托不存在");
    }

    /** Fires every untriggered order whose price has been reached. */
    static void check() {
        for (Map<String, Object> o : orders) {
            String ware = (String) o.get("WAREID"), firm = (String) o.get("FIRMID");
            double last = Market.last(ware);
            if (!"N".equals(o.get("STATE")) || (last < (Double) o.get("UPPRICE") && last > (Double) o.get("DOWNPRICE"))) {
                continue;
            }
            boolean buy = "B".equals(o.get("BUYORSAL"));
            int n = Math.min((Integer) o.get("NUM"), Math.max(0, buy ? -held(firm, ware) : held(firm, ware)));
            String refusal = n == 0 ? "持仓已平" : Trading.marketOrder(firm, ware, buy, n);
            o.put("STATE", refusal == null ? "Y" : "C");
            o.put("CONTNUM", refusal == null ? n : 0);
            o.put("REMARK", refusal == null ? "触发价" + last : refusal);
            o.put(refusal == null ? "EXECTIME" : "CANCELTIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        }
    }

    private static boolean price(String s) {
        return s != null && s.matches("[0-9]+(\\.[0-9]{1,2})?") && Double.parseDouble(s) > 0;
    }

    /** The holding of a product: lots held long (positive) or short (negative), 0 for none. */
    private static int held(String firmId, String wareId) {
        return Trading.account(firmId).held(wareId);
    }
}
