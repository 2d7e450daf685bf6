/*
 * String constants for content types, plus an empty default constant.
 */
package com.drarario.daily.api;

public class ContentTypes {
	
	public final static String VIDEO_TYPE = "video";
	public static final String DEFAULT_EMPTY = "";


}
