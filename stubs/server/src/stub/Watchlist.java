package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app API's watch list (MyConfig.url, /epay/optional/...): each logged-in user's
 * products in the order added, or in the order last saved (sort). Replies are {status, msg}: 10002 without a valid token, 0 with the
 * reason for a refusal.
 */
final class Watchlist {

    private static final Map<String, List<Map<String, Object>>> lists = new HashMap<>();
    private static int nextId = 1;

    static void register() {
        Router.on("/epay/optional/getList", req -> serve(req, "getList"));
        Router.on("/epay/optional/add", req -> serve(req, "add"));
        Router.on("/epay/optional/del", req -> serve(req, "del"));
        Router.on("/epay/optional/sort", req -> serve(req, "sort"));
    }

    private static synchronized String serve(Req req, String what) {
        User user = req.param("token") == null ? null : Users.byToken(req.param("token"));
        if (user == null) {
            return Json.reply(10002, "请先登录");
        }
        List<Map<String, Object>> list = lists.computeIfAbsent(user.phone, k -> new ArrayList<>());
        if (what.equals("getList")) {
            return Json.reply(1, list);
        }
        if (what.equals("sort")) { // ids from the bottom of the list to its top
            List<Map<String, Object>> sorted = new ArrayList<>();
            for (String id : String.valueOf(req.param("ids")).split(",")) {
                for (Map<String, Object> item : list) {
                    if (String.valueOf(item.get("id")).equals(id)) {
                        sorted.add(0, item);
                    }
                }
            }
            if (sorted.size() != list.size()) {
                return Json.reply(0, "顺序与自选不符");
            }
            list.clear();
            list.addAll(sorted);
            return Json.reply(1, "保存成功");
        }
        if (what.equals("add")) {
            Market.Product p = Market.byCode(req.param("code"));
            if (p == null) {
                return Json.reply(0, "没有该商品");
            }
            for (Map<String, Object> item : list) {
                if (item.get("code").equals(p.code)) {
                    return Json.reply(0, "该商品已在自选中");
                }
            }
            list.add(Json.obj("id", nextId++, "code", p.code, "name", p.name));
            return Json.reply(1, "添加成功");
        }
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get("id")).equals(req.param("id"))) {
                list.remove(item);
                return Json.reply(1, "删除成功");
            }
        }
        return Json.reply(0, "自选中没有该商品");
    }
}
