package etri.fido.uaf.protocol;

import etri.fido.uaf.exception.InvalidException;

/**
 * The UAF protocol version, 1.0 by default.
 */
public class Version {
    private short major = 1;
    private short minor = 0;

    public Version() {
    }

    public Version(short major, short minor) {
        this.major = major;
        this.minor = minor;
    }

    public void setMajor(short major) {
        this.major = major;
    }

    public void setMinor(short minor) {
        this.minor = minor;
    }

    /**
     * Only version 1.0 is spoken.
     */
    public void validate() throws InvalidException {
        if (major != 1 || minor != 0) {
            throw new InvalidException(-12, getClass().getName());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && ((Version) o).major == major && ((Version) o).minor == minor;
    }

    @Override
    public int hashCode() {
        return major * 256 + minor;
    }
}
