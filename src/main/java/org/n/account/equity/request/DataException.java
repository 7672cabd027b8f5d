/*
 * Exception that keeps its message and an integer code in its own public fields. It does not pass
 * the message to Exception, so getMessage stays null and callers read getErrorMessage.
 */
package org.n.account.equity.request;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class DataException extends Exception  {
	public String errorMessage;
	public int    errorCode;


	public DataException(final String errorMessage) {
		Intrinsics.checkNotNull(errorMessage, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

		this.errorMessage = errorMessage;
	}

	/**
	 * Delegates to the one-argument constructor, which already checks the message; with that
	 * constructor alone, errorCode stays 0.
	 */
	public DataException(final int errorCode,final String errorMessage) {
		this(errorMessage);

		Intrinsics.checkNotNull(errorMessage, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

		this.errorCode = errorCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}
	public final String getErrorMessage() {
		return errorMessage;
	}
	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	@Override
	public String toString() {
		// Joins prefix, code, separator, message and closing text in that order; the message is
		// appended as it is, so a null set later prints as "null".
		final StringBuilder sb = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

		sb.append(errorCode);
		sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(errorMessage);
		sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		
		return sb.toString();
	}
	
}
