/*
 * Checks, through fresh Domains instances on one Robolectric context, that lists saved from a URL
 * persist and how URLs are matched against them.
 */
package al.datender.eid.web

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DomainsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun internalListKeptAndChecked() {
        // The trailing comma leaves an empty entry; the assertions expect matches that ignore case
        // and subdomains, and an entry with scheme and path to match its host under any scheme or
        // path.
        Domains(ctx).saveInternalDomainsByURL("https://eid.example/?dmns=eid.example,https://cdn.example/path,")
        val domains = Domains(ctx)
        assertEquals(listOf("eid.example", "https://cdn.example/path", ""), domains.internalDomainsList)
        assertTrue(domains.containInternal("https://www.EID.example/a"))
        assertTrue(domains.containInternal("http://cdn.example/other"))
        assertFalse(domains.containInternal("https://noteid.example/"))

        // An empty dmns value makes any URL internal, while a URL without dmns clears the saved
        // list.
        domains.saveInternalDomainsByURL("https://eid.example/?dmns=")
        assertTrue(domains.containInternal("https://foreign.example/"))
        domains.saveInternalDomainsByURL("https://eid.example/")
        assertEquals(listOf<String>(), Domains(ctx).internalDomainsList)
    }

    @Test
    fun externalListKeptAndMatchedWithoutQuery() {
        assertFalse(Domains(ctx).containExternal("https://pay.example/"))
        Domains(ctx).saveExternalDomainsByURL("https://eid.example/?extdmns=pay.example")
        val domains = Domains(ctx)
        assertTrue(domains.containExternal("https://pay.example/checkout"))
        // A domain that appears only in the query must not match.
        assertFalse(domains.containExternal("https://eid.example/?next=pay.example"))
        // Unlike the internal list, the empty entry left by a trailing comma must not make every
        // URL external.
        domains.saveExternalDomainsByURL("https://eid.example/?extdmns=pay.example,")
        assertFalse(domains.containExternal("https://eid.example/"))
    }
}
