/*
 * Holds the values for one input field as plain properties with no logic of its own. Each getter
 * returns exactly what its matching setter last stored, and nothing ties one field to another.
 */
package com.melvivio.nfilter.command.view;

public class NFilterTO {
    /**
     * plainLength is set on its own and is never computed from plainData, so the two can disagree
     * if only one of them is updated.
     */
    private int plainLength;
    private String plainData, encData, dummyData;
    private byte[] fieldName;
    /**
     * Until they are set, the numeric fields start at 0, deleting starts false and the String
     * fields start null.
     */
    private long focus = 0;
    private long keyPadType = 0;

    private boolean deleting = false;
    private int errorCode = 0;
    private String plainNormalData;
    private String aesEncData;

    private String spareData;

    public void setFocus(long focus) {
        this.focus = focus;
    }

    /**
     * The array is kept by reference, not copied, so later changes made by the caller show through
     * getFieldName.
     */
    public void setFieldName(byte[] fieldName) {
        this.fieldName = fieldName;
    }

    public String getEncData() {
        return encData;
    }

    public String getDummyData() {
        return dummyData;
    }

    public long getKeyPadType() {
        return keyPadType;
    }

    public void setDummyData(String dummyData) {
        this.dummyData = dummyData;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }

    public void setAESEncData(String aesEncData) { this.aesEncData = aesEncData; }

    public void setPlainNormalData(String plainNormalData){this.plainNormalData = plainNormalData;}

    public boolean isDeleting() {
        return deleting;
    }

    public String getPlainData() {
        return plainData;
    }

    public void setKeyPadType(long keyPadType) {
        this.keyPadType = keyPadType;
    }

    public long getFocus() {
        return focus;
    }

    public byte[] getFieldName() {
        return fieldName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getPlainNormalData(){return plainNormalData;}

    public String getAESEncData() {return aesEncData;}

    public void setPlainLength(int plainLength) {
        this.plainLength = plainLength;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setPlainData(String plainData) {
        this.plainData = plainData;
    }

    public int getPlainLength() {
        return plainLength;
    }
}
