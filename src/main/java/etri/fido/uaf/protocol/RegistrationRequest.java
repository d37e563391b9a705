package etri.fido.uaf.protocol;

import com.google.gson.Gson;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import etri.fido.uaf.auth.crypto.CryptoHelper;
import etri.fido.uaf.exception.InvalidException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import etri.fido.uaf.util.ObjectCheck;
import etri.fido.uaf.util.Util;

/**
 *  <p>
 *  这个类描述登记请求。
 *  可以通过{@link #toJSON()}和{@link #fromJSON(String)}把这些主体属性改成JSON字符串或从JSON字符串转化而来。
 *
 *  @see	OperationHeader
 */
public class RegistrationRequest implements UAFObject {
	
	private static final String TAG = "RegistrationRequest";
	
	/** 处理头-所有的请求都携带一个操作头，主要描述协议本身，它的版本和语义*/
	private OperationHeader header;
	/** 请求随机挑战发送到客户端。*/
	private String challenge;
	/** User ID */
	private String username; 
	/** 认证器策略 */
	private Policy policy;
	
	/** User name buffer maximum size check. */
	private final int userNameSize = 128;
	/** Challenge byte buffer maximum size check. */
	private final int challengeMaxSize = 64;
	/** Challenge byte buffer minimum size check. */
	private final int challengeMinSize = 8;

	/**
	 * <br>
	 * 构造一个RegistrationRequest的实例。
	 * <br>
	 * Operation Header的操作类型设为"Reg"。
	 */
	public RegistrationRequest() {
		super();
		this.header = new OperationHeader();
		// The operation is set to "Reg" here, but fromJSON replaces the header with the parsed
		// one, whose op may differ.
		this.header.setOp("Reg");
	}

	/**
	 * <br>
	 * 属性RegistrationRequest用JSON输出数组的JSON描述
	 * 
	 * @return JSON倒出字符串
	 */
	@Override
	public String toJSON() {
		// Serialized as a one-element JSON array, such as [{"header":...}], and fromJSON expects
		// the same shape.
		RegistrationRequest[] objs = new RegistrationRequest[1];
		objs[0] = this;
		Gson gson = Util.gson;
		String json = gson.toJson(objs);
		return json;
	}

	/**
	 * <br>
	 * 把RegistrationRequest的JSON字符串转换为对象属性
	 * 
	 * @param json
	 *            RegistrationRequest Class的JSON字符串
	 * @throws etri.fido.uaf.exception.InvalidException
	 */
	@Override
	public void fromJSON(String json) throws InvalidException {
		Gson gson = Util.gson;
		RegistrationRequest[] objs = gson.fromJson(json, RegistrationRequest[].class);
		// Only the first element is used and any others are ignored. An empty array throws
		// ArrayIndexOutOfBoundsException.
		RegistrationRequest that = objs[0];
		this.header = that.getHeader();
		this.username = that.getUsername();
		this.challenge = that.getChallenge();
		this.policy = that.getPolicy();
	}

	/**
	 * <br>
	 * 通过抛出异常，告诉错误是否为RegistrationRequst
	 *
	 * @see etri.fido.uaf.protocol.UAFObject#validate
	 */
	@Override
	public void validate() throws InvalidException {
		ObjectCheck check = new ObjectCheck(this.getClass().getName());

		check.setObject(header);
		check.nullCheck();
		// The header is validated after its null check, so a missing header is reported through
		// ObjectCheck.
		header.validate();
		check.setObject(challenge);
		check.nullCheck();
		check.emptyCheck();
		check.bufferMaxCheck(challengeMaxSize);
		check.bufferMinCheck(challengeMinSize);
		check.setObject(username);
		check.nullCheck();
		check.emptyCheck();
		check.bufferMaxCheck(userNameSize);
		check.setObject(policy);
		check.nullCheck();
	}

	/**
	 * <br>
	 * 返回OperationHeader
	 *
	 * @return OperationHeader
	 */
	public OperationHeader getHeader() {
		return header;
	}

	/**
	 * <br>
	 * 设置OperationHeader
	 */
	public void setHeader(OperationHeader header) {
		this.header = header;
	}

	/**
	 * <br>
	 * return Challenge
	 *
	 * @return Challenge
	 */
	public String getChallenge() {
		return challenge;
	}

	/**
	 * <br>
	 *设置Challenge，为null时生成32字节随机值
	 *
	 * @param challenge Challenge
	 */
	public void setChallenge(byte[] challenge) {
		if (challenge == null) {
			// 32 bytes encode to 43 Base64URL characters unpadded or 44 padded. Either length sits
			// between challengeMinSize and challengeMaxSize.
			byte[] rand = new byte[32];

			try {
				CryptoHelper.generateRandom(rand);
			} catch (AuthException e) {
				LogUtil.e(TAG, e.getMessage());
				this.challenge = null;
				return;
			}

			this.challenge = Base64URLHelper.encodeToString(rand);
		} else {
			this.challenge = Base64URLHelper.encodeToString(challenge);
		}
	}

	/**
	 * <br>
	 * 返回Policy
	 *
	 * @return Policy
	 */
	public Policy getPolicy() {
		return policy;
	}

	/**
	 * <br>
	 * 设置认证器策略
	 *
	 * @param policy
	 *            认证器策略
	 */
	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	/**
	 * <br>
	 * 返回用户ID
	 *
	 * @return 用户ID
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * <br>
	 * 设置user ID
	 *
	 * @param username 用户ID
	 */
	public void setUserName(String username) {
		this.username = username;
	}

	/**
	 *  设置 App ID
	 *
	 * @param appID App ID
	 */
	public void setAppID(String appID) {
		// Writes into the current header object, so it must run after any setHeader call it should
		// affect.
		header.setAppID(appID);
	}

}
