/*
 * Validates a candidate PIN against length and digit-pattern rules taken from the authenticator
 * policy list. It stores the PIN encrypted through the Android keystore module and later checks a
 * candidate against the decrypted copy. The single shared instance holds the context, user mode
 * and user id, and these together choose the SharedPreferences keys for the PIN and for the
 * failed-attempt count kept beside it. setContext must therefore run before any store, check or
 * fail-count call.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.dorrivik.xpass.lib.sdk.authenticator.common.Constants;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import etri.fido.uaf.protocol.Policy;

import java.lang.reflect.Field;
import java.util.Arrays;

public class PinManager {

  private final static String TAG = PinManager.class.getSimpleName();

  public final static int PINCODE_FORMAT_OK = 0;
  public final static int PINCODE_LENGTH_ERROR = 1;
  public final static int PINCODE_CONTINUATION_SYNTAX_ERROR = 2;
  public final static int PINCODE_SAME_SYNTAX_ERROR = 3;

  public final static int PINCODE_LENGTH_DEFAULT = 6;
  public final static boolean PINCODE_SYNTAX_ERROR_CHECK_DEFAILT = false;

  public final static int PINCODE_FAIL_AUTH_MAX_DEFAULT = 5;

  private ModuleAndroidKeyStore mModuleAndroidKeyStore = null;
  public Context mContext = null;

  private static PinManager pinManager = null;

  /**
   * Creates the single instance lazily on the first call, so every caller shares its context, user
   * mode and user id.
   */
  public static PinManager getInstance() {
    if (pinManager == null) {
      pinManager = new PinManager();
    }
    return pinManager;
  }

  private PinManager() {
    mModuleAndroidKeyStore = ModuleAndroidKeyStore.getInstance();
  }

  public void setContext(Context pContext) {
    mContext = pContext;
  }

  /**
   * In single mode the preference keys are fixed. Any other mode appends the Base64 of mUserId, so
   * the id must be set before storing or checking a PIN for that user.
   */
  private Constants.UserMode mUserMode = Constants.UserMode.Single;
  private String mUserId = "";

  public void setUserMode(Constants.UserMode pUserMode) {
    mUserMode = pUserMode;
  }

  public Constants.UserMode getUserMode() {
    return mUserMode;
  }

  public void setUserId(String pUserId) {
    mUserId = pUserId;
  }

  public String getUserId() {
    return mUserId;
  }

  /**
   * Returns one of the PINCODE_* codes and stops at the first failure: length first, then adjacent
   * repeats, then stepping runs. An empty array fails the length test unless the policy length is
   * zero.
   */
  public int isValidPinCode(byte[] pPinCode) {
    int result = PINCODE_FORMAT_OK;

    int length = pPinCode.length;
    int count = checkPinCodeValidCount();

    Log.d(TAG, "[YW] 00020101 : " + count);
    if (length != count) {
      result = PINCODE_LENGTH_ERROR;
      return result;
    }

    Log.d(TAG, "[YW] 00020102 : " + checkPinCodeValidDuplicatedNum());
    // Any pair of neighbouring equal bytes fails, so {1,1,2,3,4,5} gives
    // PINCODE_SAME_SYNTAX_ERROR.
    if (checkPinCodeValidDuplicatedNum()) {
      for (int index = 0; index < pPinCode.length && (index + 1) != pPinCode.length; index++) {
        if (pPinCode[index] == pPinCode[(index + 1)]) {
          result = PINCODE_SAME_SYNTAX_ERROR;
          return result;
        }
      }
    }

    Log.d(TAG, "[YW] 00020103 : " + checkPinCodeValidSerializedNum());
    if (checkPinCodeValidSerializedNum()) {
      // Counts runs of neighbouring digits that keep stepping by the same amount (-1, 0 or +1)
      byte preval = 0x00;
      int check, result_check = 0;
      int count_temp = 0;

      for (int index = 0; index < pPinCode.length; index++) {
        byte postval = pPinCode[index];
        if (index > 0) {
          check = preval - postval;
          if (check > -2 && check < 2) {
            if (check == result_check)
              count_temp++;
            else
              count_temp = 0;

            // With length 6, the bytes 1,2,3,4,5,6 all step by -1, so count_temp reaches 4 at the
            // last byte, exceeds 3 and fails, while 1,2,3,4,5,7 stops at 3 and passes. Because
            // result_check starts at 0, a leading repeat counts at once: with the repeat check
            // off, 0,0,0,0,0,9 already fails at the fifth byte.
            if (count_temp > (length - 3)) {
              result = PINCODE_CONTINUATION_SYNTAX_ERROR;
              return result;
            }
          }
          // The step is stored even when it lies outside -1..1, so the next in-range step cannot
          // match it and the run restarts from zero.
          result_check = check;
        }
        preval = postval;
      }
    }

    return result;
  }

  /**
   * Uses the integer value of the first policy item with code 20101, or 6 when there is none. A
   * non-numeric value throws NumberFormatException to the caller.
   */
  private int checkPinCodeValidCount() {
    int result = PINCODE_LENGTH_DEFAULT;
    for (int i = 0; i < Policy.authenticatorPolicyItemArrayList.size(); i++) {
      int code = Policy.authenticatorPolicyItemArrayList.get(i).getCode();
      String value = Policy.authenticatorPolicyItemArrayList.get(i).getValue();

      if (code == 20101) {
        return Integer.parseInt(value);
      }
    }
    return result;
  }

  /**
   * Returns true only when the first item with code 20102 (20103 in the method below) has the
   * value "N". Any other value, or no such item, turns the matching check off.
   */
  private boolean checkPinCodeValidSerializedNum() {
    boolean result = PINCODE_SYNTAX_ERROR_CHECK_DEFAILT;
    for (int i = 0; i < Policy.authenticatorPolicyItemArrayList.size(); i++) {
      int code = Policy.authenticatorPolicyItemArrayList.get(i).getCode();
      String value = Policy.authenticatorPolicyItemArrayList.get(i).getValue();

      if (code == 20102) {
        if (value.equals("N")) {
          result = true;
        } else {
          result = false;
        }
        return result;
      }
    }

    return result;
  }


  private boolean checkPinCodeValidDuplicatedNum() {
    boolean result = PINCODE_SYNTAX_ERROR_CHECK_DEFAILT;

    for (int i = 0; i < Policy.authenticatorPolicyItemArrayList.size(); i++) {
      int code = Policy.authenticatorPolicyItemArrayList.get(i).getCode();
      String value = Policy.authenticatorPolicyItemArrayList.get(i).getValue();

      if (code == 20103) {
        if (value.equals("N")) {
          result = true;
        } else {
          result = false;
        }
        return result;
      }
    }

    return result;
  }

  /**
   * Gives the allowed failure maximum from policy code 20201, default 5, which PinModule compares
   * with the server-reported count.
   */
  public int checkPinCodeValidAuthCount() {
    int result = PINCODE_FAIL_AUTH_MAX_DEFAULT;
    for (int i = 0; i < Policy.authenticatorPolicyItemArrayList.size(); i++) {
      int code = Policy.authenticatorPolicyItemArrayList.get(i).getCode();
      String value = Policy.authenticatorPolicyItemArrayList.get(i).getValue();

      if (code == 20201) {
        return Integer.parseInt(value);
      }
    }
    return result;
  }

  /**
   * Returns false for an empty PIN or when keystore key-pair setup returns nonzero. Otherwise it
   * encrypts the PIN, stores the Base64 ciphertext under the per-user key, and zero-fills the
   * ciphertext and the caller's array before returning true.
   */
  public boolean savePinCode(byte[] pPinCode) {
    if (pPinCode.length == 0x00) {
      Arrays.fill(pPinCode, (byte) 0x00);
      return false;
    }

    LogUtil.d(TAG, "PinCode 키관리 등록 >> >> 시작");
    int ret = mModuleAndroidKeyStore.setPassCodeRSAKeyPair();

    byte[] encpin = null;
    try {
      if (ret != 0) {
        Arrays.fill(pPinCode, (byte) 0x00);
        return false;
      }

      encpin = mModuleAndroidKeyStore.encryptPinCode(pPinCode);
      String result = Base64.encodeToString(encpin, Base64.NO_WRAP);

      SharedPreferences sharedPref = mContext.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.passcode", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPref.edit();
      editor.putString(getPinCodeKey(), result);
      editor.commit();

      LogUtil.d(TAG, "PinCode 암호화하여 저장 성공 !!");
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
      return false;
    }

    Arrays.fill(encpin, (byte) 0x00);
    Arrays.fill(pPinCode, (byte) 0x00);

    LogUtil.d(TAG, "PinCode 키관리 등록 >> >> 완료");
    return true;
  }

  /**
   * Returns true only when the candidate matches the decrypted stored PIN. A missing or cleared
   * entry, an empty decryption result or any exception gives false.
   */
  public boolean authConfirmPinCode(byte[] pPinCode) {
    if (pPinCode.length == 0x00) {
      Arrays.fill(pPinCode, (byte) 0x00);
      return false;
    }

    try {
      SharedPreferences sharedPref = mContext.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.passcode", Context.MODE_PRIVATE);
      String encpin = sharedPref.getString(getPinCodeKey(), "");

      byte[] savecodeDecode = null;
      // clearPinCode stores an empty string, so a length of 1 or less counts as no stored PIN.
      if (encpin.length() > 1) {
        savecodeDecode = Base64.decode(encpin, Base64.NO_WRAP);
        byte[] savecodeEnc = mModuleAndroidKeyStore.decryptedPinCode(savecodeDecode);
        Arrays.fill(savecodeDecode, (byte) 0x00);

        if (savecodeEnc == null || savecodeEnc.length < 1) {
          Arrays.fill(pPinCode, (byte) 0x00);
          if (savecodeEnc != null) {
            Arrays.fill(savecodeEnc, (byte) 0x00);
          }
          return false;
        }

        // The decrypted bytes are also Base64-decoded, and the comparison below accepts either the
        // decoded or the raw form. A decode failure lands in the catch and returns false.
        savecodeDecode = Base64.decode(savecodeEnc, Base64.DEFAULT);

        if (Arrays.equals(pPinCode, savecodeDecode) || Arrays.equals(pPinCode, savecodeEnc)) {
          Arrays.fill(pPinCode, (byte) 0x00);
          Arrays.fill(savecodeDecode, (byte) 0x00);
          Arrays.fill(savecodeEnc, (byte) 0x00);

          return true;
        }

        Arrays.fill(pPinCode, (byte) 0x00);
        Arrays.fill(savecodeDecode, (byte) 0x00);
        Arrays.fill(savecodeEnc, (byte) 0x00);

        return false;
      } else {
        Arrays.fill(pPinCode, (byte) 0x00);
        if (savecodeDecode != null) {
          Arrays.fill(savecodeDecode, (byte) 0x00);
        }

        return false;
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
      return false;
    }
  }

  /**
   * Overwrites the String's characters in place through reflection on its private value field,
   * using an alternating 'h'/'a' pattern. The change is visible to every holder of that instance,
   * and any reflection or cast failure is only logged.
   */
  public static void clearString(String str) {
    try {
      Field value = null;
      value = String.class.getDeclaredField("value");
      value.setAccessible(true);
      char[] valueChars = (char[]) value.get(str);
      for (int i = 0; i < valueChars.length; ++i) {
        if (i % 2 == 0)
          valueChars[i] = 'h';
        else
          valueChars[i] = 'a';
      }
    } catch (NoSuchFieldException nsfe) {
      LogUtil.e(TAG, "NoSuchFieldException : " + nsfe.getMessage());
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  /**
   * Returns 0 when no count was ever stored for the current key.
   */
  public int getAuthFailCount() {
    SharedPreferences sharedPref = mContext.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.passcode", Context.MODE_PRIVATE);
    int result = sharedPref.getInt(getFailCountKey(), 0);
    LogUtil.d(TAG, "[YW] 앱데이터에 저장된 PinCode 인증 실패 카운트 : " + result);
    return result;
  }

  public void setAuthFailCount(int pTryCount) {
    SharedPreferences sharedPref = mContext.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.passcode", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putInt(getFailCountKey(), pTryCount);
    editor.commit();
  }

  /**
   * Keeps the key but empties its value, which authConfirmPinCode treats as no stored PIN.
   */
  public void clearPinCode() {
    SharedPreferences sharedPref = mContext.getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.passcode", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString(getPinCodeKey(), "");
    editor.commit();
  }

  /**
   * The key suffix is the Base64 of the user id bytes, so each multi-mode user gets a separate PIN
   * and fail count in the same preferences file.
   */
  private String getPinCodeKey() {
    if (getUserMode().isSingle()) {
      return "passcode";
    } else {
      return "passcode" + Base64.encodeToString(mUserId.getBytes(), Base64.NO_WRAP);
    }
  }

  private String getFailCountKey() {
    if (getUserMode().isSingle()) {
      return "authfailcount";
    } else {
      return "authfailcount" + Base64.encodeToString(mUserId.getBytes(), Base64.NO_WRAP);
    }
  }
}
