/*
 * Draws a darkened mask around a square framing area over the camera preview. On the first draw
 * after setCameraManager, it builds a PreviewLayoutInfo from the canvas size and passes it to
 * CameraManager. Later draws reuse that same object.
 */
package com.nortevia.xecure.certshare.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.certshare.qrcode.camera.CameraManager;
import com.nortevia.xecure.certshare.qrcode.utils.CameraUtils;

/**
 * QR 포맷의 이미지 정보를 분석하기위한 프레임단위 이미지 처리와 화면 좌표계 설정등을 처리 한다.
 * 
 */
public class ViewfinderView extends View {
	private Paint paint = null;
	private CameraManager cameraManager = null;
	private int maskColor = 0;

	/** Preview Screen Layout Information */
	private PreviewLayoutInfo previewLayoutInfo = null;

	public ViewfinderView(Context context) {
		super(context);
		initViewFinderView();
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewFinderView();
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until a CameraManager is set, only the default View drawing happens.
		if (cameraManager == null) {
			super.onDraw(canvas);
			return;
		}

		final int width = canvas.getWidth();
		final int height = canvas.getHeight();

		// The layout is computed once, so a later canvas size change does not move the framing
		// area.
		if (previewLayoutInfo == null) {
			Rect previewInScreen = new Rect(0, 0, width, height);
			// The square's side is half the width, rounded down to a multiple of 4. For example,
			// 1080 gives 1080/8 = 135 and 135*4 = 540. On a 1080x1920 canvas, getFramingRect
			// centers it with offsets 270 and 690, giving (270, 690, 810, 1230).
			Point framingSize = new Point(((width / 8) * 4), ((width / 8) * 4));

			Rect framingInScreen = CameraUtils.getFramingRect(previewInScreen, framingSize);
			if (framingInScreen == null) {
				return;
			}
			previewLayoutInfo = new PreviewLayoutInfo(previewInScreen, framingInScreen);
			cameraManager.setPreviewLayoutInfo(previewLayoutInfo);
		}

		Rect framingRect = previewLayoutInfo.getFramingRectInScreen();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(maskColor);
		// Four bands cover everything outside the rect: the top at full width, the left and right
		// bands beside it, and the bottom at full width. The +1 starts the right and bottom bands
		// one pixel past framingRect.right and framingRect.bottom.
		canvas.drawRect(0, 0, width, framingRect.top, paint);
		canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
		canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
		canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

	}

	private void initViewFinderView() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskColor = getResources().getColor(R.color.framing_mask);

	}

	/**
	 * drawViewfinder only requests a redraw, and onDraw then repaints the mask.
	 */
	public void drawViewfinder() {
		invalidate();
	}

}
