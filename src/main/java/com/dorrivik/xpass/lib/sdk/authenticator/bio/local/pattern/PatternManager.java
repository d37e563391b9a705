package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrivik.xpass.lib.sdk.authenticator.common.Constants;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;

/**
 * Keeps the pattern as the SHA-256 of its cell sequence, one for the device in single user mode
 * or one a user in multi user mode, and checks a drawn pattern against it.
 */
public class PatternManager {
    private static PatternManager patternManager;
    private String userId = "";
    private Constants.UserMode userMode = Constants.UserMode.Single;

    public static PatternManager getInstance() {
        if (patternManager == null) {
            patternManager = new PatternManager();
        }
        return patternManager;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserMode(Constants.UserMode userMode) {
        this.userMode = userMode;
    }

    private String key() {
        return userMode.isSingle() ? "pattern" : "pattern_" + userId;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.pattern", Context.MODE_PRIVATE);
    }

    private static String hash(String pattern) throws AuthException {
        return Base64.encodeToString(CryptoHelper.hashWithSHA256(pattern.getBytes()), Base64.NO_WRAP);
    }

    public boolean savePattern(Context context, String pattern) {
        try {
            return prefs(context).edit().putString(key(), hash(pattern)).commit();
        } catch (AuthException e) {
            return false;
        }
    }

    public boolean confirmPattern(Context context, String pattern) {
        try {
            String saved = prefs(context).getString(key(), null);
            return saved != null && saved.equals(hash(pattern));
        } catch (AuthException e) {
            return false;
        }
    }
}
