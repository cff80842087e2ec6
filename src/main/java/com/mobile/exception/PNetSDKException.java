package com.mobile.exception;

/** Errors of the platform net engine: 1000-1003, else RtspClient.getLastError(). */
public class PNetSDKException extends Exception {
	private final int mErrorCode;

	public PNetSDKException(String message, int errorCode) {
		super(message);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
