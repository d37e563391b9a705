package net.melvivio.droidx3.sharedpreferences;

import android.content.Context;

/** Where the library keeps its policy; the service makes it when it starts. */
public class PolicySP {
    private final Context context;

    public PolicySP(Context context) {
        this.context = context;
    }
}
