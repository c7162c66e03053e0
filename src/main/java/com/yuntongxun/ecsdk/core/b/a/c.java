/*
 * Implements the interface's boolean method by returning b.access$6500 applied to the stored b.
 */
package com.yuntongxun.ecsdk.core.b.a;

final class c
        implements com.yuntongxun.ecsdk.core.h.i.a {
    final b a;

    c(b recorder) {
        this.a = recorder;
    }

    @Override
    public final boolean a() {
        return b.access$6500(a);
    }
}
