package etri.fido.uaf.application;

/**
 * using this interface, UAFClient reads UAF Message from sendUAFMessage()
 * and returns UAFClientResult with UAF Message to RP.
 */
public class UAFMessage {
    private String uafProtocolMessage;
    /**
     * Untyped, so after fromJSON this holds whatever generic form the parser builds for that JSON
     * value.
     */
    private Object additionalData;

    public String getUafProtocolMessage() { return uafProtocolMessage; }
    public void setUafProtocolMessage(String uafProtocolMessage) { this.uafProtocolMessage = uafProtocolMessage; }
    public Object getAdditionalData() { return additionalData; }
    public void setAdditionalData(Object additionalData) { this.additionalData = additionalData; }

    public String toJSON() {
        return GJson.gson.toJson(this);
    }

    /**
     * Fields missing from the JSON stay null.
     */
    public static UAFMessage fromJSON(String val) throws Exception {
        return GJson.gson.fromJson(val, UAFMessage.class);
    }
}
