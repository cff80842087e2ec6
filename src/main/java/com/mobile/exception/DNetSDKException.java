package com.mobile.exception;

/** Errors of the device net engine: 1000-1003, else HCNetSDK.NET_DVR_GetLastError(). */
public class DNetSDKException extends Exception {
	private final int mErrorCode;

	public DNetSDKException(String message, int errorCode) {
		super(message);
		mErrorCode = errorCode;
	}

	/** An error without a code (0). */
	public DNetSDKException(String message) {
		this(message, 0);
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
