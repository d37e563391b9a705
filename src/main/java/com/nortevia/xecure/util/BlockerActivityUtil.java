package com.nortevia.xecure.util;

import android.app.Activity;
import android.content.Intent;

/**
 * A blocking screen's result holder, which the screen fills and then releases the thread that
 * started it and waits on the holder.
 */
public class BlockerActivityUtil {

	public static BlockerActivityResult getParam(Activity activity, Intent intent) {
		return new BlockerActivityResult();
	}

	public static void finishBlockerActivity(BlockerActivityResult result) {
		if (result == null) return;
		synchronized (result) {
			result.notifyAll();
		}
	}
}
