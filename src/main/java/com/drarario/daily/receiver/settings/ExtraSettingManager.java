/*
 * Lazily created singleton that loads the ExtraSetting from AppPreferences once, keeps it in
 * memory, and writes it back through saveSetting. The ExtraOption is never cached: every getOption
 * and hasOption call reads AppPreferences again. fetchOptionIfMissing asks OptionManager for an
 * option, and OptionCallback stores the result through saveOption.
 */
package com.drarario.daily.receiver.settings;

import com.drarario.daily.OptionManager;
import com.drarario.daily.api.model.ExtraOption;
import com.drarario.daily.prefs.AppPreferences;
import com.drarario.daily.util.Logger;

public class ExtraSettingManager {

	private static final String TAG      = ExtraSettingManager.class.getSimpleName();
	private static ExtraSettingManager instance;

	/**
	 * Set only in the constructor, so isIntervalExpired measures time since this singleton was
	 * created.
	 */
	private long lastCheckMillis;
	private ExtraSetting setting;
	
	private void loadSetting() {
	    ExtraSetting obj = AppPreferences.getInstance().getExtraSetting();
		if (obj == null) {
			// With nothing stored, a fresh setting starts with count 0 and time 0.
			obj = new ExtraSetting();
		}
		this.setting = obj;
	}
	
	public void saveSetting(ExtraSetting setting) {
	    if (null != setting) {
	        Logger.debug(TAG, "write extra setting:" + setting.toString());
	    }
	    // A null argument is stored too, after which getSetting returns null.
	    this.setting = setting;
	    AppPreferences.getInstance().saveExtraSetting(setting);
	}
	
	public void setExtraFlag(boolean flag) {
	    AppPreferences.getInstance().setExtraFlag(flag);
	}
	
	public void saveOption(ExtraOption option) {
	    if (null != option) {
            Logger.debug(TAG, "write extra option:" + option.toString());
        }
	    AppPreferences.getInstance().saveExtraOption(option);
	}
	
	public ExtraSetting getSetting() {
		return this.setting;
	}
	
	public ExtraOption getOption() {
	    return AppPreferences.getInstance().getExtraOption();
	}
	
	public boolean hasOption() {
	    return (getOption() != null);
	}

	public boolean isIntervalExpired() {
		return (System.currentTimeMillis() - lastCheckMillis) > SettingLimits.getMinInitedIntervalMillis();
	}
	
	public void fetchOptionIfMissing() {
	    if (!hasOption()) {
	        // Nothing is tracked here, so a new request goes out on every call while no option is
	        // stored.
	        OptionManager.getInstance().fetchOption(new OptionCallback(this));
	    }
	}
	
    public static ExtraSettingManager getInstance() {
        if (instance == null) {
            synchronized (ExtraSettingManager.class) {
                instance = new ExtraSettingManager();
            }
        }
        return instance;
    }

	private ExtraSettingManager() {
		loadSetting();
		lastCheckMillis = System.currentTimeMillis();
	}
	
}
