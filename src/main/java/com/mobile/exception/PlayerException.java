package com.mobile.exception;

/** Errors of the player library; the code is Player.getLastError(port). */
public class PlayerException extends Exception {
	private final int mErrorCode;

	public PlayerException(String message, int errorCode) {
		super(message);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
