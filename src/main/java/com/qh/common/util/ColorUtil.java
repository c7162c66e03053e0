/*
 * Two gray text colors as packed ints; Color.rgb gives each full opacity.
 */
package com.qh.common.util;

import android.graphics.Color;

public class ColorUtil {
    /** 已读标题 */
    public static int lightGray = Color.rgb(0x99, 0x99, 0x99);
    /** 未读标题 */
    public static int drakGray = Color.rgb(0x33, 0x33, 0x33);
}
