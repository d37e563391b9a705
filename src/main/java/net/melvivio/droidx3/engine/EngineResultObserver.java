package net.melvivio.droidx3.engine;

import java.util.ArrayList;

/** Receives the engine's results; the engine keeps one observer a package. */
public interface EngineResultObserver {
    String getPackagename();

    void onRootingCheckComplete(ArrayList<RootingResult> rootingResults);
}
