package com.nortevia.xecure.certshare.qrcode.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.nortevia.xecure.certshare.qrcode.utils.CameraUtils;
import com.nortevia.xecure.certshare.qrcode.view.PreviewLayoutInfo;

import java.io.IOException;
import java.util.List;

/**
 * CameraManager는 Camera를 관리하는 기능을 제공한다.
 * - Camera open, release
 * - Decoding 영역 설정
 */
public final class CameraManager {
    private static final String TAG = CameraManager.class.getSimpleName();

    /**
     * Singleton instance
     */
    private final static CameraManager sInstance = new CameraManager();

    /**
     * 사용할 Camera Id.
     * (-1): Default Mode (첫 번째 후면 카메라)
     * Otherwise: 지정한 Camera Id
     */
    private int requestedCameraId = -1;
    private Rect framingRectInCamera = null;
    private PreviewLayoutInfo previewLayoutInfo = null;
    private QRPreviewCallback previewCallback = null;
    private boolean isPreviewing = false;
    
    /*
     * 실제 카메라에서 사용할 수 있는 해상도 중, Preview Size
     */
    private Point cameraResolution;
    // Size of the smallest allowed preview image
    private static final int MIN_PREVIEW_PIXELS = 320 * 480; // normal screen
    // Allowed screen aspect ratio tolerance
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    /**
     * Holds the opened camera with the facing and orientation read from Camera.CameraInfo when it
     * was opened. These values are not refreshed afterwards.
     */
    public class OpenCameraHolder {
        int openCameraId;
        Camera openCamera;
        int facing;
        int orientation;

        OpenCameraHolder(int openCameraId, Camera camera, int facing, int orientation) {
            this.openCameraId = openCameraId;
            this.openCamera = camera;
            this.facing = facing;
            this.orientation = orientation;
        }

        protected Camera getOpenCamera() {
            return this.openCamera;
        }

        protected int getOpenCameraId() {
            return this.openCameraId;
        }
    }

    private OpenCameraHolder cameraHolder;

    /**
     * Constructor
     */
    private CameraManager() {
    }

    /**
     * @return Singleton CameraManager instance
     */
    public static CameraManager getInstnace() {
        return sInstance;
    }

    /**
     * Camera Id를 설정할 수 있다.
     *
     * @param cameraId Camera Id
     */
    public void setManualCameraId(int cameraId) {
        this.requestedCameraId = cameraId;
    }

