/*
 * Runs on the decode thread's looper, turning each DECODE message into one decode call and one
 * reply to the result handler, so decoding never blocks the result handler's thread. QUIT ends
 * that looper, which lets QRDecodeThread.run return.
 */
package com.nortevia.xecure.certshare.qrcode.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nortevia.xecure.certshare.qrcode.qradapter.QRDecodeAdapter;
import com.nortevia.xecure.certshare.qrcode.qradapter.QRResult;

public class QRDecodeHandler extends Handler {

    public static final int DECODE = 0;
    public static final int QUIT = 1;

    private static final String TAG = QRDecodeHandler.class.getSimpleName();
    private QRDecodeAdapter decoder;
    private final Handler resultHandler;

    QRDecodeHandler(Handler resultHandler, QRDecodeAdapter decoder) {
        this.resultHandler = resultHandler;
        this.decoder = decoder;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE:
                if (decoder == null) {
                    Log.w(TAG, "Decoder is not defined.");
                    return;
                }
                // The frame bytes are read from obj and the frame width and height from arg1 and
                // arg2.
                QRResult rawResult = decoder.decode((byte[]) message.obj, message.arg1, message.arg2);
                // A null result is treated as failure, which prompts DecodeRunHandler to request
                // the next frame.
                if (rawResult != null) {
                    if (resultHandler != null) {
                        Message msg = Message.obtain(resultHandler, DecodeRunHandler.DECODE_SUCCESS, rawResult);
                        msg.sendToTarget();
                    }
                } else {
                    if (resultHandler != null) {
                        Message msg = Message.obtain(resultHandler, DecodeRunHandler.DECODE_FAILED);
                        msg.sendToTarget();
                    }
                }
                break;
            case QUIT:
                // Quits the looper of the thread handling this message, the decode thread itself.
                Looper.myLooper().quit();
                break;
            default:
                Log.e(TAG, "Unhandled case: " + message.what);
                break;
        }
    }

}
