/*
 * Builds a Cosmetic for Gson by hand from a JSON object, copying required fields directly and
 * optional ones only when present and non-null. Any element other than a JSON object yields null
 * instead of a Cosmetic.
 */
package com.sylato.personal.http.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CosmeticTypeAdapter implements JsonDeserializer<Cosmetic> {

	@Override
	public Cosmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		
		Cosmetic cosmetic = null;
		
		if(json.isJsonObject()){
			JsonObject object = json.getAsJsonObject();
			cosmetic = new Cosmetic();
			// id, name and icon are read without checks, so each must be present and non-null; a
			// missing key makes get return null, and the chained call then throws
			// NullPointerException.
			cosmetic.setId(object.get("id").getAsInt());
			cosmetic.setName(object.get("name").getAsString());
			cosmetic.setIcon(object.get("icon").getAsString());
			if(object.get("price") != null && !object.get("price").isJsonNull()){
				// getAsString gives the bare value: number 12 and string "12" both give 12.
				cosmetic.setPrice(object.get("price").getAsString());
			}
			if(object.get("score") != null && !object.get("score").isJsonNull()){
				// getAsInt also accepts a numeric string such as "7", but throws
				// NumberFormatException on text such as "n/a".
				cosmetic.setScore(object.get("score").getAsInt());
			}
			if(object.get("effect") != null && !object.get("effect").isJsonNull()){
				cosmetic.setEffect(object.get("effect").getAsString());
			}
			// score and comment_num are skipped when absent or null; otherwise they must be numeric.
			if(object.get("comment_num") != null && !object.get("comment_num").isJsonNull()){
				cosmetic.setCommentNum(object.get("comment_num").getAsInt());
			}
		}
		
		return cosmetic;
	}

}
