package com.mobile.exception;

/** Errors of the media players (codes 1-19). */
public class MediaPlayerException extends Exception {
	private final int mErrorCode;

	public MediaPlayerException(String message, int errorCode) {
		super(message);
		mErrorCode = errorCode;
	}

	/** An error without a code (0). */
	public MediaPlayerException(String message) {
		this(message, 0);
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
