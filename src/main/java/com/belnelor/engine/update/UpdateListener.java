/*
 * Caller hook: cancel runs as an update starts, onUpdateResult reports its outcome.
 */
package com.belnelor.engine.update;

public interface UpdateListener {
	void cancel();
	void onUpdateResult(boolean updated, UpdateManager.UpdateStatus notice);
}
