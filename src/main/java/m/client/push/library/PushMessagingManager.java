/*
 * Handles incoming FCM data messages and turns each payload into either a wake-up routine or a
 * pair of app broadcasts. messageReceived reads the "message" data field, drops batch messages and
 * picks a duplicate-check id from the collapse key or SEQNO. It then hands off to
 * generateNotification, which runs on the main looper. A payload containing DOZ_DUMMY, or an empty
 * one, schedules alarms, holds the UPNSJobService screen lock on timed delays and starts the
 * worker. Any other payload is checked against stored sequence numbers, may be decrypted with
 * SEED, and is broadcast as GCM_MESSAGE_ARRIVED and BASIC_MESSAGE_ARRIVED.
 */
package m.client.push.library;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.common.PushLog;
import m.client.push.library.receiver.UpnsActionReceiver;
import m.client.push.library.seed.SEED;
import m.client.push.library.service.GCMIntentService;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.utils.PushAESUtil;
import m.client.push.library.utils.PushUtils;
import m.client.push.library.utils.WorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessagingManager {

	/**
	 * Created lazily by getInstance; the class keeps no other instance state.
	 */
	static PushMessagingManager mPushInstance = null;
	
	public static PushMessagingManager getInstance(){
		
		if( mPushInstance  == null ){
			mPushInstance = new PushMessagingManager() ; 
		}
		
		return mPushInstance;
	}
	
	/**
	 * FCM 메시지를 수신하여 처리한다.
	 * @param context
	 * @param message
	 */
	public void messageReceived(Context context, RemoteMessage message ){


		// Queued on the main looper rather than run inline, so file logging may take effect only
		// after the log calls below have run.
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				PushConfigInfo pushConfigInfo = PushHandler.getInstance().getPushConfigInfo(context);
				if( pushConfigInfo != null ){
					if(pushConfigInfo.getIsFileLog()) {
						PushLog.setUseFileLogging(context, "Y" , true);
					}
				}
			}

		});

		/**
		 * 메시지의 정보를 뽑아낸다.
		 */
		if (message != null) {

			// Each field is logged inside one try, so a failure while reading message details is
			// logged and processing continues.
			try {
				PushLog.i("onMessageReceived", "data : "
						+ message.getData().toString());
				PushLog.i("onMessageReceived",
						"collapsekey : " + message.getCollapseKey());
				PushLog.i("onMessageReceived", "from : " + message.getFrom());
				PushLog.i("onMessageReceived",
						"messageid : " + message.getMessageId());
				PushLog.i("onMessageReceived",
						"msg type : " + message.getMessageType());
				PushLog.i("onMessageReceived", "getTo : " + message.getTo());
				PushLog.i("onMessageReceived",
						"sentTime : " + message.getSentTime());
				PushLog.i("onMessageReceived", " Ttl : " + message.getTtl());
			} catch (Exception e) {
				Logger.e("messsge is null");
			}


			// The payload comes only from the "message" data key; a null or empty value is
			// replaced by DOZ_DUMMY below.
			String JsonString = message.getData().get("message");

			/**
			 * 수신한 페이로드를 로그로 남기고, 비어 있으면 DOZ_DUMMY로 처리한다.
			 */

			try {
				if (!TextUtils.isEmpty(JsonString)) {
					// Payloads that mention DOZ_DUMMY are logged raw. Others are parsed only to
					// pretty-print them with a one-space indent.
					if (!JsonString.contains("DOZ_DUMMY")) {
						JSONObject json = new JSONObject(JsonString);

						PushLog.i("onMessageReceived",
								json.toString(1));
					} else {
						PushLog.i("onMessageReceived",
								JsonString);
					}
				} else {
					// An empty payload is treated as a doze wake-up, so it still reaches
					// generateNotification.
					JsonString = "DOZ_DUMMY";
				}
			} catch (JSONException e) {
				// Invalid JSON only changes how the payload is logged; the raw string still goes
				// on to the batch check and to generateNotification.
				if (!TextUtils.isEmpty(JsonString)) {
					PushLog.i("onMessageReceived",
							JsonString.toString());
				} else {
					PushLog.i("onMessageReceived", "data is null");
				}
			}




			/**
			 * 배치 메시지는 노티피케이션을 생성하지 않는다.
			 */
			if (!JsonString.equals("DOZ_DUMMY")) {
				try {
					JSONObject json = new JSONObject(JsonString);


					JSONObject aps = json.optJSONObject("aps");
					JSONObject mps = json.optJSONObject("mps");
					String batcg_yn = mps != null ? mps.optString("batch") : "";
					// When mps.batch is the string "1", processing ends here, with no duplicate
					// tracking and no broadcast. A parse failure in this check is ignored, so
					// malformed payloads still reach generateNotification.
					if (batcg_yn.equals("1")) {
						return;
					}
				} catch (JSONException e) {

				}
			}

            if (!TextUtils.isEmpty(JsonString)) {
				// The duplicate-check id is the collapse key, or the SEQNO data field when the key
				// is empty. For example, collapse key null with SEQNO "42" gives "42". The result
				// can still be null.
				String uidKey = "0";
				try {
					uidKey = message.getCollapseKey();
				} catch (Exception e){}

				if(TextUtils.isEmpty(uidKey)) {
					try {
						uidKey = message.getData().get("SEQNO");
					}catch (Exception e){}
				}
				generateNotification(context, JsonString, uidKey);
			}
		}
	
	}
	
	/**
	 * App이 종료됐음에도 push가 정상동작하려면 이함수를 supper.onTaskRemove(rootIntent) 호출 대신에 호출 
	 * @param context
	 * @param intent
	 */
	public void onTaskRemoved(Context context, Intent intent){
    	Logger.e(" app is kill");
    	// Restarts GCMIntentService by explicit component and reuses the incoming intent's action
    	// and extras.
    	context.startService(intent.setComponent(new ComponentName(context.getPackageName(), GCMIntentService.class.getName())));
	}
	
	/**
	 * Everything runs in one Runnable on the main looper. seqNo is the id chosen in
	 * messageReceived. Wake-up payloads are checked with isSavedSeqNos and setFCMSeqNos1, while
	 * other payloads use isSavedFCMSeqNos and setFCMSeqNos.
	 */
	private void generateNotification(final Context context, final String JsonString, final String seqNo) {

		PushLog.i("notificatoin", JsonString);


		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				String psKey = "";

				try {

					if (TextUtils.isEmpty(JsonString)) {
						PushLog.d("GCMIntentService", "JsonString::: "
								+ JsonString);
					} else if (JsonString.contains("DOZ_DUMMY")) {

						Logger.i("UPNS START : true");

						// UPNS_STOP is cleared before the duplicate check, so even a repeated
						// wake-up message resets it.
						PushUtils.setBoolToStorage("UPNS_STOP",
								false, context);

						// Returns before the id is saved again or any alarm is set, so an id that
						// is already recorded does not schedule alarms a second time.
						if (PushUtils.isSavedSeqNos(context,seqNo)) {

							Logger.i("UPNS is already received ");
							return;
						}
						PushUtils.setFCMSeqNos1(context, seqNo);


						PushLog.d("GCM IntentService",
								"[IntentService] DOZ_DUMMY received.");

						try {

							// All four start-up steps share one try, so an exception in an earlier
							// step skips the later ones, including setConnectService.
							scheduleAlarms(context);
                            setAlarmManager(context);
                            UPNSJobService.getInstance().setScreenLock(true, context);

                            setConnectService(context);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
						// After 100 ms the placeholder doze notification with tag
						// .DOZE_DUMMY_STRING and id 0 is cancelled.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									@Override
									public void run() {
										PushLog.i("GCM IntentService",
												"[IntentService] doze.");
										NotificationManager notificationManager = (NotificationManager) context
												.getSystemService(Context.NOTIFICATION_SERVICE);
										notificationManager.cancel(
												".DOZE_DUMMY_STRING", 0);

										PushLog.d(
												"GCM IntentService",
												"[IntentService] DOZE NOTIFICATION CANCEL");

										boolean isDozeModeDelayConnection = PushUtils.getBoolFromStorage(
												"KEY_IS_DOZEMODE_DELAY_CONNECTION",
												context, true);
										Logger.i("doze delay :"
												+ isDozeModeDelayConnection);
										// When KEY_IS_DOZEMODE_DELAY_CONNECTION is set (default
										// true) the reconnect log is posted 3000 ms later on the
										// main looper.
										new Handler(Looper.getMainLooper()).postDelayed(
												new Runnable() {
													@Override
													public void run() {
														PushLog.d(
																"GCM IntentService",
																"[IntentService] DOZE MODE GCM Received :: [UPNSCallback] connectionLost:: UPNSService Reconnect");
													}
												}, isDozeModeDelayConnection ? 3000 : 0);
									}
								}, 100);

						// Screen-lock timeline from here: at 5000 ms it is released and
						// reacquired, and at 20000 ms (5000 + 15000) it is released again. This
						// ends the hold that started with setScreenLock(true) above.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									@Override
									public void run() {

										UPNSJobService.getInstance().setScreenLock( false, context );
										UPNSJobService.getInstance().setScreenLock( true, context );

										new Handler(
												Looper.getMainLooper())
												.postDelayed(
														new Runnable() {
															@Override
															public void run() {
																UPNSJobService
																		.getInstance()
																		.setScreenLock(
																				false, context);
															}
														}, 15000);
									}
								}, 5000);

					} else {

						// A seqNo already recorded for FCM ends processing, so a repeated delivery
						// produces no broadcasts.
						if (PushUtils.isSavedFCMSeqNos(context, seqNo) == true) {

							PushLog.d(
									"fcm multi push",
									"============== multiple fcm message seqno [ "
											+ seqNo + "] exception =============");
							return;
						}

						PushConfigInfo configInfo = PushHandler.getInstance()
								.getPushConfigInfo(context);
						// The first-receive check runs only when the configured push type is
						// MULTI; a null configInfo skips it.
						if (configInfo != null && configInfo.getPropertyPushType()
								.equals("MULTI")) {
							boolean is_first_receive = PushUtils
									.isFirstReceive(context, seqNo, "fcm");
							Log.d("isfirstreceive_fcm::",
									String.valueOf(is_first_receive));
							if (is_first_receive == false) {
								return;
							}
						}
						// The seqNo is recorded before the payload is parsed, so a payload that
						// then fails to parse is still marked as seen and is dropped without a
						// broadcast.
						PushUtils.setFCMSeqNos(context, seqNo);
						JSONObject json = new JSONObject(JsonString);
						JSONObject aps = json.optJSONObject("aps");
						JSONObject mps = json.optJSONObject("mps");
						String callBackId = mps != null ? mps.optString("appid") : "";

						String gcmIntentName = "";
						String basicIntentName = "";
						String pkg = context.getPackageName();

						// Actions are prefixed with the package name; for package a.b the action
						// is a.b.GCM_MESSAGE_ARRIVED.
						gcmIntentName = pkg + ".GCM_MESSAGE_ARRIVED";
						basicIntentName = pkg + ".BASIC_MESSAGE_ARRIVED";

						Intent gcmIntent = new Intent();
						Intent basicIntent = new Intent();
						gcmIntent.setAction(gcmIntentName);
						basicIntent.setAction(basicIntentName);

						// mps.enc selects the key. PBK uses a key recovered through PushAESUtil,
						// PVK uses the stored GCM_PSID, and any other value leaves the payload as
						// received.
						String encypt = PushUtils.getJsonString(mps, "enc", "");
						if (encypt.equals("PBK")) {
							String decrypted_alert_string = "";
							String decrypted_ext_string = "";
							String aps_alert_string = PushUtils.getJsonString(
									aps, "alert", "");
							String mps_ext_string = PushUtils.getJsonString(
									mps, "ext", "");
							try {
								PushAESUtil aesUtil = PushAESUtil
										.getInstance(context);
								psKey = aesUtil.decrypt(aesUtil.getkey());

								// A 16-character key is doubled to 32 characters before use with
								// SEED. Other lengths pass unchanged, and if recovery throws,
								// psKey stays empty.
								if (psKey.length() == 16)
									psKey = psKey + psKey;
							} catch (Exception e) {

							}
							try {
								// alert and ext are decrypted independently, so one can fail and
								// stay encrypted while the other is replaced. Both are written
								// back via toString, so the outgoing JSON holds aps and mps as
								// JSON-encoded strings, not nested objects.
								decrypted_alert_string = new String(
										SEED.decryptFromBase64(
												aps_alert_string, psKey));
								aps.put("alert", decrypted_alert_string);
								json.put("aps", aps.toString());
								Logger.w(decrypted_alert_string);
							} catch (Exception e) {
								Logger.e("[IntentService] alert decrypt error");
							}

							try {
								decrypted_ext_string = new String(
										SEED.decryptFromBase64(mps_ext_string,
												psKey));
								mps.put("ext", decrypted_ext_string);
								json.put("mps", mps.toString());
								Logger.w(decrypted_ext_string);
							} catch (Exception e) {
								Logger.e("[IntentService] ext decrypt error");
							}
						} else if (encypt.equals("PVK")) {

							String decrypted_alert_string = "";
							String decrypted_ext_string = "";
							String aps_alert_string = PushUtils.getJsonString(
									aps, "alert", "");
							String mps_ext_string = PushUtils.getJsonString(
									mps, "ext", "");
							String psid = PushUtils.getStringFromStorage(
									"GCM_PSID", context);
							try {
								decrypted_alert_string = new String(
										SEED.decryptFromBase64(
												aps_alert_string, psid));
								aps.put("alert", decrypted_alert_string);
								json.put("aps", aps.toString());
								Logger.w(decrypted_alert_string);
							} catch (Exception e) {
								Logger.e("[IntentService] alert decrypt error");
							}

							try {
								decrypted_ext_string = new String(
										SEED.decryptFromBase64(mps_ext_string,
												psid));
								mps.put("ext", decrypted_ext_string);
								json.put("mps", mps.toString());
								Logger.w(decrypted_ext_string);
							} catch (Exception e) {
								Logger.e("[IntentService] ext decrypt error");
							}

						}

						// Both intents carry the same extras: the possibly decrypted JSON, the
						// stored PSID, and the untouched payload as a string and as bytes in the
						// platform default charset.
						String gcmJsonString = json.toString();
						gcmIntent.putExtra("JSON", gcmJsonString);
						gcmIntent.putExtra("PSID", PushUtils
								.getStringFromStorage("GCM_PSID", context));
						gcmIntent.putExtra("ORIGINAL_PAYLOAD_STRING",
								JsonString);
						gcmIntent.putExtra("ORIGINAL_PAYLOAD_BYTES",
								JsonString.getBytes());

						basicIntent.putExtra("JSON", gcmJsonString);
						basicIntent.putExtra("PSID", PushUtils
								.getStringFromStorage("GCM_PSID", context));
						basicIntent.putExtra("ORIGINAL_PAYLOAD_STRING",
								JsonString);
						basicIntent.putExtra("ORIGINAL_PAYLOAD_BYTES",
								JsonString.getBytes());

						// When KEY_USE_SCREEN_LOCK is set (default true), the screen lock is held
						// for 15000 ms around the broadcasts.
						if (PushUtils.getBoolFromStorage(
								"KEY_USE_SCREEN_LOCK", context,
								true)) {
							UPNSJobService.getInstance().setScreenLock(true,
									context);

							new Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {

										@Override
										public void run() {
											UPNSJobService
													.getInstance()
													.setScreenLock(false,
															context);
										}
									}, 15000);
						}

						// Broadcasts go out only after any decryption and screen-lock setup. The
						// short action suffix is passed along with the fully prefixed intent.
						PushUtils.registerAndBroadCastForAndroidManifest(
								context, ".GCM_MESSAGE_ARRIVED", gcmIntent);
						PushUtils.registerAndBroadCastForAndroidManifest(
								context, ".BASIC_MESSAGE_ARRIVED",
								basicIntent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private static String getApplicationName(Context context) {
		// Returns the label string resource. It returns DUMMY when the label has no resource id or
		// when the lookup throws.
		int stringId = 0;

		try{
		stringId = context.getApplicationInfo().labelRes;

		if( stringId != 0 )
			return context.getString(stringId);
		}catch(Exception e)
		{
			return "DUMMY";
		}

		return "DUMMY";
	}

    private void setConnectService(final Context context) {

        // With KEY_IS_DUMMY_RECONNECT set (default false), a pending reconnect is cancelled. The
        // worker then starts 100 ms later, but only if the service is not in the foreground. With
        // the flag unset, the worker starts at once.
        boolean is_reconnect = PushUtils.getBoolFromStorage("KEY_IS_DUMMY_RECONNECT", context, false);
        if(is_reconnect) {
            UPNSJobService.getInstance().cancelReconnect(context);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!UPNSJobService.getInstance().getIsForegroundService()) {
						WorkUtil.startWorker(context);
                    }
                }
            }, 100);
        } else {
			WorkUtil.startWorker(context);
        }
    }

    private void setAlarmManager(Context context) {
        // Schedules one exact RTC_WAKEUP broadcast to UpnsActionReceiver 2000 ms from now, allowed
        // to fire while idle. Request code 0 with FLAG_UPDATE_CURRENT updates the extras of a
        // matching pending intent instead of adding another. Failures are swallowed.
        Intent broadCastIntent = null;
        PendingIntent pIntent = null;
        long futureInMillis = 0l;
        try{
            String appPackageName = context.getPackageName();
            broadCastIntent = new Intent(context, UpnsActionReceiver.class);
            broadCastIntent.setAction(appPackageName + ".ACTION_UPNS");
            broadCastIntent.putExtra("BUNDLE", ".ALARM_ON");
            pIntent =
                    PendingIntent.getBroadcast(context, 0, broadCastIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            futureInMillis = System.currentTimeMillis() + 2000;
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,futureInMillis,pIntent);
        }catch(Exception e){
        }
    }

    static void scheduleAlarms(Context context){
        // Sets an alarm-clock alarm 500 ms ahead, and FLAG_CANCEL_CURRENT cancels any matching
        // pending intent first. This intent has no action, so it does not match setAlarmManager's
        // ACTION_UPNS intent, and both alarms stay scheduled.
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, UpnsActionReceiver.class);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long futureInMillis = System.currentTimeMillis() + 500;
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(futureInMillis, null), broadcast);
        }catch( Exception e){

        }
    }

	public void newToken(Context context) {
		// Token refresh is delegated entirely to PushUtils.
		PushUtils.newToken(context);
	}
}
