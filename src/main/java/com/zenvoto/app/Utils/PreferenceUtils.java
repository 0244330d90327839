package com.zenvoto.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's SharedPreferences files by name. The Application sets preferenceUtils at start.
 */
public class PreferenceUtils {
    public static PreferenceUtils preferenceUtils;

    private final Context mContext;

    public PreferenceUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public SharedPreferences getShared(String name) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
