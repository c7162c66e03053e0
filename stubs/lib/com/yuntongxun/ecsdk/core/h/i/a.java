/*
 * Stand-in for a piece of the IM cloud SDK com.yuntongxun.ecsdk (closed, not served by a registry), which the app's core/b/a/c.java and e.java need:
 * a yes/no check.
 */
package com.yuntongxun.ecsdk.core.h.i;

public interface a {
    boolean a();
}
