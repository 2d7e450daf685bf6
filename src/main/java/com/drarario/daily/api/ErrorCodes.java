/*
 * Numeric result codes for API responses, and a static map from each code to a Chinese user-facing
 * message that is filled once when the class loads.
 */
package com.drarario.daily.api;

import java.util.HashMap;

public class ErrorCodes {

	public static final int CODE_SUCCESS = 10000;
	public static final int CODE_UNKNOWN_ERROR = 10001;
	public static final int CODE_MISSING_PARAM = 10002;
	public static final int CODE_INSUFFICIENT_COINS = 10007;
	public static final int CODE_LOGIN_REQUIRED = 10008;
	public static final int CODE_INSUFFICIENT_DIAMONDS = 10009;
	public static final int CODE_NETWORK_ERROR = -4;

	/**
	 * The map is a public, mutable HashMap, and calling get with a code that was never put, such
	 * as 10003, returns null.
	 */
	public static final HashMap<Integer, String> MESSAGES = new HashMap<Integer, String>();

	static {
		MESSAGES.put(CODE_SUCCESS, "操作成功");
		MESSAGES.put(CODE_UNKNOWN_ERROR, "未知错误");
		MESSAGES.put(CODE_MISSING_PARAM, "参数缺失");
		MESSAGES.put(CODE_INSUFFICIENT_COINS, "番薯不足");
		MESSAGES.put(CODE_LOGIN_REQUIRED, "需要登录后操作");
		MESSAGES.put(CODE_INSUFFICIENT_DIAMONDS, "钻石不足，请充值");
		MESSAGES.put(CODE_NETWORK_ERROR, "网络不通，请稍后重试");
	}
}
