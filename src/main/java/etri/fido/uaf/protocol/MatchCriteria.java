package etri.fido.uaf.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.util.Util;

import java.util.ArrayList;

/**
 * MatchCriteria  仅用于序列化的JSON 
 *
 *  <p>
 *  这个类用来组成MatchCriteria。
 */
public class MatchCriteria implements UAFObject {
	/**  AAID list*/
	private ArrayList<String> aaid;
	/**  KeyIDs list*/
	private ArrayList<String> keyIDs;
	/**  UserVerification value*/
	private Long userVerification;
	/**  KeyProtection value*/
	private Short keyProtection;
	/**  MatcherProtection value*/
	private Short matcherProtection;
	/**  AttachmentHint value*/
	private Long attachmentHint; 
	/**  TcDisplay value*/
	private Short tcDisplay;
	/**  AuthenticationAlgorithms list*/
	private ArrayList<Short> authenticationAlgorithms;
	/**  AssertionSchemes list*/
	private ArrayList<String> assertionSchemes;
	/**  AttestationTypes list*/
	private ArrayList<Short> attestationTypes;
	/**  AuthenticatorPolicy object*/
	private AuthenticatorPolicy authenticatorPolicy;
	/**  AuthenticatorVersion value*/
	private Short authenticatorVersion;
	/**  VendorID list*/
	private ArrayList<String> vendorID; 
	/**  Extension List   */
	private Extension[] exts;

	/**
	 *  生成一个MatchCriteria的例子。
	 */
	public MatchCriteria() {
		super();
	}

	/**
	 * MatchCriteria 进行认证
	 *
	 * @return true MatchCriteria认证成功
	 */
	public boolean validCheck() {

		//至少应该包括AAID，否则返回false。
		if (aaid == null)
		{
			// Only a null list fails here; an empty AAID list passes, and no other field is
			// consulted.
			return false;
		}

		return true;
	}

	/**
	 * <br>
	 * 检查AAID是否在列表中
	 *
	 * @param id AAID
	 */
	public boolean matchesAAID(String id) {
		// The aaid list must be non-null, or this throws NullPointerException.
		for (int i = 0; i < aaid.size(); i++) {
			if (aaid.get(i).equals(id)) {
				return true;
			}
		}
		return false;
	}

