/*
 * Builds a new Gson on each call that reads and writes dates as yyyy-MM-dd.
 */
package com.sylato.personal.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
	public static Gson createGson() {
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd");
		Gson gson = gb.create();
		return gson;
	}

}
