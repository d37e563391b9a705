package net.melvivio.d3o.li;

import android.content.Context;

import java.util.ArrayList;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.engine.EngineResultObserver;
import net.melvivio.droidx3.engine.IEngineHelper;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.bengine.BEngineHelper;

/** The service's link to the engine (type 1, the B engine): sets it up and observes it. */
public class Scanner implements EngineResultObserver {
    private final Context context;
    private final IEngineHelper engine;

    public Scanner(Context context, int engineType) {
        this.context = context;
        this.engine = new BEngineHelper();
        engine.initialize(context, this);
    }

    public void release() {
        engine.removeObserver(this);
    }

    @Override
    public String getPackagename() {
        return context.getPackageName();
    }

    @Override
    public void onRootingCheckComplete(ArrayList<RootingResult> rootingResults) {
        DXLog.LOGD(Scanner.class.getSimpleName(), String.valueOf(rootingResults.size()));
    }
}
