/*
 * Static hooks for screen open and close events, both with empty bodies.
 */
package com.app.ip.bmt;

import android.content.Context;

public class Utils {
	
	public static void pushOpenScreenEvent(Context context, String screenName){
	}
	public static void pushCloseScreenEvent(Context context, String screenName){
	}
	
	private Utils(){
		
	}
}
