package com.nortevia.xecure.certshare.qrcode.qradapter;

/**
 * A decoded QR code: its text, its raw bytes and their number of bits.
 */
public class QRResult {
	private final String mText;
	private final byte[] mRawBytes;
	private final int mNumBits;

	public QRResult(String text, byte[] rawBytes, int numBits) {
		mText = text;
		mRawBytes = rawBytes;
		mNumBits = numBits;
	}

	public String getText() {
		return mText;
	}

	public byte[] getRawBytes() {
		return mRawBytes;
	}

	public int getNumBits() {
		return mNumBits;
	}
}
