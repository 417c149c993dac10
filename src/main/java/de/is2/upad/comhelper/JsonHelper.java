/*
 * Thin wrapper over one Gson instance that turns objects into JSON text and back; prototype scope
 * gives each injection its own helper.
 */
package de.is2.upad.comhelper;

import com.google.gson.Gson;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class JsonHelper {

	private final Gson gson = new Gson();

	public String object2String(Object obj) {
		return gson.toJson(obj);
	}

	public <T> T String2Obj(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
