package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the back-end stand-in (see Server): the IM service's REST API (https://im.example/im/rest/):
 * the VoIP account of an app user, and the public groups, which it keeps with their members.
 */
public class Im {

    private static final Map<String, Map<String, Object>> voip = new HashMap<>(); // uid -> account
    private static final Map<String, Map<String, Object>> groups = new LinkedHashMap<>(); // groupid -> group
    private static final Map<String, Set<String>> members = new HashMap<>();
    private static final Random random = new Random();

    static void register() {
        String[] names = {"黄金交流群", "白银投资交流", "新手学堂", "行情分析室", "黄金夜盘讨论"};
        for (int i = 0; i < names.length; i++) {
            String id = "g" + (8001001 + i);
            groups.put(id, Json.obj("name", names[i], "groupid", id, "type", "1", "permission", "0",
                    "avatar", "", "date", "2016-03-0" + (i + 1) + " 10:00:00"));
            members.put(id, new HashSet<>());
        }
        // uid (the username), avatar, nickname -> status 1, msg {dateCreated, voipAccount, voipPwd}
        Router.on("/im/rest/User/userlogin", req -> {
            String uid = req.param("uid");
            if (Users.byPhone(uid) == null) {
                return Json.reply(0, "用户不存在");
            }
            Map<String, Object> a = voip.get(uid);
            if (a == null) {
                a = Json.obj("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        "voipAccount", String.valueOf(80010000000L + voip.size() + 1),
                        "voipPwd", Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
                voip.put(uid, a);
            }
            return Json.reply(1, a);
        });
        // uid, groupId, name -> status 1, msg [{name, groupid, type, permission, avatar, date}]:
        // the group of that id, else those whose name contains the name
        Router.on("/im/rest/group/SearchPublicGroups", req -> {
            String id = req.param("groupId"), name = req.param("name");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> g : groups.values()) {
                if (!Users.empty(id) ? g.get("groupid").equals(id) : Users.empty(name) || g.get("name").toString().contains(name)) {
                    found.add(g);
                }
            }
            return Json.reply(1, found);
        });
        // uid, groupId, declared (the reason to join)
        Router.on("/im/rest/group/JoinGroup", req -> {
            Set<String> m = members.get(req.param("groupId"));
            if (m == null) {
                return Json.reply(0, "群组不存在");
            }
            if (!voip.containsKey(req.param("uid"))) {
                return Json.reply(0, "用户不存在");
            }
            return m.add(req.param("uid")) ? Json.reply(1, "加入群组成功") : Json.reply(0, "您已在该群组中");
        });
    }
}
