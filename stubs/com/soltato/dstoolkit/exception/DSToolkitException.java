// Stand-in for the DSToolkit crypto library (outside code, not served): its error type.
package com.soltato.dstoolkit.exception;

public class DSToolkitException extends Exception {
    public DSToolkitException(String message) {
        super(message);
    }

    public DSToolkitException(String message, Throwable cause) {
        super(message, cause);
    }
}
