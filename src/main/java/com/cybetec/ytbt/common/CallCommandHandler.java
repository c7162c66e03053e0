/*
 * Declares what an implementer provides: a Handler getter, a way to post Runnable commands, and
 * destroy.
 */
package com.cybetec.ytbt.common;

import android.os.Handler;

public interface CallCommandHandler {

    Handler getCommandHandler();
    void destroy();
    void postCommand(Runnable action);
}
