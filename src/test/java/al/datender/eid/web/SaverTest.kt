/*
 * Checks that each value written through one Saver, the source, fire and end URLs and both flags,
 * is read back unchanged by a second Saver built on the same context, so none is held only in the
 * first instance.
 */
package al.datender.eid.web

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SaverTest {
    @Test
    fun settingsKeptForNewSaver() {
        val ctx = RuntimeEnvironment.getApplication()
        // apply runs each save on the first Saver, which is then dropped.
        Saver(ctx).apply {
            save_source("https://eid.example/")
            save_fireurl("https://eid.example/fire")
            save_endurl("https://eid.example/end")
            saveIsSaveUrl(true)
            saveIsBackLoad(true)
        }
        val saver = Saver(ctx)
        assertEquals("https://eid.example/", saver.get_source())
        assertEquals("https://eid.example/fire", saver.get_fireurl())
        assertEquals("https://eid.example/end", saver.get_endurl())
        assertTrue(saver.IsSaveUrl)
        assertTrue(saver.getIsBackLoad())
    }
}
