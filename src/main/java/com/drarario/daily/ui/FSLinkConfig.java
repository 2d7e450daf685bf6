/*
 * Holds a link configuration parsed from JSON with Gson: the "bg" key fills content, "paster"
 * fills ids, and a nested H5GameConfig describes a web game. Callers build it through fromJson,
 * ofIds or fromH5GameJson, then check which parts are present with the has methods before using
 * them. H5GameConfig turns its mode string into a screen orientation and opens the game page
 * through Navigator on the FSMain instance.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FSLinkConfig implements Serializable {

	private static final long serialVersionUID = -6483294067755499375L;

	@SerializedName("bg")
	public String content;

	@SerializedName("paster")
	public String ids;

	/**
	 * Has no SerializedName, so fromJson fills it from a key named exactly mH5GameConfig.
	 */
	public H5GameConfig mH5GameConfig;
	
	public boolean hasContent() {
		return !TextUtils.isEmpty(content); 
	}

	public boolean hasIds() {
		return !TextUtils.isEmpty(ids); 
	}
	
	public boolean hasH5GameConfig(){
		return mH5GameConfig != null;
	}
	
	public static FSLinkConfig fromJson(final String jsonString) {
		Gson gson = new Gson();
		final FSLinkConfig linkConfig;
		try {
			// Gson returns null for null input, so callers can get null here without an exception.
			// Malformed JSON takes the catch and also yields null.
			linkConfig = gson.fromJson(jsonString, FSLinkConfig.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
		return linkConfig;
	}

	public static FSLinkConfig ofIds(final String ids) {
		final FSLinkConfig linkConfig;
		// A null or empty ids gives null instead of an empty config. Otherwise the config carries
		// only ids.
		if (!TextUtils.isEmpty(ids)) {
			linkConfig = new FSLinkConfig();
			try {
				linkConfig.ids = ids;
			}catch (Exception e){
				e.printStackTrace();
			}
		}else{
			linkConfig = null;
		}
		return linkConfig;
		
	}
	
	public static FSLinkConfig fromH5GameJson(final String jsonString) {
		FSLinkConfig linkConfig=null;
		if (!TextUtils.isEmpty(jsonString)) {
			// The config is created before parsing, so a parse failure still returns it, with
			// mH5GameConfig null and hasH5GameConfig false.
			linkConfig = new FSLinkConfig();
			try {
				linkConfig.mH5GameConfig  = new Gson().fromJson(jsonString, H5GameConfig.class);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return linkConfig;
		
	}
	
	public static class H5GameConfig{
		
		@SerializedName("mode")
		public String mode;
		
		@SerializedName("url")
		public String url;
		
		@SerializedName("name")
		public String name;
		
		
		public final static String MODE_AUTO = "auto";
		public final static String MODE_VERTICAL = "vertical";
		public final static String MODE_HORIZONTAL = "horizontal";

		public int getOrientation(){
			int orientation;
			// Matching ignores case and a null mode matches nothing, so "Horizontal" gives
			// landscape while null or any unknown value falls to unspecified.
			if(MODE_HORIZONTAL.equalsIgnoreCase(mode)){
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}else if(MODE_VERTICAL.equalsIgnoreCase(mode)){
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}else if(MODE_AUTO.equalsIgnoreCase(mode)){
				orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			}else{
				orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			}
			// String.valueOf lets a null mode be logged as the text "null".
			Log.d(FSLinkConfig.class.getSimpleName(), String.valueOf(mode));
			return orientation;
		}

		/** Opens the game's page on the main screen, in the game's orientation. */
		public void launch() {
			Activity activity = FSMain.getInstance();
			if (activity != null) {
				Navigator.openGameWebPage(activity, url, name, getOrientation(), true);
			}
		}
		
	}
	
	

}
