/*
 * Shows one stored certificate's details and lets the user change its password or delete it.
 * onCreate opens a MagicXSign session with the media index kept in shared preferences, fills four
 * text views from the launching intent's extras, hides the password panel and wires the three
 * buttons to one shared CertDetailClickListener, which reaches the views and index through the
 * static getters. deleteCert and changePassword each load the certificate media, act on the entry
 * at the given index and unload it in a finally block. finishSign ends the session and clears the
 * field, so both of those methods must run before it.
 */
package app.kr.go.bokjiro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltato.magicxsign.MagicXSign;
import com.soltato.magicxsign.MagicXSign_Exception;
import com.soltato.xsign.XSignCertPolicy;
import com.soltato.xsign.XSignTester;

import lib.common.util.CertDetailClickListener;
import lib.common.util.StringDecoder;
import lib.common.util.TextDecoder;

public class CertDetailManager extends Activity {
	public static final String prefix = StringDecoder.decode("");
	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;

	/**
	 * Created in onCreate and set back to null by finishSign; deleteCert and changePassword use it
	 * without a null check, so they depend on being called between those two points.
	 */
	private MagicXSign magicXSign = null;
	private XSignTester signTester;
	/**
	 * Position of the certificate on the media, taken from an intent extra; it is 0 when the extra
	 * is absent.
	 */
	private int certIndex;
	private AlertDialog.Builder dialogBuilder;
	private LinearLayout passwordChangeLayout;
	private Button passwordChangeButton;
	private Button changeButton;
	private Button deleteButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_cert_detail);
		magicXSign = new MagicXSign();
		try {
			// A failed Init is only printed, so the screen is still built and the same MagicXSign
			// object is kept for the later media calls.
			magicXSign.Init(this, loadStoredIndex());
		} catch (MagicXSign_Exception e) {
			e.printStackTrace();
		}
		Intent intent = this.getIntent();
		this.certIndex = intent.getIntExtra(StringDecoder.decode(""), 0);
		TextView divisionView = (TextView) this.findViewById(R.id.division_1);
		TextView userNameView = (TextView) this.findViewById(R.id.user_name_1);
		TextView expirationView = (TextView) this.findViewById(R.id.expiration_date_1);
		TextView issuerView = (TextView) this.findViewById(R.id.issuer_1);
		divisionView.setText(TextDecoder.decode("") + XSignCertPolicy.parseOID(intent.getStringExtra(
				StringDecoder.decode(""))));
		userNameView.setText(XSignCertPolicy
				.parserUserName(XSignCertPolicy.parserUserName(intent
						.getStringExtra(TextDecoder.decode("")))));
		expirationView.setText(StringDecoder.decode("") + intent.getStringExtra(TextDecoder.decode("")));
		issuerView.setText(StringDecoder.decode("") + XSignCertPolicy.parseISSUER(intent
				.getStringExtra(TextDecoder.decode(""))));
		oldPassword = (EditText) findViewById(R.id.old_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		confirmPassword = (EditText) findViewById(R.id.corfirm_password);
		passwordChangeLayout = (LinearLayout) findViewById(R.id.password_change_layout);
		// INVISIBLE, unlike GONE, keeps the panel's space reserved in the layout while it is
		// hidden.
		passwordChangeLayout.setVisibility(LinearLayout.INVISIBLE);
		changeButton = (Button) findViewById(R.id.change_btn);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		passwordChangeButton = (Button) findViewById(R.id.password_change_btn);
		changeButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		passwordChangeButton.setOnClickListener(clickListener);
		changeButton.setVisibility(Button.VISIBLE);
		deleteButton.setVisibility(Button.VISIBLE);
		dialogBuilder = new AlertDialog.Builder(this);
	}

	/**
	 * Built with this activity during instance construction, before onCreate runs, so at that
	 * moment every view field it can reach through the getters is still null.
	 */
	public View.OnClickListener clickListener = new CertDetailClickListener(this);

	public void saveInt(String key, int value) {
		// Mode 0 is the private mode, and commit writes synchronously, so the value is stored
		// before the method returns.
		SharedPreferences sp = this.getSharedPreferences(TextDecoder.decode(""), 0);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, value);
		ed.commit();
	}

	public void finishSign() {
		try {
			// The null check makes repeat calls harmless: after the first call the field is null
			// and Finish is skipped.
			if (magicXSign != null) {
				magicXSign.Finish();
				magicXSign = null;
			}
		} catch (MagicXSign_Exception e) {
			e.printStackTrace();
		}
	}

	// Reads the stored media index, storing 0 when none has been saved yet
	public int loadStoredIndex() {
		SharedPreferences prefs = this.getSharedPreferences(StringDecoder.decode(""), 0);
		int index = 0;
		// -1 marks a missing value, so a stored -1 would also be treated as missing and a 0
		// written instead.
		int stored = prefs.getInt(TextDecoder.decode(""), -1);
		if (stored == -1) {
			this.saveInt(StringDecoder.decode(""), index);
		} else {
			index = stored;
		}
		return index;
	}

	/**
	 * Returns the library's result for deleting entry index, or throws error 2504 when the loaded
	 * media holds no certificates at all. After a delete the media is unloaded and reloaded; the
	 * finally block then unloads and logs the count, and any error there is only printed so it
	 * cannot replace the exception being thrown.
	 */
	public boolean deleteCert(int index) throws MagicXSign_Exception {
		boolean result = false;
		try {
			magicXSign.MEDIA_Load(1, 3, 1, 3, TextDecoder.decode(""));
			if (magicXSign.MEDIA_GetCertCount() > 0) {
				result = magicXSign.MEDIA_DeleteCertificate(index);
				magicXSign.MEDIA_UnLoad();
				magicXSign.MEDIA_ReLoad();
			} else {
				throw new MagicXSign_Exception(StringDecoder.decode(""),
						2504);
			}
		} catch (MagicXSign_Exception e) {
			throw e;
		} finally {
			try {
				magicXSign.MEDIA_UnLoad();
				Log.e(TextDecoder.decode(""),
						StringDecoder.decode("")
								+ magicXSign.MEDIA_GetCertCount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public boolean changePassword(int certIndex, String oldPassword,
			String newPassword) throws MagicXSign_Exception {
		// One-element array that MEDIA_ReadCert fills as an out parameter with the certificate
		// length.
		int certLength[] = new int[1];
		boolean result = false;

		try {
			Log.e(TextDecoder.decode(""),
					StringDecoder.decode("")
							+ certIndex);
			magicXSign.MEDIA_Load(1, 3, 1, 3, TextDecoder.decode(""));
			if (magicXSign.MEDIA_GetCertCount() > 0) {
				// The certificate is read and its attribute 6 logged before the change; the change
				// itself receives both passwords as bytes in the platform default charset.
				byte[] cert = magicXSign.MEDIA_ReadCert(certIndex, 1,
						certLength);
				String dn = magicXSign.CERT_GetAttribute(cert, 6, true);
				Log.e(TextDecoder.decode(""),
						StringDecoder.decode("") + dn);
				result = magicXSign.MEDIA_ChangePassword(certIndex,
						oldPassword.getBytes(), newPassword.getBytes());
			} else {
				throw new MagicXSign_Exception(StringDecoder.decode(""),
						2504);
			}
		} catch (MagicXSign_Exception e) {

			// Failures whose message starts with the decoded prefix also show the old-password
			// retry toast, but every MagicXSign_Exception is rethrown either way.
			if (e.getErrorMessage().startsWith(TextDecoder.decode(""))) {
				Toast toast = Toast.makeText(getBaseContext(),
						R.string.old_password_retry, Toast.LENGTH_SHORT);
				toast.show();
			}
			throw e;
		} finally {
			try {
				// Unload errors are dropped here so they never replace the return value or the
				// exception already propagating.
				magicXSign.MEDIA_UnLoad();
			} catch (Exception e) {

			}
		}
		return result;
	}

	/**
	 * Static accessors give CertDetailClickListener, in another package, access to this activity's
	 * private views, index and dialog builder.
	 */
	public static Button getChangeButton(CertDetailManager cdm) {
		return cdm.changeButton;
	}

	public static EditText getOldPassword(CertDetailManager cdm) {
		return cdm.oldPassword;
	}

	public static EditText getConfirmPassword(CertDetailManager cdm) {
		return cdm.confirmPassword;
	}

	public static int getCertIndex(CertDetailManager cdm) {
		return cdm.certIndex;
	}

	public static AlertDialog.Builder getDialogBuilder(CertDetailManager cdm) {
		return cdm.dialogBuilder;
	}

	public static Button getDeleteButton(CertDetailManager cdm) {
		return cdm.deleteButton;
	}

	public static EditText getNewPassword(CertDetailManager cdm) {
		return cdm.newPassword;
	}

	public static LinearLayout getPasswordChangeLayout(CertDetailManager cdm) {
		return cdm.passwordChangeLayout;
	}

	/**
	 * Restores both buttons, ends the signing session and closes the activity without calling the
	 * default back handling.
	 */
	@Override
	public void onBackPressed() {
		changeButton.setVisibility(Button.VISIBLE);
		deleteButton.setVisibility(Button.VISIBLE);
		finishSign();
		finish();
	}
}