    /**
     * 카메라 접근이 가능하다면, 카메라에 접근한다.
     *
     * @throws IOException
     */
    public void accessCamera() throws IOException {
        // Calling this again while a camera is held does nothing. It throws when openCamera()
        // returns null: no cameras, or Camera.open failed.
        if (cameraHolder == null) {
            cameraHolder = openCamera();
            if (cameraHolder == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
        }
    }

    /**
     * QR Scanner 영역을 설정한다.
     *
     * @param previewLayoutInfo Position, Scanner, Preview
     */
    public void setPreviewLayoutInfo(PreviewLayoutInfo previewLayoutInfo) {
        // The first call builds a separate instance. Later calls update that same instance in
        // place with set(), so the field reference never changes.
        if (this.previewLayoutInfo == null) {
            this.previewLayoutInfo = new PreviewLayoutInfo(previewLayoutInfo);
        } else {
            this.previewLayoutInfo.set(previewLayoutInfo);
        }
    }

    /**
     * SurfaceView를 통한 Preview를 활성화할 수 있다.
     *
     * @param surfaceHolder SurfaceHolder
     * @throws IOException
     */
    public void setPreviewDisplay(SurfaceHolder surfaceHolder, int screenWidth, int screenHeight) throws IOException {
        // Requires accessCamera() to have succeeded first, because cameraHolder is dereferenced
        // without a check.
        Point previewSize = getOptimalPreviewSize(cameraHolder.getOpenCamera().getParameters(),
                new Point(screenWidth, screenHeight));

        Log.i(TAG, "Best Preview Size:" + previewSize);

        Camera.Parameters parameters = cameraHolder.getOpenCamera().getParameters();
        parameters.setPreviewSize(previewSize.x, previewSize.y);
        cameraHolder.getOpenCamera().setParameters(parameters);

        /*
         * 다른 Method에서 카메라 크기를 구하기 쉽게끔 변수에 값을 할당한다.
         */
        cameraResolution = new Point(previewSize.x, previewSize.y);
        Camera.Size size = cameraHolder.getOpenCamera().getParameters().getPreviewSize();
        Log.i(TAG, "Preview Size w:" + size.width + " h:" + size.height);

        cameraHolder.getOpenCamera().setPreviewDisplay(surfaceHolder);
    }

    /**
     * Camera AutoFocus를 설정한다.
     * 만약, 해당 기기가 지원하지 않는다면, AutoFocus하지 않는다.
     *
     * 다음 Mode 목록에서 supported된 것만 사용한다.
     *
     * FOCUS_MODE_CONTINUOUS_PICTURE, FOCUS_MODE_CONTINUOUS_VIDEO, FOCUS_MODE_AUTO,
     * FOCUS_MODE_MACRO, FOCUS_MODE_EDOF
     */
    public void setAutoFocusMode() {
        CameraUtils.setAutoFocus(cameraHolder.getOpenCamera()
                , Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                , Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                , Camera.Parameters.FOCUS_MODE_AUTO
                , Camera.Parameters.FOCUS_MODE_MACRO
                , Camera.Parameters.FOCUS_MODE_EDOF);
    }

    /**
     * 다양한 기기의 Camera Sensor Orientation을 보정한다.
     *
     * @param display Camera Display
     */
    public void setCameraOrientation(WindowManager display) {
        // Requires an open camera. Both getters dereference cameraHolder.
        CameraUtils.setCameraDisplayOrientation(display, getOpenCameraId(), getOpenCamera());
    }

    /**
     * Camera Preview를 시작한다.
     */
    public void startPreview() {
        // isPreviewing keeps repeated start or stop calls from reaching the Camera twice.
        if (cameraHolder != null && !isPreviewing) {
            Log.i(TAG, "Start Preview");
            cameraHolder.getOpenCamera().startPreview();
            isPreviewing = true;
        }
    }

    /**
     * Camera Preview를 중지한다.
     */
    public void stopPreview() {
        if (cameraHolder != null && isPreviewing) {
            Log.i(TAG, "Stop Preview");
            cameraHolder.getOpenCamera().stopPreview();
            isPreviewing = false;
        }
    }

    /**
     * 카메라 자원을 해제한다.
     */
    public void releaseCamera() {
        if (cameraHolder != null && cameraHolder.getOpenCamera() != null) {
            Log.i(TAG, "Release Camera");
            cameraHolder.getOpenCamera().release();
            cameraHolder = null;
            isPreviewing = false;
        }
    }

    /**
     * Preview 데이터를 스캐너 영역으로 잘라 ImageSource를 만든다.
     * (=스캐너 영역을 보여주는 곳과 스캐닝하는 곳과 위치가 일치해야 한다.)
     *
     * @param data Preview 데이터
     * @param width Camera Preview Width
     * @param height Camera Preview Height
     * @return Scanner 영역으로 자른 Preview 데이터
     */
    public synchronized PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {

        // This is null until previewLayoutInfo and cameraResolution are set. Callers must handle a
        // null source.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Go ahead and assume it's YUV rather than die.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(),
                rect.height(), false);
    }

