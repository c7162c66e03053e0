package stub;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in (see Server): transfers between the signed bank card and the
 * trading account (/epay/user/accountRecharge, type 1 in and 2 out, with the fund password) and
 * their records (/epay/user/inAndOutMoneyQuery). Money in is held to the bank's single and daily
 * limits (Banks), money out to what the account can spare (Account.usable()).
 */
public class Transfers {

    /** every record, oldest first; each a map of the fields the app reads */
    private static final List<Map<String, Object>> records = new ArrayList<>();
    private static int serial = 100000;

    static void register() {
        Router.on("/epay/user/accountRecharge", Transfers::recharge);
        Router.on("/epay/user/inAndOutMoneyQuery", req -> {
            User u = Users.byToken(req.param("token"));
            if (u == null || u.firmId == null) {
                return fail(u == null ? "请先登录" : "请先开户");
            }
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> r : records) {
                if (r.get("FIRMID").equals(u.firmId)) {
                    mine.add(0, r);
                }
            }
            return Json.of(Json.obj("status", 1, "msg", Json.of(mine)));
        });
    }

    private static Object recharge(Req req) {
        User u = Users.byToken(req.param("token"));
        if (u == null || u.firmId == null) {
            return fail(u == null ? "请先登录" : "请先开户");
        }
        boolean in = "1".equals(req.param("type"));
        if (!in && !"2".equals(req.param("type"))) {
            return fail("转账类型错误");
        }
        if (u.fundPwd == null || !u.fundPwd.equals(req.param("moneyPwd"))) {
            return fail("资金密码错误");
        }
        String text = req.param("money");
        if (text == null || !text.matches("[0-9]+(\\.[0-9]{1,2})?")) {
            return fail("请输入正确的金额（最多两位小数）");
        }
        BigDecimal money = new BigDecimal(text);
        if (money.signum() <= 0) {
            return fail("转账金额必须大于0");
        }
        Account a = Trading.account(u.firmId);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        if (in) {
            Object[] bank = Banks.byName(u.signBankName);
            if (bank == null) {
                return fail("签约银行不在银行列表中");
            }
            BigDecimal today = BigDecimal.ZERO;
            for (Map<String, Object> r : records) {
                if (r.get("FIRMID").equals(u.firmId) && "A".equals(r.get("CHANGETYPE")) && "Y".equals(r.get("STYLE"))
                        && r.get("DEALDATE").equals(now.substring(0, 8))) {
                    today = today.add(BigDecimal.valueOf((Double) r.get("CHANGEMONEY")));
                }
            }
            String refusal = money.compareTo(BigDecimal.valueOf((Integer) bank[2])) > 0 ? "超过银行单笔限额" + bank[2] + "元"
                    : today.add(money).compareTo(BigDecimal.valueOf((Integer) bank[3])) > 0 ? "超过银行当日限额" + bank[3] + "元" : null;
            if (refusal != null) {
                record(u, "A", money, now, "N");
                return fail(refusal);
            }
            a.money = money.add(BigDecimal.valueOf(a.money)).doubleValue();
        } else {
            if (money.compareTo(BigDecimal.valueOf(a.usable())) > 0) {
                return fail("转出金额超过可出资金" + BigDecimal.valueOf(a.usable()).setScale(2, java.math.RoundingMode.DOWN) + "元");
            }
            a.money = BigDecimal.valueOf(a.money).subtract(money).doubleValue();
        }
        record(u, in ? "A" : "B", money, now, "Y");
        return Json.of(Json.obj("status", 1, "msg", Json.obj("MSG", (in ? "转入成功：" : "转出成功：") + money.toPlainString() + "元")));
    }

    private static void record(User u, String type, BigDecimal money, String now, String style) {
        records.add(Json.obj("STYLE", style, "CHANGETYPE", type, "DEALTIME", now.substring(8), "MONEYTYPE", "RMB",
                "DEALDATE", now.substring(0, 8), "BANKWATERID", "" + (++serial), "FLAG", type.equals("A") ? "0" : "1",
                "FIRMID", u.firmId, "USERID", u.phone, "CHANGEMONEY", money.doubleValue()));
    }

    static String fail(String msg) {
        return Json.of(Json.obj("status", 0, "msg", msg));
    }
}
