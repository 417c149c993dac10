/*
 * Shared static log4j loggers: one for application events, one for access records.
 */
package de.is2.upad.logging;

import org.apache.log4j.Logger;

public class Log {

	public static Logger jlog = Logger.getLogger("upadbridge");
	public static Logger accesslog = Logger.getLogger("accessLog");

	public static boolean isDebug() {
		return jlog.isDebugEnabled();
	}

}
