/*
 * Reads and writes boolean flags in the app-private "settings" preferences file. A key never set
 * reads as false, so a flag stays off until setBoolean stores true.
 */
package cn.evrerex.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在应用 SharedPreferences 中的开关，如全站包月标记 "qz12"
 * */
public class SharePreferenceUtils {

	private static final String NAME = "settings";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		return get(context).getBoolean(key, false);
	}

	/**
	 * Argument order is the reverse of getBoolean. commit() writes before returning and blocks the
	 * caller; its success result is ignored.
	 */
	public static void setBoolean(boolean value, String key, Context context) {
		get(context).edit().putBoolean(key, value).commit();
	}
}
