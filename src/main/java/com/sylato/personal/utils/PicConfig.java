/*
 * Returns the screen width in pixels and a fixed default size of 180.
 */
package com.sylato.personal.utils;

import android.content.Context;

public class PicConfig {
	
	public static int getScreenWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getDefaultSize(){
		return 180;
	}
	
}
