/*
 * Carries the response to a registration request: an operation header preset to "Reg", the final
 * challenge parameters as a string, and a list of registration assertions. toJSON and fromJSON
 * exchange it as a one-element JSON array, and fromJSON copies the first element's header,
 * parameters and assertion list into this object. validate checks the header first, then the
 * parameters, then each assertion in list order, and stops at the first failure. getFCPHash hashes
 * the stored parameter string, so setFCParams or fromJSON must run before it.
 */
package etri.fido.uaf.protocol;

import com.google.gson.Gson;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import etri.fido.uaf.auth.crypto.CryptoHelper;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.util.ObjectCheck;
import etri.fido.uaf.util.Util;

import java.util.ArrayList;

/**
 *  <p>
 *  这个类描述登记响应。
 *  <p>
 *  此类的主体属性可使用{@link #toJSON()}和{@link #fromJSON(String)}与JSON字符串相互转换。
 */
public class RegistrationResponse implements UAFObject {
	
	private static final String TAG = "RegistrationResponse";
	
	/** 处理头 */
	private OperationHeader header;
	/** 最终化认证参数*/
	private String fcParams;
	/** 认证承诺的列表*/
	private ArrayList<AuthenticatorRegistrationAssertion> assertions;

	/**
	 * <br>
	 * 对于RegistrationResponse评估实例，OperationHeader为“Reg”
	 */
	public RegistrationResponse() {
		super();
		// The header is created here so setAppID and validate have a header to work on before any
		// JSON is read.
		this.header = new OperationHeader();
		this.header.setOp("Reg");
		assertions = new ArrayList<AuthenticatorRegistrationAssertion>();
	}

	/** {@inheritDoc} */
	@Override
	public String toJSON() {
		// The message is sent as an array, so a single response becomes {"[ {...} ]"} rather than
		// a bare object.
		RegistrationResponse[] objs = new RegistrationResponse[1];
		objs[0] = this;
		Gson gson = Util.gson;
		String json = gson.toJson(objs);
		return json;
	}

	/** {@inheritDoc} */
	@Override
	public void fromJSON(String json) throws InvalidException {
		Gson gson = Util.gson;
		RegistrationResponse[] objs = gson.fromJson(json, RegistrationResponse[].class);
		// An empty array "[]" or null parse result is rejected with code -10 instead of failing on
		// objs[0].
		if (objs == null || objs.length == 0) {
			throw new InvalidException(-10,
					this.getClass().getName());
		}
		RegistrationResponse that = objs[0];
		this.header = that.getHeader();
		this.fcParams = that.getFCParams();
		// The parsed list replaces the current list, so assertions added before fromJSON are
		// dropped.
		this.assertions = that.getAssertionList();
	}

	/**
	 * <br>
	 * 返回注册断言。
	 * @return 返回AuthenticatorRegistrationAssertion结构的数组。
	 */
	public AuthenticatorRegistrationAssertion[] getAssertions() {
		return assertions.toArray(new AuthenticatorRegistrationAssertion[assertions
				.size()]);
	}

	/**
	 * <br>
	 * 以列表形式返回Autherticator registration assertion。
	 * @return 返回AuthenticatorRegistrationAssertion的列表。
	 */
	public ArrayList<AuthenticatorRegistrationAssertion> getAssertionList() {
		return this.assertions;
	}

	/**
	 * <br>
	 *添加 AuthenticatorRegistrationAssetion
	 * @param resp 注册响应批
	 */
	public void setAssertion(AuthenticatorRegistrationAssertion[] resp) {
		// Assertions are appended to the existing list, not replacing it, so calling this twice
		// keeps both batches.
		for (int i = 0; i < resp.length; i++) {
			this.assertions.add(resp[i]);
		}
	}

	/**
	 * <br>
	 * 添加一个注册断言。
	 * @param resp 注册响应
	 */
	public void addAssertion(AuthenticatorRegistrationAssertion resp) {
		assertions.add(resp);
	}

	/**
	 * <br>
	 * 返回处理Header
	 * @return 处理Header
	 */
	public OperationHeader getHeader() {
		return header;
	}

	/**
	 * <br>
	 * 设置处理Header
	 * @param header 处理Header
	 */
	public void setHeader(OperationHeader header) {
		this.header = header;
	}

	/**
	 * <br>
	 * 返回最终化认证参数结构。
	 * @return 最终化认证参数结构。
	 */
	public String getFCParams() {
		return fcParams;
	}

	/**
	 * <br>
	 * 返回最终化认证参数结构的Hash。
	 * @return  最终化认证参数结构的Hash。
	 */
	public byte[] getFCPHash() {
		byte[] hash = null;

		// The result is null when hashing raises AuthException, so callers must handle a null
		// hash.
		try {
			hash = CryptoHelper.hashWithSHA256(fcParams.getBytes());
		} catch (AuthException ae) {
			LogUtil.e(TAG, ae.getMessage());
		}

		return hash;
	}

	/**
	 *  设定最终化认证参数结构
	 * @param params 必需参数
	 */
	public void setFCParams(String params) {
		fcParams = params;
	}

	/** {@inheritDoc} */
	@Override
	public void validate() throws InvalidException {
		ObjectCheck check = new ObjectCheck(this.getClass().getName());

		check.setObject(header);
		check.nullCheck();
		header.validate();
		check.setObject(fcParams);
		check.nullCheck();
		check.emptyCheck();

		// At least one assertion is required, and an empty list uses the same code -10 as an empty
		// JSON array.
		if (assertions.size() == 0) {
			throw new InvalidException(-10,
					this.getClass().getName());
		}

		for (int i = 0; i < assertions.size(); i++) {
			assertions.get(i).validate();
		}
	}

	/**
	 * <br>
	 * 设定OperationHeader的AppID
	 * @param appID AppID
	 */
	public void setAppID(String appID) {
		header.setAppID(appID);
	}

}
