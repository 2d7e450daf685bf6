/*
 * Builds the API address strings. On every getter call it reads AppConfig's useDefaultHost flag,
 * picks the default or fallback constants and stores the choice in static fields.
 */
package com.drarario.daily.api;

import com.drarario.daily.config.AppConfig;

/**
 * API service addresses
 */
public class ApiEndpoints {

	/**
	 * Marker placed as the value of the f query parameter in each template.
	 */
	public final static String REMOTE_METHOD_PLACEHOLDER = "{callremotemethod}";
	
	private final static String HOST = "service.example";
	
	private final static String DEFAULT_URL_TEMPLATE = "http://" + HOST + "/api?f=" + REMOTE_METHOD_PLACEHOLDER;
	private static String remoteUrlTemplate = DEFAULT_URL_TEMPLATE;

	private final static String DOMAIN = "service.example";
	private final static String FALLBACK_URL_TEMPLATE = "http://" + DOMAIN + "/api?f=" + REMOTE_METHOD_PLACEHOLDER;
	private final static String BASE_URL = "http://" + DOMAIN + "/api";
	private final static String FALLBACK_BASE_URL = "http://" + DOMAIN + "/api";
	private static String baseUrl = BASE_URL;

	public static String getUrlTemplate() {
		if (AppConfig.getInstance().useDefaultHost()) {
			remoteUrlTemplate = DEFAULT_URL_TEMPLATE;
		} else {
			remoteUrlTemplate = FALLBACK_URL_TEMPLATE;
		}
		return remoteUrlTemplate;
	}
	
	public static String getBaseUrl() {
		if (AppConfig.getInstance().useDefaultHost()) {
			baseUrl = BASE_URL;
		} else {
			baseUrl = FALLBACK_BASE_URL;
		}
		return baseUrl;
	}
	
	public static String getHost() {
		return HOST;
	}
	
	public static boolean isApiUrl() {
		String urlTemplate = getUrlTemplate();

		if (urlTemplate.startsWith(BASE_URL)) {
			return true;
		}
		return false;
	}
}
