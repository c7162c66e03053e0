package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the back-end stand-in (see Server): VIP account numbers (靓号). The pool: numbers of 6
 * (type 1), 7 (type 2) or 8 (type 3) digits, a 6 then a tail of at most two repeated digits
 * (6888999) or a run of consecutive digits (6234567). vipUser/openAccount reserves one for review;
 * the exchange's review is played by GET http://127.0.0.1:PORT/stub/approveVip?phone=P; once approved,
 * user/openAccount with vipNumber opens the account with that number as its firm id.
 */
public class Vip {

    private static final Map<Integer, TreeSet<String>> pool = new HashMap<>();
    private static final Map<String, Map<String, Object>> applications = new HashMap<>(); // by phone

    static void register() {
        for (int type = 1; type <= 3; type++) {
            TreeSet<String> numbers = new TreeSet<>();
            int tail = type + 4;
            for (int a = 0; a <= 9; a++) {
                for (int b = 0; b <= 9; b++) {
                    for (int k = 1; k < tail; k++) {
                        numbers.add("6" + String.valueOf(a).repeat(k) + String.valueOf(b).repeat(tail - k));
                    }
                }
                StringBuilder up = new StringBuilder("6"), down = new StringBuilder("6");
                for (int i = 0; i < tail; i++) {
                    up.append((a + i) % 10);
                    down.append((a + 10 - i) % 10);
                }
                numbers.add(up.toString());
                numbers.add(down.toString());
            }
            pool.put(type, numbers);
        }
        // number (at least 3 digits), type -> [{num}], the free numbers that contain the digits
        Router.on("/epay/vipUser/searchNumber", req -> {
            String digits = req.param("number"), type = req.param("type");
            if (digits == null || !digits.matches("[0-9]{3,}")) {
                return Json.reply(0, "请至少输入3位数字");
            }
            if (type == null || !type.matches("[123]")) {
                return Json.reply(0, "类型错误");
            }
            List<Object> found = new ArrayList<>();
            for (String n : pool.get(Integer.parseInt(type))) {
                if (n.contains(digits) && free(n) && found.size() < 36) {
                    found.add(Json.obj("num", n));
                }
            }
            return Json.reply(1, found);
        });
        // token, name, telno, firmcardtype, firmcardno (ID number), signbankname, bankno, bankcode, number
        Router.on("/epay/vipUser/openAccount", req -> {
            User u = Users.byToken(req.param("token"));
            String number = req.param("number");
            if (u == null) {
                return Json.reply(0, "请先登录");
            }
            if (applications.containsKey(u.phone)) {
                return Json.reply(0, "您已申请过VIP！");
            }
            if (number == null || !pool.get(Math.min(3, Math.max(1, number.length() - 5))).contains(number)) {
                return Json.reply(0, "靓号不存在");
            }
            if (!free(number)) {
                return Json.reply(0, "该靓号已被预约");
            }
            if (Users.empty(req.param("name"), req.param("signbankname"), req.param("bankno"))) {
                return Json.reply(0, "请填写完整的信息");
            }
            if (!Users.isIdNo(req.param("firmcardno"))) {
                return Json.reply(0, "身份证号码错误");
            }
            if (!Users.isPhone(req.param("telno"))) {
                return Json.reply(0, "手机号码错误");
            }
            applications.put(u.phone, Json.obj("status", 0, "name", req.param("name"), "number", number,
                    "telno", req.param("telno"), "signbankname", req.param("signbankname"),
                    "bankno", req.param("bankno"), "firmcardno", req.param("firmcardno"),
                    "bankcode", String.valueOf(req.param("bankcode")), "msg", "审核中"));
            return Json.reply(1, "预约成功，请等待审核");
        });
        // token -> 0 not applied; 1 with the application (inner status 0 with msg 审核中 in review or
        // 已开户 once the account is opened, 1 approved); 10002 not logged in
        Router.on("/epay/vipUser/getMyVipUserInfo", req -> {
            User u = Users.byToken(req.param("token"));
            if (u == null) {
                return Json.reply(10002, "请先登录");
            }
            Map<String, Object> a = applications.get(u.phone);
            return a == null ? Json.reply(0, "您还未申请VIP") : Json.reply(1, a);
        });
        Router.on("/stub/approveVip", req -> {
            Map<String, Object> a = applications.get(req.param("phone"));
            if (a == null || !"审核中".equals(a.get("msg"))) {
                return null;
            }
            a.put("status", 1);
            a.put("msg", "审核通过，待开户");
            return "ok";
        });
    }

    private static boolean free(String number) {
        for (Map<String, Object> a : applications.values()) {
            if (a.get("number").equals(number)) {
                return false;
            }
        }
        return true;
    }

    /** True when the user's application for this number has been approved. */
    static boolean approved(User u, String number) {
        Map<String, Object> a = applications.get(u.phone);
        return a != null && a.get("number").equals(number) && a.get("status").equals(1);
    }

    /** Marks the user's VIP application done once the account is opened with its number. */
    static void opened(User u) {
        Map<String, Object> a = applications.get(u.phone);
        if (a != null && a.get("number").equals(u.firmId)) {
            a.put("status", 0);
            a.put("msg", "已开户");
        }
    }
}
