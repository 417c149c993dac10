/*
 * Pins UpadThread.start(): it runs the runnable on the calling thread, names the thread with an
 * "UpadRunnable " prefix, and skips the runnable if the interrupt flag is already set.
 */
package de.is2.upad.iface;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpadThreadTest {

	@Test
	void startRunsOnCallingThread() {
		// A one-element array lets the lambda record its thread, because captured locals must be
		// effectively final.
		Thread[] ranOn = new Thread[1];
		UpadThread thread = new UpadThread(() -> ranOn[0] = Thread.currentThread());
		thread.start();
		assertSame(Thread.currentThread(), ranOn[0]);
		assertTrue(thread.getName().startsWith("UpadRunnable "));
	}

	@Test
	void startOfInterruptedThreadReturnsWithoutRunning() {
		Thread[] ranOn = new Thread[1];
		UpadThread thread = new UpadThread(() -> ranOn[0] = Thread.currentThread());
		// Sets the flag before start, which must then return without running the lambda.
		thread.interrupt();
		thread.start();
		assertNull(ranOn[0]);
	}
}
