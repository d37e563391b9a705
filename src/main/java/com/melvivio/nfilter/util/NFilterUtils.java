/*
 * Static helpers plus a shared instance that wraps a cipher engine. The instance's constructor
 * creates the engine, generates two keys and installs them. Instance methods then encrypt, decrypt
 * and convert Base64 through that static engine, or they build a local engine keyed by a digest of
 * a given string. reset clears the keys and the shared instance, so the next getInstance creates a
 * new engine with new keys. The remaining static methods cover resource lookup by reflection, dp
 * and pixel conversion, status bar height, screen size and tablet detection.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import internal.ViewCleaner;
import internal.CipherEngine;
import internal.ResourceStrings;

public class NFilterUtils { // 유틸리티 클래스

    /**
     * Because this is static, every caller shares one engine and one key pair until reset.
     */
    private static CipherEngine cipher;

    private static byte[] keyA;
    private static byte[] keyB;
    private static NFilterUtils instance;
    private NFilterUtils() {
        cipher = new CipherEngine();
        byte[][] keys = cipher.generateKeys();

        // init keys
        keyA = keys[0];
        keyB = keys[1];
        cipher.setKeys(keyA, keyB);
    }

    public byte[] nSaferEncrypt(byte[] data) {
        return cipher.encrypt(data);
    }

    public byte[] decrypt(String keyData, String data) {
        // Each byte of the decoded data is decrypted on its own as a one-byte array, and the key
        // digest is recomputed for each byte. The output is always the same length as the decoded
        // input.
        CipherEngine localCipher = new CipherEngine();
        byte[] dataB = localCipher.base64Decode(data);
        byte[] temp = new byte[dataB.length];
        for(int i=0; i<dataB.length; i++) {
            byte[] dataReplace = new byte[] { dataB[i] };
            temp[i] = localCipher.decryptWithKey(nFilterMD5(keyData.getBytes()), dataReplace)[0];
            // Clears the one-byte buffer after each use so the input byte does not linger in it.
            dataReplace[0]=0x00; // dataReplace 제로화
        }
        return temp;
    }

    public byte[] encrypt( String keyData, byte[] data ) {
        CipherEngine localCipher = new CipherEngine();
        // The key is a digest of the string's default-charset bytes, so the same string gives the
        // same key in both encrypt and decrypt.
        return localCipher.encryptWithKey( nFilterMD5(keyData.getBytes()), data);
    }

    public byte[] decrypt( String keyData, byte[] data ) {
        CipherEngine localCipher = new CipherEngine();
        return localCipher.decryptWithKey( nFilterMD5(keyData.getBytes()), data);
    }

    public byte[] nSaferDecryptWithBase64(String encData) {
        // A null input returns an empty array rather than throwing.
        if (encData == null)
            return new byte[0];

        byte[] resultData = new byte[0];
        byte[] dataB = cipher.base64Decode(encData); // decode
        // The data is split into 16-byte blocks plus a tail. For 40 bytes, that is 2 blocks
        // covering bytes 0 to 31 and an 8-byte tail at bytes 32 to 39.
        int byteBlockLength = dataB.length / 0x10;
        int dropbyteLength = dataB.length % 0x10;
        byte[] temp = new byte[0];
        byte[] resultTemp = new byte[dataB.length];
        int i;
        for (i = 0; i < byteBlockLength; i++) {
            temp = new byte[0x10];
            System.arraycopy(dataB, i * 0x10, temp, 0, 0x10);
            resultData = cipher.decrypt(temp);
            System.arraycopy(resultData, 0, resultTemp, i * 0x10, 0x10);
        }
        // The tail, shorter than 16 bytes, is decrypted on its own and written after the last full
        // block, which keeps the output the same length as the input.
        if (dropbyteLength > 0) { // padding
            temp = new byte[dropbyteLength];
            resultData = new byte[dropbyteLength];
            System.arraycopy(dataB, i * 0x10, temp, 0, dropbyteLength);
            resultData = cipher.decrypt(temp);
            System.arraycopy(resultData, 0, resultTemp, i * 0x10, dropbyteLength);
        }

        // 함수 종료시 byte[] 변수 제로화
        for (int j = 0; j < resultData.length; j++) resultData[j] = 0x00;
        for (int j = 0; j < dataB.length; j++) dataB[j] = 0x00;
        for (int j = 0; j < temp.length; j++) temp[j] = 0x00;

        return resultTemp;
    }

    public byte[] nSaferDecrypt(byte[] dataB){
        return cipher.decrypt(dataB);
    }

    public String nSaferEncryptWithBase64(byte[] dataB) {
        return cipher.base64Encode(cipher.encrypt(dataB));
    }

    /**
     * The digest uses the algorithm named by the decoded string. If it cannot be created, this
     * returns null, and encrypt and decrypt then pass that null on as the key.
     */
    public byte[] nFilterMD5(byte[] aData) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance(ViewCleaner.decode(""));
            md.reset();
            digest = md.digest(aData);
        } catch (Exception e) {
            return null;
        }
        return digest;
    }

    public static byte[] base64Decode(String aData) {
        return new CipherEngine().base64Decode(aData);
    }

    public static String base64Encode(byte[] aData) {
        return new CipherEngine().base64Encode(aData);
    }

    public static int findRClassforInt(Context context, String className,
            String valueName) {
        int rtValue = 0;
        try {
            // The class name is built from the package name, a decoded separator and className. A
            // missing class or field prints the stack trace and leaves the result at 0.
            Field[] fields = Class.forName(
                    context.getPackageName() + ViewCleaner.decode("") + className)
                    .getDeclaredFields();
            for (Field field : fields) {
                // When several fields match, the last one wins. getInt ignores its argument for a
                // static field.
                if ((field.getName()).equals(valueName)) {
                    rtValue = field.getInt(int.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtValue;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi is divided by 160, the baseline density, so at 320 dpi 10 dp becomes 20 px;
        // convertPixelsToDp divides by the same factor.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static int getStatusBarHeight(Activity context) {
        Rect r = new Rect();
        View v = context.getWindow().getDecorView();

        // r.top is the top edge of the window's visible area.
        v.getWindowVisibleDisplayFrame(r);

        int TopPadding = r.top;

        // A top of 0 is taken to mean full screen. The height then comes from a dimension resource
        // looked up by decoded names, with a second lookup if the first finds nothing.
        if (r.top == 0) { // FullScreen?
            int resourceId = context.getResources().getIdentifier(ResourceStrings.decode(""),
                    ViewCleaner.decode(""), ResourceStrings.decode(""));
            if (resourceId > 0) {
                // Takes three quarters of the dimension, multiplying before dividing in integer
                // math, so 50 px gives 150 / 4 = 37.
                TopPadding = context.getResources().getDimensionPixelSize(resourceId)
                        * 3 / 4;
            } else {
                int resource = context.getResources().getIdentifier(ViewCleaner.decode(""), ResourceStrings.decode(""),
                        ViewCleaner.decode(""));
                if (resource > 0) {
                    TopPadding = context.getResources().getDimensionPixelSize(resource)
                            * 3 / 4;
                }
            }
        }

        return TopPadding;
    }

    public static int[] findRClassforIntArr(Context context, String className,
            String valueName) {
        // Returns null when no field matches or the lookup fails.
        int[] rtValue = null;
        try {
            Field[] fields = Class.forName(
                    context.getPackageName() + ResourceStrings.decode("") + className)
                    .getDeclaredFields();
            for (Field field : fields) {
                if ((field.getName()).equals(valueName)) {
                    rtValue = (int[]) field.get(new int[] {});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtValue;
    }

    public int[] permutation(int size) {
        byte[] temp = cipher.permutation(size);

        int[] permutation = new int[size];

        for (int i = 0; i < temp.length; i++) {
            // Masking reads each byte as unsigned, so -1 becomes 255; any entries past temp's
            // length stay 0.
            permutation[i] = temp[i] & 0xff;
        }

        return permutation;
    }

    public static int getReleaseVersion(int sdk_version) {
        int releaseVersion = 0;

        // Maps API levels to coarse groups: 7 to 10 gives 2, 11 to 14 gives 3, 15 to 20 gives 4
        // and above 20 gives 5, while anything below 7 stays 0. For example, 19 gives 4.
        if (sdk_version >= 7 && sdk_version <= 10) {
            releaseVersion = 2;
        } else if (sdk_version >= 11 && sdk_version <= 14) {
            releaseVersion = 3;
        } else if (sdk_version > 14 && sdk_version <= 20) {
            releaseVersion = 4;
        } else if (sdk_version > 20) {
            releaseVersion = 5;
        }

        return releaseVersion;
    }

    /**
     * An instance reference kept from before reset has no cipher afterwards. Callers must fetch a
     * new instance with getInstance, which then generates fresh keys.
     */
    public void reset() {
        keyA = null;
        keyB = null;
        cipher.clearKeys(); // 인스턴스가 가지고 있던 keyAB 삭제
        cipher = null;
        instance = null;
    }

    public static boolean isTablet(Context context) {
        // 4 is the value of the extra-large screen size class, so both large and extra-large
        // screens count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

        return (xlarge || large);
    }

    public String getSHA256(String text) {
        try {
            // The text is hashed from its default-charset bytes; an unknown algorithm name prints
            // the trace and returns null.
            MessageDigest md = MessageDigest.getInstance(ResourceStrings.decode(""));
            md.update(text.getBytes());
            byte[] bytes = md.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the first, giving
                // two digits with a leading zero: byte 0x0a becomes 10a and then 0a.
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16)
                        .substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
            return null;
        }
    }

    public String encryptBase64(String keyData, byte[] plainData) {
        // Encrypts with the digest-derived key and returns the result as Base64 text.
        return base64Encode(encrypt(keyData, plainData));
    }

    // ScreenSize 가져오기
    @SuppressWarnings("deprecation")
    public static int[] getRealDisplaySize(Context context) {
        int[] rtValue = new int[2];

        try {
            // Width and height start at 0. If either stays 0, or the service lookup returns null,
            // the caught NullPointerException logs an error and the array is returned as filled so
            // far.
            Display display = ((WindowManager) context.getSystemService(ViewCleaner.decode(""))).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            rtValue[0] = displayMetrics.widthPixels;
            rtValue[1] = displayMetrics.heightPixels;

            if (rtValue[0] == 0 || rtValue[1] == 0) {
                throw new NullPointerException();
            }
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch(SecurityException e) {
            e.printStackTrace();
        }
        catch(NullPointerException npe) {
            Log.e(ResourceStrings.decode(""), ViewCleaner.decode(""));
            npe.printStackTrace();
        }

        return rtValue;
    }

    /**
     * Synchronized so that two threads cannot both build an instance, since the constructor
     * replaces the static engine and keys.
     */
    public static synchronized NFilterUtils getInstance() {
        if (instance == null)
            instance = new NFilterUtils();
        return instance;
    }

    public byte[] decrypt(String keyData) {
        try {
            // The argument is passed as the data to decrypt, with a decoded string as the key. A
            // NullPointerException returns the exception's text as bytes instead of throwing.
            return decrypt(ResourceStrings.decode(""), keyData);
        } catch (NullPointerException npe) {
            Log.e(ViewCleaner.decode(""), ResourceStrings.decode(""));
            return npe.toString().getBytes();
        }
    }
}
