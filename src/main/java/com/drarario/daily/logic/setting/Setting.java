/*
 * Serializable bag of user preferences stored as int flags, with ON/OFF for the switches and
 * MALE/FEMALE/UNKNOWN for sex; a fresh instance means danmaku and every push kind on, night mode
 * off and sex unknown.
 */
package com.drarario.daily.logic.setting;

import java.io.Serializable;

/**
 * 设置项
 */
public class Setting implements Serializable {
	public static final int ON = 1;
	public static final int OFF = 0;
	/** 自动开启弹幕 */
	public int autoDanmaku = ON;
	/** 夜间模式 */
	public int nightMode = OFF;
	/** 性别 */
	public static final int UNKNOWN = 2;
	public static final int FEMALE = 0;
	public static final int MALE = 1;
	public int sex = UNKNOWN;
	/** 是否接收全局推送 */
	public int pushGlobal = ON;
	/** 是否接收互动行为推送 */
	public int pushAction = ON;
	/** 是否接收更新提醒推送 */
	public int pushUpdate = ON;
	/** 是否接收IM消息推送 */
	public int pushIM = ON;
	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 2748425095421355021L;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append("=============================================").append("\n");
		sb.append("自动开启弹幕 -> " + (ON == this.autoDanmaku)).append("\n");
		sb.append("夜间模式 -> " + (ON == this.nightMode)).append("\n");
		// Compares against ON, which has the same value 1 as MALE, so only MALE prints the first
		// label.
		sb.append("性别 -> " + (ON == this.sex ? "男性" : "女性")).append("\n");
		sb.append("全局推送 -> " + (ON == this.pushGlobal)).append("\n");
		sb.append("互动操作推送 -> " + (ON == this.pushAction)).append("\n");
		sb.append("更新提醒推送 -> " + (ON == this.pushUpdate)).append("\n");
		sb.append("IM消息推送 -> " + (ON == this.pushIM)).append("\n");
		sb.append("\n").append("\n");
		return sb.toString();
	}
}