	public boolean matchesVendorID(String id) {

		// Only the first four characters are compared, matching what setVendorID stores. For
		// example, "ABCD#0001" is looked up as "ABCD". An id shorter than four characters throws
		// StringIndexOutOfBoundsException.
		String id2 = id.substring(0, 4);
		if (vendorID.contains(id2)) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * <br>
	 * 返回同时在列表中的KeyID
	 *
	 * @param keyIDs KeyID
	 */
	public String[] matchesKeyIDs(String[] keyIDs) {
		// Null input and no matches both return null, never an empty array. Matches follow the
		// order of this.keyIDs, and an id repeated in the argument is added once per repeat.
		if (keyIDs == null) {
			return null;
		}

		ArrayList<String> matches = new ArrayList<String>();
		int keyIDsSize = this.keyIDs.size();

		for (int i = 0; i < keyIDsSize; i++) {
			int keyIDsLength = keyIDs.length;
			for (int j = 0; j < keyIDsLength; j++) {
				if (this.keyIDs.get(i).equals(keyIDs[j])) {
					matches.add(keyIDs[j]);
				}
			}
		}
		if (matches.size() == 0) {
			return null;
		} else {
			return matches.toArray(new String[matches.size()]);
		}

	}

	/**
	 * <br>
	 * 验证UserVerification设置。
	 *
	 * @param userVerification UserVerification
	 */
	public boolean matchesUserVerification(long userVerification) {

		// Equal masks always match. Otherwise, if neither side has bit 0x400, any shared bit
		// matches: 0x2 against 0x6 shares 0x2 and matches, while 0x402 against 0x2 matches only if
		// they are equal. A null userVerification throws on unboxing.
		if (this.userVerification == userVerification) {
			return true;
		} else if ((userVerification & 0x400L) == 0
				&& (0x400L & this.userVerification) == 0) {

			if ((userVerification & this.userVerification) != 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * <br>
	 * 验证Key保护设置。
	 *
	 * @param keyProtection KeyProtection
	 */
	public boolean matchesKeyProtection(long keyProtection) {
		// The AND of both masks must be exactly one listed single bit. For example, 0x3 & 0x1 = 1
		// matches, but 0x3 & 0x3 = 3 fails because two bits are shared. A null keyProtection
		// throws on unboxing.
		int following_val = (int) (keyProtection & this.keyProtection);

		if (following_val == 1
				|| following_val == 2
				|| following_val == 4
				|| following_val == 8
				|| following_val == 16) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <br>
	 * 验证匹配保护设置。
	 *
	 * @param matcherProtection MatcherProtection
	 */
	public boolean matchesMatcherProtection(long matcherProtection) {
		// This uses the same single-bit rule as key protection, limited to bits 1, 2 and 4.
		int following_val = (int) (matcherProtection & this.matcherProtection);

		if (following_val == 1
				|| following_val == 2
				|| following_val == 4) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <br>
	 * AttachmentHint验证设置。
	 *
	 * @param attachmentHint AttachmentHint
	 */
	public boolean matchesAttachmentHint(long attachmentHint) {
		// This uses the same single-bit rule, accepting any one bit from 1 to 256.
		int following_val = (int) (attachmentHint & this.attachmentHint);

		if (following_val == 1
				|| following_val == 2
				|| following_val == 4
				|| following_val == 8
				|| following_val == 16
				|| following_val == 32
				|| following_val == 64
				|| following_val == 128
				|| following_val == 256) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <br>
	 * TCDisplay验证设置。
	 *
	 * @param tcDisplay TCDisplay
	 */
	public boolean matchesTCDisplay(short tcDisplay) {
		// This uses the same single-bit rule, accepting bits 1 to 16.
		int following_val = (int) ((long) (tcDisplay & this.tcDisplay));

		if (following_val == 1
				|| following_val == 2
				|| following_val == 4
				|| following_val == 8
				|| following_val == 16) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <br>
	 * 利用验证算法验证设置
	 *
	 * @param alg AuthenticationAlgorithms
	 */
	public boolean matchesAuththencationAlgorithms(short alg) {

		for (int i = 0; i < authenticationAlgorithms.size(); i++) {
			// Algorithm values are enumerated, not flags, so an entry matches only when it equals
			// alg. For example, 3 matches 3, while 1 does not match 3 or 7.
			if (authenticationAlgorithms.get(i) == alg) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <br>
	 * 利用认证配置文件验证设置
	 *
	 * @param assertionScheme AssertionSchemes
	 */
	public boolean matchesAssertionSchemes(String assertionScheme) {
		for (int i = 0; i < assertionSchemes.size(); i++) {
			if (assertionSchemes.get(i).equals(assertionScheme)) {
				return true;
			}
		}

		return false;

	}

	/**
	 * <br>
	 * 使用认证类型排列验证设置
	 *
	 * @param attestationType AttestationTypes
	 */
	public boolean matchesAttestationTypes(Short[] attestationType) {
		for (int i = 0; i < attestationType.length; i++) {
			if (matchesAttestationType(attestationType[i])) {
				return true;
			}
		}
		return false;
	}


	/**
	 * <br>
	 * 根据认证类型验证设置。
	 *
	 * @param attestationType AttestationType
	 */
	public boolean matchesAttestationType(short attestationType) {
		int when_att = 0;
		Short[] attTypes = getAttestationTypes();

		if (attTypes != null) {

			for (int i = 0; i < attTypes.length; i++) {
				// A type matches only when the AND equals exactly 15879 or 15880. For example,
				// 15879 & 15879 = 15879 matches, but 15879 & 15880 = 15872 does not. A null
				// attestationTypes list gives false, not an exception.
				when_att = (int) ((long) attTypes[i] & attestationType);
				

				if (when_att == 15879
						|| when_att == 15880) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	
	/**
	 * <br>
	 * 验证Authenticator版本的有效性。
	 *
	 * @param version AuthenticatorVersion
	 */
	public boolean matchesAuthenticatorVersion(short version) {
		// This matches when the required version is at most the supplied one. For example,
		// required 1 with supplied 2 matches.
		if (authenticatorVersion <= version) {
			return true;
		}

		return false;
	}

	/**
	 * <br>
	 * 设置AAID
	 *
	 * @param aaids AAID
	 */
	public void setAAIDs(String[] aaids) {
		// This appends to any existing list rather than replacing it, so repeated calls accumulate
		// entries.
		if (this.aaid == null) {
			this.aaid = new ArrayList<String>();
		}

		for (int i = 0; i < aaids.length; i++) {
			this.aaid.add(aaids[i]);
		}
	}

	/**
	 * <br>
	 * 添加AAID
	 *
	 * @param aaid AAID
	 */
	public void addAAID(String aaid) {
		if (this.aaid == null) {
			this.aaid = new ArrayList<String>();
		}

		this.aaid.add(aaid);
	}

	/**
	 * <br>
	 * 获取AAID
	 *
	 * @return 返回AAID
	 */
	public String[] getAAIDs() {
		if (this.aaid != null) {
			return aaid.toArray(new String[aaid.size()]);
		} else {
			return null;
		}

	}

	/**
	 * <br>
	 * 获取AAIDList
	 *
	 * @return 返回AAID list
	 */
	public ArrayList<String> getAAIDList() {
		return this.aaid;
	}
	
	public String[] getVendorID() {
		
		// Requires vendorID to have been set through setVendorID or fromJSON, or this throws
		// NullPointerException.
		return  vendorID.toArray(new String[vendorID.size()]);
		
	}
	public ArrayList<String> getVendorIDList() {
		return this.vendorID;
	}

	
	public void setVendorID(String id) {
		if (vendorID == null) {
			this.vendorID = new ArrayList<String>();
		}

		// Only a four-character prefix is kept, and a shorter id throws
		// StringIndexOutOfBoundsException.
		String temp_id = id.substring(0,4);

		this.vendorID.add(temp_id);

	}
	
	
	
	/**
	 * <br>
	 * 设置Extension
	 *
	 * @param exts Extension
	 */
	public void setExtension(Extension[] exts) {
		this.exts = exts;
	}

	/**
	 * <br>
	 * 获取Key保护
	 *
	 * @return 返回Key保护
	 */
	public Short getKeyProtection() {
		return this.keyProtection;
	}

	/**
	 * <br>
	 * 获取Extension List
	 *
	 * @return 返回Extension List
	 */
	public Extension[] getExtensions() {
		return this.exts;
	}

	/**
	 * <br>
	 * 获取KeyID
	 *
	 * @return 返回KeyID
	 */
	public String[] getKeyIDs() {
		if (this.keyIDs != null) {
			return keyIDs.toArray(new String[keyIDs.size()]);
		} else {
			return null;
		}
	}

	/**
	 * <br>
	 * 获取KeyIDList
	 *
	 * @return 返回KeyID
	 */
	public ArrayList<String> getKeyIDList() {
		return this.keyIDs;
	}

	/**
	 * <br>
	 * 添加KeyID
	 *
	 * @param keyID KeyID
	 */
	public void addKeyID(String keyID) {
		if (this.keyIDs == null) {
			this.keyIDs = new ArrayList<String>();
		}
		this.keyIDs.add(keyID);
	}

	/**
	 * <br>
	 * 设置KeyID
	 *
	 * @param keyIDs KeyID
	 */
	public void setKeyIDs(String[] keyIDs) {
		if (keyIDs == null) {
			return;
		}

		// If the list is null and the input is empty, the list stays null and the loop does
		// nothing.
		if (this.keyIDs == null) {
			if (keyIDs.length > 0) {
				this.keyIDs = new ArrayList<String>();
			}
		}
		for (int i = 0; i < keyIDs.length; i++) {
			this.keyIDs.add(keyIDs[i]);
		}
	}

	/**
	 * <br>
	 * 获取UserVerification值
	 *
	 * @return 返回UserVerification
	 */
	public Long getUserVerification() {
		return this.userVerification;
	}

	/**
	 * <br>
	 * 设置UserVerification
	 *
	 * @param uv UserVerification
	 */
	public void setUserVerification(long uv) {
		this.userVerification = uv;
	}

	/**
	 * <br>
	 * 获取MatcherProtection值
	 *
	 * @return 返回MatcherProtection
	 */
	public Short getMatcherProtection() {
		return this.matcherProtection;
	}

	/**
	 * <br>
	 * 设置MatcherProtection
	 *
	 * @param mp MatcherProtection
	 */
	public void setMatcherProtection(short mp) {
		this.matcherProtection = mp;
	}

	/**
	 * <br>
	 * 获取Attachment Hint值
	 *
	 * @return AttachmentHint Hint
	 */
	public Long getAttachmentHint() {
		return this.attachmentHint;
	}

	/**
	 * <br>
	 * 设置 Attachment Hint
	 *
	 * @param ah Attachment Hint
	 */
	public void setAttachmentHint(long ah) {
		this.attachmentHint = ah;
	}

	/**
	 * <br>
	 * 获取TCDisplay保护值
	 * @return TCDisplay保护值
	 */
	public Short getTcDisplay() {
		return this.tcDisplay;
	}

	/**
	 * <br>
	 * 设置TCDisplay
	 *
	 * @param tcd TCDisplay
	 */
	public void setTcDisplay(short tcd) {
		this.tcDisplay = tcd;
	}

	/**
	 * <br>
	 * 获取AuthenticationAlgorithm
	 *
	 * @return AuthenticationAlgorithm
	 */
	public Short[] getAuthenticationAlgorithms() {
		if (this.authenticationAlgorithms != null) {
			return authenticationAlgorithms
					.toArray(new Short[authenticationAlgorithms.size()]);
		} else {
			return null;
		}
	}

	/**
	 * <br>
	 * 获取 AuthenticationAlgorithmList
	 *
	 * @return AuthenticationAlgorithmList
	 */
	public ArrayList<Short> getAuthenticationAlgorithmList() {
		return this.authenticationAlgorithms;
	}

	/**
	 * <br>
	 * 设置AuthenticationAlgorithm
	 *
	 * @param algorithms AuthenticationAlgorithm
	 */
	public void setAuthenticationAlgorithms(Short[] algorithms) {
		if (this.authenticationAlgorithms == null) {
			this.authenticationAlgorithms = new ArrayList<Short>();
		}

		for (int i = 0; i < algorithms.length; i++) {
			this.authenticationAlgorithms.add(algorithms[i]);
		}
	}

	/**
	 * <br>
	 * 获取AssertionScheme
	 *
	 * @return AssertionScheme
	 */
	public String[] getAssertionSchemes() {
		if (this.assertionSchemes != null) {
			return assertionSchemes.toArray(new String[assertionSchemes.size()]);
		} else {
			return null;
		}
	}

	/**
	 * <br>
	 * 获取 AssertionSchemeList
	 *
	 * @return AssertionSchemeList
	 */
	public ArrayList<String> getAssertionSchemeList() {
		return this.assertionSchemes;
	}

	/**
	 * <br>
	 * 设置AssertionSchemes
	 *
	 * @param schemes AssertionSchemes
	 */
	public void setAssertionSchemes(String[] schemes) {
		if (this.assertionSchemes == null) {
			this.assertionSchemes = new ArrayList<String>();
		}
		for (int i = 0; i < schemes.length; i++) {
			this.assertionSchemes.add(schemes[i]);
		}
	}

	/**
	 * <br>
	 * 获取AttestationType
	 *
	 * @return AttestationType
	 */
	public Short[] getAttestationTypes() {
		if (this.attestationTypes != null) {
			return attestationTypes.toArray(new Short[attestationTypes.size()]);
		} else {
			return null;
		}
	}

	/**
	 * <br>
	 * 获取AttestationTypeList
	 *
	 * @return AttestationTypeList
	 */
	public ArrayList<Short> getAttestationTypeList() {
		return this.attestationTypes;
	}

	/**
	 * <br>
	 * 设置AttestationType
	 *
	 * @param attestationTypes AttestationType
	 */
	public void setAttestationTypes(Short[] attestationTypes) {
		if (this.attestationTypes == null) {
			this.attestationTypes = new ArrayList<Short>();
		}

		for (int i = 0; i < attestationTypes.length; i++) {
			this.attestationTypes.add(attestationTypes[i]);
		}
	}

	/**
	 * <br>
	 * 获取Authenticator标准
	 *
	 * @return Authenticator标准
	 */
	public AuthenticatorPolicy getAuthenticatorPolicy() {
		return this.authenticatorPolicy;
	}

	/**
	 * <br>
	 * 设置Authenticator标准
	 *
	 * @param ap Authenticator标准
	 */
	public void setAuthenticatorPolicy(AuthenticatorPolicy ap) {
		this.authenticatorPolicy = ap;
	}

	/**
	 * <br>
	 * 检查Authenticator版本值
	 *
	 * @return Authenticator版本
	 */
	public Short getAuthenticatorVersion() {
		return this.authenticatorVersion;
	}

	/**
	 * <br>
	 * 设置Authenticator 版本
	 *
	 * @param ver Authenticator 版本
	 */
	public void setAuthenticatorVersion(short ver) {
		this.authenticatorVersion = ver;
	}

	/**
	 * <br>
	 * KeyProtection设置
	 *
	 * @param kp KeyProtection值
	 */
	public void setKeyProtection(short kp) {
		this.keyProtection = kp;
	}

	/**
	 * <br>
	 * 把属性转换成Json 類型
	 *
	 * @return 把属性转换成Json 類型
	 */
	@Override
	public String toJSON() {
		Gson gson = Util.gson;	
		String ret = gson.toJson(this);

		return ret;
	}

	/**
	 * <br>
	 * JSON 字符串到属性
	 *
	 * @param json JSON字符串
	 * @throws etri.fido.uaf.exception.InvalidException
	 */
	@Override
	public void fromJSON(String json) throws InvalidException {
		Gson gson = Util.gson;
		MatchCriteria that = null;

		try {
			that = gson.fromJson(json, MatchCriteria.class);
		} catch (JsonSyntaxException jse) {
			// JSON syntax errors and empty or null input are mapped to InvalidException -13.
			throw new InvalidException(-13);
		}
		if (that == null) {
			throw new InvalidException(-13);
		}

		this.aaid = that.getAAIDList();
		this.vendorID = that.getVendorIDList();
		this.keyIDs = that.getKeyIDList();
		this.userVerification = that.getUserVerification();
		this.keyProtection = that.getKeyProtection();
		this.matcherProtection = that.getMatcherProtection();
		this.attachmentHint = that.getAttachmentHint();
		this.tcDisplay = that.getTcDisplay();
		this.authenticationAlgorithms = that.getAuthenticationAlgorithmList();
		this.assertionSchemes = that.getAssertionSchemeList();
		this.attestationTypes = that.getAttestationTypeList();
		this.authenticatorPolicy = that.getAuthenticatorPolicy();
		this.authenticatorVersion = that.getAuthenticatorVersion();
		this.exts = that.getExtensions();
	}

	/**
	 * No checks are made here; AAID presence is tested by validCheck.
	 */
	@Override
	public void validate() throws InvalidException {
	}
}
