/*
 * Runs a looper thread for decoding, building its QRDecodeHandler inside run so the handler is
 * bound to this thread. The latch makes getHandler wait until that handler exists.
 */
package com.nortevia.xecure.certshare.qrcode.camera;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nortevia.xecure.certshare.qrcode.qradapter.QRDecodeAdapter;
import com.nortevia.xecure.certshare.qrcode.qradapter.ZxingQRDecodeAdapter;

import java.util.concurrent.CountDownLatch;

public class QRDecodeThread extends Thread {

    private static final String TAG = QRDecodeThread.class.getSimpleName();

    private Handler handler;
    private CountDownLatch threadRunSignal = new CountDownLatch(1);
    private QRDecodeAdapter decodeAdapter;
    private Handler resultHandler;

    public QRDecodeThread(Handler resultHandler) {
        decodeAdapter = new ZxingQRDecodeAdapter();
        this.resultHandler = resultHandler;
    }

    public Handler getHandler() {
        // Blocks until run has counted down; calling it before start would wait forever, and an
        // interrupt can return null.
        try {
            threadRunSignal.await();
        } catch (InterruptedException e) {
            // nothing to do
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new QRDecodeHandler(resultHandler, decodeAdapter);
        threadRunSignal.countDown();
        Log.i(TAG, "QR Decode Thread started.");
        Looper.loop();
        Log.i(TAG, "QR Decode Thread stopped.");
    }

}
