/*
 * Shows one WebView that opens the address kept by Saver, first saving any link the activity was
 * started with. Its client updates the Domains lists from dmns and extdmns query parameters, keeps
 * internal, non-external URLs in the WebView, opens the rest through ACTION_VIEW, and covers the
 * content with ExceptionFragment on a load error.
 */
package al.datender.eid.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

// The launcher: opens the source in a WebView, keeping links to the saved domains inside the app
class MainActivity : Activity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saver = Saver.get(applicationContext)
        val domains = Domains.get(applicationContext)
        webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                // Opaque URIs such as mailto: throw on getQueryParameter, hence the isHierarchical
                // guard; the lists are saved before the check below, so the URL carrying them is
                // judged by the new lists.
                if (uri.isHierarchical && uri.getQueryParameter("dmns") != null) domains.saveInternalDomainsByURL(url)
                if (uri.isHierarchical && uri.getQueryParameter("extdmns") != null) domains.saveExternalDomainsByURL(url)
                if (domains.containInternal(url) && !domains.containExternal(url)) return false
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                fragmentManager.beginTransaction().add(android.R.id.content, ExceptionFragment()).commit()
            }
        }
        setContentView(webView)
        intent.data?.let { saver.save_source(it.toString()) }
        webView.loadUrl(saver.get_source())
    }
}
