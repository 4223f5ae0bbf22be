/*
 * Wraps the private "USER_SETTING" shared preferences behind a lazily created singleton, offering
 * typed reads with defaults, a synchronous int write, the download folder and a persisted running
 * id counter.
 */
package store.evosolutions.framework.Setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import store.evosolutions.framework.App.ApplicationCtx;

public class UserSetting {
    public static UserSetting instance;
    public SharedPreferences preferences;

    /**
     * The first call builds the instance, which needs ApplicationCtx to already hold a context;
     * later calls return that same object.
     */
    public static UserSetting getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new UserSetting();
        return instance;
    }

    public UserSetting() {
        preferences = ApplicationCtx.getContext().getSharedPreferences("USER_SETTING", Context.MODE_PRIVATE);
    }

    public void setInt(String key, int value) {
        // commit() writes before returning, so the value is stored once setInt returns.
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean isSet(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getDownloadFolder() {
        return getString("SETTING_DOWNLOAD_FOLDER", Environment.getExternalStorageDirectory().getPath() + "/RapidDownloader");
    }

    /**
     * Hands out the stored counter and saves counter + 1: the first call returns 0 and stores 1,
     * the next returns 1.
     */
    public int getNewResourceID() {
        int id = preferences.getInt("RESOURCE_ID", 0);
        preferences.edit().putInt("RESOURCE_ID",id + 1).commit();
        return id;
    }
}
