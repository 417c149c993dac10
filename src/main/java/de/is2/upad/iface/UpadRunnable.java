/*
 * Runnable subtype accepted by UpadThread and the bridge's disconnect listener setter.
 */
package de.is2.upad.iface;

public interface UpadRunnable extends Runnable {

	@Override
	public void run();
}
