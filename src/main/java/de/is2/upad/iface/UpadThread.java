package de.is2.upad.iface;

public class UpadThread extends Thread {

	private UpadRunnable runnable;

	/**
	 * Keeps the default thread name after the prefix, for example "UpadRunnable Thread-3".
	 */
	public UpadThread(UpadRunnable runnable) {
		this.runnable = runnable;
		this.setName("UpadRunnable " + this.getName());
	}

	public UpadThread(UpadRunnable runnable, String name) {
		this.runnable = runnable;
		this.setName("UpadRunnable " + name);
	}

	/**
	 * The runnable executes on the thread that calls start(), so start() blocks until run()
	 * returns. A thread that was interrupted before start() returns without running it.
	 */
	@Override
	public void start() {
		if (this.isInterrupted()) {
			return;
		}
		// runs the runnable on the calling thread
		this.runnable.run();
	}
}
