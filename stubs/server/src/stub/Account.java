package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the exchange's fund account (its trading back end is not reachable): the balance,
 * the holdings, the orders, deals and conditional orders of one firmId. Rules in Trading.
 */
public class Account {

    /** One holding: qty > 0 long (买), qty < 0 short (卖), avg the open price. */
    static class Holding {
        final String wareId;
        int qty;
        double avg;

        Holding(String wareId) {
            this.wareId = wareId;
        }
    }

    /** A limit or market order (accountOrder type 3). */
    static class Order {
        String serial, wareId, date, time, status = "A", cancelTime = "";
        boolean buy;
        int num, left;
        double price, bail, fee;
    }

    /** A deal (accountOrder type 1). */
    static class Deal {
        String date, time, wareId;
        boolean buy;
        int num, before;
        double price, fee;
    }

    /** A conditional order (accountOrder type 4): A fires at last >= touch, B at last <= touch. */
    static class Cond {
        String serial, wareId, date, time, state = "N", condition, execTime = "", cancelTime = "", remark = "";
        boolean buy;
        int num;
        double price, touch;
    }

    public final String firmId;
    /** The balance; deposits and withdrawals change it directly. */
    public double money;
    final Map<String, Holding> holdings = new LinkedHashMap<String, Holding>();
    final List<Order> orders = new ArrayList<Order>();
    final List<Deal> deals = new ArrayList<Deal>();
    final List<Cond> conds = new ArrayList<Cond>();

    Account(String firmId) {
        this.firmId = firmId;
    }

    /** What can be withdrawn or spent: the balance less the margins held and frozen. */
    public synchronized double usable() {
        return money - margin() - frozen();
    }

    /** Margins of the holdings: 10% of the open price × quantity. */
    double margin() {
        double m = 0;
        for (Holding h : holdings.values()) {
            m += h.avg * Math.abs(h.qty) * Trading.BAIL;
        }
        return m;
    }

    /** Margin and fee frozen for open orders that open a holding. */
    double frozen() {
        double m = 0;
        for (Order o : orders) {
            if ("A".equals(o.status)) {
                m += o.bail + o.fee;
            }
        }
        return m;
    }

    /** Floating profit or loss of all holdings at the current prices. */
    double floating() {
        double f = 0;
        for (Holding h : holdings.values()) {
            f += (Market.last(h.wareId) - h.avg) * h.qty;
        }
        return f;
    }

    int held(String wareId) {
        Holding h = holdings.get(wareId);
        return h == null ? 0 : h.qty;
    }
}
