/*
 * Builds an ImageInfoData for Gson from a JSON object's height and width; any other JSON element
 * yields null.
 */
package com.sylato.personal.http.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ImageInfoTypeAdapter implements JsonDeserializer<ImageInfoData> {

	@Override
	public ImageInfoData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		
		ImageInfoData imageInfo = null;
		
		if(json.isJsonObject()){
			JsonObject object = json.getAsJsonObject();
			imageInfo = new ImageInfoData();
			// Both keys must be present and numeric: a missing key makes get return null, and
			// getAsInt then throws NullPointerException.
			imageInfo.setHeight(object.get("height").getAsInt());
			imageInfo.setWidth(object.get("width").getAsInt());
		}
		
		return imageInfo;
	}

}
