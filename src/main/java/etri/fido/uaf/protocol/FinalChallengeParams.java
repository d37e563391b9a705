package etri.fido.uaf.protocol;

import com.google.gson.Gson;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.exception.UAFException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import etri.fido.uaf.util.ObjectCheck;
import etri.fido.uaf.util.Util;

import java.io.UnsupportedEncodingException;

/**
 *  <p>
 *  这个类描述了用来计算最终化认证请求(FinalChallengeParams)的结构。
 *  可以通过{@link #toJSON()}和{@link #fromJSON(String)}把各个属性转换成一个JSON字符串或从一个JSON字符串转换得到。
 *
 *  @see	TrustedFacets
 *  @see	ChannelBinding
 */
public class FinalChallengeParams implements UAFObject {

	private static final String TAG = "FinalChallengeParams";

	/** APPID */
	private String appID;
	/** Challenge */
	private String challenge;
	/** 使用FIDO AuthenticatorClient的应用标识符 */
	private String facetID;
	/** Channel Bindings */
	private ChannelBinding channelBinding;

	/** TrustedFacets object. */
	private transient TrustedFacets trustedFacets;
	
	/** Max application ID buffer size. */
	private final int appIDMaxSize = 512;
	/** Max challenge byte buffer value size. */
	private final int challengeMaxSize = 64;
	/** Min challenge byte buffer value size. */
	private final int challengeMinSize = 8;
	/** Max facet ID buffer size. */
	private final int facetIDMaxSize = 512;

	/**
	 *  Default Constructor
	 */
	public FinalChallengeParams() {
		super();
	}

	/**
	 * <br>
	 * 获取 APPID
	 *
	 * @return 返回APPID
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * <br>
	 * 设置 APPID
	 *
	 * @param appID APPID
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}

	/**
	 * <br>
	 * 获取 Challenge
	 *
	 * @return 返回Challenge
	 */
	public String getChallenge() {
		return challenge;
	}

	/**
	 * <br>
	 * 设置 Challenge
	 *
	 * @param challenge Challenge
	 */
	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	/**
	 * <br>
	 * 获取 FacetID
	 *
	 * @return 返回FacetID
	 */
	public String getFacetID() {
		return facetID;
	}

	/**
	 * <br>
	 * 设置 FacetID
	 *
	 * @param facetID FacetID
	 */
	public void setFacetID(String facetID) {
		this.facetID = facetID;
	}

	/**
	 * <br>
	 * 获取 Channel Bindings
	 *
	 * @return 返回Channel Bindings
	 */
	public ChannelBinding getChannelBinding() {
		return channelBinding;
	}

	/**
	 * <br>
	 * 设置 Channel Bindings
	 *
	 * @param channelBinding Channel Bindings
	 */
	public void setChannelBinding(ChannelBinding channelBinding) {
		this.channelBinding = channelBinding;
	}

	/**
	 * <br>
	 * 把各个属性的JSON表示以Base64URL编码输出。
	 *
	 * @see etri.fido.uaf.protocol.UAFObject#toJSON()
	 */
	@Override
	public String toJSON() {
		Gson gson = Util.gson;
		String json = gson.toJson(this);
		String encoded;
		try {
			// The result is the Base64URL form of the UTF-8 JSON bytes, not the JSON itself. If
			// encoding fails, null is returned rather than an exception thrown.
			encoded = Base64URLHelper.encodeToString(json.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, e.getMessage());
			encoded = null;
		}
		return encoded;
	}

	/**
	 * <br>
	 * 把Base64URL编码的JSON转换为这个类的属性
	 *
	 * @param json
	 *            Base64URL编码的JSON
	 * @throws etri.fido.uaf.exception.InvalidException
	 */
	public void fromJSON(String json) throws InvalidException {
		// Input must be the Base64URL form produced by toJSON; plain JSON text is not accepted
		// here.
		byte[] decoded = Base64URLHelper.decode(json);
		try {
			json = new String(decoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, e.getMessage());
			json = null;
		}
		Gson gson = Util.gson;
		// Parses into a temporary instance and copies back only the four protocol fields, so a
		// TrustedFacets already set on this object survives.
		FinalChallengeParams that = gson.fromJson(json, this.getClass());
		this.appID = that.getAppID();
		this.challenge = that.getChallenge();
		this.facetID = that.getFacetID();
		this.channelBinding = that.getChannelBinding();
	}

