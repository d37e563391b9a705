/*
 * Holds one authenticator's description as a mutable bean and converts it to and from JSON with
 * the shared Gson instance. Gson reads and writes the fields directly, so each private field name
 * here is also its JSON key, and the getters and setters play no part in serialization. fromJSON
 * fills an existing instance from text, while toJSON writes the current field values back out.
 * DiscoveryData embeds arrays of these objects in its own JSON.
 */
package etri.fido.uaf.application;

import com.google.gson.JsonSyntaxException;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import etri.fido.uaf.protocol.Version;

public class Authenticator {
	private String title;
	private String aaid;
	private String description;
	private Version[] supportedUAFVersions;
	private String assertionScheme;
	/**
	 * Numeric and boolean properties use wrapper types, so a key missing from the JSON or given as
	 * null stays null here rather than becoming zero or false. Callers that unbox these values
	 * must check for null first.
	 */
	private Short authenticationAlgorithm;
	private Short[] attestationTypes;
	private Integer userVerification;
	private Short keyProtection;
	private Short matcherProtection;
	private Integer attachmentHint;
	/**
	 * The JSON key is isSecondFactorOnly, taken from the field name, and the getter keeps the same
	 * prefix rather than the usual boolean naming.
	 */
	private Boolean isSecondFactorOnly;
	private Short tcDisplay;
	private String tcDisplayContentType;
	private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
	private String icon;
	private String[] supportedExtensionIDs;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getAaid() {
		return aaid;
	}
	
	public void setAaid(String aaid) {
		this.aaid = aaid;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public Version[] getSupportedUAFVersions() {
		return supportedUAFVersions;
	}
	
	public void setSupportedUAFVersions(Version[] supportedUAFVersions) {
		this.supportedUAFVersions = supportedUAFVersions;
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
	
	public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
		this.authenticationAlgorithm = authenticationAlgorithm;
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
	
	public Boolean getIsSecondFactorOnly() {
		return isSecondFactorOnly;
	}
	
	public void setIsSecondFactorOnly(Boolean isSecondFactorOnly) {
		this.isSecondFactorOnly = isSecondFactorOnly;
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
	
	public void setTcDisplayPNGCharacteristics(DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) {
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public String[] getSupportedExtensionIDs() {
		return supportedExtensionIDs;
	}
	
	public void setSupportedExtensionIDs(String[] supportedExtensionIDs) {
		this.supportedExtensionIDs = supportedExtensionIDs;
	}
	
	public String toJSON() {
		// Arrays and the nested Version and descriptor objects are written recursively by
		// reflection. Null fields are left out, since this Gson instance does not enable
		// serializeNulls.
		return GJson.gson.toJson(this);
	}

	public void fromJSON(String val) throws JsonSyntaxException {
		// Parses into a fresh object of the runtime class and then copies each field over, so this
		// instance keeps its identity while every field is replaced, including fields absent from
		// val. Malformed text throws JsonSyntaxException before any field changes, and val must
		// hold a JSON object.
		Authenticator obj = GJson.gson.fromJson(val, this.getClass());
		// Any field added to the class must also be copied here, or fromJSON will leave its old
		// value in place.
		this.title = obj.getTitle();
		this.aaid = obj.getAaid();
		this.description = obj.getDescription();
		this.supportedUAFVersions = obj.getSupportedUAFVersions();
		this.assertionScheme = obj.getAssertionScheme();
		this.authenticationAlgorithm = obj.getAuthenticationAlgorithm();
		this.attestationTypes = obj.getAttestationTypes();
		this.userVerification = obj.getUserVerification();
		this.keyProtection = obj.getKeyProtection();
		this.matcherProtection = obj.getMatcherProtection();
		this.attachmentHint = obj.getAttachmentHint();
		this.isSecondFactorOnly = obj.getIsSecondFactorOnly();
		this.tcDisplay = obj.getTcDisplay();
		this.tcDisplayContentType = obj.getTcDisplayContentType();
		this.tcDisplayPNGCharacteristics = obj.getTcDisplayPNGCharacteristics();
		this.icon = obj.getIcon();
		this.supportedExtensionIDs = obj.getSupportedExtensionIDs();
	}

}
