/*
 * Reads and writes a few strings and flags in the shared preferences file "config". Each value has
 * its own key, with an empty string or false as the default. Writes use commit, so they finish
 * before returning. The save-URL flag is also cached in IsSaveUrl, loaded at construction and
 * updated by saveIsSaveUrl. get returns one shared instance.
 */
package al.datender.eid.web

import android.content.Context

class Saver(val ctx: Context) {

    private val SOURCE_KEY: String = "SOURCE"
    private val END_URL_KEY: String = "END_URL"
    private val FIRE_URL_KEY: String = "FIRE_URL"
    private val SAVE_URL_KEY: String = "SAVE_URL"
    private val BACK_GROUND_LOAD: String = "BACK_LOAD"
    /**
     * Cached copy of the SAVE_URL preference. In this code it changes only through saveIsSaveUrl
     * or loadIsSaveUrl on this instance.
     */
    var IsSaveUrl: Boolean = false


    companion object {
        private var saver: Saver? = null

        fun get(ctx: Context): Saver {
            if (saver == null)
                saver = Saver(ctx)
            return saver as Saver
        }


    }


    init {
        loadIsSaveUrl()
    }


    fun save_source(source: String) {
        // Mode 0 is the private mode, so only this app can read the file.
        var editor = ctx.getSharedPreferences("config", 0).edit()
        editor.putString(SOURCE_KEY, source)
        editor.commit();
    }

    fun get_source(): String {
        val sharedPref = ctx.getSharedPreferences("config", 0)
        return sharedPref.getString(SOURCE_KEY, "") as String
    }


    fun save_fireurl(url: String) {
        var editor = ctx.getSharedPreferences("config", 0).edit()
        editor.putString(FIRE_URL_KEY, url)
        editor.commit()
    }

    fun get_fireurl(): String {
        val sharedPref = ctx.getSharedPreferences("config", 0)
        return sharedPref.getString(FIRE_URL_KEY, "") as String
    }


    fun save_endurl(url: String) {
        var editor = ctx.getSharedPreferences("config", 0).edit()
        editor.putString(END_URL_KEY, url)
        editor.commit()
    }

    fun get_endurl(): String {
        val sharedPref = ctx.getSharedPreferences("config", 0)
        return sharedPref.getString(END_URL_KEY, "") as String
    }

    fun saveIsSaveUrl(status: Boolean) {
        var editor = ctx.getSharedPreferences("config", 0).edit()
        editor.putBoolean(SAVE_URL_KEY, status)
        editor.commit()
        // The field is set after commit, so the cached value equals what was written.
        IsSaveUrl = status
    }

    fun loadIsSaveUrl(): Boolean {
        IsSaveUrl = ctx.getSharedPreferences("config", 0).getBoolean(SAVE_URL_KEY, false)
        return IsSaveUrl
    }


    fun saveIsBackLoad(status: Boolean) {
        var editor = ctx.getSharedPreferences("config", 0).edit()
        editor.putBoolean(BACK_GROUND_LOAD, status)
        editor.commit()
    }

    fun getIsBackLoad() =
            ctx.getSharedPreferences("config", 0).getBoolean(BACK_GROUND_LOAD, false)
}
