/*
 * Supplies a fixed menu of four entries, each a Map holding a display string under "name" and an
 * Android drawable resource id under "image"; the first two entries share one icon.
 */
package com.allenex.cn.home.bean;

import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Geren_Bean {

    private List<Map> list;

    private void addList(){
        list = new ArrayList<Map>();
        Map map = new HashMap<>();
        map.put("name","南交所资产");
        map.put("image",R.drawable.icon_mine_partner);
        list.add(map);
        map = new HashMap<>();
        map.put("name","交易所信息与变更");
        map.put("image",R.drawable.icon_mine_partner);
        list.add(map);
        map = new HashMap<>();
        map.put("name","蚁友消息提醒");
        map.put("image",R.drawable.icon_mine_information);
        list.add(map);
        map = new HashMap<>();
        map.put("name","VIP开户");
        map.put("image",R.drawable.icon_mine_gift);
        list.add(map);
    }

    /**
     * Rebuilds the list on each call; values come back as Object through the raw Map, so callers
     * must cast "image" to Integer.
     */
    public List<Map> getList(){
        addList();
        return list;
    }
}
