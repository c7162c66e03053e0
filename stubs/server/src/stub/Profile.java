package stub;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the back-end stand-in (see Server): the profile (user/modify) and the avatar store. GET
 * /epay/GetInputAvatar hands out an upload slot {puturl, objname}; a PUT of the image to puturl
 * stores it; http://avatar-cdn.example/newavatar/OBJNAME serves it.
 */
public class Profile {

    private static final Map<String, byte[]> avatars = new HashMap<>(); // slot objname -> image, null until put

    static void register() {
        // token, type (1 avatar URL, 2 nickname), value
        Router.on("/epay/user/modify", req -> {
            User u = Users.byToken(req.param("token"));
            String type = req.param("type"), value = req.param("value");
            if (u == null) {
                return Json.reply(0, "请先登录");
            }
            if (Users.empty(value)) {
                return Json.reply(0, "1".equals(type) ? "头像地址不能为空" : "昵称不能为空");
            }
            if ("1".equals(type)) {
                u.avatar = value;
            } else if ("2".equals(type)) {
                u.nickname = value;
            } else {
                return Json.reply(0, "类型错误");
            }
            return Json.reply(1, "修改成功");
        });
        Router.on("/epay/GetInputAvatar", req -> {
            String objname = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            avatars.put(objname, null);
            return Json.of(Json.obj("puturl", "http://avatar-cdn.example/upload/" + objname, "objname", objname));
        });
        Router.onPrefix("/upload/", req -> {
            String objname = req.path.substring("/upload/".length());
            if (!req.method.equals("PUT") || !avatars.containsKey(objname) || req.body.length == 0) {
                return null;
            }
            avatars.put(objname, req.body);
            return "";
        });
        Router.onPrefix("/newavatar/", req -> avatars.get(req.path.substring("/newavatar/".length())));
    }
}
