/*
 * Wraps one string, set only by the constructor and possibly null.
 */
package com.drarario.daily.wrapper;

/**
 * 字符串数据结构
 */
public class StringHolder {

	private String text = null;
	public StringHolder(final String txt) {
		text = txt;
	}
	
	public String getText() {
		return text;
	}
}
