package stub;

/**
 * Part of the back-end stand-in (see Server): resetting and changing passwords. Types: 1 trade,
 * 2 fund (of the opened account), 3 login.
 */
public class Passwords {

    static void register() {
        // token -> the key of a code sent to the user's phone
        Router.on("/epay/user/forgotPwd", req -> {
            User u = Users.byToken(req.param("token"));
            return u == null ? Json.reply(0, "请先登录") : Json.reply(1, Sms.send(u.phone));
        });
        // types 1, 2: token, key, code, newPwd, type, idno (the account's ID number);
        // type 3 (login password, not logged in): username, key, code (of user/sendmsgcode), newPwd
        Router.on("/epay/user/findPwd", req -> {
            String type = req.param("type"), newPwd = req.param("newPwd");
            User u = "3".equals(type) ? Users.byPhone(req.param("username")) : Users.byToken(req.param("token"));
            if (u == null) {
                return Json.reply(0, "3".equals(type) ? "用户不存在" : "请先登录");
            }
            if (!"3".equals(type) && u.firmId == null) {
                return Json.reply(0, "您还未开户");
            }
            if (!"3".equals(type) && !u.idNo.equalsIgnoreCase(req.param("idno"))) {
                return Json.reply(0, "身份证号码与开户信息不符");
            }
            if (!Sms.check(u.phone, req.param("key"), req.param("code"))) {
                return Json.reply(0, "验证码错误");
            }
            String reply = set(u, type, newPwd);
            if (reply.contains("\"status\":1")) {
                Sms.use(req.param("key"));
            }
            return reply;
        });
        // token, oldPwd, newPwd, type
        Router.on("/epay/user/modifyAccountPwd", req -> {
            User u = Users.byToken(req.param("token"));
            String type = req.param("type");
            if (u == null) {
                return Json.reply(0, "请先登录");
            }
            if (!"3".equals(type) && u.firmId == null) {
                return Json.reply(0, "您还未开户");
            }
            String old = "1".equals(type) ? u.tradePwd : "2".equals(type) ? u.fundPwd : u.pwd;
            if (!old.equals(req.param("oldPwd"))) {
                return Json.reply(0, "原密码错误");
            }
            return set(u, type, req.param("newPwd"));
        });
    }

    private static String set(User u, String type, String pwd) {
        if (Users.empty(pwd)) {
            return Json.reply(0, "新密码不能为空");
        }
        if ("1".equals(type)) {
            u.tradePwd = pwd;
        } else if ("2".equals(type)) {
            u.fundPwd = pwd;
        } else if ("3".equals(type)) {
            u.pwd = pwd;
        } else {
            return Json.reply(0, "类型错误");
        }
        return Json.reply(1, "修改成功");
    }
}
