/*
 * Checks that ZixuanBean.set merges a later partial quote into the earlier one. Fields missing
 * from the second JSON keep their first values, new ones fill in, and the code CSRPME_AG yields AG
 * as code02.
 */
package com.allenex.cn.home.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class ZixuanBeanTest {

    @Test
    public void aQuoteMergesAndKeepsWhatItLacks() throws Exception {
        ZixuanBean bean = new ZixuanBean();
        bean.set(new JSONObject("{\"code\":\"CSRPME_AG\",\"name\":\"白银\",\"last\":8.1,\"upRate\":0.01}"));
        // ud is absent from the first JSON, so it stays null until a quote carries it.
        assertNull(bean.getUd());
        bean.set(new JSONObject("{\"last\":8.2,\"ud\":-0.05,\"bidsize1\":12}"));
        assertEquals("AG", bean.getCode02());
        assertEquals("白银", bean.getName());
        assertEquals(8.2, bean.getLast(), 0);
        assertEquals(0.01, bean.getUpRate(), 0);
        assertEquals(-0.05, bean.getUd(), 0);
        assertEquals(12, bean.getBidsize1().intValue());
    }
}
