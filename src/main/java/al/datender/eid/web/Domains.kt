/*
 * Keeps two domain lists, internal and external, stored through TinyDB, and checks URLs against
 * them. Each list is read at construction and replaced, then stored again, from a comma-separated
 * query parameter of a URL. get keeps one instance for the whole process, so the first Context
 * passed is the one used.
 */
package al.datender.eid.web

import android.content.Context
import android.net.Uri
import android.util.Log

class Domains(val ctx: Context) {
    val IN_DOMAINS_TAG = "IN_DOMAINS";
    val EX_DOMAINS_TAG = "EX_DOMAINS";
    var mDb = TinyDB(ctx)
    var internalDomainsList: ArrayList<String> = mDb.getListString(IN_DOMAINS_TAG)
    var externalDomainsList: ArrayList<String> = mDb.getListString(EX_DOMAINS_TAG)

    init {
        Log.d("M_Domains", "\t Domains")
        internalDomainsList.forEach {
            Log.d("M_Domains", "in domaine " + it)
        }
        externalDomainsList.forEach {
            Log.d("M_Domains", "ex domaine " + it)
        }
    }


    fun saveInternalDomainsByURL(url: String) {
        internalDomainsList = getDomainsFromUrl(url, "dmns")
        Log.d("M_Domains", "i save internal domain " + internalDomainsList.firstOrNull())
        mDb.putListString(IN_DOMAINS_TAG, internalDomainsList)
    }

    fun saveExternalDomainsByURL(url: String) {
        externalDomainsList = getDomainsFromUrl(url, "extdmns")
        mDb.putListString(EX_DOMAINS_TAG, externalDomainsList)
    }

    // Splits the comma-separated query parameter into a list of domains
    private fun getDomainsFromUrl(url: String, key: String): ArrayList<String> {
        val uri = Uri.parse(url)
        var domainsString = uri.getQueryParameter(key)
        var domainsList = ArrayList<String>()
        // The loop walks the string once, and each comma ends the segment from current up to it.
        // The rest is added after the loop, so "a.com,,b.com" gives a.com, an empty entry and
        // b.com. A missing parameter gives an empty list.
        var i = 0
        var current = 0
        var tmp: String?
        while (i < (domainsString?.length ?: 0)) {
            if (domainsString!!.get(i) == ',') {
                tmp = domainsString.substring(current, i)
                Log.d("M_Domains", "tmp domaine" + " " + tmp)
                domainsList.add(tmp)
                current = i + 1
            }
            i++
        }

        tmp = domainsString?.substring(current, i)
        Log.d("M_Domains", "tmp domaine" + " " + tmp)
        tmp?.let {
            domainsList.add(it)
        }
        return domainsList
    }


    fun containInternal(url: String): Boolean {
        // An empty list allows every URL. So does a list of only blank entries, such as the [""]
        // that an empty dmns parameter gives.
        if (internalDomainsList.all { it.isBlank() }) return true

        for (it in internalDomainsList) {
            Log.d("M_Domains", "saved domain " + it)
            if (hostMatches(url, it)) {
                return true
            }
        }

        return false
    }

    // Compares the host of the url with the host named by a saved domain entry
    private fun hostMatches(url: String, domain: String): Boolean {
        val entry = domain.trim()
        if (entry.isEmpty()) return false
        val host = Uri.parse(url).host?.toLowerCase() ?: return false
        val withScheme = if (entry.contains("://")) entry else "http://" + entry
        val domainHost = Uri.parse(withScheme).host?.toLowerCase() ?: return false
        if (domainHost.isEmpty()) return false
        return host == domainHost || host.endsWith("." + domainHost)
    }

    fun containExternal(url: String): Boolean {
        var url = url
        // Unlike the internal check, an empty list matches nothing. Matching is a plain substring
        // test on the URL without its query, so an entry also matches text in the path.
        if (externalDomainsList.isEmpty()) return false
        if (url.contains("?")) url = url.substring(0, url.indexOf("?"))
        for (it in externalDomainsList) {
            Log.d("M_Domains", "dom_ex " + it)
            if (it.isNotEmpty() && url.contains(it)) {
                return true
            }
        }
        return false
    }

    companion object {

        private lateinit var domains: Domains

        fun get(ctx: Context): Domains {
            if (!::domains.isInitialized) {
                domains = Domains(ctx)
            }
            return domains
        }

    }


}
