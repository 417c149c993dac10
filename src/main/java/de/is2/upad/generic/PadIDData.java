/*
 * Lombok generates accessors, equals, hashCode and toString for these device identification
 * strings.
 */
package de.is2.upad.generic;

import lombok.Data;

@Data
public class PadIDData {

	private String modelName;
	private String version;
	private String serialNumber;
	private String modelType;
	private String connectionType;

}
