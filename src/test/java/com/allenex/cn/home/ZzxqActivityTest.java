package com.allenex.cn.home;

import static org.junit.Assert.assertTrue;

import com.allenex.metal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzxqActivityTest {

    @Test
    public void opensAndGoesBack() {
        ZzxqActivity a = Robolectric.buildActivity(ZzxqActivity.class).setup().get();
        a.findViewById(R.id.zzxq_image01).performClick();
        assertTrue(a.isFinishing());
    }
}
