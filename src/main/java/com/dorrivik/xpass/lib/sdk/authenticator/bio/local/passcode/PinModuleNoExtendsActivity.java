/*
 * Runs passcode registration and verification for a host Activity without being an Activity
 * itself. It keeps a weak reference to the current Activity and finishes it with a result bundle.
 * setPinCode branches on the module type. Type 1 validates a new PIN and stores it through
 * PinManager. Type 2 checks a PIN, and on failure raises the local fail count and reports it
 * through requestUpdateAuthenticationFailCount. requestSearchAuthenticationFailCount reads the
 * server-side fail count on a background thread and copies it into PinManager. The request
 * parameters sit in static fields that both requests share, so the deviceID stored by the search
 * call is the one the update call later sends.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.process.UAFFacetID;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;

import etri.fido.uaf.auth.assertion.AuthAssertion;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class PinModuleNoExtendsActivity implements PinModuleData{

	private final String TAG = "PinModuleNoExtendsActivity";
	private int mPinModuleType;
	/**
	 * Static and weak, so each getInstance call can point it at a new Activity without keeping a
	 * finished one alive. If the Activity has been collected, sendResult returns without setting
	 * any result.
	 */
	private static WeakReference<Activity> mActivityRef;
	private static Context mContext;
	
	private static volatile PinModuleNoExtendsActivity mPinModule2Instance = null;
	
	private static PinManager mPinManager = PinManager.getInstance();
	
	private static String facetID 				= "";
	private static String appID 				= "";
	private static String userID 				= "";
	private static String deviceID 				= "";
	private static String aaId					= "";
	
	private static String mLastUpdateTime		= "";
	private static String mAuthenticationFailCount  = "";
	private AuthenticationFailCount authenticationFailCount = null;
	public Thread mAuthenticationFailCountThread = null;
	private AuthAssertion authAssertion = null;
	
	private int pinTryCount = 0;
	
	private PinModuleNoExtendsActivity(Activity pActivity){
		mActivityRef = new WeakReference<Activity>(pActivity);
		mContext  = pActivity.getApplicationContext();
	}
	
	/**
	 * The first call creates the instance and hands PinManager the application context. Every call
	 * then rebinds the Activity reference and context to the caller, so results always go to the
	 * most recently passed Activity.
	 */
	public static synchronized PinModuleNoExtendsActivity getInstance(Activity pActivity){
		if(mPinModule2Instance == null){
			mPinModule2Instance = new PinModuleNoExtendsActivity(pActivity);
			mPinManager.setContext(pActivity.getApplicationContext());
		}
		
		mActivityRef = new WeakReference<Activity>(pActivity);
		mContext  = pActivity.getApplicationContext();
		return mPinModule2Instance;
	}
	
	public void userCancelPinCode(){
		Log.d(TAG, "[YW] sendResultWithFinish");
		sendResult(true, false, false, (short) 3000);
	}
	
	/**
	 * Each branch that handles the input zeroes the caller's password array once PinManager is
	 * done with it. The caller should not reuse the array afterwards.
	 */
	public void setPinCode(int pinModuleType, byte[] password, PinResultListener listener)
	{
		Log.d(TAG, "[YW] type: " + pinModuleType);
		mPinModuleType = pinModuleType;
		
		int checkValue = mPinManager.isValidPinCode(password);
		if(listener != null){
			if(mPinModuleType == 1) {
				// registration
				if(checkValue == 0){
					// success
					if(savePinCode(password) == true){
						Arrays.fill(password, (byte) 0);
						// The host Activity is finished with a success result before the listener
						// hears onSuccess(0).
						sendResultSuccessWithFinish();
						listener.onSuccess(0);
					} else {
						// fail	
						Arrays.fill(password, (byte) 0);
						sendResultFailWithFinish((short) 2205);
						listener.onError(6004);
					}
				} else {
					// Each validation code maps to a finish code and a listener code: 1 gives 2204
					// and 6001, 2 gives 2202 and 6002, 3 gives 2201 and 6003. Any other nonzero
					// value sends nothing and leaves the array untouched.
					if(checkValue == 1){
						Arrays.fill(password, (byte) 0);
						sendResultFailWithFinish((short) 2204);
						listener.onError(6001);
					} else if(checkValue == 2){
						Arrays.fill(password, (byte) 0);
						sendResultFailWithFinish((short) 2202);
						listener.onError(6002);
					} else if(checkValue == 3){
						Arrays.fill(password, (byte) 0);
						sendResultFailWithFinish((short) 2201);
						listener.onError(6003);
					}
				}
			} else if(mPinModuleType == 2) {
				// authentication
				if(authConfirmPinCode(password) == true){
					// auth success
					mPinManager.setAuthFailCount(0);
					Arrays.fill(password, (byte) 0);
					listener.onSuccess(0);
				} else {
					// auth fail
					int failCount = mPinManager.getAuthFailCount() + 1;
					mPinManager.setAuthFailCount(failCount);
					Arrays.fill(password, (byte) 0);
					Log.d(TAG, "[YW] auth_fail_count : " + failCount);
					// On this failure path the listener only ever gets onError: 2200, 2203 or
					// 2207.
					requestUpdateAuthenticationFailCount(listener);
				}
			}
		}
		
	}
	
	private final boolean savePinCode(byte[] pincode){
		return mPinManager.savePinCode(pincode);
	}
	
	private final boolean authConfirmPinCode(byte[] pincoede){
		return mPinManager.authConfirmPinCode(pincoede);
	}
	
	public void sendResultSuccessWithFinish()
	{
		Log.d(TAG, "[YW] sendResultWithFinish");
		sendResult(false, false, true, (short) 0);
	}

	public void sendResultFailWithFinish(short paramShort)
	{
		Log.d(TAG, "[YW] sendResultWithFinish");
		sendResult(false, true, false, paramShort);
	}

	/**
	 * boolean userCancel
	 * boolean internalError
	 * userVerification
	 * error code
	 */
	private final void sendResult(boolean userCancel, boolean internalError, boolean userVerification, short errorCode)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("usercancel", userCancel);
		bundle.putBoolean("internalerror", internalError);
		bundle.putBoolean("userverification", userVerification);
		bundle.putShort("internalerrorkey", errorCode);
		intent.putExtra("bundle_uvresult", bundle);
		// The result bundle is built first. If the Activity reference is null or cleared, it is
		// dropped and nothing is finished.
		Activity activity = mActivityRef != null ? mActivityRef.get() : null;
		if(activity == null){
			return;
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
	public interface PinResultListener {   
		public void onSuccess(int result);
		public void onError(int result);
	}
	
	public interface SearchAuthenticationFailCountListener {   
		public void onSuccess(int result);
		public void onError(int result);
	}
	
	/**
	 * Stores pDeviceID in the shared static field that the later update request reuses. It returns
	 * onError(1) early when the user ID is null, empty or "None", or when the device ID is null.
	 * An exception while gathering these values is only logged, and the request then proceeds with
	 * whatever the static fields hold.
	 */
	public void requestSearchAuthenticationFailCount(final SearchAuthenticationFailCountListener listener, String pDeviceID) 
	{
		try{
			facetID 				= UAFFacetID.getFacetID();
			appID 					= PropertyManager.getApplicationId();
			userID 					= PropertyManager.getUserID();
			deviceID 				= pDeviceID;
			
			if(userID == null || userID.isEmpty() || userID.equals("None") || deviceID == null)
			{	
				listener.onError(1);
				return;
			}
			
			aaId 					= "002E#0007";
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		
		try {
			final AuthenticationFailCount searchRequest = new AuthenticationFailCount();
			authenticationFailCount = searchRequest;
			authenticationFailCount.setAuthenticationFailCountParams(facetID, appID, userID, deviceID, aaId, "");
			
			// The callback, and so the listener, runs on this new thread and not on the caller's
			// thread. The thread is kept in a public field so callers can reach it.
			mAuthenticationFailCountThread = new Thread(new Runnable() {
				@Override
				public void run() {
					searchRequest.callSearchAuthenticationFailCount(new AuthenticationFailCount.SearchAuthenticationFailCountCallback() {
						@Override
						public void onCallback(boolean result, String retAuthFailCount, String retLastUpdateTime) {
							searchRequest.destroyHttpClient();
							if(result == true){
								mAuthenticationFailCount = retAuthFailCount;
								mLastUpdateTime = retLastUpdateTime;
								
								// Integer.parseInt throws NumberFormatException if the server
								// returns a non-numeric count.
								if(mAuthenticationFailCount != null && !mAuthenticationFailCount.isEmpty() && !mAuthenticationFailCount.equals(0))
									mPinManager.setAuthFailCount(Integer.parseInt(mAuthenticationFailCount));
								
								listener.onSuccess(0);
							} else {
								listener.onError(1);
							}
						}
					});
				}
			});
			
			mAuthenticationFailCountThread.start();
		} catch (Exception e) {
			sendResultFailWithFinish((short) 2206);
			listener.onError(1);
		}
	}
	
	public void requestUpdateAuthenticationFailCount(final PinResultListener listener) 
	{
		try {
			facetID 				= UAFFacetID.getFacetID();
			appID 					= PropertyManager.getApplicationId();
			userID 					= PropertyManager.getUserID();
			aaId 					= "002E#0007";
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		
		// Reads back the count that setPinCode has just incremented, so the server receives the
		// new total as a decimal string.
		pinTryCount = mPinManager.getAuthFailCount();
		authenticationFailCount = new AuthenticationFailCount();
		authenticationFailCount.setAuthenticationFailCountParams(facetID, appID, userID, deviceID, aaId, Integer.toString(pinTryCount));
		authenticationFailCount.callUpdateAuthenticationFailCount(new AuthenticationFailCount.UpdateAuthenticationFailCountCallback() {
			@Override
			public void onCallback(boolean result, String retAuthFailCount, String retLastUpdateTime) {
				authenticationFailCount.destroyHttpClient();
				if(result == true){
					mAuthenticationFailCount = retAuthFailCount;
					mLastUpdateTime = retLastUpdateTime;
					
					// For example, if the server returns "5" and checkPinCodeValidAuthCount() is
					// 5, the local counter resets, the stored passcode is blanked and the listener
					// gets 2203. A reply of "3" gives 2200.
					if(mAuthenticationFailCount != null && !mAuthenticationFailCount.isEmpty() && Integer.parseInt(mAuthenticationFailCount) >= mPinManager.checkPinCodeValidAuthCount()){
						// too many failures: reset the counter and clear the stored passcode
						mPinManager.setAuthFailCount(0);
						// Writes an empty string over the "passcode" entry of this preference
						// file. commit() writes synchronously, so the entry is cleared before the
						// listener is told.
						SharedPreferences prefs = mContext.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.passcode", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("passcode", "");
						editor.commit();
						
						listener.onError(2203);
					} else {
						listener.onError(2200);
					}
				} else {
					// A failed update request is reported as 2207, whatever the local count.
					listener.onError(2207);
				}
			}
		});
	
	}
	
}
