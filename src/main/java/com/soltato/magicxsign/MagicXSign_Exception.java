package com.soltato.magicxsign;

import android.util.Log;

import com.soltato.dstoolkit.exception.DSToolkitException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MagicXSign_Exception extends Exception {
	public static final int START_ENTRY = 1;
	public static final int CONTENT_ENTRY = 2;
	public static final int END_ENTRY = 3;
	public static final int DEBUG_TRACE = 101;
	public static final int DEBUG_WARNING = 201;
	public static final int DEBUG_ERROR = 301;
	private int errorCode;
	private String errorMessage;
	private boolean logged;
	private static int debugLevel = 1;
	private static int depth = 0;

	public MagicXSign_Exception(String message) {
		super(message);
		this.errorCode = 0;
		this.errorMessage = null;
		this.logged = false;
	}

	public MagicXSign_Exception(String message, int errorCode) {
		super(message);
		this.logged = false;
		this.errorMessage = message;
		this.errorCode = errorCode;
	}

	private static String digitPattern = "[0-9]++";

	private static int parseErrorCode(String message) {
		int errorCode = 0;
		try {
			Pattern p = Pattern.compile(digitPattern);
			Matcher m = p.matcher(message);
			if (m.find())
				errorCode = Integer.parseInt(m.group());
		} catch (Exception ignore) {
		}
		return errorCode;
	}

	private static MagicXSign_Exception buildException(String message, int errCode) {
		MagicXSign_Exception ret = new MagicXSign_Exception(message);
		ret.errorCode = errCode == 0 ? parseErrorCode(message) : 0;
		if (ret.errorCode == 0)
			ret.errorCode = errCode == 0 ? 1004 : errCode;
		else if (message.indexOf(" ") >= 0)
			message = message.substring(message.indexOf(" "));

		ret.errorMessage = message;
		return ret;
	}

	static void setDebugLevel(int level, int logType) {
		depth = 0;
		debugLevel = level;
	}

	static void writeLog(String tag, int errCode, String log, int type, int logLevel)
			throws MagicXSign_Exception

	{
		String logprefix = "";
		for (int i = 0; i < depth - 1; i++)
			logprefix = logprefix + " ";
		if (type == 1) {
			if (depth > 0)
				logprefix = logprefix + " ";
			logprefix = logprefix + log + "[Start]\u0002";
			
			depth += 1;
		} else if (type == 2) {
			if (depth > 0)
				logprefix = logprefix + " ";
			logprefix = logprefix + log;
		} else if (type == 3) {
			logprefix = logprefix + log + "[ End ]\u0004";
			if (depth > 0)
				depth -= 1;
		}
		switch (debugLevel) {
		case 100:
			if (logLevel == 101)
				Log.d(tag, logprefix);
		case 200:
			if (logLevel == 201)
				Log.w(tag, logprefix);
		case 300:
			if (logLevel == 301) {
				MagicXSign_Exception exception = buildException(log, errCode);
				Log.e(tag, logprefix, exception);
				exception.logged = true;
				throw exception;
			}
		case 0:
			break;
		default:
			// any other debug level does not log
			break;
		}
		if (logLevel == 301)
			throw buildException(log, errCode);
	}

	static void logException(String tag, Exception e)
			throws MagicXSign_Exception {
		String message = "";
		int errCode = 0;
		if ((e instanceof DSToolkitException)) {
			message = e.getMessage();
			errCode = 0;
		} else if ((e instanceof MagicXSign_Exception)) {
			if (((MagicXSign_Exception) e).IsLog())
				throw ((MagicXSign_Exception) e);
			message = ((MagicXSign_Exception) e).getErrorMessage();
			errCode = ((MagicXSign_Exception) e).getErrorCode();
		} else {
			message = e.getClass().getName();
			errCode = 13001;
			message = message + "::" + e.getMessage();
		}

		writeLog(tag, errCode, message, 2, 301);
	}

	static void logExceptionWithCode(String tag, Exception e, int errCode)
			throws MagicXSign_Exception {
		String message = "";
		if ((e instanceof DSToolkitException)) {
			message = e.getMessage();
			errCode = 0;
		} else if ((e instanceof MagicXSign_Exception)) {
			if (((MagicXSign_Exception) e).IsLog())
				throw ((MagicXSign_Exception) e);
			message = ((MagicXSign_Exception) e).getErrorMessage();
			errCode = ((MagicXSign_Exception) e).getErrorCode();
		} else {
			message = e.getClass().getName() + " :: " + e.getMessage();
		}
		writeLog(tag, errCode, message, 2, 301);
	}

	static void logMessage(String tag, String log, int type, int logLevel)
			throws MagicXSign_Exception {
		writeLog(tag, 0, log, type, logLevel);
	}

	public boolean IsLog() {
		return this.logged;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}
}
