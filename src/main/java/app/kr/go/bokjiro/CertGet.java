/*
 * Fetches a certificate and private key from a transfer server and writes them to local media.
 * onCreate turns off keyboard input on three code fields, attaches StartButtonListener and posts
 * DelayedTask one second later; startThread runs run() on a new thread. run initialises MagicXSign
 * and MagicMRSPhone, sets host and user info and gets an auth code, then, by the reported usage,
 * writes the pair from GetSignCert/GetSignPri, the pair from GetKmCert/GetKmPri, or both. Progress
 * and errors go to the static resultMessage, and a run that completes clears running and posts
 * CompletionTask to the UI thread.
 */
package app.kr.go.bokjiro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.soltato.magicxsign.MagicXSign;
import com.soltato.magicxsign.MagicXSign_Exception;
import com.soltato.mobile.MagicMRSPhone.MagicMRSPhone;

import lib.common.util.CompletionTask;
import lib.common.util.DelayedTask;
import lib.common.util.LabelDecoder;
import lib.common.util.MessageDecoder;
import lib.common.util.StartButtonListener;

public class CertGet extends Activity implements Runnable {

	public static final String statusPrefix = MessageDecoder.decode("");
	public static final String certPrefix = LabelDecoder.decode("");
	public Button startButton;
	/**
	 * Cleared only at the end of run; every early return leaves it unchanged.
	 */
	public boolean running = false;
	private String authCode;

	private EditText codeField1;
	private EditText codeField2;
	private EditText codeField3;

	/**
	 * Passed to both SetHostInfo and SetUserInfo.
	 */
	public static final int serverPort = 10001;

	/**
	 * Static, so the latest client and message are shared by all instances and written from the
	 * worker thread.
	 */
	public static MagicMRSPhone mrsPhone = null;
	public static String resultMessage = null;

