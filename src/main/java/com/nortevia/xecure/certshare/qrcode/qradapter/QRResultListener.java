package com.nortevia.xecure.certshare.qrcode.qradapter;

/**
 * Receives a decoded QR text; returning true ends the scan.
 */
public interface QRResultListener {
	boolean onQRResultListener(String result);
}
