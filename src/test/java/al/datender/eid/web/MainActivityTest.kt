/*
 * Drives MainActivity under Robolectric: starting it with a VIEW link, routing URLs through its
 * WebViewClient, showing the error view, then relaunching without data to see the saved start link
 * loaded again.
 */
package al.datender.eid.web

import al.datender.eid.R
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnLinkAndRoutesLinks() {
        val start = "https://eid.example/start"
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(start))).setup().get()
        val webView = activity.webView
        assertEquals(start, shadowOf(webView).lastLoadedUrl)

        val client = webView.webViewClient
        // This URL sets both lists and is itself internal and not external, so it stays in the
        // WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://eid.example/?dmns=eid.example&extdmns=eid.example/out"))
        // The first URL is internal but falls under the external entry eid.example/out, and the
        // second is outside the internal list; each must leave as a VIEW intent with the same URL.
        for (url in listOf("https://eid.example/out?a=1", "https://foreign.example/")) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url))
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(url, started.dataString)
        }

        client.onReceivedError(webView, -2, "failed", start)
        // The fragment transaction commits asynchronously, so the main looper is run before the
        // view is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<android.view.View>(R.id.exception_view).isShown)

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(start, shadowOf(again.webView).lastLoadedUrl)
    }
}
