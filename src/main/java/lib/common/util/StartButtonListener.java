package lib.common.util;

import android.view.View;

import app.kr.go.bokjiro.CertGet;

/**
 * The import screen's start button: clears the last code and starts the transfer, unless one runs.
 */
public class StartButtonListener implements View.OnClickListener {
    private final CertGet cg;

    public StartButtonListener(CertGet cg) {
        this.cg = cg;
    }

    @Override
    public void onClick(View v) {
        if (cg.running) {
            return;
        }
        cg.running = true;
        CertGet.setAuthCode(cg, null);
        CertGet.getCodeField1(cg).setText("");
        CertGet.getCodeField2(cg).setText("");
        CertGet.getCodeField3(cg).setText("");
        cg.startButton.setEnabled(false);
        cg.startThread();
    }
}
