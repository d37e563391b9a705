/*
 * Describes one authenticator's identity, capabilities and display details as plain getter and
 * setter pairs with no checks. toJSON writes the object as pretty-printed JSON through a fresh
 * default Gson. fromJSON parses JSON into a temporary instance and copies each field into this
 * one, so the JSON keys are the field names.
 */
package etri.fido.uaf.protocol;

import com.google.gson.GsonBuilder;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.DisplayPNGCharacteristicsDescriptor;

/**
 * Class containing the attributes defining an Authenticator.
 */
public class AuthenticatorInfo implements UAFObject{

	private String[] keyID;
	/**
	 * Boxed Short and Integer fields stay null when absent from parsed JSON, and a default Gson
	 * leaves null fields out of its output.
	 */
	private Short authenticatorIndex;
	private Version[] asmVersions;
	/**
	 * Gson uses field names as keys, so this flag appears as "isUserEnrolled" in JSON. Primitive
	 * boolean fields default to false when the key is missing.
	 */
	private boolean isUserEnrolled;
	private boolean hasSettings;
	private String assertionScheme;
	private Short authenticationAlgorithm;
	private Short[] attestationTypes;
	private Integer userVerification;
	private Short keyProtection;
	private Short matcherProtection;
	private Integer attachmentHint;
	private boolean isSecondFactorOnly;
	private boolean isRoamingAuthenticator;
	private String[] supportedExtensionIDs;
	private Short tcDisplay;
	private String tcDisplayContentType;
	private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
	private String title;
	private String description;
	/**
	 * Serialized under the key "aaid", though its accessors are named getAAID and setAAID.
	 */
	private String aaid;
	private String icon;
	
	public String[] getKeyID() {
		return keyID;
	}
	/**
	 * Setters store the caller's array reference, so later changes to that array show through the
	 * getter.
	 */
	public void setKeyID(String[] keyID) {
		this.keyID = keyID;
	}
	public Short getAuthenticatorIndex() {
		return authenticatorIndex;
	}
	public void setAuthenticatorIndex(Short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}
	public Version[] getAsmVersions() {
		return asmVersions;
	}
	public void setAsmVersions(Version[] asmVersions) {
		this.asmVersions = asmVersions;
	}
	public boolean isUserEnrolled() {
		return isUserEnrolled;
	}
	public void setUserEnrolled(boolean isUserEnrolled) {
		this.isUserEnrolled = isUserEnrolled;
	}
	public boolean isHasSettings() {
		return hasSettings;
	}
	public void setHasSettings(boolean hasSettings) {
		this.hasSettings = hasSettings;
	}
	public String getAAID(){
		return aaid;
	}
	public void setAAID(String aaid){
		this.aaid = aaid;
	}
	public String getAssertionScheme() {
		return assertionScheme;
	}
	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}
	public Short getAuthenticationAlgorithm() {
		return authenticationAlgorithm;
	}
	public void setAuthenticationAlgorithm(Short aa) {
		this.authenticationAlgorithm = aa;
	}
	public Short[] getAttestationTypes() {
		return attestationTypes;
	}
	public void setAttestationTypes(Short[] attestationTypes) {
		this.attestationTypes = attestationTypes;
	}
	public Integer getUserVerification() {
		return userVerification;
	}
	public void setUserVerification(Integer userVerification) {
		this.userVerification = userVerification;
	}
	public Short getKeyProtection() {
		return keyProtection;
	}
	public void setKeyProtection(Short keyProtection) {
		this.keyProtection = keyProtection;
	}
	public Short getMatcherProtection() {
		return matcherProtection;
	}
	public void setMatcherProtection(Short matcherProtection) {
		this.matcherProtection = matcherProtection;
	}
	public Integer getAttachmentHint() {
		return attachmentHint;
	}
	public void setAttachmentHint(Integer attachmentHint) {
		this.attachmentHint = attachmentHint;
	}
	public boolean isSecondFactorOnly() {
		return isSecondFactorOnly;
	}
	public void setSecondFactorOnly(boolean isSecondFactorOnly) {
		this.isSecondFactorOnly = isSecondFactorOnly;
	}
	public boolean isRoamingAuthenticator() {
		return isRoamingAuthenticator;
	}
	public void setRoamingAuthenticator(boolean isRoamingAuthenticator) {
		this.isRoamingAuthenticator = isRoamingAuthenticator;
	}
	public String[] getSupportedExtensionIDs() {
		return supportedExtensionIDs;
	}
	public void setSupportedExtensionIDs(String[] supportedExtensionIDs) {
		this.supportedExtensionIDs = supportedExtensionIDs;
	}
	public Short getTcDisplay() {
		return tcDisplay;
	}
	public void setTcDisplay(Short tcDisplay) {
		this.tcDisplay = tcDisplay;
	}
	public String getTcDisplayContentType() {
		return tcDisplayContentType;
	}
	public void setTcDisplayContentType(String tcDisplayContentType) {
		this.tcDisplayContentType = tcDisplayContentType;
	}
	public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
		return tcDisplayPNGCharacteristics;
	}
	public void setTcDisplayPNGCharacteristics(
			DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) {
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}

	public String getTitle(){
		return title;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getIcon(){
		return icon;
	}
	
	public void setIcon(String icon){
		this.icon = icon;
	}

    /**
     * Parsing goes into a temporary object whose fields are then copied one by one. A field added
     * to this class also needs a copy line here, or fromJSON will leave it unchanged.
     */
    @Override
    public void fromJSON(String json) {

        // Pretty printing only affects output and has no effect on parsing. If json is the literal
        // null, Gson returns null and the next line throws NullPointerException.
        AuthenticatorInfo obj = new GsonBuilder().setPrettyPrinting().create().fromJson(json, getClass());

        // Every field of this object is overwritten, with null or false where the JSON lacks the
        // key.
        keyID = obj.getKeyID();
        authenticatorIndex = obj.getAuthenticatorIndex();
        asmVersions = obj.getAsmVersions();
        isUserEnrolled = obj.isUserEnrolled();
        hasSettings = obj.isHasSettings();
        aaid = obj.getAAID();
        assertionScheme = obj.getAssertionScheme();
        authenticationAlgorithm = obj.getAuthenticationAlgorithm();
        attestationTypes = obj.getAttestationTypes();
        userVerification = obj.getUserVerification();
        keyProtection = obj.getKeyProtection();
        matcherProtection = obj.getMatcherProtection();
        attachmentHint = obj.getAttachmentHint();
        isSecondFactorOnly = obj.isSecondFactorOnly();
        isRoamingAuthenticator = obj.isRoamingAuthenticator();
        supportedExtensionIDs = obj.getSupportedExtensionIDs();
        tcDisplay = obj.getTcDisplay();
        tcDisplayContentType = obj.getTcDisplayContentType();
        tcDisplayPNGCharacteristics = obj.getTcDisplayPNGCharacteristics();
        title = obj.getTitle();
        description = obj.getDescription();
        icon = obj.getIcon();

    }

    @Override
    public String toJSON() {
        // A new Gson with pretty printing is built on each call, so the output is indented across
        // several lines.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    /**
     * Always passes, since no field is checked.
     */
    @Override
    public void validate() {

    }
}
