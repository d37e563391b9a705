package com.nortevia.xecure.util;

/**
 * Work that one screen hands to another, run when the other screen allows it.
 */
public interface CallBack {
	void onCallBack();
}
