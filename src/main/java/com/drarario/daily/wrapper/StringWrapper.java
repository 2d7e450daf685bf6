/*
 * Same shape as StringHolder: one constructor-set string, read through getText.
 */
package com.drarario.daily.wrapper;

/**
 * 字符串封装
 */
public class StringWrapper {

	private String text = null;
	public StringWrapper(final String txt) {
		text = txt;
	}
	
	public String getText() {
		return text;
	}
}