    /**
     * 설정된 Camera Preview 해상도를 반환한다.
     * 스캐닝 할 때 Preview Size와 Camera Size가 일치하지 않으면, 보정 값을 계산하는데 사용된다.
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    private OpenCameraHolder openCamera() {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.e(TAG, "No Cameras!");
            return null;
        }
        // An id at or above numCameras is treated as no request, so the first back-facing camera
        // is chosen instead.
        boolean explicitRequest = requestedCameraId >= 0;

        if (requestedCameraId >= numCameras) {
            Log.w(TAG, "cameraId(" + requestedCameraId + ") should be less than " + numCameras);
            explicitRequest = false;
        }

        int cameraIdx;
        Camera.CameraInfo cameraInfo = null;
        if (!explicitRequest) {
            /**
             * Automatically select a camera
             * default: first back-facing camera
             */
            cameraIdx = 0;
            // If no camera faces back, the loop ends with cameraIdx == numCameras, and the code
            // below falls back to camera #0.
            while (cameraIdx < numCameras) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraIdx, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraInfo = info;
                    break;
                }
                cameraIdx++;
            }
        } else {
            cameraIdx = requestedCameraId;
            cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIdx, cameraInfo);
        }

        Camera camera = null;

        try {
            if (cameraIdx < numCameras) {
                Log.i(TAG, "Opening camera #" + cameraIdx);
                camera = Camera.open(cameraIdx);
            } else {
                if (explicitRequest) {
                    Log.w(TAG, "Requested camera does not exist: " + requestedCameraId);
                    camera = null;
                } else {
                    Log.i(TAG, "No camera facing back; returning camera #0");
                    camera = Camera.open(0);
                    cameraIdx = 0;
                    cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(0, cameraInfo);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to get camera instances.");
        }

        if (camera == null) {
            return null;
        }
        return new OpenCameraHolder(cameraIdx, camera, cameraInfo.facing, cameraInfo.orientation);
    }

    private Point getOptimalPreviewSize(Camera.Parameters parameters, Point screenResolution) {

        Log.i(TAG, "Screen Preview Size:" + screenResolution.toString());

        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        if (previewSizeList == null) {
            Log.w(TAG, "Device returned no supported preview sizes; using default");
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }

        if (Log.isLoggable(TAG, Log.INFO)) {
            StringBuilder previewSizesString = new StringBuilder();
            for (Camera.Size size : previewSizeList) {
                previewSizesString.append(size.width).append('x').append(size.height).append(' ');
            }
            Log.i(TAG, "Supported preview sizes: " + previewSizesString);
        }
        // 스캐너 크기의 Bigger Side / Smaller Side
        double screenAspectRatio;
        // The ratio is always the long side over the short side, so it is at least 1.0 whatever
        // the orientation. For 1080x1920 it is about 1.778.
        if (screenResolution.x > screenResolution.y) {
            screenAspectRatio = screenResolution.x / (double) screenResolution.y;
        } else {
            screenAspectRatio = screenResolution.y / (double) screenResolution.x;
        }

        Log.i(TAG, "Screen Aspect Ratio:" + screenAspectRatio);

        // Preview Size를 너무 작은 크기로 설정하면, QR Code Scanning이 잘 되지 않는다.
        // MIN_PREVIEW_PIXELS 값으로 설정한다.

        Camera.Size selectedPreviewSize = null;
        int maxResolution = 0;
        for (Camera.Size previewSize : previewSizeList) {
            int width = previewSize.width;
            int height = previewSize.height;

            int resolution = width * height;

            // Camera Preview 크기가 너무 작지 않은 것으로 선정한다.
            if (resolution < MIN_PREVIEW_PIXELS) {
                continue;
            }

            boolean isCandidatePortrait = width < height;
            // maybe flipped
            int maybeFlippedWidth = isCandidatePortrait ? height : width;
            int maybeFlippedHeight = isCandidatePortrait ? width : height;

            // Camera Aspect Ratio가 스캐너 크기의 Aspect Ratio와 근접한 것으로 선정한다.
            double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > MAX_ASPECT_DISTORTION) {
                continue;
            }

            /* 스캐너 크기와 동일한 Camera Preview가 존재하면 그것을 선정한다. */
            if (maybeFlippedWidth == Math.max(screenResolution.x, screenResolution.y)
                    && maybeFlippedHeight == Math.min(screenResolution.x, screenResolution.y)) {
                Point exactPoint = new Point(width, height);
                Log.i(TAG, "Found preview size exactly matching screen size: " + exactPoint);
                return exactPoint;
            }

            // 만약 No Exact이면, Resolution이 컸던 것으로 리턴한다.
            if (resolution > maxResolution) {
                maxResolution = resolution;
                selectedPreviewSize = previewSize;
            }
        }

        /* 찾았으면 찾은 것을 반환한다. */
        if (selectedPreviewSize != null) {
            Point largestSize = new Point(selectedPreviewSize.width, selectedPreviewSize.height);
            Log.i(TAG, "Preview Aspect Ratio:" + (largestSize.x / (double) largestSize.y));
            Log.i(TAG, "Using largest suitable preview size: " + largestSize);
            return largestSize;
        }

        /* 못찾았으면, Default Size를 반환한다. */
        Camera.Size defaultPreview = parameters.getPreviewSize();
        if (defaultPreview == null) {
            throw new IllegalStateException("Parameters contained no preview size!");
        }

        Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
        Log.i(TAG, "Preview Aspect Ratio:" + (defaultSize.x / (double) defaultSize.y));
        Log.w(TAG, "No suitable preview sizes, using default: " + defaultSize);

        return defaultSize;
    }

    /**
     * Scanner 영역이 보정된 Rect를 리턴한다.
     *
     * @return preview 위 framingRect
     */
    public synchronized Rect getFramingRectInPreview() {
        // The rect is computed on the first call that gets this far and then returned unchanged.
        // Later changes to layout info or camera resolution are not reflected.
        if (framingRectInCamera == null) {
            // Get interested rect(Not Preview, scanner) in Camera Preview
            if (previewLayoutInfo == null) {
                Log.e(TAG, "preview layout information should be set in advance.");
                return null;
            }

            Rect rectInScreen = previewLayoutInfo.getFramingRectInScreen();
            if (rectInScreen == null) {
                // Called early but the preview layout is not set. Prohibit.
                return null;
            }

            Rect rectInPreview = new Rect(rectInScreen);
            // framingRect를 가져온다.
            Point cameraResolution = this.cameraResolution;
            Point screenResolution = new Point(previewLayoutInfo.getPreviewRectInScreen().width(),
                    previewLayoutInfo.getPreviewRectInScreen().height());

            if (cameraResolution == null) {
                return null;
            }

            /* Portrait Mode or Landscape Mode를 고려한다. */
            if ((cameraResolution.x > cameraResolution.y && screenResolution.x < screenResolution.y) ||
                    (cameraResolution.x < cameraResolution.y && screenResolution.x > screenResolution.y)) {
                int temp = screenResolution.x;
                screenResolution.x = screenResolution.y;
                screenResolution.y = temp;

                rectInPreview.left = (screenResolution.x - rectInScreen.height()) / 2;
                rectInPreview.top = (screenResolution.y - rectInScreen.width()) / 2;
                rectInPreview.right = rectInPreview.left + rectInScreen.height();
                rectInPreview.bottom = rectInPreview.top + rectInScreen.width();
            }
            /*
             * Camera와 Preview의 가로/세로 비를 고려해서 framing 할 Rect를 결정한다.
             */
            rectInPreview.left = rectInPreview.left * cameraResolution.x / screenResolution.x;
            rectInPreview.right = rectInPreview.right * cameraResolution.x / screenResolution.x;
            rectInPreview.top = rectInPreview.top * cameraResolution.y / screenResolution.y;
            rectInPreview.bottom = rectInPreview.bottom * cameraResolution.y / screenResolution.y;

            framingRectInCamera = rectInPreview;

            Log.d(TAG, "screen resolution:" + screenResolution.toString()
                    + ", camera resolution:" + cameraResolution.toString());
            Log.d(TAG, "framing in screen:" + rectInScreen.toString()
                    + ", framing in camera:" + framingRectInCamera.toString());
        }
        return framingRectInCamera;
    }

    /**
     * 스캐너 영역에 대하여 1회 preview data를 handler를 통해서 받아온다.
     *
     * @param handler Result callback handler
     * @param what    message type
     *                <p/>
     *                이 메소드에서 사용하는 객체 Member 변수는 다음과 같다.
     *                <p/>
     *                1. CameraManager.cameraHolder(Camera Instance)
     *                : 초기화 되지 않았으면 Preview Callback 요청을 하지 않는다.
     *                2. CameraManager.isPreviewing(Camera Preview 시작 여부)
     *                : Camera Preview 된 이후에 Preview Callback을 요청할 수 있다.
     *                3. CameraManager.previewCallback(Preview Call back을 emit 하는 Object)
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Preview callbacks are one-shot, so each frame needs a new request. Nothing is requested
        // before startPreview() or after releaseCamera().
        if (this.cameraHolder == null || !isPreviewing) {
            return;
        }
        if (this.previewCallback == null) {
            this.previewCallback = new QRPreviewCallback();
        }
        // The callback object is reused. Only its target handler and message type change per
        // request.
        this.previewCallback.setHandler(handler, what);
        this.cameraHolder.getOpenCamera().setOneShotPreviewCallback(previewCallback);
    }

    /**
     * CameraManager에서 사용하는 Camera 객체를 반환한다.
     *
     * @return CameraManager에서 사용하는 Camera 객체
     */
    public Camera getOpenCamera() {
        // Throws NullPointerException if no camera is held (before accessCamera() or after
        // releaseCamera()).
        return this.cameraHolder.getOpenCamera();
    }

    /**
     * CameraManager에서 사용하는 Camera ID를 반환한다.
     *
     * @return CameraManager에서 사용하는 Camera ID
     */
    public int getOpenCameraId() {
        return this.cameraHolder.getOpenCameraId();
    }
}
