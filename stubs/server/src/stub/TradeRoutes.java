package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the exchange's trading paths of the app API (/epay/user/...): the fund-account
 * login, limit, market and conditional orders, their cancels, the order lists, money and
 * positions of the fund account of the token's user. Rules in Trading.
 */
class TradeRoutes {

    interface AccountRoute {
        Object serve(Req req, Account a) throws Exception;
    }

    static void register() {
        Router.on("/epay/user/accountLogin", TradeRoutes::login);
        Router.on("/epay/user/accountLimitOrder", on((r, a) -> order(r, a, false)));
        Router.on("/epay/user/accountMarketOrder", on((r, a) -> order(r, a, true)));
        Router.on("/epay/user/conditionOrder", on(TradeRoutes::conditionOrder));
        Router.on("/epay/user/accountOrder", on(TradeRoutes::list));
        Router.on("/epay/user/accountCancelOrder", on(TradeRoutes::cancel));
        Router.on("/epay/user/conditionCancelOrder", on(TradeRoutes::conditionCancel));
        Router.on("/epay/user/accountMoney", on(TradeRoutes::money));
        Router.on("/epay/user/accountPosition", on(TradeRoutes::positions));
    }

    static String fail(String msg) {
        return Json.of(Json.obj("status", 0, "msg", msg));
    }

    static String ok(Object msg) {
        return Json.of(Json.obj("status", 1, "msg", msg));
    }

    static String noToken() {
        return Json.of(Json.obj("status", 10002, "msg", "登录已失效，请重新登录"));
    }

    /** The token's user's fund account, its pending orders settled, then the route. */
    static Route on(AccountRoute route) {
        return req -> {
            User u = Users.byToken(req.param("token"));
            if (u == null) {
                return noToken();
            }
            if (u.firmId == null) {
                return fail("您还没有资金账户");
            }
            synchronized (Trading.class) {
                Account a = Trading.account(u.firmId);
                Trading.settle(a);
                return route.serve(req, a);
            }
        };
    }

    static Object login(Req req) {
        User u = Users.byToken(req.param("token"));
        if (u == null) {
            return noToken();
        }
        if (u.firmId == null) {
            return fail("您还没有资金账户");
        }
        if (!u.firmId.equals(req.param("account")) || u.tradePwd == null || !u.tradePwd.equals(req.param("pwd"))) {
            return fail("资金账号或密码错误");
        }
        return ok(Json.obj("signBankName", u.signBankName, "bankNo", u.bankNo));
    }

