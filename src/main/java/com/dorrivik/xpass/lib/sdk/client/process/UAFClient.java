/*
 * Drives one UAF request through the ASM and the UAF processor. init() takes the optional
 * biometric selection from the request intent, turns the client on, clears ASMManager and
 * UAFProcessor, and starts ASM setup, whose result goes to onResultProcess. On RESULT_OK,
 * onResultProcess passes the reply to UAFProcessor.ProcessResponse; that callback goes back into
 * onResultProcess and then calls resumeProcess, which sends the request once the ASM is
 * initialized and has the app registration. On any failure both managers are cleared and a result
 * is passed to the caller's callback. That result carries the UAF type, the Activity component
 * name and a short error code.
 */
package com.dorrivik.xpass.lib.sdk.client.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrivik.xpass.lib.sdk.client.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.asm.process.ASMManager;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import etri.fido.uaf.exception.UAFException;

public class UAFClient {
	private final String TAG = UAFClient.class.getSimpleName();
	/**
	 * Static, so all instances share it: init() sets it true and resumeProcess sets it false just
	 * before sending the request, which allows one ProcessRequest per init().
	 */
	private static boolean mClientstate;
	/**
	 * Static request intent shared by all instances; setIntent or a new constructor call replaces
	 * it for every instance.
	 */
	private static Intent mIntent;
	private Context mContext;
	private XPassCallback<XPassIntentResult> mCallback;
	/**
	 * Last non-empty UAFIntentType seen by resumeProcess. It starts empty and is copied into every
	 * error result.
	 */
	private String mUafType = "";

	/**
	 * @method     UAFClient
	 * @brief      UAFClient class constructor
	 * @param context registry object will get
	 * @param intent registry request
	 * */
	public UAFClient(Context context, Intent intent, XPassCallback<XPassIntentResult> callback) {
		mContext = context;
		mIntent = intent;
		mCallback = callback;
	}
	/**
	 * @method     getContext
	 * @brief      get context
	 * @return     context
	 * */
	private Context getContext() {
		return mContext;
	}

	/**
	 * @method     getIntent
	 * @brief      get intent
	 * @return     intent
	 * */
	private Intent getIntent() {
		return mIntent;
	}

