/*
 * Stores the ASM's authenticator descriptions, registration records and single-row configuration
 * in an on-device SQLite database, reached through one process-wide helper. getInstance builds the
 * helper once. Its constructor opens a writable connection, which makes the platform run onCreate
 * or onUpgrade first, and then turns on foreign keys for that connection. Every later query and
 * write goes through the shared m_db connection. Reads turn cursor rows into ASMAuthenticator,
 * ASMRegisterInfo or ASMConfig objects through the matching DAO readers, and inserts turn those
 * objects' fields back into ContentValues. Callers can group writes with beginTransaction,
 * setTransactionSuccessful and endTransaction, called in that order, and lookups report a missing
 * or failed result as null, -1 or false rather than throwing.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.util.ArrayList;

/**
 * ASMDBHelper <br>
 * <br>
 * ASM이 사용하는 데이터베이스 유틸
 * 
 */
public class ASMDBHelper extends SQLiteOpenHelper {
	/**
	 * Log tag for every message this class writes.
	 */
	private static final String	TAG		= "ASMDBHelper";

	/**
	 * The single writable connection, opened in the constructor; every method except onCreate and
	 * onUpgrade, which receive their own db argument, works through it, and this class never
	 * reopens it after close.
	 */
	private SQLiteDatabase	m_db	= null;

	private static final String	DB_NAME		= "asm.db";
	// 	Database 버전정보
	private static final int		DB_VERSION	= 1;
	

	/** 데이터베이스 파일명 */
	public static String getDBName() {
		return DB_NAME;
	}

	/**
	 * Lazily created singleton, set only inside the synchronized getInstance and never reset by
	 * this class.
	 */
	private static ASMDBHelper		dbHelper	= null;

	/**
	 * DB헬퍼 객체생성
	 * 
	 * @param context	: 어플리케이션 Context
	 * @return			DB헬퍼 객체
	 */
	public static synchronized ASMDBHelper getInstance(Context context) {
		// Only the first caller's context builds the helper; contexts passed on later calls are
		// ignored and the same instance comes back.
		if (dbHelper == null) {
			dbHelper = new ASMDBHelper(context);
			
			if (FIDODebug.Debug)	LogUtil.i(TAG, "ASM Auth DB");
		}

		return dbHelper;
	}
		
