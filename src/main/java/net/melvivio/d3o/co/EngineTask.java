package net.melvivio.d3o.co;

import android.os.AsyncTask;

import net.melvivio.droidx3.engine.bengine.BEngineHelper;
import net.melvivio.droidx3.engine.bengine.BEngineJNI;

/**
 * Runs one of the engine's jobs in the background ({context, job, path or paths}): the job number
 * goes to the native engine's task manager. While it runs the engine is busy and takes no other
 * scan.
 */
public class EngineTask extends AsyncTask<Object, Void, String> {
    private final BEngineHelper helper;

    public EngineTask(BEngineHelper helper) {
        this.helper = helper;
    }

    @Override
    protected String doInBackground(Object... params) {
        BEngineHelper.setBusy(true);
        try {
            return BEngineJNI.TaskMgr(Integer.parseInt((String) params[1]), 0);
        } finally {
            BEngineHelper.setBusy(false);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        BEngineHelper.setScanAllowed(true);
    }

    // A stopped job still runs to its end in the engine; only then are scans taken again.
    @Override
    protected void onCancelled(String result) {
        BEngineHelper.setScanAllowed(true);
    }
}
