package com.nortevia.xecure.certshare.qrcode.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.nortevia.xecure.certshare.qrcode.camera.CameraManager;
import com.nortevia.xecure.certshare.qrcode.camera.QRSurfaceHolderCallback;
import com.nortevia.xecure.certshare.qrcode.qradapter.QRResultListener;

/**
 * QR 포맷의 이미지 정보를 분석하기위한 프레임단위 이미지 처리와 화면 좌표계 설정등을 처리 한다.
 * 
 */
public class CameraPreview extends SurfaceView {

	/**
	 * Instantiates a new QR Camera preview.
	 * 
	 * @param context
	 *            the context
	 * @param cameraManager
	 *            the camera manager
	 * @param windowManager
	 *            the window manager
	 * @param resultListener
	 *            the result listener
	 */
	public CameraPreview(Context context, CameraManager cameraManager,
			WindowManager windowManager, QRResultListener resultListener) {
		super(context);
		// The callback opens the camera when the surface is created and releases it when the
		// surface is destroyed.
		QRSurfaceHolderCallback surfaceHolderCallback = new QRSurfaceHolderCallback(
				cameraManager, windowManager, resultListener);

		SurfaceHolder surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(surfaceHolderCallback);
		// Push buffers were needed for camera preview on early Android releases; later releases
		// ignore this type.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
}
