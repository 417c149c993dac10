/*
 * Checked exception for pad bridge failures; the two-argument constructor attaches the underlying
 * cause through initCause.
 */
package de.is2.upad.iface;

public class UPadException extends Exception {

	private static final long serialVersionUID = -7890212121935144468L;

	public UPadException(String message, Throwable t) {
		super(message);
		initCause(t);
	}

	public UPadException(String message) {
		super(message);
	}
}
