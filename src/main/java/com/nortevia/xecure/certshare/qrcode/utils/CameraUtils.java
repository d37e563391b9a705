package com.nortevia.xecure.certshare.qrcode.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

/**
 * 기본 컨프런트 카메라를 가져오거나, 카메라의 방향을 설정하는 등의 기능을 제공한다. 또한 카메라 영상에서 사용자 화면을 ROI(
 * {@link Rect})를 구할수 있는 유틸리티 제공
 * 
 */
public class CameraUtils {
	/** Log. */
	private static final String TAG = CameraUtils.class.getSimpleName();

	/**
	 * 디바이스에 카메라가 존재하는지 체크
	 * 
	 * @param context
	 *            Resources를 가져 오기 위한 Context
	 * @return 폰에 카메라가 있으면 true 아니면 false 를 반환
	 */
	public static boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 카메라 객채를 생성한다.
	 * 
	 * @param cameraId
	 *            사용하고자 하는 카메라 ID. 0,1 ,... 카메라가 존재하지 않을시는 null 반환
	 * @return 카메라가 적당이 생성되면 Camera Instance반환
	 */
	public static Camera getCameraInstance(int cameraId) {
		// 카메라 갯수 체크
		int numCameras = Camera.getNumberOfCameras();
		// Returns null with no cameras, with a requested id out of range, or when opening throws.
		if (numCameras == 0) {
			Log.w(TAG, "No Cameras!");
			return null;
		}

		boolean explicitRequest = cameraId >= 0;
		Camera.CameraInfo selectedCameraInfo = null;
		int index = 0;

		if (!explicitRequest) {
			// 후면 카메라 아이디 찾기, 후면이 없을경우 0번 카메라 선택
			while (index < numCameras) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(index, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					break;
				}
				index++;
			}
		} else {
			index = cameraId;
			if (index < numCameras) {
				selectedCameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(index, selectedCameraInfo);
			}
		}

