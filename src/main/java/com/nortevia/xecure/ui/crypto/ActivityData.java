package com.nortevia.xecure.ui.crypto;

import java.util.HashMap;

/**
 * Objects handed from one screen to the next under a key that travels in the intent.
 */
public class ActivityData {
	public static final HashMap<String, Object> parameters = new HashMap<String, Object>();
}