	/**
	 * SQLite 데이터베이스 객체 생성
	 * 
	 * @param context	: 어플리케이션 Context
	 */
	private ASMDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		m_db = this.getWritableDatabase();
		// Foreign-key enforcement is a per-connection SQLite setting that starts off, so it has to
		// be switched on for this connection after it is opened.
		m_db.execSQL("PRAGMA foreign_keys=ON;");
	}

	/**
	 * Starts a transaction on the shared connection; pair it with endTransaction, and call
	 * setTransactionSuccessful in between, or the writes are rolled back when the transaction
	 * ends.
	 */
	public void beginTransaction() {
		m_db.beginTransaction();
	}

	@Override
	public void close() {
		// Closes the shared connection only; the singleton reference stays set, so getInstance
		// keeps returning this same instance.
		m_db.close();
	}

	/**
	 * ASM RegisterInfo 삭제 <br>
	 * <br>
	 * 
	 * @param appId		: 삭제할 AppId
	 * @param keyId		: 삭제할 KeyId
	 * @return			true : 삭제성공
	 */
	public boolean deleteASMRegisterInfo(String appId, String keyId) {
		boolean isDeleteSuccess = false;

		// Unlike the lookups that pass arguments through String.valueOf, this method refuses null
		// ids and returns false before touching the database.
		if (appId == null) {
			if (FIDODebug.Debug)	LogUtil.e(TAG, "deleteASMRegisterInfo : appId가 null임");
			return isDeleteSuccess;
		}

		if (keyId == null) {
			if (FIDODebug.Debug)	LogUtil.e(TAG, "deleteASMRegisterInfo : keyId가 null임");
			return isDeleteSuccess;
		}

		try {
			String selection = "appid = ? and keyid = ?";
			String[] selectionArgs = new String[] { appId, keyId };
			// The count of deleted rows is ignored, so the result is true whenever the statement
			// runs, even if no row had this appid and keyid.
			m_db.delete("registerinfotbl", selection, selectionArgs);
			isDeleteSuccess = true;
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}

		return isDeleteSuccess;
	}

	/**
	 * ASM이 지원하는 인증장치 정보 삭제 <br>
	 * <br>
	 * @param aaid	: 삭제할 인증장치의 고유식별자
	 * @return	true : 삭제성공
	 */
	public boolean deleteAuthenticator(String aaid) {
		boolean isDeleteSuccess = false;

		try {
			String selection = "aaid = ?";
			// String.valueOf turns a null aaid into the text "null", so a null argument matches
			// only rows holding that literal text instead of raising an error.
			String[] selectionArgs = new String[] { String.valueOf(aaid) };
			// Success here means only that no exception was raised; zero matching rows still
			// yields true.
			m_db.delete("authenticatorinfotbl", selection, selectionArgs);
			isDeleteSuccess = true;
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}

		return isDeleteSuccess;
	}

	/**
	 * 트랜잭션을 종료한다. <br>
	 * <br>
	 */
	public void endTransaction() {
		// Ends the current transaction, committing if setTransactionSuccessful was called since
		// beginTransaction and rolling back otherwise.
		m_db.endTransaction();
	}
	
	/**
	 * 현재까지 등록된 모든 인증장치 정보를 AAID 순으로 가져온다 <br>
	 * <br>
	 * 
	 * @return	현재까지 등록된 인증장치 정보 목록
	 */
	public ASMAuthenticator[] getAllAuthenticators() {
		ASMAuthenticator[] arrAuthenticators = null;
		Cursor qCursor = null;

		try {
			// Reads all rows and columns sorted by the aaid column, and the returned array keeps
			// that order.
			qCursor = m_db.query("authenticatorinfotbl", null, null, null, null, null, "aaid");
			int count = qCursor.getCount();

			// An empty table gives null rather than an empty array, so callers must check for
			// null.
			if (count > 0) {
				ArrayList<ASMAuthenticator> listAuthenticators = new ArrayList<ASMAuthenticator>();

				qCursor.moveToFirst();
				do {
					ASMAuthenticator authenticator = getASMAuthenticator(qCursor);
					listAuthenticators.add(authenticator);

				} while (qCursor.moveToNext());
				// Sizing the array to count lets toArray fill it directly, because the list holds
				// exactly one entry per cursor row.
				arrAuthenticators = listAuthenticators.toArray(new ASMAuthenticator[count]);
			}
			else {
				if (FIDODebug.Debug)	LogUtil.d(TAG, "## asm 데이터베이스 정보가 존재하지 않음");
				return null;
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			// Closing the cursor in finally releases it on every path, including the early returns
			// inside try and catch.
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return arrAuthenticators;
	}


	/**
	 * 해당 AAID에 대해 등록된 appId 목록을 가져온다
	 * 
	 * @param aaid			: AAID
	 * @param callerId		: CallerId
	 * @param personaId	: PersonaId
	 * @return				AppId 목록
	 */
	public String[] getAppIds(String aaid, String callerId, String personaId) {
		Cursor qCursor = null;
		String[] arrAppIds = null;

		try {
			String selectQuery = "aaid = ? and callerid = ? and personaid = ?";
			String[] selectionArgs = new String[] { String.valueOf(aaid), String.valueOf(callerId), String.valueOf(personaId) };
			// The leading true makes this a DISTINCT query over the appid column alone, so an
			// appId registered under several keys appears only once.
			qCursor = m_db.query(true, "registerinfotbl", new String[] { "appid" }, selectQuery, selectionArgs, null, null, null, null);
			// When there are no rows, moveToFirst is false and arrAppIds stays null, so a missing
			// match and an error both return null.
			if (qCursor.moveToFirst()) {
				int count = qCursor.getCount();
				int counter = 0;

				// getCount is the number of distinct appids, so counter never runs past the end of
				// the array.
				arrAppIds = new String[count];
				do {
					// The projection holds only appid, so this reader works on a one-column cursor
					// at its current row.
					String appId = ASMRegisterInfoDAO.getAppId(qCursor);

					arrAppIds[counter++] = appId;
				} while (qCursor.moveToNext());

				return arrAppIds;
			}
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return arrAppIds;
	}

	/**
	 * 인증장치 정보를 생성한다.  <br>
	 * 
	 * @param qCursor: 현재 커서가 위치하고 있는 컬럼 정보들
	 * @return	ASMAuthenticator 인증장치 정보
	 */
	private ASMAuthenticator getASMAuthenticator(Cursor qCursor) {
		// Reads every column of the row the cursor is on; the caller must position the cursor
		// first, and this method neither advances nor closes it.
		ASMAuthenticator authenticator;
		authenticator = new ASMAuthenticator();

		authenticator.setAAID(ASMAuthenticatorDAO.getAAID(qCursor));
		authenticator.setAuthenticatorIndex(ASMAuthenticatorDAO.getAuthenticatorIndex(qCursor));
		authenticator.setAsmVersions(ASMAuthenticatorDAO.getASMVersions(qCursor));
		authenticator.setUserEnrolled(ASMAuthenticatorDAO.getIsUserEnrolled(qCursor));
		authenticator.setHasSettings(ASMAuthenticatorDAO.getHasSettings(qCursor));
		authenticator.setAssertionscheme(ASMAuthenticatorDAO.getAssertionScheme(qCursor));
		authenticator.setAuthenticationAlg(ASMAuthenticatorDAO.getAuthenticationAlg(qCursor));
		authenticator.setAttestationTypes(ASMAuthenticatorDAO.getAttestationTypes(qCursor));
		authenticator.setUserVerification(ASMAuthenticatorDAO.getUserVerification(qCursor));
		authenticator.setKeyProtection(ASMAuthenticatorDAO.getKeyProtection(qCursor));
		authenticator.setMatcherProtection(ASMAuthenticatorDAO.getMatcherProtection(qCursor));
		authenticator.setAttachmentHint(ASMAuthenticatorDAO.getAttachmentHint(qCursor));
		authenticator.setSecondFactorOnly(ASMAuthenticatorDAO.getIsSecondFactorOnly(qCursor));
		authenticator.setRoamingAuthenticator(ASMAuthenticatorDAO.getIsRoamingAuthenticator(qCursor));
		authenticator.setSupportedExtensionIds(ASMAuthenticatorDAO.getSupportedExtensionIds(qCursor));
		authenticator.setTCDisplay(ASMAuthenticatorDAO.getTCDisplay(qCursor));
		authenticator.setTCContentType(ASMAuthenticatorDAO.getTCContentType(qCursor));
		authenticator.setTCPNGs(ASMAuthenticatorDAO.getTCPNGs(qCursor));
		authenticator.setTitle(ASMAuthenticatorDAO.getTitle(qCursor));
		authenticator.setDescription(ASMAuthenticatorDAO.getDescription(qCursor));
		authenticator.setIcon(ASMAuthenticatorDAO.getIcon(qCursor));

		return authenticator;
	}

	/**
	 * 인증장치의 인증인덱스로 인증장치정보를 가져온다. <br>
	 * <br>
	 * 
	 * @param authIndex	: 찾을 인증장치의 인증인덱스
	 * @return				인증장치 정보
	 */
	public ASMAuthenticator getASMAuthenticator(short authIndex) {
		ASMAuthenticator asmAuthenticator = null;
		Cursor qCursor = null;

		try {
			// The index is joined into the SQL text rather than bound as an argument: authIndex 3
			// gives "authenticatorindex = 3", and a negative short such as -1 gives
			// "authenticatorindex = -1".
			String selection = "authenticatorindex = " + (int) authIndex;
			qCursor = m_db.query("authenticatorinfotbl", null, selection, null, null, null, null);
			// Exactly one matching row is required; zero rows and several rows both return null.
			if (qCursor.getCount() == 1) {
				qCursor.moveToFirst();
				asmAuthenticator = getASMAuthenticator(qCursor);
			}
			else {
				if (FIDODebug.Debug)	LogUtil.e(TAG, "getAuthenticator : " + authIndex + "인덱스 인증장치가 조회되지 않음");
				return null;
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return asmAuthenticator;
	}

	/**
	 * 인증장치의 AAID로 인증장치정보를 가져온다. <br>
	 * <br>
	 * 
	 * @param aaid 	: 	찾을 인증장치의 AAID
	 * @return			인증장치 정보
	 */
	public ASMAuthenticator getASMAuthenticator(String aaid) {
		ASMAuthenticator asmAuthenticator = null;
		Cursor qCursor = null;

		try {
			String selection = "aaid = ?";
			String[] selectionArgs = new String[] { String.valueOf(aaid) };
			qCursor = m_db.query("authenticatorinfotbl", null, selection, selectionArgs, null, null, null);
			// No row and duplicate rows for this aaid both give null, so callers cannot tell the
			// two cases apart.
			if (qCursor.getCount() == 1) {
				qCursor.moveToFirst();
				asmAuthenticator = getASMAuthenticator(qCursor);
			}
			else {
				if (FIDODebug.Debug)	LogUtil.e(TAG, "getAuthenticator : " + aaid + " 인증장치가 조회되지 않음");
				return null;
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return asmAuthenticator;
	}

	/**
	 * ASMConfig 정보를 가져온다. 
	 * @return	ASMConfig 정보
	 */
	public ASMConfig getASMConfig() {
		ASMConfig config = null;
		Cursor qCursor = null;

		try {
			qCursor = m_db.query("configtbl", null, null, null, null, null, null);
			// configtbl is read as a single-row table: any other row count, including an empty
			// table, gives null.
			if (qCursor.getCount() == 1) {
				config = new ASMConfig();
				qCursor.moveToFirst();
				config.setAsmToken(ASMConfigDAO.getAsmToken(qCursor));
				config.setAuthIndex(ASMConfigDAO.getAuthIndex(qCursor));
				config.setUvToken(ASMConfigDAO.getUVToken(qCursor));
			}
			else {
				if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMConfig : asmconfig 정보가 없음");
				return null;
			}
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return config;
	}

	/**
	 * 등록된 정보를 가져온다.  <br>
	 * ASM RegisterInfoDAO.java 참조 <br>
	 * 
	 * @param appId	: 찾을 해당 AppID
	 * @param keyId	: 찾을 해당 KeyId
	 * @return	선택한 RegisterInfo 정보
	 */
	public ASMRegisterInfo getASMRegisterInfo(String appId, String keyId) {
		ASMRegisterInfo info = null;
		Cursor qCursor = null;

		if (appId == null) {
			if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMRegisterInfo : appId가 null임");
			return null;
		}

		if (keyId == null) {
			if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMRegisterInfo : keyId가 null임");
			return null;
		}

		try {
			String selection = "appid = ? and keyid = ?";
			String[] selectionArgs = new String[] { appId, keyId };
			qCursor = m_db.query("registerinfotbl", null, selection, selectionArgs, null, null, null);
			int count = qCursor.getCount();
			// A count of 0 returns null without logging, a count of 1 is mapped, and two or more
			// is logged and also returns null.
			switch (count) {
				case 0:
				{
					return null;
				}

				case 1:
				{
					// The query selects all columns, so every field of the record is filled from
					// the one matching row.
					info = new ASMRegisterInfo();
					qCursor.moveToFirst();
					info.setAAID(ASMRegisterInfoDAO.getAAID(qCursor));
					info.setCallerId(ASMRegisterInfoDAO.getCallerId(qCursor));
					info.setPersonaId(ASMRegisterInfoDAO.getPersonaId(qCursor));
					info.setAppId(ASMRegisterInfoDAO.getAppId(qCursor));
					info.setKeyHandle(ASMRegisterInfoDAO.getKeyHandle(qCursor));
					info.setKeyId(ASMRegisterInfoDAO.getKeyId(qCursor));
					info.setCurrentTimeStamp(ASMRegisterInfoDAO.getCurrentTimeStamp(qCursor));
					break;
				}

				default:
				{
					if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMRegisterInfo :  AppId (" + appId + "), KeyId (" + keyId + ")에 해당하는 RegisterInfo가 없거나 또는 2개 이상임");
					return null;
				}
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return info;
	}


	/**
	 * ASMConfig에 있는 ASM Token 정보를 가져온다.
	 * 
	 * @return ASM 토큰
	 */
	public byte[] getASMToken() {
		byte[] token = null;
		Cursor qCursor = null;

		try {
			qCursor = m_db.query("configtbl", null, null, null, null, null, null);

			// When configtbl does not hold exactly one row, the token stays null and is returned
			// after the log instead of through an early return.
			if (qCursor.getCount() == 1) {
				qCursor.moveToFirst();
				token = ASMConfigDAO.getAsmToken(qCursor);
			}
			else {
				if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMConfig : asmconfig 정보가 없음");
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return token;
	}

	/**
	 * 마지막 사용 AuthIndex 가져오기</br>
	 * 데이터베이스 내부의 마지막 AuthIndex를 가져온다.
	 * 
	 * @return	마지막 AuthIndex
	 */
	public short getAuthIndex() {
		// -1 marks a missing config row or a query error, so callers using the result as an index
		// must check for it first.
		short authIndex = -1;

		Cursor qCursor = null;
		try {
			qCursor = m_db.query("configtbl", null, null, null, null, null, null);
			if (qCursor.getCount() == 1) {
				qCursor.moveToFirst();
				authIndex = ASMConfigDAO.getAuthIndex(qCursor);
			}
			else {
				if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMConfig : asmconfig 정보가 없음");
				return -1;
			}
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return -1;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return authIndex;
	}

	/**
	 * 등록된 정보를 가져온다. <br>
	 * <br>
	 * ASMDBHelper.getASMRegisterInfo 참조 <br>
	 * 
	 * @param aaid				: 찾을 해당 AAID
	 * @param appId				찾을 해당 AppID
	 * @param callerId			찾을 해당 CallerId
	 * @param personaId			: 찾을 해당 PersonaId
	 * @param keyId				: 찾을 해당 KeyId
	 * @return				keyHandle 정보
	 */
	public String getKeyHandle(String aaid, String appId, String callerId, String personaId, String keyId) {
		String tempKeyHandle = null;
		Cursor qCursor = null;

		try {
			String selection = "aaid = ? and appid = ? and callerid = ? and personaid = ? and keyid = ?";
			// Every argument passes through String.valueOf, so a null becomes the text "null" and
			// matches only rows storing that value.
			String[] selectionArgs = new String[] { String.valueOf(aaid), String.valueOf(appId), String.valueOf(callerId), String.valueOf(personaId),
										String.valueOf(keyId) };
			qCursor = m_db.query("registerinfotbl", null, selection, selectionArgs, null, null, null);
			int count = qCursor.getCount();
			// All five columns must match: zero rows returns null, one row returns its key handle,
			// and more than one is logged and returns null.
			switch (count) {
				case 0:
				{
					return null;
				}

				case 1:
				{
					qCursor.moveToFirst();
					tempKeyHandle = ASMRegisterInfoDAO.getKeyHandle(qCursor);
					break;
				}

				default:
				{
					if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMRegisterInfo :  AppId (" + appId + "), KeyId (" + keyId + ")에 해당하는 KeyHandle이 2개 이상임");
					return null;
				}
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return tempKeyHandle;
	}

	/**
	 * 해당 AAID / AppId / CallerId / PersonaId에 대해 등록된 KeyHandle 목록을 가져온다.
	 * 
	 * @param aaid : AAID
	 * @param appId : AppId
	 * @param callerId : CallerId
	 * @param personaId : PersonaId
	 * @return KeyHandle 목록
	 */
	public String[] getKeyHandles(String aaid, String appId, String callerId, String personaId) {
		Cursor qCursor = null;
		String[] arrKeyHandles = null;

		try {
			String selection = "aaid = ? and appid = ? and callerid = ? and personaid = ?";
			String[] selectionArgs = new String[] { String.valueOf(aaid), String.valueOf(appId), String.valueOf(callerId), String.valueOf(personaId) };
			// Unlike getAppIds, this query is not distinct, so the array has one entry per
			// matching row even when key handles repeat.
			qCursor = m_db.query("registerinfotbl", null, selection, selectionArgs, null, null, null);

			// With no rows, arrKeyHandles stays null, and the final return hands back that null.
			if (qCursor.moveToFirst()) {
				int count = qCursor.getCount();
				int counter = 0;

				arrKeyHandles = new String[count];
				do {
					String keyHandle = ASMRegisterInfoDAO.getKeyHandle(qCursor);

					arrKeyHandles[counter++] = keyHandle;
				} while (qCursor.moveToNext());

				return arrKeyHandles;
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return arrKeyHandles;
	}


	/**
	 * 해당 AAID / AppID 에 대해 등록된 KeyId 목록을 가져온다
	 * 
	 * @param aaid : AAID
	 * @param appId : AppId
	 * @return KeyId 목록
	 */
	public String[] getKeyIds(String aaid, String appId) {
		Cursor qCursor = null;
		String[] arrKeyIds = null;

		try {
			String selection = "aaid = ? and appid = ?";
			String[] selectionArgs = new String[] { String.valueOf(aaid), String.valueOf(appId) };
			// Matches on aaid and appid only, so key ids registered under every callerid and
			// personaid for that pair are included.
			qCursor = m_db.query("registerinfotbl", null, selection, selectionArgs, null, null, null);

			if (qCursor.moveToFirst()) {
				int count = qCursor.getCount();
				int counter = 0;

				arrKeyIds = new String[count];
				do {
					String keyId = ASMRegisterInfoDAO.getKeyId(qCursor);

					arrKeyIds[counter++] = keyId;
				} while (qCursor.moveToNext());

				return arrKeyIds;
			}

		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return arrKeyIds;
	}	
	
	/**
	 * ASMConfig에 있는 UV Token 정보를 가져온다.
	 * 
	 * @return UV 토큰
	 */
	public byte[] getUVToken() {
		byte[] token = null;
		Cursor qCursor = null;

		try {
			qCursor = m_db.query("configtbl", null, null, null, null, null, null);
			// Follows the same single-row rule as getASMToken: any other row count leaves the
			// token null and logs.
			if (qCursor.getCount() == 1) {
				qCursor.moveToFirst();
				token = ASMConfigDAO.getUVToken(qCursor);
			}
			else {
				if (FIDODebug.Debug)	LogUtil.e(TAG, "getASMConfig : asmconfig 정보가 없음");
			}
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		finally {
			if (qCursor != null) {
				qCursor.close();
			}
		}

		return token;
	}

	/**
	 * ASM이 지원하는 인증장치 정보 삽입
	 * 
	 * @param authenticator	: 인증장치 정보
	 * @return	true : 성공
	 */
	public boolean insertASMAuthenticator(ASMAuthenticator authenticator) {
		ContentValues cValues = new ContentValues();
		cValues.put("aaid", authenticator.getAAID());
		cValues.put("authenticatorindex", authenticator.getAuthenticatorIndex());
		cValues.put("asmversions", authenticator.getAsmVersions());
		// SQLite has no boolean storage class, so each flag is written as 1 or 0.
		if (authenticator.isUserEnrolled()) {
			cValues.put("isuserenrolled", 1);
		}
		else {
			cValues.put("isuserenrolled", 0);
		}
		if (authenticator.isHasSettings()) {
			cValues.put("hassettings", 1);
		}
		else {
			cValues.put("hassettings", 0);
		}
		cValues.put("assertionscheme", authenticator.getAssertionscheme());
		cValues.put("authenticationalg", authenticator.getAuthenticationAlg());
		cValues.put("attestationtypes", authenticator.getAttestationTypes());
		cValues.put("userverification", authenticator.getUserVerification());
		cValues.put("keyprotection", authenticator.getKeyProtection());
		cValues.put("matcherprotection", authenticator.getMatcherProtection());
		cValues.put("attachmenthint", authenticator.getAttachmentHint());
		if (authenticator.isSecondFactorOnly()) {
			cValues.put("issecondfactoronly", 1);
		}
		else {
			cValues.put("issecondfactoronly", 0);
		}
		if (authenticator.isRoamingAuthenticator()) {
			cValues.put("isroamingauthenticator", 1);
		}
		else {
			cValues.put("isroamingauthenticator", 0);
		}
		cValues.put("supportedextensionids", authenticator.getSupportedExtensionIds());
		cValues.put("tcdisplay", authenticator.getTCDisplay());
		cValues.put("tccontenttype", authenticator.getTCContentType());
		cValues.put("tcpngs", authenticator.getTCPNGs());
		cValues.put("title", authenticator.getTitle());
		cValues.put("description", authenticator.getDescription());
		cValues.put("icon", authenticator.getIcon());

		long insertReturn = 0;
		try {
			// insertOrThrow raises an SQLException on a constraint violation, which the catch
			// turns into false.
			insertReturn = m_db.insertOrThrow("authenticatorinfotbl", null, cValues);
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return false;
		}

		// -1 is the row id SQLite's insert calls report for a failed insert, so it is checked as a
		// second failure signal.
		if (insertReturn == -1) {
			return false;
		}

		return true;
	}

	/**
	 * 등록한 정보를 추가한다.  <br>
	 * ASM RegisterInfoDAO.java 참조 <br>
	 * 
	 * @param info	: 추가할 RegisterInfo 정보
	 * @return	true : 성공
	 */
	public boolean insertRegisterInfo(ASMRegisterInfo info) {
		ContentValues cValues = new ContentValues();
		cValues.put("aaid", info.getAAID());
		cValues.put("callerid", info.getCallerId());
		cValues.put("personaid", info.getPersonaId());
		cValues.put("appid", info.getAppId());
		cValues.put("keyhandle", info.getKeyHandle());
		cValues.put("keyid", info.getKeyId());
		cValues.put("currenttimestamp", info.getCurrentTimeStamp());

		long insertReturn = 0;
		try {
			// Foreign keys were enabled in the constructor, so any foreign key declared by the
			// registerinfotbl schema is enforced on this insert, and a violation ends in false.
			insertReturn = m_db.insertOrThrow("registerinfotbl", null, cValues);
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return false;
		}

		if (insertReturn == -1) {
			return false;
		}

		return true;
	}


	/**
	 * 해당 AAID로 인증장치 동기화가 되었는지 검사
	 * 
	 * @param AAID		: 확인할 인증장치 AAID
	 * 
	 * @return	true : AAID 의 인증장치 존재함 (조회 중 오류가 나도 true)
	 */
	public boolean isAAIDAuthenticatorInstalled(String AAID) {
		Cursor qCursor = null;
		try {
			String selection = "aaid = ?";
			String[] selectionArgs = new String[] { String.valueOf(AAID) };
			qCursor = m_db.query("authenticatorinfotbl", null, selection, selectionArgs, null, null, null);
			int count = qCursor.getCount();

			// Any row with this aaid counts as installed, so one row and several rows both give
			// true.
			if (count == 0) return false;
			
			return true;
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		finally {
			if (qCursor != null)	qCursor.close();
		}
		
		// Reached only when the query throws, because the try block returns on every other path.
		return true;
	}

	/**
	 * 데이터베이스 Create.  <br>
	 * <br>
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if (FIDODebug.Debug)	LogUtil.i(TAG, "ASM DB onCreate");

		// Each table is created before the statements that depend on it, so the register-info
		// indexes run after registerinfotbl and the config statements after configtbl.
		db.execSQL(ASMAuthenticatorDAO.getCreateStatement());

		db.execSQL(ASMRegisterInfoDAO.getCreateStatement());
		db.execSQL(ASMRegisterInfoDAO.getCreateAAIDIndexStatement());
		db.execSQL(ASMRegisterInfoDAO.getCreateAppIdIndexStatement());

		db.execSQL(ASMConfigDAO.getCreateStatement());
		// The configtbl readers expect exactly one row, and no method in this class inserts into
		// configtbl, so its initial contents come only from this statement.
		db.execSQL(ASMConfigDAO.getInsertASMTokenSQL());
	}

	/**
	 * 데이터베이스 업데이트.  <br>
	 * <br>
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all three tables and rebuilds them through onCreate, so stored
		// authenticators, registrations and config are discarded rather than migrated; with
		// DB_VERSION at 1, this runs only after the version is raised.
		String sql = "DROP TABLE IF EXISTS ";
		sql += "authenticatorinfotbl";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS ";
		sql += "registerinfotbl";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS ";
		sql += "configtbl";
		db.execSQL(sql);
		onCreate(db);
	}

	/**
	 * 현재 트랜잭션을 성공으로 표시한다.  <br>
	 * <br>
	 */
	public void setTransactionSuccessful() {
		// Marks the current transaction on the shared connection for commit when endTransaction is
		// called.
		m_db.setTransactionSuccessful();
	}

	/**
	 * 인증장치의 인증장치 인덱스를 변경한다. <br>
	 * <br>
	 * 
	 * @param aaid		: 변경할 인증장치의 AAID
	 * @param authIndex	: 새로운 인증장치 인덱스
	 * @return			true : 성공 변경
	 */
	public boolean updateAuthenticatorIndex(String aaid, short authIndex) {
		int updateCount = 0;

		try {
			ContentValues cValues = new ContentValues();
			// authindex가 변경될 정보 얻어오기
			String selection = "aaid = ?";
			String[] selectionArgs = new String[] { String.valueOf(aaid) };
			// The short is stored through the ContentValues overload that takes a Short.
			cValues.put("authenticatorindex", authIndex);

			// update returns the number of rows changed; every row with this aaid is updated, but
			// true comes back only when exactly one row was.
			updateCount = m_db.update("authenticatorinfotbl", cValues, selection, selectionArgs);
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return false;
		}

		if (updateCount == 1)
			return true;
		else
			return false;
	}

	/**
	 * AuthIndex 변경</br>
	 * 데이터베이스 내부의 AuthIndex를 변경하기 위해 사용한다.
	 * 
	 * @param nextIndex	: 다음 AuthIndex
	 * @return	true : 성공변경
	 */
	public boolean updateNextAuthIndex(short nextIndex) {
		int updateCount = 0;

		try {
			ContentValues cValues = new ContentValues();
			cValues.put("authindex", nextIndex);

			// There is no where clause, so every configtbl row is updated; true comes back only
			// when the table held exactly one row.
			updateCount = m_db.update("configtbl", cValues, null, null);
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return false;
		}

		if (updateCount == 1)
			return true;
		else
			return false;
	}

	/**
	 * ASMConfig의 UVToken을 업데이트 한다.</br>
	 * 
	 * @param uvToken	: 변경할 UV 토큰
	 * @return	true : 성공변경
	 */
	public boolean updateUVToken(byte[] uvToken) {
		int updateCount = 0;

		try {
			ContentValues cValues = new ContentValues();
			cValues.put("uvtoken", uvToken);

			// Overwrites uvtoken in all configtbl rows; an empty table gives zero changed rows and
			// therefore false.
			updateCount = m_db.update("configtbl", cValues, null, null);
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			return false;
		}

		if (updateCount == 1)
			return true;
		else
			return false;
	}

}
