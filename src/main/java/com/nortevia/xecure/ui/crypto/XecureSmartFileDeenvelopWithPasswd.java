/*
 * Runs a password-based file de-envelope on a background thread behind a progress dialog and
 * passes the outcome back to a blocked caller. onCreate reads the session id, file paths and
 * password from the intent and starts the worker, which posts a start message and then blocks in
 * deenvelopeFileWithPasswd. The start message launches a poller that posts an empty update every
 * 200 ms. The UI thread answers each update by reading name and percent straight from the shared
 * XSFileDeEnvelope. A return of 0 posts Done and anything else posts Canceled; either one sets
 * mIsCanceled to stop the poller and calls finish, which maps mResult to RESULT_OK or
 * RESULT_CANCELED.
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

public class XecureSmartFileDeenvelopWithPasswd extends Activity {
	public static final String mSessionIDKey = "session_id_key";
	public static final String mInFilePathKey = "infile_path_key";
	public static final String mOutFilePathKey = "outfile_path_key";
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
	private byte[] password;
	private boolean mIsCanceled = false;
	private BlockerActivityResult mBlockerParam;
	/**
	 * Stays -1 until the worker stores the return code, so an early finish reports
	 * RESULT_CANCELED.
	 */
	private int mResult = -1;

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
		// A missing session id defaults to -1.
		mSessionID = intent.getLongExtra(mSessionIDKey, -1);
		mInFilePath = intent.getStringExtra(mInFilePathKey);
		mOutFilePath = intent.getStringExtra(mOutFilePathKey);
		password = intent.getByteArrayExtra(m_P_assW_ordKey);
		// One instance is shared by the cancel button, the UI-thread progress reads and the worker
		// thread.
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

		runFileDeenvelope();
	}

	@Override
	public void finish() {
		// Only a result of 0 gives RESULT_OK, and the raw code travels under mResultKey either
		// way.
		Intent intent = new Intent(this, XecureSmartFileDeenvelopWithPasswd.class);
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

	/**
	 * Only asks the de-envelope object to stop. The activity finishes when the worker's call
	 * returns.
	 */
	private void onCancelButtonClick(View v) {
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
				// Name and percent are read here on the UI thread when each update arrives, not by
				// the poller.
				mTextViewFileName.setText(mXSFileDeEnvelope.getFileName());

				int percent = mXSFileDeEnvelope.getPercent();
				mProgressBar.setProgress(percent);
				mTextViewPercent.setText(String.valueOf(percent) + "%");
				break;
			case mStatusDone:
			case mStatusCanceled:
				// Stops the poller on its next pass before the activity closes.
				mIsCanceled = true;
				finish();
				break;
			}
		}
	};

	private class setProgressRunnable implements Runnable {
		public void run() {
			// Posts one update per 200 ms until mIsCanceled is set.
			while (true) {
				if (mIsCanceled == true)
					break;
				Message msg = mHandler.obtainMessage(mStatusOnProgress);
				mHandler.sendMessage(msg);
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
					// An interrupt is only logged, and polling continues.
					XSLog.e("InterruptedException in progress");
				}
			}
		}
	}

	private class FileDeenvelopeRunnable implements Runnable {
		public void run() {
			Handler handler = mHandler;

			// Starts polling before the blocking call begins.
			Message msg = handler.obtainMessage(mStatusStartProgress);
			handler.sendMessage(msg);

			// Blocks until the de-envelope ends, and its code alone decides which message is
			// posted.
			mResult = mXSFileDeEnvelope.deenvelopeFileWithPasswd(mInFilePath,
					mOutFilePath, password);
			if (mResult == 0) {
				msg = handler.obtainMessage(mStatusDone, null);
				handler.sendMessage(msg);
			} else {
				msg = handler.obtainMessage(mStatusCanceled, null);
				handler.sendMessage(msg);
			}
		}
	}
}
