/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * a message notice (only a parameter type of the receiver).
 */
package com.yuntongxun.ecsdk.im;

public class ECMessageNotify {
}
