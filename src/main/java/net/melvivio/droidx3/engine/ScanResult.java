/*
 * Serializable record of one scan verdict. It holds a target kind (TYPE_APP or TYPE_FILE), a
 * result code (safe, virus or PUA), a package name or target path, and two descriptions, all set
 * through plain setters.
 */
package net.melvivio.droidx3.engine;

import java.io.Serializable;

public class ScanResult implements Serializable {
	/**
	 * Fixed stream ID; keep it when fields change so results that were already serialized still
	 * deserialize.
	 */
	private static final long serialVersionUID = 5918444622477974373L;

	/**
	 * Values for type; setType stores any int without checking it.
	 */
	public static final int TYPE_APP = 0;
	public static final int TYPE_FILE = 1;

	/**
	 * Values for resultCode; setResultCode likewise stores any int unchecked.
	 */
	public static final int RESULT_CODE_SAFE = 0;
	public static final int RESULT_CODE_VIRUS = 1;
	public static final int RESULT_CODE_PUA = 2;

	private String description;
	private String packageName;
	private int type;
	private int resultCode;
	private String description2;

	public int getType() {
		return type;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	private String targetPath;

	public String getTargetPath() {
		return targetPath;
	}

	public String getDescription2() {
		return description2;
	}

	public void setTargetPath(String target) {
		this.targetPath = target;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
}
