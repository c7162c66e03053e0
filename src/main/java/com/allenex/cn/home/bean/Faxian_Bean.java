/*
 * Supplies eight fixed labels; the last four repeat the first four with a suffix.
 */
package com.allenex.cn.home.bean;

import java.util.ArrayList;
import java.util.List;

public class Faxian_Bean {

    private List<String> list;

    private void addList(){
        list = new ArrayList<String>();
        list.add("直播间");
        list.add("资讯");
        list.add("圈子");
        list.add("新手学堂");
        list.add("直播间-简介");
        list.add("资讯-简介");
        list.add("圈子-简介");
        list.add("新手学堂-简介");
    }

    /**
     * Each call builds a new list, so edits to one returned list don't reach later calls.
     */
    public List<String> getList(){
        addList();
        return list;
    }
}
