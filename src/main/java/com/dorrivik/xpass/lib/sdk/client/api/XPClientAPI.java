/*
 * Starts UAF register, authentication and deregister operations on behalf of an activity. Each
 * method logs its arguments, then on the UI thread packs them into an Intent under fixed extra
 * keys and hands it to a new UAFClient with a callback, calling init() to begin. When the
 * UAFClient reports back, the callback logs the outcome, sets REQRESVALUE with the result data as
 * the activity's result, and finishes the activity. The context must be an Activity, and register
 * also needs it to be an AtvXecurePassRP, whose callback gets the result code and message before
 * the activity finishes.
 */
package com.dorrivik.xpass.lib.sdk.client.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrivik.xpass.lib.sdk.client.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.process.UAFClient;
import com.dorrivik.xpass.lib.sdk.rpclient.AtvXecurePassRP;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

/**
 *  
 * XecurePass client API that runs UAF operations through UAFClient
 *
 */
public class XPClientAPI 
{
	private static final String TAG = XPClientAPI.class.getSimpleName();
	
	/**
	 *  API for Register
	 * @param pIntentType : UAF intent type
	 * @param pMsg : message 
	 * @param pChanel : channel
	 * @param pBioSelect : bio select
	 * @param context : calling activity
	 * @param pRPAppId : RPApplicationId
	 */
	public static void register(final String pIntentType,
					       final String pMsg,
					       final String pChanel,
					       final int pBioSelect,
					       final Context context,
					       final String pRPAppId)
	{
		// Arguments are logged before the Activity cast, so a context of the wrong type fails only
		// after this line.
		LogUtil.d(TAG, "register(), pIntentType : "+pIntentType+", pMsg : "+pMsg+", pChanel : "+pChanel+", pBioSelect : "+pBioSelect
					+", pRPAppId : "+pRPAppId);
		
		((Activity)context).runOnUiThread(new Runnable() 
		{
			// Building and starting the UAFClient here keeps it on the UI thread, whichever thread
			// called register.
			public void run() 
			{
				/**
				 * intent for UAFClient
				 */
				Intent pIntent = new Intent();
				// All three methods fill the same five keys; only the values and the result
				// callback differ between them.
				pIntent.putExtra("UAFIntentType", pIntentType);
				pIntent.putExtra("message", pMsg);
				pIntent.putExtra("channelBindings", pChanel);
				pIntent.putExtra("BioSelect", pBioSelect);
				pIntent.putExtra("RPApplicationId", pRPAppId);
				
				// init() is chained on the new instance, so the operation starts right after
				// construction and the callback fires whenever UAFClient produces its result.
				new UAFClient(context, pIntent, new XPassCallback<XPassIntentResult>() 
				{
					@Override
					public void result(XPassIntentResult result) 
					{
						// Order matters: setResult must come before finish so the caller receives
						// REQRESVALUE with the data, and the AtvXecurePassRP callback also runs
						// while the activity is still alive. Only this method logs the result
						// message.
						LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode()+", resulMessage : "+result.getResultMessage());
						LogUtil.intent(TAG, result.getData());
						
						((Activity) context).setResult(ResultCode.REQRESVALUE, result.getData());
						
						((AtvXecurePassRP) context).callback(result.getResultCode(), result.getResultMessage());
						
						((Activity) context).finish();
					}
				}).init();
			}
		});
	}
	
	/**
	 *  API for Authentication
	 * @param pIntentType : UAF intent type
	 * @param pMsg : message 
	 * @param pChanel : channel
	 * @param pBioSelect : bio select
	 * @param context : calling activity
	 * @param pRPAppId : RPApplicationId
	 */
	public static void authentication(final String pIntentType,
						           final String pMsg,
						           final String pChanel,
						           final int pBioSelect,
						           final Context context,
						           final String pRPAppId)
	{
		// Same flow as register, except the callback never touches AtvXecurePassRP, so any
		// Activity works as context.
		LogUtil.d(TAG, "authentication(), pIntentType : "+pIntentType+", pMsg : "+pMsg+", pChanel : "+pChanel+", pBioSelect : "+pBioSelect
				+", pRPAppId : "+pRPAppId);

		((Activity)context).runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				/**
				 * intent for UAFClient
				 */
				Intent pIntent = new Intent();
				pIntent.putExtra("UAFIntentType", pIntentType);
				pIntent.putExtra("message", pMsg);
				pIntent.putExtra("channelBindings", pChanel);
				pIntent.putExtra("BioSelect", pBioSelect);
				pIntent.putExtra("RPApplicationId", pRPAppId);
				
				new UAFClient(context, pIntent, new XPassCallback<XPassIntentResult>() 
				{
					@Override
					public void result(XPassIntentResult result) 
					{
						// The UAFClient result code is only logged; the activity result is always
						// REQRESVALUE, so the caller has to read the returned data Intent to learn
						// the outcome.
						LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode());
						LogUtil.intent(TAG, result.getData());
						
						((Activity) context).setResult(ResultCode.REQRESVALUE, result.getData());
						
						((Activity) context).finish();
					}
				}).init();
			}
		});
	}
	
	/**
	 *  API for Deregister
	 * @param pIntentType : UAF intent type
	 * @param pMsg : message 
	 * @param pChanel : channel
	 * @param pBioSelect : bio select
	 * @param context : calling activity
	 * @param pRPAppId : RPApplicationId
	 */
	public static void deregister(final String pIntentType,
					       final String pMsg,
					       final String pChanel,
					       final int pBioSelect,
					       final Context context,
					       final String pRPAppId)
	{
		// Same flow as authentication, with its own log label.
		LogUtil.d(TAG, "deregister(), pIntentType : "+pIntentType+", pMsg : "+pMsg+", pChanel : "+pChanel+", pBioSelect : "+pBioSelect
				+", pRPAppId : "+pRPAppId);
		
		((Activity)context).runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				/**
				 * intent for UAFClient
				 */
				Intent pIntent = new Intent();
				pIntent.putExtra("UAFIntentType", pIntentType);
				pIntent.putExtra("message", pMsg);
				pIntent.putExtra("channelBindings", pChanel);
				pIntent.putExtra("BioSelect", pBioSelect);
				pIntent.putExtra("RPApplicationId", pRPAppId);
				
				new UAFClient(context, pIntent, new XPassCallback<XPassIntentResult>() 
				{
					@Override
					public void result(XPassIntentResult result) 
					{
						// As in authentication, the outcome reaches the caller only through the
						// data Intent, since the result code set is fixed.
						LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode());
						LogUtil.intent(TAG, result.getData());
						
						((Activity) context).setResult(ResultCode.REQRESVALUE, result.getData());
						
						((Activity) context).finish();
					}
				}).init();
			}
		});
	}
}
