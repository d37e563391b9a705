/*
 * Sends camera preview frames to a Handler, one frame per arming, along with the camera resolution
 * read from the CameraManager singleton. setHandler arms delivery, and onPreviewFrame sends the
 * next frame and then disarms itself.
 */
package com.nortevia.xecure.certshare.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 카메라 미리보기 기능에서 한 프레임씩의 이미지 데이터를 처리하기위한 콜백
 * 
 */
public class QRPreviewCallback implements Camera.PreviewCallback {
	private static final String TAG = QRPreviewCallback.class.getSimpleName();

	private int handlerMessage;
	private Handler previewFrameHandler;

	public void setHandler(Handler previewFrameHandler, int handlerMsg) {
		this.previewFrameHandler = previewFrameHandler;
		this.handlerMessage = handlerMsg;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = CameraManager.getInstnace().getCameraResolution();
		// The field is read once into a local, so the null check and the send below use the same
		// handler.
		Handler thePreviewFrameHandler = previewFrameHandler;
		if (resolution != null && thePreviewFrameHandler != null) {
			// arg1 carries the width (resolution.x), arg2 the height, and obj the raw frame bytes.
			Message message = thePreviewFrameHandler.obtainMessage(handlerMessage, resolution.x, resolution.y, data);
			message.sendToTarget();
			// Clearing the handler makes delivery one-shot. Later frames are only logged until
			// setHandler is called again.
			previewFrameHandler = null;
		} else {
			Log.d(TAG, "Got preview callback, but no handler or resolution available");
		}
	}
}
