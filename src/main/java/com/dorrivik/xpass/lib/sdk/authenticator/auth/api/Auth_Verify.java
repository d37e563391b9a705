package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthConfig;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.util.Arrays;

/**
 * <STRONG>본 클래스는 xPASS UAF Client SDK 에서 지원하는 Authenticator API 로서, Verify 기능을 제공하는 클래스입니다.</STRONG>
 * <p>
 * 본 클래스에서는 사용자 검증의 유효성 및 토큰 유효 시간에 대한 상태를 관리하도록 설계됩니다.
 * 
 */
public class Auth_Verify
{
	/********************************************
	 * Constant
	 ********************************************/
	private static final String TAG = Auth_Verify.class.getSimpleName();

	/********************************************
	 * Public static methods
	 ********************************************/
	/**
	 * <STRONG>본 메소드는 파라미터로 전달 받는 User Verify Token 에 대한 유효성 및 만료 여부를 확인할 수 있도록 합니다. 실제 처리 시
	 * Authenticator Config 의 Token Life Time 으로 설정된 값과</STRONG> User Verify Token 의 생성 시간을 이용해서 만료 여부를 확인합니다.
	 * <p>
	 * 본 메소드는 사용자 검증의 방식이 User Verify Token 을 사용하는 방식일 경우에만 의미가 있습니다. 만약 사용자 검증의 방식이
	 * Non-Verify 를 사용하는 방식이라면 무조건 true 로 반환합니다.
	 * 
	 * @param authConfig
	 *            xPASS Authenticator Manager 가 관리하는 DB 로부터 조회된 설정 정보
	 * @param verifyToken
	 *            Authenticator 측에서 사용자 검증 절차를 수행한 후, 해당 검증의 유효성을 확보하기 위한 토큰 정보
	 * @return Authenticator 가 사용자 검증의 유효한 상태임을 나타내는 경우 true, 만료된 경우 등의 유효하지 않은 상태일 경우 false 를 반환합니다.
	 */
	static boolean isUVTokenOk(AuthConfig authConfig, byte[] verifyToken)
	{
		// User verification을 사용하지 않는 Authenticator는 무조건 OK이다.
		if (authConfig.getUserVerify() == 0)
			return true;

		// When user verification is required, a missing token always fails.
		if (verifyToken == null)
		{
			return false;
		}
		// Token이 일치하지 않으면 안됨
		if (Arrays.equals(authConfig.getTokenValue(), verifyToken) == false)
		{
			return false;
		}

		// TokenLifeTime이 0이면 Always 이므로 OK이다.
		if (authConfig.getTokenLifeTime() == 0)
		{
			return true;
		}

		// 현재 시간이 Token Value를 생성한 시간+살아있는 시간 사이에 존재해야 함
		if (System.currentTimeMillis() <= authConfig.getTokenCreationTime() + authConfig.getTokenLifeTime() * 1000)
		{
			return true;
		}

		return false;
	}

