/*
 * Runs a certificate-based file de-envelope on a background thread while showing a progress
 * dialog, then reports the outcome to a blocked caller. onCreate reads the parameters from the
 * launching intent and starts the worker. The worker posts a start message, whose handler starts a
 * second thread; that thread polls XSFileDeEnvelope every 200 ms and posts name and percent as one
 * "name;percent" string. When the blocking de-envelope call returns, a done or canceled message
 * makes the UI thread set mIsCanceled, which stops the poller, and call finish, which turns
 * mResult into the blocker result.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.crypto.XSFileDeEnvelope;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.XSLog;

public class XecureSmartFileDeenvelopWithCert extends Activity {
	public static final String mSessionIDKey = "session_id_key";
	public static final String mInFilePathKey = "infile_path_key";
	public static final String mOutFilePathKey = "outfile_path_key";
	public static final String mMediaIDKey = "media_id_key";
	public static final String mSubjectDNKey = "subject_dn_key";
	public static final String m_P_assW_ordKey = "password_key";
	public static final String mResultKey = "result_key";

	private TextView mTextViewMsg;
	private Button mCancelButton;
	private ProgressBar mProgressBar;
	private TextView mTextViewFileName;
	private TextView mTextViewPercent;

	private long mSessionID;
	private String mInFilePath;
	private String mOutFilePath;
	private int mMediaID;
	private String mSubjectDN;
	private byte[] password;
	private boolean mIsCanceled = false;
	private BlockerActivityResult mBlockerParam;
	/**
	 * Stays -1 until the worker stores the call's return value; finish counts only 0 as success.
	 */
	private int mResult = -1;

	/**
	 * Message codes 1 to 4 for mHandler. Done and Canceled are handled alike.
	 */
	private static final int mStatusStartProgress = 1;
	private static final int mStatusOnProgress = mStatusStartProgress + 1;
	private static final int mStatusDone = mStatusOnProgress + 1;
	private static final int mStatusCanceled = mStatusDone + 1;

	private XSFileDeEnvelope mXSFileDeEnvelope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_progress_dialog);

		Intent intent = getIntent();
		mBlockerParam = BlockerActivityUtil.getParam(this, intent);
		// Missing session or media id extras default to -1.
		mSessionID = intent.getLongExtra(mSessionIDKey, -1);
		mInFilePath = intent.getStringExtra(mInFilePathKey);
		mOutFilePath = intent.getStringExtra(mOutFilePathKey);
		mMediaID = intent.getIntExtra(mMediaIDKey, -1);
		mSubjectDN = intent.getStringExtra(mSubjectDNKey);
		password = intent.getByteArrayExtra(m_P_assW_ordKey);
		// Built from the session id before the worker starts. The cancel button, the poller and
		// the worker all share this one instance.
		mXSFileDeEnvelope = new XSFileDeEnvelope(mSessionID);

		mTextViewMsg = (TextView) findViewById(R.id.file_progress_msg);
		mTextViewMsg.setText(R.string.file_deenvelope_progress);
		mProgressBar = (ProgressBar) findViewById(R.id.file_progress_bar);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		mTextViewFileName = (TextView) findViewById(R.id.file_progress_name);
		mTextViewPercent = (TextView) findViewById(R.id.file_progress_percent);

		mCancelButton = (Button) findViewById(R.id.file_progress_cancel_btn);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCancelButtonClick(v);
			}
		});

		// Last in onCreate, so every view the handler touches is already bound.
		runFileDeenvelope();
	}

	@Override
	public void finish() {
		// The result intent carries mResult under mResultKey. Only 0 gives RESULT_OK, and any
		// other value, including the initial -1, gives RESULT_CANCELED.
		Intent intent = new Intent(this, XecureSmartFileDeenvelopWithCert.class);
		intent.putExtra(mResultKey, mResult);
		if (mResult == 0)
			mBlockerParam.setBlockerResult(Activity.RESULT_OK, intent);
		else
			mBlockerParam.setBlockerResult(Activity.RESULT_CANCELED, intent);
		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);

		super.finish();
	}

	private void runFileDeenvelope() {
		FileDeenvelopeRunnable deenvelopeRunnable = new FileDeenvelopeRunnable();
		Thread thread = new Thread(deenvelopeRunnable);
		thread.start();
	}

	private void onCancelButtonClick(View v) {
		// Only asks the de-envelope object to stop. The screen closes once the worker's call
		// returns and posts its message.
		mXSFileDeEnvelope.cancel();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case mStatusStartProgress:
				setProgressRunnable setProgressRunnable = new setProgressRunnable();
				Thread thread = new Thread(setProgressRunnable);
				thread.start();
				break;
			case mStatusOnProgress:
				String result = (String) msg.obj;

				// Splits "name;percent", e.g. "a.txt;42" gives name a.txt, bar at 42 and label
				// 42%.
				if (result != null && result.length() >= 1) {
					String data[] = result.split(";");

					mProgressBar.setProgress(Integer.parseInt(data[1]));
					mTextViewFileName.setText(data[0]);
					mTextViewPercent.setText(data[1] + "%");
				}
				break;
			case mStatusDone:
			case mStatusCanceled:
				// Setting the flag on the UI thread ends the polling loop at its next pass.
				mIsCanceled = true;
				finish();
				break;
			}
		}
	};

	private class setProgressRunnable implements Runnable {
		public void run() {
			// Checks mIsCanceled once per 200 ms pass, so polling stops soon after Done or
			// Canceled is handled.
			while (true) {
				if (mIsCanceled == true)
					break;
				// Name and percent are read on this thread and joined with ';' for the handler to
				// split.
				Message msg = mHandler.obtainMessage(mStatusOnProgress,
						mXSFileDeEnvelope.getFileName() + ";" + mXSFileDeEnvelope.getPercent());
				mHandler.sendMessage(msg);
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
					// An interrupt is only logged, and the loop keeps going.
					XSLog.e("InterruptedException in progress");
				}
			}
		}
	}

	private class FileDeenvelopeRunnable implements Runnable {
		public void run() {
			Handler handler = mHandler;

			// Posted first, so polling starts on the UI thread before the blocking call.
			Message msg = handler.obtainMessage(mStatusStartProgress);
			handler.sendMessage(msg);

			// Blocks this thread until the call returns. A return of 0 posts Done and anything
			// else posts Canceled.
			mResult = mXSFileDeEnvelope.deenvelopeFileWithCert(mInFilePath,
					mOutFilePath, mMediaID, mSubjectDN, password);
			if (mResult == 0) {
				msg = handler.obtainMessage(mStatusDone, null);
				handler.sendMessage(msg);
			} else if (mResult != 0) {
				msg = handler.obtainMessage(mStatusCanceled, null);
				handler.sendMessage(msg);
			}
		}
	}
}
