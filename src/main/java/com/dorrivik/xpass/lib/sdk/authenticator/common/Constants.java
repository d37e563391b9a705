/*
 * Holds compile-time feature switches, an enum of finger managers, and a user-mode enum that maps
 * Single and Multi to 0 and 1, with isSingle comparing the stored number.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common;

public interface Constants {
	boolean ENABLE_FILE_ENCRYPTION = false;
	boolean ENABLE_KEY_ENCRYPTION = false;

    boolean ENABLE_TRUSTED_FACETS_APP_ID = true;
	boolean CHECK_VALIDITY_DATE = false;
	boolean CHECK_VERIFY_URL = false;

	enum FINGER_MANAGER {
		GOOGLE, ETC
	}

	public enum UserMode {
		Single(0), Multi(1);

		private final int value;

		private UserMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isSingle() {
			return value == Single.getValue();
		}
	}
}
