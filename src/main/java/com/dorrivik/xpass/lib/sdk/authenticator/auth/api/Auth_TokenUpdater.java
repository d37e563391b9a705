package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthConfig;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

/**
 * <STRONG>본 클래스는 xPASS UAF Client SDK 에서 지원하는 Authenticator API 로서, Authenticator 의 UI 에서 사용자의 검증이 성공하고 나서 호출하여 사용자 검증 토큰을 갱신하는 기능을 수행하는 메소드를 제공합니다.</STRONG>
 */
public class Auth_TokenUpdater
{
	/********************************************
	 * Constant
	 ********************************************/
	private static final String TAG = Auth_TokenUpdater.class.getSimpleName();

	/********************************************
	 * Public Method
	 ********************************************/
	/**
	 * 사용자 검증에 대한 토큰 갱신을 요청한다.
	 * 
	 * @param context
	 *            Authenticator의 Context. 실제 Context를 전달 해야 함.
	 * @return 토큰 갱신이 성공하면 갱신된 토큰을 반환하고 그렇지 않으면 null을 반환한다.
	 */
	public static byte[] update(Context context)
	{
		// The read-modify-write of the config runs in one DB transaction. Every early return ends
		// it without setTransactionSuccessful, so nothing is committed on failure.
		AuthDBHelper helper = AuthDBHelper.getInstance(context);
		helper.beginTransaction();

		AuthConfig authConfig = helper.getAuthConfig();

		if (authConfig == null)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "authConfig가 null임");
			}

			helper.endTransaction();
			return null;
		}

		byte[] tokenValue;
		try
		{
			tokenValue = CryptoHelper.generateUserVerificationToken();
		}
		catch (AuthException e)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "사용자 검증 토큰 생성에 실패함");
			}

			helper.endTransaction();
			return null;
		}

		// 토큰 값과 생성 시간만 변경한다.
		authConfig.setTokenCreationTime(System.currentTimeMillis());
		// Only the token value and its creation time change. Every other config field is written
		// back exactly as it was read.
		authConfig.setTokenValue(tokenValue);

		if (helper.updateAuthConfig(authConfig) == false)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "생성된 사용자 검증 토큰을 DB에 저장하는데 실패함");
			}

			helper.endTransaction();
			return null;
		}

		// Marked successful only after the update succeeds, so ending the transaction commits it.
		helper.setTransactionSuccessful();
		helper.endTransaction();

		return tokenValue;
	}
}
