package stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the exchange's trading back end (not reachable): the rules of orders on the fund
 * accounts. A limit price lies within the previous close ±7%. Margin is 10% of price × quantity,
 * each deal pays a fee of 0.08%; an order on the opposite side of a holding closes it; open limit
 * and conditional orders are checked against the last price whenever the account is used.
 */
public class Trading {

    static final double BAIL = 0.1, FEE = 0.0008;
    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static int serial = 100000;

    public static synchronized Account account(String firmId) {
        Account a = accounts.get(firmId);
        if (a == null) {
            a = new Account(firmId);
            accounts.put(firmId, a);
        }
        return a;
    }

    /** A market order at Market.last: null when filled, else the refusal. */
    public static synchronized String marketOrder(String firmId, String wareId, boolean buy, int qty) {
        Account a = account(firmId);
        settle(a);
        return place(a, wareId, buy, qty, 0, true);
    }

    /** Places a limit (market false) or market order; a limit order fills at once when the price allows. */
    static synchronized String place(Account a, String wareId, boolean buy, int qty, double price, boolean market) {
        if (wareId == null || !Market.exists(wareId)) {
            return "商品不存在";
        }
        double last = Market.last(wareId);
        String err = check(a, wareId, buy, qty, market ? last : price);
        if (err != null) {
            return err;
        }
        double preClose = Market.preClose(wareId), low = r2(preClose * 0.93), high = r2(preClose * 1.07);
        if (!market && (price < low || price > high)) {
            return "委托价格超出涨跌幅限制（" + low + "~" + high + "）";
        }
        Account.Order o = new Account.Order();
        o.serial = serial();
        o.wareId = wareId;
        o.date = now("yyyyMMdd");
        o.time = now("HHmmss");
        o.buy = buy;
        o.num = o.left = qty;
        o.price = market ? 0 : price;
        o.fee = fee((market ? last : price) * qty);
        o.bail = closes(a, wareId, buy) ? 0 : r2((market ? last : price) * qty * BAIL);
        a.orders.add(0, o);
        if (market || (buy ? last <= price : last >= price)) {
            fill(a, o, market ? last : buy ? Math.min(price, last) : Math.max(price, last));
        }
        return null;
    }

    /** Null when the order may be placed, else why not. */
    static String check(Account a, String wareId, boolean buy, int qty, double price) {
        if (qty <= 0) {
            return "委托数量必须为正整数";
        }
        if (!(price > 0)) {
            return "委托价格必须大于0";
        }
        if (closes(a, wareId, buy)) {
            int closable = Math.abs(a.held(wareId));
            for (Account.Order o : a.orders) {
                if ("A".equals(o.status) && o.wareId.equals(wareId) && o.buy == buy) {
                    closable -= o.left;
                }
            }
            return qty > closable ? "平仓数量超过可平持仓数量" : null;
        }
        return price * qty * BAIL + fee(price * qty) > a.usable() + 1e-9 ? "可用资金不足" : null;
    }

    /** Whether an order on this side closes the holding. */
    static boolean closes(Account a, String wareId, boolean buy) {
        int held = a.held(wareId);
        return buy ? held < 0 : held > 0;
    }

    /** Fills an order at p: closes the opposite holding first, opens with the rest. */
    static void fill(Account a, Account.Order o, double p) {
        Account.Holding h = a.holdings.get(o.wareId);
        if (h == null) {
            h = new Account.Holding(o.wareId);
        }
        int before = Math.abs(h.qty), q = o.left;
        if (h.qty != 0 && (h.qty > 0) != o.buy) {
            int c = Math.min(q, Math.abs(h.qty));
            a.money += (p - h.avg) * (h.qty > 0 ? c : -c);
            h.qty += o.buy ? c : -c;
            q -= c;
        }
        if (q > 0) {
            int n = Math.abs(h.qty);
            h.avg = (h.avg * n + p * q) / (n + q);
            h.qty += o.buy ? q : -q;
            o.bail = r2(p * q * BAIL);
        }
        if (h.qty == 0) {
            a.holdings.remove(o.wareId);
        } else {
            a.holdings.put(o.wareId, h);
        }
        o.fee = fee(p * o.left);
        a.money = r2(a.money - o.fee);
        o.status = "C";
        o.left = 0;
        Account.Deal d = new Account.Deal();
        d.date = now("yyyyMMdd");
        d.time = now("HHmmss");
        d.wareId = o.wareId;
        d.buy = o.buy;
        d.num = o.num;
        d.before = before;
        d.price = p;
        d.fee = o.fee;
        a.deals.add(0, d);
    }

    /** Fills the open limit orders the last price has reached and fires the conditional orders that hold. */
    static synchronized void settle(Account a) {
        for (Account.Order o : a.orders.toArray(new Account.Order[0])) {
            if ("A".equals(o.status)) {
                double last = Market.last(o.wareId);
                if (o.buy ? last <= o.price : last >= o.price) {
                    fill(a, o, o.buy ? Math.min(o.price, last) : Math.max(o.price, last));
                }
            }
        }
        for (Account.Cond c : a.conds) {
            if ("N".equals(c.state)) {
                double last = Market.last(c.wareId);
                if ("A".equals(c.condition) ? last >= c.touch : last <= c.touch) {
                    String err = place(a, c.wareId, c.buy, c.num, 0, true);
                    c.state = err == null ? "Y" : "C";
                    c.remark = err == null ? "已触发" : err;
                    c.execTime = now("HHmmss");
                }
            }
        }
    }

    static synchronized String serial() {
        return String.valueOf(++serial);
    }

    /** The fee of a deal: the products' tmpmoney (0.08%) of the amount. */
    static double fee(double amount) {
        return r2(amount * FEE);
    }

    /** The product's name. */
    static String name(String wareId) {
        for (Market.Product p : Market.PRODUCTS) {
            if (p.wareId.equals(wareId)) {
                return p.name;
            }
        }
        return wareId;
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    static double r2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
