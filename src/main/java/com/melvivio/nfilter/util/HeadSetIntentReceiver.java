/*
 * Tracks whether a headset is plugged in by listening for one broadcast and keeping the last state
 * it reported. getInstance creates a single shared instance bound to the first context it is
 * given. register must be called on that instance before any updates arrive. release unregisters
 * it and drops the shared instance, so the next getInstance builds a fresh one.
 */
package com.melvivio.nfilter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import internal.StringTable;
import internal.ActionStrings;

/**
 * 이어폰이 현재 꼽혀있는지에 대한 정보를 가지고 있는 객체
 */
public class HeadSetIntentReceiver extends BroadcastReceiver {

    private boolean headsetPlugged = false;
    /**
     * micConnected and registered change only through their setters; neither register nor
     * onReceive touches them.
     */
    private boolean micConnected   = false;
    private boolean registered = false;
    /**
     * This is the context from the first getInstance call; later calls with other contexts do not
     * replace it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(ActionStrings.decode(""))) {
            // A missing extra reads as -1. Only 0 and 1 change the flag, and any other value
            // leaves the last state in place.
            int state = intent.getIntExtra(StringTable.decode(""), -1);
            switch (state) {
                case 0:
                    headsetPlugged = false;
                    break;
                case 1:
                    headsetPlugged = true;
                    break;
                default:
                    break;
            }
        }
    }

    public void release() {
        // Exceptions from unregistering, such as when register was never called, are swallowed so
        // that release always goes on to reset its state.
        try {
            if (context != null)
                context.unregisterReceiver(this);
        } catch (Exception e) {

        }
        this.headsetPlugged = false;
        instance = null;
        this.context = null;
    }

    private static HeadSetIntentReceiver instance;

    public static synchronized HeadSetIntentReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new HeadSetIntentReceiver(context);
        }
        return instance;
    }

    private HeadSetIntentReceiver(Context context) {
        this.context = context;
    }

    public void register() {
        final IntentFilter filter = new IntentFilter(StringTable.decode(""));
        context.registerReceiver(this, filter);
    }

    private HeadSetIntentReceiver() {

    }

    // Getters / Setters
    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    public void setMicConnected(boolean micConnected) {
        this.micConnected = micConnected;
    }

    public boolean isMicConnected() {
        return micConnected;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
