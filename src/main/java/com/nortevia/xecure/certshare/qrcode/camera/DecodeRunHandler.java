/*
 * Drives the scan loop on the thread that creates it: each frame request goes to the decode
 * thread's QRDecodeHandler, which replies here with DECODE_SUCCESS or DECODE_FAILED, and a reply
 * that does not end scanning asks CameraManager for another one-shot preview frame. The decode
 * thread is the only state kept between messages; startDecode must run before any results can
 * arrive.
 */
package com.nortevia.xecure.certshare.qrcode.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nortevia.xecure.certshare.qrcode.qradapter.QRResult;
import com.nortevia.xecure.certshare.qrcode.qradapter.QRResultListener;

public class DecodeRunHandler extends Handler {
    private static final String TAG = DecodeRunHandler.class.getSimpleName();
    public static final int DECODE_SUCCESS = 0;
    public static final int DECODE_FAILED = 1;
    private QRDecodeThread decodeThread;
    private QRResultListener resultListener;

    public DecodeRunHandler(QRResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Runs on this handler's looper, so decodeThread is read and cleared on one thread here and in
     * stopDecode when stopDecode is also called from it.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DECODE_FAILED:
                if (decodeThread != null) {
                    CameraManager.getInstnace().requestPreviewFrame(decodeThread.getHandler(), QRDecodeHandler.DECODE);
                }
                break;
            case DECODE_SUCCESS:
                String decodeStr = handleDecode((QRResult) msg.obj);
                if ((decodeStr != null) && (resultListener != null)) {
                    // Stopping before the listener runs means no further frames are decoded while
                    // it handles the string.
                    stopDecode();
                    if (resultListener.onQRResultListener(decodeStr)) {
                        return;
                    }
                }
                // After stopDecode above, decodeThread is null, so a new frame is requested only
                // when no string was produced or no listener is set.
                if (decodeThread != null) {
                    CameraManager.getInstnace().requestPreviewFrame(decodeThread.getHandler(), QRDecodeHandler.DECODE);
                }
                break;
        }
    }

    public void startDecode() {
        Log.i(TAG, "start decode");
        // Only one decode thread is kept; an existing one is quit before its replacement starts.
        if (decodeThread != null) {
            stopDecode();
        }
        decodeThread = new QRDecodeThread(this);
        decodeThread.start();
        // getHandler blocks until the new thread has created its handler, so the first frame
        // request always has a target.
        CameraManager.getInstnace().requestPreviewFrame(decodeThread.getHandler(), QRDecodeHandler.DECODE);
    }

    public void stopDecode() {
        Log.i(TAG, "stop decode");
        if (decodeThread == null) {
            Log.i(TAG, "decode thread already stopped.");
            return;
        }
        Message message = Message.obtain(decodeThread.getHandler(), QRDecodeHandler.QUIT);
        message.sendToTarget();
        try {
            // Waits at most 500 ms for the looper to exit; the thread is dropped afterwards even
            // if it has not finished.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(DECODE_SUCCESS);
        removeMessages(DECODE_FAILED);

        decodeThread = null;
    }

    /**
     * Prefers non-empty text; otherwise raw bytes become signed decimals each followed by a space,
     * e.g. bytes 1 and -2 give "1 -2 ". Null means nothing usable.
     */
    private String handleDecode(QRResult result) {
        if (result == null) {
            Log.w(TAG, "Decoding result is null!!");
            return null;
        }

        // Check if Decoding result is only string
        if (result.getText() == null || result.getText().isEmpty()) {
            if ((result.getNumBits() != 0) && (result.getRawBytes() != null)) {
                if (result.getRawBytes().length > 0) {
                    Log.i(TAG, "Decoding result is Bytes.");
                    StringBuilder buf = new StringBuilder();
                    for (byte b : result.getRawBytes()) {
                        buf.append(Byte.toString(b)).append(" ");
                    }
                    Log.i(TAG, "Decoding result: " + buf.toString());
                    return buf.toString();
                }
            }
        }
        else {
            Log.i(TAG, "Decoding result is text.");
            Log.i(TAG, "Decoding result: " + result.getText());
            return result.getText();
        }
        return null;
    }

}