	/**
	 * @method     setIntent
	 * @brief      set intent
	 * @param      intent registry request
	 * */
	public static void setIntent(Intent intent) {
		mIntent = intent;
	}
	/**
	 * @method     init
	 * @brief      initialize parameter and request application registration
	 * */
	public void init() {
		FIDOLog.p(UAFClient.class,"## UAFClient, init() start!");
		// -1 means the extra is absent, and then UAFProcessor's selection is left unchanged.
		int bioSelect = getIntent().getIntExtra("BioSelect", -1);
		FIDOLog.p(UAFClient.class,"## bioSelect : "+bioSelect);
		if( bioSelect != -1) {
			UAFProcessor.setBioSelect(bioSelect);
		}
		// The gate is opened and both managers are cleared before ASM setup, so each run starts
		// from empty state.
		mClientstate = true;
		ASMManager.clear();
		UAFProcessor.clear();

		// The ASM setup result goes through onResultProcess, so RESULT_OK goes on to
		// ProcessResponse and any other code is reported to the caller as a failure.
		ASMManager.init(this.getContext(), new XPassCallback<XPassIntentResult>() {
			@Override
			public void result(XPassIntentResult result) {
				LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode() + ", resultMessage : " + result.getResultMessage());

				LogUtil.intent(TAG, result.getData());
				onResultProcess(result.getRequestCode(), result.getResultCode(), result.getResultMessage(), result.getData());
			}
		});
		FIDOLog.p(UAFClient.class,"## UAFClient, init() end!");
	}
	/**
	 * @method     resumeProcess
	 * @brief      intent object specify operation
	 * @param      requestCode     ActivityResult request code
	 * @param      resultCode     result code of the child Activity to the parent Activity
	 * @param      data registry request intent
	 * */
	private void resumeProcess(int requestCode, int resultCode, Intent data){
		// A missing or empty UAFIntentType keeps the type recorded earlier.
		String uafType = data.getExtras().getString("UAFIntentType", "");
		if( uafType!=null && uafType.length()>0 ) {
			mUafType = uafType;
		}
		FIDOLog.p(UAFClient.class, "resumeProcess(), mUafType : "+mUafType);
		try{
			// After one request has been sent, later resumes do nothing until init() runs again.
			if (mClientstate == false)
			{
				FIDOLog.p(UAFClient.class,"clientstate is UAFClientDisable");
				return;
			}
			// If either check fails, nothing happens and no callback fires; mClientstate stays
			// true, so a later call can still go on.
			if (ASMManager.isInitialized() && ASMManager.isGetAppRegistration()) {
				// Cleared before the call, so even if ProcessRequest throws, the request is not
				// sent again.
				mClientstate = false;
				FIDOLog.p(UAFClient.class,"UAFProcessor.ProcessRequest(this, getIntent()) called");
				UAFProcessor.ProcessRequest(getContext(), getIntent());
			}
		} catch (UAFException e) {
			LogUtil.e(TAG, "UAFException : " + e.getMessage());
			ASMManager.clear();
			UAFProcessor.clear();

			Intent intent = new Intent();
			intent.putExtra("UAFIntentType", mUafType);
			intent.putExtra("componentName", ((Activity)getContext()).getComponentName().flattenToString());
			// The UAFException status code is narrowed to short for the errorCode extra.
			intent.putExtra("errorCode", (short)e.getStatusCode());

			XPassIntentResult result = new XPassIntentResult();
			result.setCallerName(this.getClass().getName());
			result.setData(intent);
			result.setRequestCode(requestCode);
			result.setResultCode(Activity.RESULT_CANCELED);

			mCallback.result(result);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			ASMManager.clear();
			UAFProcessor.clear();


			Intent intent = new Intent();
			intent.putExtra("UAFIntentType", mUafType);
			intent.putExtra("componentName", ((Activity)getContext()).getComponentName().flattenToString());
			// Any non-UAF exception is reported with error code 255.
			intent.putExtra("errorCode", (short)255);

			XPassIntentResult result = new XPassIntentResult();
			result.setCallerName(this.getClass().getName());
			result.setData(intent);
			result.setRequestCode(requestCode);
			result.setResultCode(Activity.RESULT_CANCELED);

			mCallback.result(result);
		}
	}

	/**
	 * Handles each step result, from ASM setup or from the processor, and either moves the flow on
	 * or ends it with a result for mCallback.
	 */
	public void onResultProcess(final int requestCode, int resultCode, String resultMessage, final Intent data) {
		FIDOLog.p(UAFClient.class,"#### onResultProcess()");
		FIDOLog.p(UAFClient.class,"requestCode : " + requestCode);
		FIDOLog.p(UAFClient.class,"resultCode : " + resultCode);

		LogUtil.intent(TAG, data);

		if(resultCode == Activity.RESULT_OK){
			try{
				// The callback first feeds the new result back into this method, which reports it
				// if it is not RESULT_OK, and then calls resumeProcess to try sending the request.
				UAFProcessor.ProcessResponse(this.getContext(), requestCode, resultCode, data, new XPassCallback<XPassIntentResult>() {
					@Override
					public void result(XPassIntentResult result) {

						LogUtil.i(TAG, "UAFProcessor.ProcessResponse.onCallback!! >> requestCode : " + result.getRequestCode()
														+ ", resultCode : " + result.getResultCode()
														+ ", resultMessage : " + result.getResultMessage());

						LogUtil.intent(TAG, result.getData());

						onResultProcess(result.getRequestCode(), result.getResultCode(), result.getResultMessage(), result.getData());

						resumeProcess(result.getRequestCode(), result.getResultCode(), result.getData());
					}
				});
			} catch (UAFException e) {
				LogUtil.e(TAG, "UAFException : " + e.getMessage());
				ASMManager.clear();
				UAFProcessor.clear();

				// On these exception paths the error result is built and delivered only when a
				// caller callback exists.
				if(mCallback != null) {
					Intent intent = new Intent();
					intent.putExtra("UAFIntentType", mUafType);
					intent.putExtra("componentName", ((Activity)getContext()).getComponentName().flattenToString());
					intent.putExtra("errorCode", (short)e.getStatusCode());

					XPassIntentResult result = new XPassIntentResult();
					result.setCallerName(this.getClass().getName());
					result.setData(intent);
					result.setRequestCode(requestCode);
					result.setResultCode(Activity.RESULT_CANCELED);

					mCallback.result(result);

				}
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
				ASMManager.clear();
				UAFProcessor.clear();
				if(mCallback != null) {
					Intent intent = new Intent();
					intent.putExtra("UAFIntentType", mUafType);
					intent.putExtra("componentName", ((Activity)getContext()).getComponentName().flattenToString());
					intent.putExtra("errorCode", (short)255);

					XPassIntentResult result = new XPassIntentResult();
					result.setCallerName(this.getClass().getName());
					result.setData(intent);
					result.setRequestCode(requestCode);
					result.setResultCode(Activity.RESULT_CANCELED);

					mCallback.result(result);

				}
			}
		}
		else{
			// A non-OK result ends the flow, and its own resultCode and resultMessage go to the
			// caller unchanged.
			ASMManager.clear();
			UAFProcessor.clear();


			Intent intent = new Intent();
			intent.putExtra("UAFIntentType", mUafType);
			intent.putExtra("componentName", ((Activity)getContext()).getComponentName().flattenToString());
			// Bundle.getShort returns 0 when the key is missing. So data without errorCode gives
			// 0, and a null data gives 255.
			intent.putExtra("errorCode", (data!=null ? data.getExtras().getShort("errorCode") : (short)255));

			XPassIntentResult result = new XPassIntentResult();
			result.setCallerName(this.getClass().getName());
			result.setData(intent);
			result.setRequestCode(requestCode);
			result.setResultMessage(resultMessage);
			result.setResultCode(resultCode);

			mCallback.result(result);
		}

	}
}
