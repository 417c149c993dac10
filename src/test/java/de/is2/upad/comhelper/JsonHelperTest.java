/*
 * Checks that JsonHelper turns a PadIDData into JSON and back, maps the literal null to a null
 * object, and throws Gson's JsonParseException on truncated input.
 */
package de.is2.upad.comhelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParseException;

import de.is2.upad.generic.PadIDData;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class JsonHelperTest {

	/**
	 * A context registered with JsonHelper alone is enough to build the bean.
	 */
	private final JsonHelper json = new AnnotationConfigApplicationContext(JsonHelper.class).getBean(JsonHelper.class);

	@Test
	void roundTripNullAndInvalid() {
		PadIDData pad = new PadIDData();
		pad.setModelName("Pad");
		pad.setSerialNumber("4711");
		// Passes only if PadIDData equality compares the two set fields.
		assertEquals(pad, json.String2Obj(json.object2String(pad), PadIDData.class));
		assertNull(json.String2Obj("null", PadIDData.class));
		assertThrows(JsonParseException.class, () -> json.String2Obj("{\"modelName\":", PadIDData.class));
	}
}
