package stub;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the back-end stand-in (see Server): opening a trading account. user/openAccount checks the
 * details and sends an SMS code to the given phone (status 10001 with BINDCARDREQID);
 * user/confirmOpenAccount with that code opens the account and answers the firm id.
 */
public class OpenAccount {

    private static final Map<String, Map<String, String>> pending = new HashMap<>(); // BINDCARDREQID -> request
    private static int lastFirmId = 90000000;

    static void register() {
        // name, telno, firmcardtype, firmcardno (ID number), signbankname, bankno, bankcode, tradepwd,
        // bankpwd (the fund password), token, and vipNumber when a VIP number is activated
        Router.on("/epay/user/openAccount", req -> {
            User u = Users.byToken(req.param("token"));
            String vip = req.param("vipNumber");
            if (u == null) {
                return Json.reply(0, "请先登录");
            }
            if (u.firmId != null && vip == null) {
                return Json.reply(0, "您已开户");
            }
            if (vip != null && !Vip.approved(u, vip)) {
                return Json.reply(0, "该靓号未通过审核");
            }
            if (Users.empty(req.param("name"), req.param("signbankname"), req.param("bankno"))) {
                return Json.reply(0, "请填写完整的开户信息");
            }
            if (!Users.isIdNo(req.param("firmcardno"))) {
                return Json.reply(0, "身份证号码错误");
            }
            if (!Users.isPhone(req.param("telno"))) {
                return Json.reply(0, "手机号码错误");
            }
            if (Users.empty(req.param("tradepwd"), req.param("bankpwd"))) {
                return Json.reply(0, "密码不能为空");
            }
            String id = Sms.send(req.param("telno"));
            Map<String, String> p = new HashMap<>(req.params);
            p.put("user", u.phone);
            pending.put(id, p);
            return Json.reply(10001, Json.obj("phone", req.param("telno"), "BINDCARDREQID", id));
        });
        // bindCardReqId, phoneCode, token -> the firm id
        Router.on("/epay/user/confirmOpenAccount", req -> {
            User u = Users.byToken(req.param("token"));
            Map<String, String> p = pending.get(req.param("bindCardReqId"));
            if (u == null) {
                return Json.reply(0, "请先登录");
            }
            if (p == null || !p.get("user").equals(u.phone)) {
                return Json.reply(0, "开户申请不存在");
            }
            if (!Sms.check(p.get("telno"), req.param("bindCardReqId"), req.param("phoneCode"))) {
                return Json.reply(0, "验证码错误");
            }
            pending.remove(req.param("bindCardReqId"));
            Sms.use(req.param("bindCardReqId"));
            u.firmId = p.containsKey("vipNumber") ? p.get("vipNumber") : String.valueOf(++lastFirmId);
            u.name = p.get("name");
            u.idNo = p.get("firmcardno");
            u.mobile = p.get("telno");
            u.signBankName = p.get("signbankname");
            u.bankNo = p.get("bankno");
            u.tradePwd = p.get("tradepwd");
            u.fundPwd = p.get("bankpwd");
            Vip.opened(u);
            return Json.reply(1, u.firmId);
        });
    }
}
