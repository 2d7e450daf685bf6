/*
 * Serializable record of how many activations have happened and when the last one was, judged
 * against limits read from SettingLimits. recordActive stamps the time and increments the count,
 * and resetDailyCount zeroes the count once a new calendar day starts. The two isOutOf checks
 * compare the count and the elapsed time with the current limits.
 */
package com.drarario.daily.receiver.settings;

import com.drarario.daily.util.DateUtils;

import java.io.Serializable;

public class ExtraSetting implements Serializable {

	/**
	 * Fixed so serialized copies still match this class after compatible changes.
	 */
	private static final long serialVersionUID = 8034152187677578231L;

	public long lastActiveMills;
	public int  activeCount;

	public boolean isOutOfActiveMax() {
		// Strictly greater than: with a limit of 4 this stays false through count 4 and turns true
		// at 5.
		return this.activeCount > SettingLimits.getMaxActiveCount();
	}

	public boolean isOutOfActiveInterval() {
	    // A new instance has lastActiveMills 0, so the elapsed time is the whole epoch time and
	    // this returns true.
	    return (System.currentTimeMillis() - this.lastActiveMills) > SettingLimits.getMinIntervalMillis();
	}

	public ExtraSetting recordActive() {
		this.lastActiveMills = System.currentTimeMillis();
		this.activeCount++;
		return this;
	}

	/**
	 * Resets the counter when the last activation was on another day;
	 * returns null if it was on the same day.
	 */
	public ExtraSetting resetDailyCount() {
		ExtraSetting setting = this;
		
		long currentMills = System.currentTimeMillis();
		// Dates are compared as yyyy-MM-dd strings, so the reset happens on the first call after
		// midnight as DateUtils formats it, not 24 hours after the last activation.
		String lastActiveDate = DateUtils.format(this.lastActiveMills, "yyyy-MM-dd");
		String activeDate = DateUtils.format(currentMills, "yyyy-MM-dd");
		if (lastActiveDate.equalsIgnoreCase(activeDate)) {
			setting = null;
		} else {
			// Stamping the time here also restarts the interval measured by isOutOfActiveInterval.
			this.lastActiveMills = System.currentTimeMillis();
			this.activeCount = 0;
		}

		return setting;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("\n");
		builder.append("lastActiveMills -> " + DateUtils.format(lastActiveMills, "yyyy-MM-dd HH:mm:ss")).append("\n");
		builder.append("activeCount -> " + activeCount).append("\n");
		builder.append("activeMax -> " + SettingLimits.getMaxActiveCount()).append("\n");
		builder.append("activeDuration -> " + SettingLimits.getActiveDuration()).append("\n");
		builder.append("activeMinInitedIntervalMills -> " + SettingLimits.getMinInitedIntervalMillis()).append("\n");
		builder.append("activeMinIntervalMills -> " + SettingLimits.getMinIntervalMillis()).append("\n");
		
		builder.append("isOutOfActiveMax -> " + isOutOfActiveMax()).append("\n");
		builder.append("isOutOfActiveMinInterval -> " + isOutOfActiveInterval()).append("\n");
		
		builder.append("\n").append("\n");
		return builder.toString();
	}
}
