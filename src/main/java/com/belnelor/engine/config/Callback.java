/*
 * Receives update outcomes, either as an UpdateStatus or as an int code.
 */
package com.belnelor.engine.config;

import com.belnelor.engine.update.UpdateManager.UpdateStatus;

public interface Callback {
    void notifyResult(UpdateStatus status);
    void notifyCode(int code);
}
