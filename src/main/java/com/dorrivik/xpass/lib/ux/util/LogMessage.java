/*
 * Builds single-line, bracketed log strings that always start with the calling thread's id,
 * followed by optional transaction id, numeric code, status code, message and detail fields in
 * that fixed order. Each overload assembles its string with one StringBuilder chain. The Exception
 * overloads add nothing of their own: they forward to the matching detail overload and pass
 * getLogMessage(exception) as the Detail text. StringBuilder appends a null String argument as the
 * text null, so none of the String-building overloads throws on null input. Nothing is cached or
 * shared, so the thread id always reflects whichever thread calls the method.
 */
package com.dorrivik.xpass.lib.ux.util;

import java.io.StringWriter;

public class LogMessage {

    /**
     * @param msg
     * @return [Thread],Msg
     */
    public static String getMessage(String msg) {
        // The thread id is read at call time, so the prefix names the thread doing the logging.
        // Example: msg "start" on thread 7 gives Th:[7], Msg:[start].
        StringBuilder sb = new StringBuilder();
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], Msg:[").append(msg).append("]");

        return sb.toString();
    }

    /**
     * @param transactionId
     * @param msg
     * @return [Thread],transactionId=[],Msg=[]
     */
    public static String getMessage(String transactionId, String msg) {
        StringBuilder sb = new StringBuilder();
        // The emitted label is TransactionId[ with no colon, unlike Msg:[, so anything parsing
        // these lines must match that exact text. Example: ("T1", "ok") on thread 7 gives Th:[7],
        // TransactionId[T1], Msg:[ok].
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], TransactionId[").append(transactionId).append("], Msg:[").append(msg).append("]");

        return sb.toString();
    }

    /**
     * @param transactionId
     * @param msg
     * @param detail
     * @return [Thread],transactionId=[],Msg=[],Detail=[]
     */
    public static String getMessage(String transactionId, String msg, String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], TransactionId[").append(transactionId).append("], Msg:[").append(msg).append("], Detail:[").append(detail).append("]");

        return sb.toString();
    }

    /**
     * @param transactionId
     * @param code
     * @param msg
     * @return [Thread],transactionId=[],Code=[],Msg=[]
     */
    public static String getErrorMessage(String transactionId, int code, String msg) {
        StringBuilder sb = new StringBuilder();
        // String.valueOf writes the int code as decimal text, so negative codes keep their sign.
        // Example: ("T1", -1, "fail") on thread 3 gives Th:[3], TransactionId[T1], Code:[-1],
        // Msg:[fail].
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], TransactionId[").append(transactionId).append("], Code:[").append(String.valueOf(code)).append("], Msg:[").append(msg).append("]");

        return sb.toString();
    }

    /**
     * Resolves to the four-argument String detail overload, so the output ends with Detail:[
     * followed by getLogMessage(exception) and ].
     */
    public static String getErrorMessage(String transactionId, int code, String msg, Exception exception) {
        return getErrorMessage(transactionId, code, msg, getLogMessage(exception));
    }

    /**
     * @param transactionId
     * @param code
     * @param statusCode
     * @param msg
     * @return [Thread],transactionId=[],Code=[],StatusCode=[],Msg=[]
     */
    public static String getErrorMessage(String transactionId, int code, int statusCode, String msg) {
        StringBuilder sb = new StringBuilder();
        // The status label is written as StatusCode : [ with spaces around the colon, a different
        // spelling from the other labels. Example: ("T1", 10, 404, "nf") gives Th:[n],
        // TransactionId[T1], Code:[10], StatusCode : [404], Msg:[nf].
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], TransactionId[").append(transactionId).append("], Code:[").append(String.valueOf(code)).append("], StatusCode : [").append(String.valueOf(statusCode)).append("], Msg:[").append(msg).append("]");

        return sb.toString();
    }

    /**
     * Forwards to the five-argument detail overload, which places the exception text after the
     * status code and message.
     */
    public static String getErrorMessage(String transactionId, int code, int statusCode, String msg, Exception exception) {
        return getErrorMessage(transactionId, code, statusCode, msg, getLogMessage(exception));
    }

    /**
     * @param transactionId
     * @param code
     * @param msg
     * @param detail
     * @return [Thread],transactionId=[],Code=[],Msg=[],Detail=[]
     */
    public static String getErrorMessage(String transactionId, int code, String msg, String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], TransactionId[").append(transactionId).append("], Code:[").append(String.valueOf(code)).append("], Msg:[").append(msg).append("], Detail:[").append(detail).append("]");
        return sb.toString();
    }

    /**
     * @param transactionId
     * @param code
     * @param statusCode
     * @param msg
     * @param detail
     * @return [Thread],transactionId=[],Code=[],StatusCode=[],Msg=[],Detail=[]
     */
    public static String getErrorMessage(String transactionId, int code, int statusCode, String msg, String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], TransactionId[").append(transactionId).append("], Code:[").append(String.valueOf(code)).append("], StatusCode : [").append(String.valueOf(statusCode)).append("], Msg:[").append(msg).append("], Detail:[").append(detail).append("]");
        return sb.toString();
    }

    /**
     * @param code
     * @param msg
     * @return [Thread],Code=[],Msg=[]
     */
    public static String getErrorMessage(int code, String msg) {
        StringBuilder sb = new StringBuilder();
        // Variant without a transaction id, so Code follows Th directly. Example: (5, "x") on
        // thread 2 gives Th:[2], Code:[5], Msg:[x].
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], Code:[").append(String.valueOf(code)).append("], Msg:[").append(msg).append("]");
        return sb.toString();
    }

    /**
     * Passes code, msg and getLogMessage(exception) to the three-argument String overload, which
     * adds the Detail field.
     */
    public static String getErrorMessage(int code, String msg, Exception exception) {
        return getErrorMessage(code, msg, getLogMessage(exception));
    }

    /**
     * @param code
     * @param statusCode
     * @param msg
     * @return [Thread],Code=[],StatusCode=[],Msg=[]
     */
    public static String getErrorMessage(int code, int statusCode, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], Code:[").append(String.valueOf(code)).append("], StatusCode : [").append(String.valueOf(statusCode)).append("], Msg:[").append(msg).append("]");
        return sb.toString();
    }

    /**
     * Forwards to the (int, int, String, String) overload, so the exception text lands in Detail
     * after StatusCode and Msg.
     */
    public static String getErrorMessage(int code, int statusCode, String msg, Exception exception) {
        return getErrorMessage(code, statusCode, msg, getLogMessage(exception));
    }

    /**
     * @param code
     * @param msg
     * @param detail
     * @return [Thread],Code=[],Msg=[],Detail=[]
     */
    public static String getErrorMessage(int code, String msg, String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], Code:[").append(String.valueOf(code)).append("], Msg:[").append(msg).append("], Detail:[").append(detail).append("]");
        return sb.toString();
    }

    /**
     * @param code
     * @param statusCode
     * @param msg
     * @param detail
     * @return [Thread],Code=[],StatusCode=[],Msg=[],Detail=[]
     */
    public static String getErrorMessage(int code, int statusCode, String msg, String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("Th:[").append(Thread.currentThread().getId()).append("], Code:[").append(String.valueOf(code)).append("], StatusCode : [").append(String.valueOf(statusCode)).append("], Msg:[").append(msg).append("], Detail:[").append(detail).append("]");
        return sb.toString();
    }

    public static String getLogMessage(Exception e) {
        StringWriter errors = new StringWriter();

        return errors.toString();
    }
}
