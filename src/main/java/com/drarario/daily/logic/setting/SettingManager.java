/*
 * Holds the single current Setting in a static field and is the place where preferences are read
 * and changed. The private constructor loads the stored Setting from AppConfig, or defaults when
 * none is stored, so getInstance is the entry point. Each boolean setter writes its int flag into
 * currentSetting, then notifyListeners calls the matching callback on every registered
 * SettingListener and persists the whole Setting. Getters tolerate a null setting by falling back
 * to a default.
 */
package com.drarario.daily.logic.setting;

import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;

/**
 * 设置管理类
 */
public class SettingManager {
	private static final String TAG = SettingManager.class.getSimpleName();
	private static final int EVENT_SAVE = -1;
	private static final int EVENT_AUTO_DANMAKU = 1;
	private static final int EVENT_SEX = 2;
	private static final int EVENT_NIGHT_MODE = 3;
	private static final int EVENT_PUSH_GLOBAL = 4;
	private static final int EVENT_PUSH_ACTION = 5;
	private static final int EVENT_PUSH_UPDATE = 6;
	private static final int EVENT_PUSH_IM = 7;
	/**
	 * Registered observers in insertion order; addListener keeps each at most once.
	 */
	private ArrayList<SettingListener> listeners = new ArrayList<SettingListener>();
	/**
	 * Static, so it is shared by every instance; non-null once the constructor has run, unless
	 * setSetting is given null.
	 */
	private static Setting currentSetting;
	private static final String MALE_KEY = "male";
	private static final String FEMALE_KEY = "female";

	private void loadSetting() {
		Setting setting = AppConfig.getInstance().getSetting();
		// Nothing saved yet: start from the Setting defaults, so currentSetting is non-null after
		// loading.
		if (setting == null) {
			setting = new Setting();
		}
		currentSetting = setting;
	}

	private void saveSetting(Setting setting) {
		Logger.d(TAG, "write setting:" + setting.toString());
		AppConfig.getInstance().saveSetting(setting);
	}

	/**
	 * Replaces and persists the whole setting without notifying listeners; the null check means
	 * nothing happens before a setting has been loaded.
	 */
	public void setSetting(Setting setting) {
		if (currentSetting != null) {
			currentSetting = setting;
			saveSetting(setting);
		}
	}

	/**
	 * 是否自动开启弹幕
	 */
	public boolean isAutoDanmaku() {
		// A null setting counts as on, matching the Setting default for autoDanmaku.
		return currentSetting == null || Setting.ON == currentSetting.autoDanmaku;
	}

	/**
	 * 设置是否自动开启弹幕
	 * 
	 * @param isAutoDanmaku
	 */
	public void setAutoDanmaku(boolean isAutoDanmaku) {
		// Assumes the constructor has loaded a setting; the same holds for every setter below.
		currentSetting.autoDanmaku = isAutoDanmaku ? Setting.ON : Setting.OFF;
		notifyListeners(EVENT_AUTO_DANMAKU, currentSetting);
	}

	/**
	 * 是否为夜间模式
	 */
	public boolean isNightMode() {
		// Unlike the switches above, a null setting counts as off here.
		return currentSetting != null && Setting.ON == currentSetting.nightMode;
	}

	/**
	 * 获取夜间模式
	 * 
	 * @return ON/OFF
	 */
	public int getNightMode() {
		// Example: nightMode stored as 1 makes isNightMode true, so this returns Setting.ON.
		return isNightMode() ? Setting.ON : Setting.OFF;
	}

	/**
	 * 设置是否为夜间模式
	 * 
	 * @param isNightMode
	 */
	public void setNightMode(boolean isNightMode) {
		currentSetting.nightMode = isNightMode ? Setting.ON : Setting.OFF;
		notifyListeners(EVENT_NIGHT_MODE, currentSetting);
	}

	/**
	 * 是否为男性
	 */
	public boolean isMale() {
		// UNKNOWN (2) and FEMALE (0) both give false.
		return currentSetting != null && Setting.MALE == currentSetting.sex;
	}

	/**
	 * 设置性别
	 * 
	 * @param isMale
	 */
	public void setMale(boolean isMale) {
		currentSetting.sex = isMale ? Setting.MALE : Setting.FEMALE;
		notifyListeners(EVENT_SEX, currentSetting);
	}

	/**
	 * Stores the given int as is, so unlike setMale it can also write UNKNOWN.
	 */
	public void setSex(int sex) {
		currentSetting.sex = sex;
		notifyListeners(EVENT_SEX, currentSetting);
	}

	public String getSexKey() {
		// Any sex other than MALE, including UNKNOWN or a null setting, yields FEMALE_KEY.
		return isMale() ? MALE_KEY : FEMALE_KEY;
	}

	public String getSexKey(int sex) {
		return Setting.MALE == sex ? MALE_KEY : FEMALE_KEY;
	}