	// Runs the certificate transfer on a background thread
	public void startThread() {
		new Thread(this).start();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_cert);
		codeField1 = (EditText) findViewById(R.id.code1);
		codeField2 = (EditText) findViewById(R.id.code2);
		codeField3 = (EditText) findViewById(R.id.code3);
		// 런타임에서 키보드를 사용할 수 없도록 수정
		codeField1.setInputType(0);
		codeField2.setInputType(0);
		codeField3.setInputType(0);
		startButton = (Button) findViewById(R.id.Start);
		startButton.setOnClickListener(new StartButtonListener(this));
		scheduleDelayed();
	}

	@Override
	public void run() {
		// print the version
		StringBuffer buffer = new StringBuffer();

		MagicXSign magicXSign = new MagicXSign();
		try {
			magicXSign.Init(this, 300);
		} catch (Exception e) {
			// Returns before any MagicMRSPhone is created, so mrsPhone keeps whatever value it
			// already had.
			setResultMessage(LabelDecoder.decode("")
					+ e + MessageDecoder.decode(""));
			return;
		}

		mrsPhone = new MagicMRSPhone();

		// print the version of library
		mrsPhone.MagicMRSPhone_GetVersion(buffer);
		System.out.println(LabelDecoder.decode("") + buffer);

		// initialize process
		System.out.println(MessageDecoder.decode(""));
		int mrsPhone_init = mrsPhone
				.MagicMRSPhone_Init(getApplicationContext());
		System.out.println(LabelDecoder.decode("")
				+ mrsPhone_init);
		// A nonzero result ends the thread without UnInit or a new resultMessage; the later
		// failure paths call UnInit first.
		if (mrsPhone_init != 0) {
			// error over here
			return;
		}

		// set the host information for certification
		System.out
				.println(MessageDecoder.decode(""));
		int mrsPhone_SetHostInfo = mrsPhone.MagicMRSPhone_SetHostInfo(
				LabelDecoder.decode(""), serverPort);
		System.out.println(MessageDecoder.decode("")
				+ mrsPhone_SetHostInfo);
		if (mrsPhone_SetHostInfo != 0) {
			// destroy the process
			mrsPhone.MagicMRSPhone_UnInit();
			return;
		}

		// set the user information for certification
		System.out
				.println(LabelDecoder.decode(""));

		int mrsPhone_SetUserInfo = mrsPhone
				.MagicMRSPhone_SetUserInfo("", "", serverPort,
						MessageDecoder.decode(""));

		System.out.println(LabelDecoder.decode("")
				+ mrsPhone_SetUserInfo);
		if (mrsPhone_SetUserInfo != 0) {
			// destroy the process
			mrsPhone.MagicMRSPhone_UnInit();
			return;
		}

		// get the auth code
		System.out
				.println(MessageDecoder.decode(""));
		authCode = mrsPhone.MagicMRSPhone_GetAuthCode();

		// On a null code the error value is only printed, so resultMessage keeps its earlier text.
		if (authCode == null) {
			int errvalue = mrsPhone.MagicMRSPhone_GetErrCode();
			System.out.println(LabelDecoder.decode("") + errvalue);
			mrsPhone.MagicMRSPhone_UnInit();
			return;
		} else {
			System.out.println(MessageDecoder.decode("")
					+ authCode);
		}

		// Set before the usage check so readers of resultMessage see the auth code while the
		// transfer goes on; later steps overwrite it.
		resultMessage = LabelDecoder.decode("") + authCode
				+ MessageDecoder.decode("");

		// get the cert usage
		System.out
				.println(LabelDecoder.decode(""));

		// -1 means failure. Otherwise 1 selects the sign pair, 2 the Km pair and 3 both, as the
		// two blocks below test; any other value writes nothing and still reaches the final
		// message.
		int certUsage = mrsPhone.MagicMRSPhone_GetCertUsage();
		if (certUsage == -1) {
			int errvalue = mrsPhone.MagicMRSPhone_GetErrCode();
			resultMessage = MessageDecoder.decode("")
					+ errvalue + LabelDecoder.decode("");

			mrsPhone.MagicMRSPhone_UnInit();
			return;
		} else {
			System.out.println(MessageDecoder.decode("")
					+ certUsage);
		}

		// Shared by both write blocks; with usage 3 a failed sign write still lets the Km write
		// run, and the later failure's message is the one kept.
		boolean writeFailed = false;
		if (certUsage == 1 || certUsage == 3) {

			byte[] writeCert = mrsPhone.MagicMRSPhone_GetSignCert();
			byte[] writePriKey = mrsPhone.MagicMRSPhone_GetSignPri();
			try {
				// The media is unloaded on both paths: the catch unloads it itself, and its inner
				// catch stops an unload error from replacing the write error.
				magicXSign.MEDIA_Load(1, 3, 1, 2, LabelDecoder.decode(""));
				magicXSign.MEDIA_WriteCertAndPriKey(writeCert, writePriKey, 2);
				magicXSign.MEDIA_UnLoad();
			} catch (MagicXSign_Exception e) {
				try {
					magicXSign.MEDIA_UnLoad();
				} catch (MagicXSign_Exception e1) {
					e1.printStackTrace();
				}
				setResultMessage(MessageDecoder.decode("")
						+ e + LabelDecoder.decode(""));
				writeFailed = true;
				e.printStackTrace();
			}
		}

		if (certUsage == 2 || certUsage == 3) {

			// Write certificate and private key
			byte[] writeCert = mrsPhone.MagicMRSPhone_GetKmCert();
			byte[] writePriKey = mrsPhone.MagicMRSPhone_GetKmPri();
			try {
				// Same sequence as the block above, differing in the third Load argument, 2 rather
				// than 1, and the decoded path.
				magicXSign.MEDIA_Load(1, 3, 2, 2, MessageDecoder.decode(""));
				magicXSign.MEDIA_WriteCertAndPriKey(writeCert, writePriKey, 2);
				magicXSign.MEDIA_UnLoad();
			} catch (MagicXSign_Exception e) {
				try {
					magicXSign.MEDIA_UnLoad();
				} catch (MagicXSign_Exception e1) {
					e1.printStackTrace();
				}
				setResultMessage(LabelDecoder.decode("")
						+ e + MessageDecoder.decode(""));
				writeFailed = true;
				e.printStackTrace();
			}
		}

		// destroy the process
		System.out.println(LabelDecoder.decode(""));

		mrsPhone.MagicMRSPhone_UnInit();

		System.out.println(MessageDecoder.decode(""));

		// a write error keeps its message instead of the success one
		if (!writeFailed)
			resultMessage = LabelDecoder.decode("");
		
		// Only a run that reaches this point clears running and posts CompletionTask; each early
		// return skips both.
		running = false;
	    runOnUiThread(new CompletionTask(this));
	}

	public void scheduleDelayed() {
		// The Handler binds to the calling thread's looper, so when onCreate calls this,
		// DelayedTask runs on the main thread one second later.
		new Handler().postDelayed(new DelayedTask(this),1000);
	}

	public static EditText getCodeField1(CertGet cg) {
		return cg.codeField1;
	}

	public static EditText getCodeField2(CertGet cg) {
		return cg.codeField2;
	}

	public static EditText getCodeField3(CertGet cg) {
		return cg.codeField3;
	}

	public static String getAuthCode(CertGet cg) {
		return cg.authCode;
	}

	/**
	 * Stores the code and returns it, so a caller can assign and use it in one expression.
	 */
	public static String setAuthCode(CertGet cg, String authCode) {
		cg.authCode = authCode;
		return cg.authCode;
	}

	/**
	 * Echoes the message to standard output before storing it in the shared static field.
	 */
	public void setResultMessage(String result) {
		System.out.println(result);
		resultMessage = result;
	}

}
