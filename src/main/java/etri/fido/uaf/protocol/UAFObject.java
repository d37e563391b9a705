package etri.fido.uaf.protocol;

import etri.fido.uaf.exception.InvalidException;

/**
 * A UAF protocol message or dictionary that converts to and from its JSON form and checks its
 * fields.
 */
public interface UAFObject {

    String toJSON();

    void fromJSON(String json) throws InvalidException;

    void validate() throws InvalidException;
}
