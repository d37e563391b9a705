/*
 * Ties the camera and the decoder to the preview surface's lifecycle. Creating the surface opens
 * the camera and builds a DecodeRunHandler for the result listener. Each size change stops the
 * preview, applies display, focus and orientation, restarts the preview and then starts decoding.
 * Destroying the surface stops decoding before the camera is released. Failures while opening or
 * configuring are logged, not rethrown, so the surface callbacks keep running.
 */
package com.nortevia.xecure.certshare.qrcode.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.nortevia.xecure.certshare.qrcode.qradapter.QRResultListener;

import java.io.IOException;

/**
 * QRCode Preview기능을 위해 필요한 SurfaceHolder Callback Class
 * 
 */
public class QRSurfaceHolderCallback implements SurfaceHolder.Callback {
	private static final String TAG = QRSurfaceHolderCallback.class.getSimpleName();

	private CameraManager cameraManager = null;
	private WindowManager windowManager = null;
	private DecodeRunHandler decodeRunHandler = null;
	private QRResultListener resultListener;

	/**
	 * Instantiates a new QR surface holder callback.
	 * 
	 * @param cameraManager
	 *            the camera manager
	 * @param windowManager
	 *            the window manager
	 * @param resultListener
	 *            the result listener
	 */
	public QRSurfaceHolderCallback(CameraManager cameraManager, WindowManager windowManager,
			QRResultListener resultListener) {
		this.cameraManager = cameraManager;
		this.windowManager = windowManager;
		this.resultListener = resultListener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "Surface Created");
		try {
			cameraManager.accessCamera();
			// The handler is built only if accessCamera did not throw. surfaceChanged builds it
			// later when it is still null.
			decodeRunHandler = new DecodeRunHandler(resultListener);
		} catch (IOException e) {
			Log.e(TAG, "Error opening camera: " + e.getMessage(), e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "Surface Changed");

		if (holder.getSurface() == null) { // surface is not exist.
			return;
		}

		try {
			// Any exception from stopping is ignored, so the reconfiguration below still runs.
			cameraManager.stopPreview();
		} catch (Exception e) {
		}

		try {
			// Display, focus mode and orientation are set before startPreview. If any step throws,
			// the catch below skips startDecode, so no decoding runs on a half-configured camera.
			cameraManager.setPreviewDisplay(holder, width, height);
			cameraManager.setAutoFocusMode();
			cameraManager.setCameraOrientation(windowManager);
			Log.i(TAG, "Surface Size w:" + width + " h:" + height);
			cameraManager.startPreview();
			Camera.Size previewSize = cameraManager.getOpenCamera().getParameters().getPreviewSize();
			Log.i(TAG, "Camera PreviewSize w:" + previewSize.width + ",h:" + previewSize.height);

			if (decodeRunHandler == null) {
				decodeRunHandler = new DecodeRunHandler(resultListener);
			}

			// Decoding starts only after the preview is running.
			decodeRunHandler.startDecode();
		} catch (Exception e) {
			Log.e(TAG, "Error starting camera preview: " + e.getMessage(), e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "Surface Destroyed");
		if (null != decodeRunHandler) {
			decodeRunHandler.stopDecode();
		}
		// The camera is released after decoding is stopped.
		cameraManager.releaseCamera();
	}

}