	/********************************************
	 * Public method
	 ********************************************/
	/**
	 * <STRONG>본 메소드는 현재 DB에 등록된 TokenLifeTime가 0인지를 이용하여 항상 사용자 검증을 필요로 하는지를 판단한다</STRONG>
	 * 
	 * @param context
	 *            정상적인 Context가 전달되어야 한다.
	 * @return 항상 사용자 검증을 필요로 하는 경우 true, 그렇지 않으면 false를 반환한다.
	 */
	public boolean isAlwaysUserVerificationNeeded(Context context)
	{
		AuthDBHelper helper = AuthDBHelper.getInstance(context);
		AuthConfig authConfig = helper.getAuthConfig();

		if (authConfig == null)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "authConfig가 null임");
			}

			return true;
		}

		if (authConfig.getTokenLifeTime() == 0)
			return true;
		else
			return false;
	}

	/**
	 * <STRONG>본 메소드는 Authenticator 가 전달 받은 사용자 검증 여부를 확인할 수 있는 토큰 정보에 대해서, DB 에 저장된
	 * 설정 정보와 비교하여 유효성을 확인하는 기능을 수행합니다.</STRONG>
	 * 
	 * @param context
	 *            Authenticator 의 Context 객체로써, null 이 아닌 정상적인 값이 전달 되어야만 합니다.
	 * @param verifyToken
	 *            Authenticator 의 UI 를 통해 사용자 검증을 수행한 후 API 를 통해서 전달된 사용자 검증 여부를 확인할 수 있는
	 *            바이너리 타입의 토큰 정보입니다.
	 * @return 전달된 토큰 정보가 유효한 경우에는 true, 그렇지 않고 유효하지 않은
	 *         토큰 정보이거나, 유효성 확인 과정에서 정상 처리가 되지 않은 경우에는 false 를 반환합니다.
	 */
	public boolean verifyToken(Context context, byte[] verifyToken)
	{
		// DB 에서 AuthConfig를 조회한다.
		AuthDBHelper helper = AuthDBHelper.getInstance(context);
		// A missing config counts as an invalid token rather than an error.
		AuthConfig authConfig = helper.getAuthConfig();

		if (authConfig == null)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "authConfig를 조회하지 못 함");
			}

			return false;
		}
		return isUVTokenOk(authConfig, verifyToken);
	}

	/**
	 * <STRONG>본 메소드는 사용자 검증 여부를 확인하기 위한 새로운 토큰 정보를 생성하고, 토큰 정보와 생성 시간을 DB 에 갱신 처리하도록 합니다.</STRONG>
	 * 
	 * @param context
	 *            Authenticator 의 Context 객체로써, null 이 아닌 정상적인 값이 전달 되어야만 합니다.
	 * @return Authenticator 가 사용자 검증에 성공된 것을 확인할 수 있는 토큰 정보를 바이너리 타입으로 반환합니다. 이 토큰 정보를
	 *         검증하기 위해서 본 클래스의 verifyToken 메소드를 사용하도록 합니다. 실패 시에는 null 을 반환합니다.
	 */
	public byte[] verifyUser(Context context)
	{
		// Issues a new token with no check of its own. Unlike Auth_TokenUpdater.update, it runs
		// without a DB transaction.
		AuthDBHelper helper = AuthDBHelper.getInstance(context);
		AuthConfig authConfig = helper.getAuthConfig();

		if (authConfig == null)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "authConfig가 null임");
			}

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

			return null;
		}

		// 토큰 값과 생성 시간만 변경한다.
		authConfig.setTokenCreationTime(System.currentTimeMillis());
		authConfig.setTokenValue(tokenValue);

		if (helper.updateAuthConfig(authConfig) == false)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "생성된 사용자 검증 토큰을 DB에 저장하는데 실패함");
			}

			return null;
		}

		return tokenValue;
	}

	/**
	 * <STRONG>본 메소드는 전달된 패스 코드를 Authenticator 에서 등록 및 관리하고 있는 패스 코드 정보와 비교하여 사용자 검증 여부를
	 * 확인합니다.</STRONG>
	 * <p>
	 * 패스 코드가 일치하면, 새로운 토큰 정보를 생성하고 토큰 정보와 생성 시간을 DB 에 갱신 처리하도록 합니다.
	 * 
	 * @param context
	 *            Authenticator 의 Context 객체로써, null 이 아닌 정상적인 값이 전달 되어야만 합니다.
	 * @param passCode
	 *            DB 에 저장된 패스 코드와 비교할 패스 코드 정보를 의미합니다.
	 * @return Authenticator 가 사용자 검증에 성공된 것을 확인할 수 있는 토큰 정보를 바이너리 타입으로 반환합니다. 이 토큰 정보를
	 *         검증하기 위해서 본 클래스의 verifyToken 메소드를 사용하도록 합니다. 단, 패스 코드 정보가 DB 조회 결과와 다르거나
	 *         등의 상황에는 null 값을 반환합니다.
	 */
	public byte[] verifyUser(Context context, byte[] passCode)
	{
		AuthDBHelper helper = AuthDBHelper.getInstance(context);
		AuthConfig authConfig = helper.getAuthConfig();

		if (authConfig == null)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "authConfig가 null임");
			}

			return null;
		}

		// A null passCode matches only a null stored pass code.
		if (Arrays.equals(authConfig.getPassCode(), passCode) == false)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "명령어 패스코드와 DB 패스코드가 서로 틀림");
			}

			return null;
		}

		byte[] tokenValue;
		try
		{
			// A new token replaces the stored one, so any token issued before stops matching in
			// isUVTokenOk.
			tokenValue = CryptoHelper.generateUserVerificationToken();
		}
		catch (AuthException e)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "사용자 검증 토큰 생성에 실패함");
			}

			return null;
		}

		// 토큰 값과 생성 시간만 변경한다.
		authConfig.setTokenCreationTime(System.currentTimeMillis());
		authConfig.setTokenValue(tokenValue);

		if (helper.updateAuthConfig(authConfig) == false)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "생성된 사용자 검증 토큰을 DB에 저장하는데 실패함");
			}

			return null;
		}

		return tokenValue;
	}
}
