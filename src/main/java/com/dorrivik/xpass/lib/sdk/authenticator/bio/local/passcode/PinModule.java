/*
 * Gives PIN screens a base Activity: a subclass passes an entered PIN to setPinCode, which uses
 * the shared PinManager to validate and store it during registration or check it during
 * authentication. Registration outcomes go back to the launching activity as a result bundle
 * before the activity finishes, while authentication outcomes reach only the listener. A failed
 * check raises the local fail count and sends it to the server, and a server count at the policy
 * maximum erases the stored PIN. The search request should run first, because it sets the static
 * device id that the update request sends.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.process.UAFFacetID;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;

import etri.fido.uaf.auth.assertion.AuthAssertion;

import java.util.Arrays;

public abstract class PinModule extends Activity implements PinModuleData {

  private final String TAG = PinModule.class.getSimpleName();

  /**
   * These fields are static, so their values carry across instances. deviceID is set only by
   * requestSearchAuthenticationFailCount.
   */
  private static String facetID = "";
  private static String appID = "";
  private static String aaId = "";
  private static String deviceID = "";
  private static String mAuthenticationFailCount = "";
  private static String mLastUpdateTime = "";

  private PinManager mPinManager = PinManager.getInstance();

  public interface PinResultListener {
    void onSuccess(int resultCode);

    void onError(int errorCode);
  }

  public interface SearchAuthenticationFailCountListener {
    void onSuccess(int resultCode);

    void onError(int errorCode);
  }

  private int mPinModuleType = 0;

  private AuthenticationFailCount authenticationFailCount = null;
  public Thread mAuthenticationFailCountThread = null;
  private AuthAssertion authAssertion = null;
  private int pinTryCount = 0;

  /**
   * PinManager needs the application context for its preference reads and writes, so a subclass
   * must call super.onCreate before any PIN call.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    System.out.println("## KKK PinModule Activity Start !!!! \n");

    super.onCreate(savedInstanceState);

    mPinManager.setContext(getApplicationContext());
  }

  public void userCancelPinCode() {
    Log.d(TAG, "[YW] sendResultWithFinish");
    sendResult(true, false, false, (short) 3000);
  }

  /**
   * Validation always runs, but only the REG and AUTH types act on its result, and nothing is
   * stored or checked without a listener. For REG, each outcome first sends the activity result
   * and finishes, then tells the listener. Format errors map to keys 2204, 2202 and 2201, and a
   * save failure maps to 2205.
   */
  public void setPinCode(int pinModuleType, byte[] pCode, PinResultListener pinResultListener) {
    boolean isResult = false;
    Log.d(TAG, "[YW] type: " + pinModuleType);

    mPinModuleType = pinModuleType;
    int isValid = mPinManager.isValidPinCode(pCode);

    if (pinResultListener != null) {
      if (mPinModuleType == DEFAULT_PIN_MODULE_TYPE_REG) {
        if (isValid == PinManager.PINCODE_FORMAT_OK) {
          isResult = savePinCode(pCode);
          if (isResult) {
            Arrays.fill(pCode, (byte) 0x00);
            sendResultSuccessWithFinish();
            pinResultListener.onSuccess(Integer.valueOf(RESULT_SUCCESS));
          } else {
            Arrays.fill(pCode, (byte) 0x00);
            sendResultFailWithFinish((short) 2205);
            pinResultListener.onError(Integer.valueOf(ERR_PIN_SAVE_FAIL));
          }
        } else if (isValid == PinManager.PINCODE_LENGTH_ERROR) {
          Arrays.fill(pCode, (byte) 0x00);
          sendResultFailWithFinish((short) 2204);
          pinResultListener.onError(Integer.valueOf(ERR_INPIN_PIN_DATA_LENGTH_INVALID));
        } else if (isValid == PinManager.PINCODE_CONTINUATION_SYNTAX_ERROR) {
          Arrays.fill(pCode, (byte) 0x00);
          sendResultFailWithFinish((short) 2202);
          pinResultListener.onError(Integer.valueOf(ERR_INPUT_PIN_DATA_CONTINUATION_SYNTAX_ERROR));
        } else if (isValid == PinManager.PINCODE_SAME_SYNTAX_ERROR) {
          Arrays.fill(pCode, (byte) 0x00);
          sendResultFailWithFinish((short) 2201);
          pinResultListener.onError(Integer.valueOf(ERR_INPUT_PIN_DATA_SAME_SYNTAX_ERROR));
        }
      } else if (mPinModuleType == DEFAULT_PIN_MODULE_TYPE_AUTH) {
        isResult = authConfirmPinCode(pCode);
        if (isResult) {
          // A correct PIN resets the local fail count and leaves the activity open.
          mPinManager.setAuthFailCount(0);
          Arrays.fill(pCode, (byte) 0x00);
          pinResultListener.onSuccess(Integer.valueOf(RESULT_SUCCESS));
        } else {
          // The local count is raised before the server update so the request sends the new value.
          // The listener learns the outcome only from that request's callback.
          int auth_fail_count = mPinManager.getAuthFailCount() + 1;
          mPinManager.setAuthFailCount(auth_fail_count);

          Arrays.fill(pCode, (byte) 0x00);
          Log.d(TAG, "[YW] auth_fail_count : " + auth_fail_count);

          requestUpdateAuthenticationFailCount(pinResultListener);
        }
      }
    }
  }

  private boolean savePinCode(byte[] pinCode) {
    return mPinManager.savePinCode(pinCode);
  }

  private boolean authConfirmPinCode(byte[] pinCode) {
    return mPinManager.authConfirmPinCode(pinCode);
  }

  public void sendResultSuccessWithFinish() {
    Log.d(TAG, "[YW] sendResultWithFinish");
    sendResult(false, false, true, (short) 0);
  }

  public void sendResultFailWithFinish(short errorCode) {
    Log.d(TAG, "[YW] sendResultWithFinish");
    sendResult(false, true, false, (short) errorCode);
  }

  /**
   * Every outcome uses result code -1 (Activity.RESULT_OK), so the caller tells cancel, error and
   * success apart only by the flags in the bundle_uvresult bundle.
   */
  private final void sendResult(boolean userCancel, boolean internalError, boolean userVerification, short internalErrorKey) {
    Intent returnIntent = new Intent();
    Bundle returnBundle = new Bundle();

    returnBundle.putBoolean("usercancel", userCancel);
    returnBundle.putBoolean("internalerror", internalError);
    returnBundle.putBoolean("userverification", userVerification);
    returnBundle.putShort("internalerrorkey", internalErrorKey);
    returnIntent.putExtra("bundle_uvresult", returnBundle);
    setResult(-1, returnIntent);
    finish();
  }

  /**
   * Calls onError(1) straight away when the device id is null or the user id is blank or "None".
   * An exception while gathering ids is only logged, and the request still goes out. The search
   * runs on a new thread, and a non-empty count from the server overwrites the local fail count
   * before onSuccess(0).
   */
  public void requestSearchAuthenticationFailCount(final SearchAuthenticationFailCountListener searchAuthenticationFailCountListener, String pDeviceID) {
    try {
      facetID = UAFFacetID.getFacetID();
      appID = PropertyManager.getApplicationId();
      String userId = mPinManager.getUserId();
      deviceID = pDeviceID;
      if (deviceID == null || userId == null || userId.trim().equals("") || userId.equals("None")) {
        searchAuthenticationFailCountListener.onError(1);
        return;
      }
      aaId = "002E#0007";
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }

    try {
      final AuthenticationFailCount searchRequest = new AuthenticationFailCount();
      authenticationFailCount = searchRequest;
      authenticationFailCount.setAuthenticationFailCountParams(facetID, appID, mPinManager.getUserId(), deviceID, aaId, "");

      mAuthenticationFailCountThread = new Thread(new Runnable() {
        public void run() {
          searchRequest.callSearchAuthenticationFailCount(new AuthenticationFailCount.SearchAuthenticationFailCountCallback() {
            @Override
            public void onCallback(boolean result, String auth_fail_count, String last_update_time) {
              // Releases the HTTP client before the result is handled, for both outcomes.
              searchRequest.destroyHttpClient();
              if (result) {
                mAuthenticationFailCount = auth_fail_count;
                mLastUpdateTime = last_update_time;

                if (mAuthenticationFailCount != null && !mAuthenticationFailCount.equals(0) && !mAuthenticationFailCount.equals(""))
                  mPinManager.setAuthFailCount(Integer.parseInt(mAuthenticationFailCount));

                searchAuthenticationFailCountListener.onSuccess(0);
              } else {
                searchAuthenticationFailCountListener.onError(1);
              }
            }
          });
        }
      });
      mAuthenticationFailCountThread.start();
    } catch (Exception e) {
      sendResultFailWithFinish((short) 2206);
      searchAuthenticationFailCountListener.onError(1);
    }
  }

  /**
   * Sends the local fail count, which setPinCode has already raised, with the device id from the
   * last search. Unlike the search, this request is started on the caller's thread.
   */
  public void requestUpdateAuthenticationFailCount(final PinResultListener pinResultListener) {
    try {
      facetID = UAFFacetID.getFacetID();
      appID = PropertyManager.getApplicationId();
      aaId = "002E#0007";
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }

    pinTryCount = mPinManager.getAuthFailCount();

    authenticationFailCount = new AuthenticationFailCount();
    authenticationFailCount.setAuthenticationFailCountParams(facetID, appID, mPinManager.getUserId(), deviceID, aaId, Integer.toString(pinTryCount));
    authenticationFailCount.callUpdateAuthenticationFailCount(new AuthenticationFailCount.UpdateAuthenticationFailCountCallback() {
      @Override
      public void onCallback(boolean result, String auth_fail_count, String last_update_time) {
        authenticationFailCount.destroyHttpClient();

        if (result) {
          mAuthenticationFailCount = auth_fail_count;
          mLastUpdateTime = last_update_time;

          // With the default maximum of 5, a server count of "5" or more resets the local count,
          // erases the stored PIN and reports 2203. A lower count reports 2200, and a failed
          // request reports 2207.
          if (mAuthenticationFailCount != null && !mAuthenticationFailCount.equals("") && Integer.parseInt(mAuthenticationFailCount) >= mPinManager.checkPinCodeValidAuthCount()) {
            mPinManager.setAuthFailCount(0);
            mPinManager.clearPinCode();
            pinResultListener.onError(2203);
          } else {
            pinResultListener.onError(2200);
          }
        } else {
          pinResultListener.onError(2207);
        }
      }
    });
  }
}
