package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;

/**
 * Keeps each user's pattern as the SHA-256 of its cell sequence and checks a drawn pattern
 * against it.
 */
public class PatternManager {
    private static PatternManager patternManager;
    private String userId = "";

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

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.pattern", Context.MODE_PRIVATE);
    }

    private static String hash(String pattern) throws AuthException {
        return Base64.encodeToString(CryptoHelper.hashWithSHA256(pattern.getBytes()), Base64.NO_WRAP);
    }

    public boolean savePattern(Context context, String pattern) {
        try {
            return prefs(context).edit().putString(userId, hash(pattern)).commit();
        } catch (AuthException e) {
            return false;
        }
    }

    public boolean confirmPattern(Context context, String pattern) {
        try {
            String saved = prefs(context).getString(userId, null);
            return saved != null && saved.equals(hash(pattern));
        } catch (AuthException e) {
            return false;
        }
    }
}