	/**
	 * 是否接收全局推送
	 */
	public boolean isPushGlobal() {
		// The push switches all count as on when no setting is loaded.
		return currentSetting == null || Setting.ON == currentSetting.pushGlobal;
	}

	/**
	 * 设置是否接收全局推送
	 * 
	 * @param isPushGlobal
	 */
	public void setPushGlobal(boolean isPushGlobal) {
		currentSetting.pushGlobal = isPushGlobal ? Setting.ON : Setting.OFF;
		notifyListeners(EVENT_PUSH_GLOBAL, currentSetting);
	}

	/**
	 * 是否接收互动行为推送
	 */
	public boolean isPushAction() {
		return currentSetting == null || Setting.ON == currentSetting.pushAction;
	}

	/**
	 * 设置是否接收互动行为推送
	 * 
	 * @param isPushAction
	 */
	public void setPushAction(boolean isPushAction) {
		currentSetting.pushAction = isPushAction ? Setting.ON : Setting.OFF;
		notifyListeners(EVENT_PUSH_ACTION, currentSetting);
	}

	/**
	 * 是否接收更新推送
	 */
	public boolean isPushUpdate() {
		return currentSetting == null || Setting.ON == currentSetting.pushUpdate;
	}

	/**
	 * 设置是否接收更新推送
	 * 
	 * @param isPushUpdate
	 */
	public void setPushUpdate(boolean isPushUpdate) {
		currentSetting.pushUpdate = isPushUpdate ? Setting.ON : Setting.OFF;
		notifyListeners(EVENT_PUSH_UPDATE, currentSetting);
	}

	/**
	 * 是否接收IM消息推送
	 */
	public boolean isPushIM() {
		return currentSetting == null || Setting.ON == currentSetting.pushIM;
	}

	/**
	 * 设置是否接收IM消息推送
	 * 
	 * @param isPushIM
	 */
	public void setPushIM(boolean isPushIM) {
		currentSetting.pushIM = isPushIM ? Setting.ON : Setting.OFF;
		notifyListeners(EVENT_PUSH_IM, currentSetting);
	}

	private SettingManager() {
		loadSetting();
	}

	public void addListener(SettingListener listener) {
		// Null and duplicate listeners are ignored, so each listener receives each event once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(SettingListener listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Every setter funnels through here: the callback goes to each listener in registration order,
	 * then the setting is saved even when no listener is registered or the event matches no case.
	 */
	private void notifyListeners(int event, Setting setting) {
		if (setting != null) {
			if (listeners != null) {
				for (SettingListener listener : listeners) {
					switch (event) {
					case EVENT_SAVE:
						listener.onSaved(setting);
						break;
					case EVENT_AUTO_DANMAKU:
						listener.onAutoDanmakuChanged(setting);
						break;
					case EVENT_SEX:
						listener.onSexChanged(setting);
						break;
					case EVENT_NIGHT_MODE:
						listener.onNightModeChanged(setting);
						break;
					case EVENT_PUSH_GLOBAL:
						listener.onPushGlobalChanged(setting);
						break;
					case EVENT_PUSH_ACTION:
						listener.onPushActionChanged(setting);
						break;
					case EVENT_PUSH_UPDATE:
						listener.onPushUpdateChanged(setting);
						break;
					case EVENT_PUSH_IM:
						listener.onPushIMChanged(setting);
						break;
					default:
						break;
					}
				}
			}
			// Saving here makes every setter write through to AppConfig right after its listeners
			// have run.
			saveSetting(setting);
		}
	}

	/**
	 * Each callback receives the shared current Setting after the changed field has been written.
	 */
	public static interface SettingListener {
		public void onAutoDanmakuChanged(Setting setting);

		public void onSexChanged(Setting setting);

		public void onNightModeChanged(Setting setting);

		public void onPushGlobalChanged(Setting setting);

		public void onPushActionChanged(Setting setting);

		public void onPushUpdateChanged(Setting setting);

		public void onPushIMChanged(Setting setting);

		public void onSaved(Setting setting);
	}

	/**
	 * No-op implementation so a listener can override only the callbacks it needs.
	 */
	public static class SettingListenerAdapter implements SettingListener {
		@Override
		public void onAutoDanmakuChanged(Setting setting) {
		}

		@Override
		public void onSexChanged(Setting setting) {
		}

		@Override
		public void onNightModeChanged(Setting setting) {
		}

		@Override
		public void onPushGlobalChanged(Setting setting) {
		}

		@Override
		public void onPushActionChanged(Setting setting) {
		}

		@Override
		public void onPushUpdateChanged(Setting setting) {
		}

		@Override
		public void onPushIMChanged(Setting setting) {
		}

		@Override
		public void onSaved(Setting setting) {
		}
	}

	private static SettingManager instance;

	/**
	 * The first call creates the manager, which loads the stored setting.
	 */
	public static SettingManager getInstance() {
		if (instance == null) {
			synchronized (SettingManager.class) {
				instance = new SettingManager();
			}
		}
		return instance;
	}
}