	/**
	 * <br>
	 * 验证计算出来的最终化（FinalChallengeParams）的值。
	 * <br>
	 * 验证appID,FacetID和Challenge
	 *
	 * @param fcp
	 *            客户端应用应该提供的FinalChannelParams
	 * @param cbFlag
	 *            channel binding flag
	 * @throws etri.fido.uaf.exception.UAFException
	 * @return 验证结果
	 */
	public boolean verify(FinalChallengeParams fcp, boolean cbFlag)
			throws UAFException {
		// This object holds the expected values, and fcp supplies the values to compare plus the
		// TrustedFacets list. An empty AppID in fcp switches from an exact match to a lookup of
		// this appID in fcp's TrustedFacets.
		String appId = fcp.getAppID();
		if (appId.isEmpty() != true) {
			if (!appID.equals(fcp.getAppID())) {
				throw new UAFException(StatusCode.E1498,
						"AppID mismatched");
			}
		} else {
			TrustedFacets trusted = fcp.getTrustedFacets();
			
			if (trusted.verifyFacetID(appID) != true) {
				throw new UAFException(StatusCode.E1498,
						"AppID is not found in TrustedFacets");
			}

		}

		if (!challenge.equals(fcp.getChallenge())) {
			throw new UAFException(StatusCode.E1498,
					"Challenge value mismatched");
		}

		// The facetID check always reads fcp's TrustedFacets, so fcp must carry one whichever
		// AppID branch was taken.
		TrustedFacets trusted = fcp.getTrustedFacets();
		
		if (trusted.verifyFacetID(facetID) != true) {
			throw new UAFException(StatusCode.E1498,
					"FacetID is not found in TrustedFacets");
		}

		// Channel binding is compared only when cbFlag is set. A mismatch here raises 1490, while
		// every other mismatch in this method raises 1498.
		if (cbFlag) {
			if (!channelBinding.verify(fcp.getChannelBinding())) {
				throw new UAFException(
						StatusCode.E1490);
			}
		}

		// Never returns false: every failed check throws instead.
		return true;
	}

	/**
	 * <br>
	 * 检查属性的有效性。检测到错误时抛出异常通知应用程序。<br>
	 *
	 * @see etri.fido.uaf.protocol.UAFObject#validate()
	 */
	@Override
	public void validate() throws InvalidException {
		// The checks run in field order and the first failure throws. The challenge must fall
		// between challengeMinSize and challengeMaxSize, and appID and facetID must not exceed
		// 512.
		ObjectCheck check = new ObjectCheck(this.getClass().getName());
		check.setObject(appID);
		check.nullCheck();
		check.emptyCheck();
		check.bufferMaxCheck(appIDMaxSize);
		check.setObject(challenge);
		check.nullCheck();
		check.emptyCheck();
		check.bufferMaxCheck(challengeMaxSize);
		check.bufferMinCheck(challengeMinSize);
		check.setObject(facetID);
		check.nullCheck();
		check.emptyCheck();
		check.bufferMaxCheck(facetIDMaxSize);
		check.setObject(channelBinding);
		check.nullCheck();
		check.emptyCheck();
	}

	/**
	 * Set TrustedFacets object.
	 *
	 * @param trustedFacets
	 *             TrustedFacets object.
	 */
	public void setTrustedFacets(TrustedFacets trustedFacets) {
		this.trustedFacets = trustedFacets;
	}

	/**
	 * Get TrustedFacets object.
	 *
	 * @return TrustedFacets object.
	 */
	public TrustedFacets getTrustedFacets() {
		return this.trustedFacets;
	}
}
