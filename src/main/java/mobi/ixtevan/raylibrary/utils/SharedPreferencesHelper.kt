/*
 * Thin wrapper over one private preferences file that holds all saved settings. Each read and
 * write looks the file up again through the app context, and each write is applied asynchronously.
 */
package mobi.ixtevan.raylibrary.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import mobi.ixtevan.raylibrary.App

object SharedPreferencesHelper {
    private val prefs: SharedPreferences
        get() = App.mContext.getSharedPreferences("ray_prefs", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    /**
     * A null value removes the key, because the editor treats a null string that way.
     */
    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    fun putParcelableOrNull(key: String, value: Any?) = putParcelable(key, value)

    /**
     * Any object is stored as its Gson JSON text, and null removes the key instead.
     */
    fun putParcelable(key: String, value: Any?) =
        if (value == null) remove(key) else put(key, Gson().toJson(value))
}
