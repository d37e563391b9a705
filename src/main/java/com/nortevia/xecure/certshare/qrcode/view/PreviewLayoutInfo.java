package com.nortevia.xecure.certshare.qrcode.view;

import android.graphics.Rect;

/**
 * 카메라 미리보기 화면의 레이아웃 정보를 관리한다.
 * 
 */
public class PreviewLayoutInfo {
	private Rect previewRectInScreen = null;
	private Rect framingRectInScreen = null;

	/**
	 * 미리보기 화면의 정보와, QR코드 인식을 위해 구분한 화면에 위치를 관리 한다.
	 * 
	 * @param rtPreviewInScreen
	 *            카메라 미리보기 화면의 정보
	 * @param rtQRFramingInScreen
	 *            사용자에게 보여지는 QR코드 인식을 위한 구분된 화면의 정보
	 */
	public PreviewLayoutInfo(Rect rtPreviewInScreen, Rect rtQRFramingInScreen) {
		// Copies are taken so later changes to the caller's rects do not affect this object.
		previewRectInScreen = new Rect(rtPreviewInScreen);
		framingRectInScreen = new Rect(rtQRFramingInScreen);
	}

	/**
	 * PreviewLayoutInfo Instance를 Clone 한다.
	 * 
	 * @param previewLayoutInfo
	 *            clone할 instance
	 */
	public PreviewLayoutInfo(PreviewLayoutInfo previewLayoutInfo) {
		// Deep copy: the new instance shares no Rect with the source.
		previewRectInScreen = new Rect(
				previewLayoutInfo.getPreviewRectInScreen());
		framingRectInScreen = new Rect(
				previewLayoutInfo.getFramingRectInScreen());
	}

	/**
	 * 현재 PreviewLayoutInfo Instance에서 미리보기 화면의 {@link Rect} 를 구해온다.
	 * 
	 * @return 미리보기 화면의 {@link Rect}
	 */
	public Rect getPreviewRectInScreen() {
		return previewRectInScreen;
	}

	/**
	 * 현재 PreviewLayoutInfo Instance에서 QR 분석을 위한 Region of Interest (ROI)를
	 * 위한 (보안 모듈에서 사용자가 QR 코드를 위치시키는 Windget) {@link Rect} 를 구해온다.
	 * 
	 * @return QR분석을 위한 (사용자가 QR 코드를 위치시키는) {@link Rect}
	 */
	public Rect getFramingRectInScreen() {
		return framingRectInScreen;
	}

	/**
	 * 새로운 PreviewLayoutInfo로 현재 Instance를 채운다.
	 * 
	 * @param newInfo
	 *            새로운 카메라 레이아웃 정보
	 */
	public void set(PreviewLayoutInfo newInfo) {
		// Values are copied into the existing rects, so references already handed out see the new
		// layout.
		previewRectInScreen.set(newInfo.getPreviewRectInScreen());
		framingRectInScreen.set(newInfo.getFramingRectInScreen());
	}
}
