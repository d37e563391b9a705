package lib.common.util;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soltato.magicxsign.MagicXSign_Exception;

import app.kr.go.bokjiro.CertDetailManager;
import app.kr.go.bokjiro.R;

/**
 * The buttons of the certificate detail screen: open the password change, change the password,
 * delete the certificate.
 */
public class CertDetailClickListener implements View.OnClickListener {
    private final CertDetailManager cdm;

    public CertDetailClickListener(CertDetailManager cdm) {
        this.cdm = cdm;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_btn) {
            CertDetailManager.getPasswordChangeLayout(cdm).setVisibility(LinearLayout.VISIBLE);
            CertDetailManager.getChangeButton(cdm).setVisibility(Button.INVISIBLE);
            CertDetailManager.getDeleteButton(cdm).setVisibility(Button.INVISIBLE);
        } else if (id == R.id.delete_btn) {
            CertDetailManager.getDialogBuilder(cdm)
                    .setMessage(R.string.dialog_confirm_delete)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        try {
                            cdm.deleteCert(CertDetailManager.getCertIndex(cdm));
                            cdm.finishSign();
                            cdm.finish();
                        } catch (MagicXSign_Exception e) {
                            Toast.makeText(cdm, R.string.sign_exception, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else if (id == R.id.password_change_btn) {
            String newPassword = CertDetailManager.getNewPassword(cdm).getText().toString();
            if (!newPassword.equals(CertDetailManager.getConfirmPassword(cdm).getText().toString())) {
                Toast.makeText(cdm, R.string.incorrect_confirm_password, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (cdm.changePassword(CertDetailManager.getCertIndex(cdm),
                        CertDetailManager.getOldPassword(cdm).getText().toString(), newPassword)) {
                    Toast.makeText(cdm, R.string.xecure_smart_cert_mgr_change_password_success, Toast.LENGTH_SHORT).show();
                    cdm.finishSign();
                    cdm.finish();
                }
            } catch (MagicXSign_Exception e) {
                e.printStackTrace();
            }
        }
    }
}
