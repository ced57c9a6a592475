/*
 * Guards against graphics limits. One method forces software rendering on a view from Honeycomb on
 * and does nothing before it; the other checks a bitmap's size against the OpenGL maximum texture
 * size.
 */
package com.sylato.personal.utils;

import android.annotation.TargetApi;
import android.opengl.GLES10;
import android.os.Build;
import android.view.View;

public class Compatibility {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void useSoftwareLayer(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Queries GL_MAX_TEXTURE_SIZE and uses it for both sides, keeping 2048 when the query gives no
	 * positive value. The comparison is strict, so a side equal to the limit fails.
	 */
	public static boolean isWithinTextureLimit(int bitmapWidth, int bitmapHeight) {
		int maxTextureWidth = 2048;
		int maxTextureHeight = 2048;
		int[] maxHardwareTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxHardwareTextureSize, 0);
		if (maxHardwareTextureSize[0] > 0) {
			maxTextureWidth = maxHardwareTextureSize[0];
			maxTextureHeight = maxHardwareTextureSize[0];
		}
		AppLogger.logInfo("HardwareAccelerated max size: (" + maxTextureWidth + ", " + maxTextureHeight + "), origin: (" + bitmapWidth
				+ ", " + bitmapHeight + ")");
		return bitmapWidth < maxTextureWidth && bitmapHeight < maxTextureHeight;
	}

}
