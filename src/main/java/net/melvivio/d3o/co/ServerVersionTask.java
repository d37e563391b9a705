package net.melvivio.d3o.co;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.engine.bengine.BEngineHelper;

/** Asks the update server for the engine's version (GET on the given URL), then ends the wait. */
public class ServerVersionTask extends AsyncTask<String, Void, String> {
    private final BEngineHelper helper;

    public ServerVersionTask(BEngineHelper helper) {
        this.helper = helper;
    }

    @Override
    protected String doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            DXLog.LOGE(ServerVersionTask.class.getSimpleName(), String.valueOf(e.getMessage()));
            return null;
        }
    }

    @Override
    protected void onPostExecute(String version) {
        BEngineHelper.setRequestPending(false);
    }
}
