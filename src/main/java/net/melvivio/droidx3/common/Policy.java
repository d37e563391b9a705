package net.melvivio.droidx3.common;

import android.content.Context;

/** The library's policy; the service makes it when it starts. */
public class Policy {
    private final Context context;

    public Policy(Context context) {
        this.context = context;
    }
}
