package lib.common.util;

import android.widget.Toast;

import app.kr.go.bokjiro.CertGet;

/**
 * Runs on the screen once the transfer has ended: shows its result and lets the user start again.
 */
public class CompletionTask implements Runnable {
    private final CertGet cg;

    public CompletionTask(CertGet cg) {
        this.cg = cg;
    }

    @Override
    public void run() {
        Toast.makeText(cg, CertGet.resultMessage, Toast.LENGTH_LONG).show();
        cg.startButton.setEnabled(true);
    }
}
