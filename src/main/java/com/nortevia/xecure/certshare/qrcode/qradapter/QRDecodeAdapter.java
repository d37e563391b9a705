package com.nortevia.xecure.certshare.qrcode.qradapter;

/**
 * Decodes one camera preview frame into a QR result, or null when the frame holds none.
 */
public interface QRDecodeAdapter {
	QRResult decode(byte[] data, int width, int height);
}
