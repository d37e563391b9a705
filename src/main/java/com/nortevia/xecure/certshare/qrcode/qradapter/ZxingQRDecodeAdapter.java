/*
 * Decodes QR codes from camera frame bytes using ZXing. The constructor limits a reused
 * MultiFormatReader to the QR_CODE format through the POSSIBLE_FORMATS hint. decode asks the
 * CameraManager singleton to turn the frame into a luminance source, binarizes it with
 * HybridBinarizer and runs the reader. It returns a QRResult holding the text, raw bytes and bit
 * count, or null.
 */
package com.nortevia.xecure.certshare.qrcode.qradapter;

import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nortevia.xecure.certshare.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * <h1>QR 코드 정보를 분석하기위한 구현부</h1> <br/>
 * Zxing(Zebra Crossing) 부분에 대한
 * Wrapper Class
 * 
 */
public class ZxingQRDecodeAdapter implements QRDecodeAdapter {
	private static final String TAG = ZxingQRDecodeAdapter.class.getSimpleName();

	private Map<DecodeHintType, Object> hints = null;

	private final MultiFormatReader multiFormatReader;

	public ZxingQRDecodeAdapter() {
		// QR Code만 디코딩 하도록 설정한다.
		Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
		decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		multiFormatReader = new MultiFormatReader();
		// The hints are set once here, so each decodeWithState call below reuses them without
		// re-parsing.
		multiFormatReader.setHints(hints);
	}

	@Override
	public QRResult decode(byte[] data, int width, int height) {
		QRResult result = null;
		long startTime, endTime;

		startTime = System.currentTimeMillis();
		// A null source skips decoding, and the method returns null.
		PlanarYUVLuminanceSource source = CameraManager.getInstnace().buildLuminanceSource(data, width, height);

		Result rawResult = null;
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				// A ReaderException, raised when no QR code is found in the frame, leaves
				// rawResult null.
				rawResult = multiFormatReader.decodeWithState(bitmap);
			} catch (ReaderException re) {

			} finally {
				// reset runs on success and on failure, so no reader state carries over to the
				// next frame.
				multiFormatReader.reset();
			}
		}

		if (rawResult != null) {
			// The elapsed time is measured and logged only when a code was found.
			endTime = System.currentTimeMillis();
			Log.d(TAG, "Found barcode in " + (endTime - startTime) + " ms");
			result = new QRResult(rawResult.getText(), rawResult.getRawBytes(), rawResult.getNumBits());
		}
		return result;
	}
}
