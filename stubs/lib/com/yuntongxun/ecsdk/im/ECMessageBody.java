/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * the base of the message bodies.
 */
package com.yuntongxun.ecsdk.im;

public abstract class ECMessageBody {
}
