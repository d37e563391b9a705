/*
 * Bundles the client's supported versions, vendor, client version and available authenticators
 * into one JSON document via the shared Gson instance. Each Authenticator in the array is written
 * field by field by reflection, not through its own toJSON.
 */
package etri.fido.uaf.application;

import com.google.gson.JsonSyntaxException;

import etri.fido.uaf.protocol.Version;

public class DiscoveryData {
	private Version[] supportedUAFVersions;
	private String clientVendor;
	private Version clientVersion;
	private Authenticator[] availableAuthenticators;

	public Version[] getSupportedUAFVersions() {
		return supportedUAFVersions;
	}

	public void setSupportedUAFVersions(Version[] supportedUAFVersions) {
		this.supportedUAFVersions = supportedUAFVersions;
	}

	public String getClientVendor() {
		return clientVendor;
	}

	public void setClientVendor(String clientVendor) {
		this.clientVendor = clientVendor;
	}

	public Version getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(Version clientVersion) {
		this.clientVersion = clientVersion;
	}

	public Authenticator[] getAvailableAuthenticators() {
		return availableAuthenticators;
	}

	public void setAvailableAuthenticators(Authenticator[] availableAuthenticators) {
		this.availableAuthenticators = availableAuthenticators;
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}

	public void fromJSON(String val) throws JsonSyntaxException {
		// Follows the same pattern as Authenticator.fromJSON: parse into a new object, then
		// overwrite all four fields. Keys absent from val therefore become null, and bad syntax
		// throws before anything changes.
		DiscoveryData obj = GJson.gson.fromJson(val, this.getClass());
		this.supportedUAFVersions = obj.getSupportedUAFVersions();
		this.clientVendor = obj.getClientVendor();
		this.clientVersion = obj.getClientVersion();
		this.availableAuthenticators = obj.getAvailableAuthenticators();
	}
}
