/*
 * Parcelable result holder that carries a caller name, an int result code and a message between
 * components.
 */
package com.dorrivik.xpass.lib.ux.util;

import android.os.Parcel;
import android.os.Parcelable;

public class XPassResult implements XPassResultBase, Parcelable {
    private String callerName;
    private int resultCode;
    private String resultMessage;

    public XPassResult() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: callerName, resultCode,
     * resultMessage. Adding a field means changing both methods in step.
     */
    protected XPassResult(Parcel in) {
        callerName = in.readString();
        resultCode = in.readInt();
        resultMessage = in.readString();
    }

    /**
     * Sets the code and message together for XPassResultBase and leaves callerName untouched.
     */
    @Override
    public void setResult(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callerName);
        dest.writeInt(resultCode);
        dest.writeString(resultMessage);
    }

    /**
     * Required by Parcelable so the framework can rebuild results, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<XPassResult> CREATOR = new Creator<XPassResult>() {
        @Override
        public XPassResult createFromParcel(Parcel in) {
            return new XPassResult(in);
        }

        @Override
        public XPassResult[] newArray(int size) {
            return new XPassResult[size];
        }
    };
}