		Camera camera = null;
		try {
			// Here index equals numCameras only when the search found no back-facing camera or the
			// requested id is past the last one.
			if (index < numCameras) {
				Log.i(TAG, "Opening camera #" + index);
				camera = Camera.open(index);
			} else {
				if (explicitRequest) {
					Log.w(TAG,
							"Requested camera does not exist: " + cameraId);
					camera = null;
				} else {
					Log.i(TAG, "No camera facing back; returning camera #0");
					camera = Camera.open(0);
					selectedCameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(0, selectedCameraInfo);
				}
			}
		} catch (Exception ex) {
			// The exception is swallowed; callers see only a null return.
			Log.e(TAG, "Fail to get camera instances.");
		}
		return camera;

	}

	/**
	 * 카메라의 방향을 설정한다. ViewFinder에서 카메라 영상을 정방향으로 조정 하여 화면으로 표시한다.
	 * 
	 * @param windowManager
	 *            화면의 사용방향을 조사한다.
	 * @param cameraId
	 *            사용할 카메라의 아이디
	 * @param camera
	 *            조정할 카메라 Instance
	 */
	public static void setCameraDisplayOrientation(WindowManager windowManager,
			int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = windowManager.getDefaultDisplay().getRotation();
		// An unrecognised rotation value is treated as 0 degrees.
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			break;
		}

		Log.i(TAG, "Display Info: rotation:" + rotation + ", degrees:" + degrees);
		Log.i(TAG, "Camera  Info: rotation:" + info.orientation + " facing:" + info.facing);
		int result;
		// Front - facing
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Example: sensor 270, display 0 gives 270, then mirrored to 90.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // Back-facing
			// Adding 360 keeps the result non-negative. Example: sensor 90, display 90 gives 0;
			// sensor 90, display 0 gives 90.
			result = (info.orientation - degrees + 360) % 360;
		}
		Log.i(TAG, "Orientation Result:" + result);
		camera.setDisplayOrientation(result);
	}

	/**
	 * 화면에 보이는 중앙에 QR코드를 위치시킬수 있도록 QRScannerData( {@link Rect} )를 구한다.
	 * 
	 * @param previewRect
	 *            카메라 영상의 보여질수 있는 공간의 크기
	 * @param cameraResolutionPoint
	 *            카메라 Preview의 사이즈
	 * @return 사용자에게 정보를 제공하고 Camera Preview에서 이미지를 Image scale sub sampling
	 *         하기위한 Rect Instance.
	 */
	public static Rect getFramingRect(Rect previewRect, Point cameraResolutionPoint) {
		if (previewRect == null) {
			Log.e(TAG, "Preview Rect is not defined!");
			return null;
		}

		Log.i(TAG, "Preview Rect w:" + previewRect.width() + " h:" + previewRect.height());

		if (cameraResolutionPoint.x > previewRect.width()) {
			cameraResolutionPoint.x = previewRect.width();
		}

		if (cameraResolutionPoint.y > previewRect.height()) {
			cameraResolutionPoint.y = previewRect.height();
		}
		// Integer halving: when the size difference is odd the frame comes out one pixel larger
		// than requested.
		int leftOffset = (previewRect.width() - cameraResolutionPoint.x) / 2;
		int topOffset = (previewRect.height() - cameraResolutionPoint.y) / 2;
		Rect framingRect = new Rect(previewRect.left + leftOffset, previewRect.top + topOffset, previewRect.right
				- leftOffset, previewRect.bottom - topOffset);

		// A frame that does not fit falls back to the whole preview.
		if (previewRect.contains(framingRect) == false) {
			Log.i(TAG, "Framing Rect w:" + framingRect.width() + " h:" + framingRect.height());
			Log.e(TAG, "framing rect is bigger than preview rect");
			framingRect.set(previewRect);
		}
		Log.i(TAG, "Framing Rect w:" + framingRect.width() + " h:" + framingRect.height());

		return framingRect;
	}

	/**
	 * 원본 카메라 프레임 사이즈에서 보여지게 되는것의 비율을 Width와 Height에 곱해줌으로서 Rect(
	 * {@link Rect} ) 를 구한다.
	 * 
	 * @param previewRect
	 *            카메라 Preview의 사이즈 (Android Screen의 크기가 될수 있음)
	 * @param framingRatio
	 *            카메라의 사용자와 Zxing에서 사용할 Region of Interest (ROI)에 대한 비율. 8/10의
	 *            경우 가로가 보여질 카메라 전체 Previwe 가로 크기의 8/10이 화면에 보이도록 설정. 1.0 보다 같거나 작아야
	 *            하고, 0보다는 커야 한다.
	 * @return 사용자에게 정보를 제공하고 Carema Preview 프레임에서 이미지를 Image scale sub sampling
	 *         하기위한 Rect Instance.
	 */
	public static Rect getFramingRect(Rect previewRect, double framingRatio) {
		if (previewRect == null) {
			Log.e(TAG, "Preview Rect is not defined!");
			return null;
		}

		Log.i(TAG, "Preview Rect w:" + previewRect.width() + " h:" + previewRect.height());

		int leftOffset = (int) ((double) previewRect.width() * (1.0 - framingRatio) / (double) 2);
		int topOffset = (int) ((double) previewRect.height() * (1.0 - framingRatio) / (double) 2);
		Rect framingRect = new Rect(previewRect.left + leftOffset, previewRect.top + topOffset, previewRect.right
				- leftOffset, previewRect.bottom - topOffset);

		// A ratio above 1 gives negative offsets and a larger rect, so the whole preview is used
		// instead.
		if (previewRect.contains(framingRect) == false) {
			Log.i(TAG, "Framing Rect w:" + framingRect.width() + " h:" + framingRect.height());
			Log.e(TAG, "framing rect is bigger than preview rect");
			framingRect.set(previewRect);
		}
		Log.i(TAG, "Framing Rect w:" + framingRect.width() + " h:" + framingRect.height());

		return framingRect;
	}

	/**
	 * 카메라의 자동초점 모드를 설정한다.
	 * 
	 * @param requestedModes
	 *            순서대로 고려되는 카메라 자동 포커스 모드의 문자열 List
	 * @param camera
	 *            조정할 카메라 Instance
	 */
	public static void setAutoFocus(final Camera camera, String... requestedModes) {
		Camera.Parameters cameraParameters = camera.getParameters();
		List<String> supportedModes = cameraParameters.getSupportedFocusModes();
		Log.i(TAG, "Requesting focus mode from among: " + Arrays.toString(requestedModes));
		Log.i(TAG, "Supported focus mode values: " + supportedModes);

		if (supportedModes == null) {
			return;
		}

		for (String focusMode : requestedModes) {
			if (supportedModes.contains(focusMode)) {
				Log.i(TAG, "Auto Focus mode - " + focusMode	+ " - is set.");
				cameraParameters.setFocusMode(focusMode);
				camera.setParameters(cameraParameters);
				break;
			}
		}
	}

}
