package com.nortevia.xecure.util;

import android.content.Intent;

/**
 * The result that a blocking screen hands to the thread waiting for it.
 */
public class BlockerActivityResult {
	private int mResultCode;
	private Intent mData;

	public synchronized void setBlockerResult(int resultCode) {
		setBlockerResult(resultCode, null);
	}

	public synchronized void setBlockerResult(int resultCode, Intent data) {
		mResultCode = resultCode;
		mData = data;
	}
}
