/*
 * Stores each list of strings as one JSON array string under its key in the default
 * SharedPreferences, and reads it back in the same order.
 */
package al.datender.eid.web

import android.content.Context
import android.preference.PreferenceManager
import org.json.JSONArray

// Keeps lists of strings, in order, in the app's SharedPreferences
class TinyDB(val ctx: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)

    fun getListString(key: String): ArrayList<String> {
        // A missing key reads as "[]", which gives an empty list.
        val json = JSONArray(prefs.getString(key, "[]"))
        val list = ArrayList<String>()
        for (i in 0 until json.length()) list.add(json.getString(i))
        return list
    }

    fun putListString(key: String, list: ArrayList<String>) {
        prefs.edit().putString(key, JSONArray(list).toString()).commit()
    }
}
