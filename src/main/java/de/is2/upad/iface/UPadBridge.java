package de.is2.upad.iface;

import java.io.File;

/**
 * Bridge to a signature pad device.
 */
public interface UPadBridge {
	/**
	 * The path is built once, when the interface is loaded, from java.io.tmpdir, for example
	 * "/tmp/.upad". The folder is not created here, so callers must create it before writing into
	 * it.
	 */
	public static final File UPAD_FOLDER = new File(System.getProperty("java.io.tmpdir") + File.separator + ".upad");

	/**
	 * Initializes the bridge.
	 */
	public void init() throws UPadException;


	/**
	 * Starts the signature process.
	 */
	public void startSign() throws UPadException;


	/**
	 * Cancels the signature process.
	 */
	public void cancelSign() throws UPadException;


	/**
	 * Confirms the current signature.
	 */
	public void confirmSign() throws UPadException;


	/**
	 * Signals the abortion of the signature process.
	 */
	public void sendCancelSign() throws UPadException;


	/**
	 * Sets the UPad to no light
	 */
	public void setLED_OFF() throws UPadException;


	/**
	 * Sets the UPad to green light
	 */
	public void setLED_Green() throws UPadException;


	/** Injects the version of the jar file. */
	public void setJarVersionNumber(String jarversion);


	/**
	 * Initializes the device.
	 */
	public void initDevice() throws UPadException;


	/**
	 * Returns the name of the device vendor.
	 */
	public String getVendorName();


	/**
	 * @return true when a compatible device is found
	 */
	public boolean findDevice();


	/**
	 * @return true if the device is available
	 */
	public boolean isAvailable();


	/**
	 * @return true if the device is busy
	 */
	public boolean isBusy();


	/**
	 * Sets the listener that is run when the device is disconnected.
	 */
	public void setDisconnectListerner(UpadRunnable troubleshooterPanelController);


	/**
	 * Stops the device with the given message.
	 */
	public void stop(String message) throws UPadException;


	/**
	 * Shows the given message on the device.
	 */
	public void showMessage(String message) throws UPadException;


	/**
	 * Stops the device.
	 */
	public void stop() throws UPadException;


	/**
	 * Sets the background image of the device.
	 */
	public void setBackgroundImage(byte[] image);


	/**
	 * @return true when buttons are to be shown.
	 */
	public boolean showButtons();
}
