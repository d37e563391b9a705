package lib.common.util;

import app.kr.go.bokjiro.CertGet;

/**
 * Runs each second while the import screen is open: once the transfer has its 12-digit
 * authentication code, shows it in the three code fields, four digits each.
 */
public class DelayedTask implements Runnable {
    private final CertGet cg;

    public DelayedTask(CertGet cg) {
        this.cg = cg;
    }

    @Override
    public void run() {
        String code = CertGet.getAuthCode(cg);
        if (code != null && code.length() >= 12) {
            CertGet.getCodeField1(cg).setText(code.substring(0, 4));
            CertGet.getCodeField2(cg).setText(code.substring(4, 8));
            CertGet.getCodeField3(cg).setText(code.substring(8, 12));
        }
        if (!cg.isFinishing() && !cg.isDestroyed()) {
            cg.scheduleDelayed();
        }
    }
}
