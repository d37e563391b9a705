package com.nortevia.xecure.util;

/**
 * One parsed row of a core listing: its values by index, the caption of each index for the
 * listing's type and the medium it came from. Types: 0 certificate in full, 1 session, 2 session
 * detail, 3 certificate list row.
 */
public class XDetailData {
	private static final String[][] KEY_TEXTS = {
		{ "상태", "버전", "일련번호", "서명 알고리즘", "발급자", "유효기간 시작", "유효기간 끝", "주체", "공개키 알고리즘" },
		{ "XGate 주소", "세션", "사용자" },
		{ "상태", "접속 시간", "서버 인증서", "사용자 인증서" },
		{ "상태", "매체", "사용자", "발급자", "만료일" } };

	private final String[] mValues;
	private final int mType;
	private int mMediaID;

	public XDetailData(String[] values, int type) {
		mValues = values;
		mType = type;
	}

	public XDetailData(String[] values, int type, int mediaID) {
		this(values, type);
		mMediaID = mediaID;
	}

	public String getValue(int index) {
		return index < mValues.length ? mValues[index] : null;
	}

	public String getKeyText(int index) {
		return index < KEY_TEXTS[mType].length ? KEY_TEXTS[mType][index] : "";
	}

	public String[] getValueArray() {
		return mValues;
	}

	public int getMediaID() {
		return mMediaID;
	}
}
