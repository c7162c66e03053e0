package stub;

/** Part of the back-end stand-in (see Server): the app API's SMS code, registration and login. */
public class Login {

    static void register() {
        // phone -> the key of the code sent to that phone
        Router.on("/epay/user/sendmsgcode", req -> {
            String phone = req.param("phone");
            return Users.isPhone(phone) ? Json.reply(1, Sms.send(phone)) : Json.reply(0, "手机号码格式不正确");
        });
        // username (the phone), pwd, rePwd, code, key
        Router.on("/epay/user/register", req -> {
            String phone = req.param("username"), pwd = req.param("pwd");
            if (!Users.isPhone(phone)) {
                return Json.reply(0, "手机号码格式不正确");
            }
            if (Users.byPhone(phone) != null) {
                return Json.reply(0, "该手机号已注册");
            }
            if (!Sms.check(phone, req.param("key"), req.param("code"))) {
                return Json.reply(0, "验证码错误");
            }
            if (Users.empty(pwd)) {
                return Json.reply(0, "密码不能为空");
            }
            if (!pwd.equals(req.param("rePwd"))) {
                return Json.reply(0, "两次输入的密码不一致");
            }
            Sms.use(req.param("key"));
            Users.add(phone, pwd);
            return Json.reply(1, "注册成功");
        });
        // username, pwd -> {nickname, username, token, avatar, firmId ("" without an account)}
        Router.on("/epay/user/login", req -> {
            User u = Users.byPhone(req.param("username"));
            if (u == null) {
                return Json.reply(0, "用户不存在");
            }
            if (!u.pwd.equals(req.param("pwd"))) {
                return Json.reply(0, "密码错误");
            }
            return Json.reply(1, Json.obj("nickname", u.nickname, "username", u.phone, "token", Users.newToken(u),
                    "avatar", u.avatar, "firmId", u.firmId == null ? "" : u.firmId));
        });
    }
}
