/*
 * Static logging helpers: system_println prints to standard output and debugV(String) writes a
 * verbose Log entry tagged "BMT: ", while every other method has an empty body.
 */
package com.app.ip.bmt;

import android.util.Log;

public  class Logger {

	
	public static void system_println(String msg){
		System.out.println(msg);

		}
	// error, lifecycle and tagged logging are disabled
	public static void debugE(String msg)
	{
		}
	public static void debugAA(String msg)
	{
		}
	public static void debugE(String tag,String msg)
	{
		}
	
	
	public static void debugV(String msg)
	{
	
		Log.v("BMT: ", msg);

		}
	public static void debugV(String tag,String msg)
	{
		}
}