    /** A whole number > 0, else -1. */
    static int qty(String s) {
        try {
            double d = Double.parseDouble(s);
            return d > 0 && d == Math.floor(d) && d < 1e6 ? (int) d : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    static double price(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return -1;
        }
    }

    static Object order(Req req, Account a, boolean market) {
        String err = Trading.place(a, req.param("wareId"), "B".equals(req.param("buyOrSal")), qty(req.param("num")),
                market ? 0 : price(req.param("price")), market);
        return err != null ? fail(err) : ok(row(a.orders.get(0)));
    }

    static Object conditionOrder(Req req, Account a) {
        String wareId = req.param("wareId"), condition = req.param("condition");
        boolean buy = "B".equals(req.param("buyOrSal"));
        int num = qty(req.param("num"));
        double touch = price(req.param("touchPrice"));
        if (wareId == null || !Market.exists(wareId)) {
            return fail("商品不存在");
        }
        if (!(touch > 0)) {
            return fail("触发价格必须大于0");
        }
        if (!"A".equals(condition) && !"B".equals(condition)) {
            return fail("触发条件有误");
        }
        String err = price(req.param("price")) > 0 ? Trading.check(a, wareId, buy, num, touch) : "委托价格必须大于0";
        if (err != null) {
            return fail(err);
        }
        Account.Cond c = new Account.Cond();
        c.serial = Trading.serial();
        c.wareId = wareId;
        c.date = Trading.now("yyyyMMdd");
        c.time = Trading.now("HHmmss");
        c.buy = buy;
        c.num = num;
        c.price = price(req.param("price"));
        c.touch = touch;
        c.condition = condition;
        a.conds.add(0, c);
        Trading.settle(a);
        return ok(row(c));
    }

    static Object list(Req req, Account a) {
        List<Object> rows = new ArrayList<Object>();
        String type = req.param("type");
        if ("1".equals(type)) {
            for (Account.Deal d : a.deals) {
                rows.add(Json.obj("DATE", d.date, "FTIME", d.time, "WAREID", d.wareId, "BUYORSAL", d.buy ? "B" : "S",
                        "CONPRICE", d.price, "CONTNUM", d.num, "CONTQTY", d.num, "BEFCONTNUM", d.before,
                        "TMPMONEY", Trading.r2(d.price * d.num)));
            }
        } else if ("3".equals(type)) {
            for (Account.Order o : a.orders) {
                rows.add(row(o));
            }
        } else if ("4".equals(type)) {
            for (Account.Cond c : a.conds) {
                rows.add(row(c));
            }
        } else {
            return fail("查询类型有误");
        }
        return ok(rows);
    }

    static Map<String, Object> row(Account.Order o) {
        return Json.obj("DATE", o.date, "TRADERID", "", "SERIALNO", o.serial, "WAREID", o.wareId,
                "BUYORSAL", o.buy ? "B" : "S", "TIME", o.time, "CSTATUS", o.status, "SCANCLETIME", o.cancelTime,
                "SOIPADDRESS", "127.0.0.1", "CGENERATEFLAG", "N", "NUM", o.num, "CONTNUM", o.left,
                "PRICE", o.price, "BAILMONEY", o.bail, "TMPMONEY", o.fee);
    }

    static Map<String, Object> row(Account.Cond c) {
        return Json.obj("NUM", c.num, "TOUCHPRICE", c.touch, "PRICE", c.price, "STATE", c.state, "REMARK", c.remark,
                "BILLNO", c.serial, "FDATE", c.date, "EXECTIME", c.execTime, "WAREID", c.wareId, "SERIALNO", c.serial,
                "CONDITION", "最新价" + ("A".equals(c.condition) ? ">=" : "<=") + c.touch,
                "CONTNUM", "Y".equals(c.state) ? 0 : c.num, "CANCELTIME", c.cancelTime, "SETTIME", c.time,
                "VALIDDATE", c.date, "BUYORSAL", c.buy ? "B" : "S");
    }

    static Object cancel(Req req, Account a) {
        for (Account.Order o : a.orders) {
            if (o.serial.equals(req.param("serialNo")) && o.wareId.equals(req.param("wareId"))) {
                if (!"A".equals(o.status)) {
                    return fail("该委托已成交或已撤单，不能撤单");
                }
                o.status = "D";
                o.cancelTime = Trading.now("HHmmss");
                return ok(row(o));
            }
        }
        return fail("委托单不存在");
    }

    static Object conditionCancel(Req req, Account a) {
        for (Account.Cond c : a.conds) {
            if (c.serial.equals(req.param("serialNo")) && c.wareId.equals(req.param("wareId"))
                    && c.date.equals(req.param("fDate"))) {
                if (!"N".equals(c.state)) {
                    return fail("该条件单已触发或已撤单，不能撤单");
                }
                c.state = "D";
                c.cancelTime = Trading.now("HHmmss");
                return ok(row(c));
            }
        }
        return fail("条件单不存在");
    }

    static Object money(Req req, Account a) {
        StopOrders.check();
        double margin = a.margin(), floating = a.floating(), usable = a.usable();
        List<Object> rows = new ArrayList<Object>();
        rows.add(Json.obj("ENABLEOUTMONEY", Trading.r2(usable), "OUTMONEY", 0.0, "FINANMARKETVAL", 0.0,
                "INMONEY", 0.0, "FREEZEMONEY", Trading.r2(a.frozen()), "ENABLEMONEY", Trading.r2(usable),
                "BAILMONEY", Trading.r2(margin), "PICKGOODVALUE", 0.0, "ASSETNETVALUE", Trading.r2(a.money + floating),
                "FDATE", Trading.now("yyyyMMdd"), "ASSETTOTALVALUE", Trading.r2(a.money),
                "SAFERATE", margin > 0 ? Trading.r2((a.money + floating) / margin * 100) : 0.0,
                "BALANCEMONEY", Trading.r2(a.money), "FINANCING", 0.0, "FIRMID", a.firmId));
        return ok(rows);
    }

    static Object positions(Req req, Account a) {
        StopOrders.check();
        List<Object> rows = new ArrayList<Object>();
        for (Account.Holding h : a.holdings.values()) {
            double last = Market.last(h.wareId), avg = Trading.r2(h.avg);
            int n = Math.abs(h.qty);
            double flat = Trading.r2((last - h.avg) * h.qty);
            // the percentage keeps the sign of the amount, however small
            double scale = flat == 0 ? 0 : Math.signum(flat) * Math.max(0.01, Math.abs(Trading.r2(flat / (h.avg * n) * 100)));
            rows.add(Json.obj("FIRMID", a.firmId, "SWARENAME", Trading.name(h.wareId), "WAREID", h.wareId,
                    "GOODSNUM", h.qty > 0 ? n : 0, "RHNUMBER", h.qty < 0 ? n : 0,
                    "CONSULTMARKVAL", Trading.r2(h.avg * n), "CONSULTFLAT", flat,
                    "SAVGPRICE", h.qty < 0 ? avg : 0.0, "RZMONEY", 0.0, "CONSULTCOST", avg,
                    "BAVGPRICE", h.qty > 0 ? avg : 0.0, "GOODSVALUE", h.qty > 0 ? Trading.r2(last * n) : 0.0,
                    "RHVALUE", h.qty < 0 ? Trading.r2(last * n) : 0.0, "FLATSCALE", scale, "NEWPRICE", last));
        }
        return ok(rows);
    }
}
