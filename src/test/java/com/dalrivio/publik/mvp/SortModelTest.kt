/*
 * Runs SortModel against a ResourceServer and the FilterData store. It checks that categories come
 * back with trimmed names, that filter items are merged with what is already stored, and that
 * missing data ends in onFailed on the main thread. Calls records each callback, and the test
 * starts each request and then polls the main looper with await until the matching field changes.
 */
package com.dalrivio.publik.mvp

import android.os.Looper
import com.dalrivio.publik.database.FilterData
import com.dalrivio.publik.model.ISortApi
import com.dalrivio.publik.model.WebFilterInfo
import com.dalrivio.publik.mvp.model.SortModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.resdata.ResourceServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SortModelTest {
    private val server = ResourceServer.start(0)

    @After
    fun stop() = server.stop()

    private class Calls : SortModel.SortAndDataCallBack {
        var sorts: ArrayList<ISortApi>? = null
        var data: List<*>? = null
        var failed = 0
        // Counts failures delivered off the main thread; the test expects none.
        var offMain = 0
        override fun onSort(data: ArrayList<ISortApi>) { sorts = data }
        override fun onData(data: List<*>, code: String) { this.data = data }
        override fun onFailed() {
            failed++
            if (Thread.currentThread() != Looper.getMainLooper().thread) offMain++
        }
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun item(name: String, file: String, time: Long) =
        JSONObject().put("name", name).put("file", file).put("cover", "$file.png").put("updatetime", time)

    @Test
    fun sortsAndFiltersMergedWithStoredState() {
        server.addCategory("filter", JSONObject().put("id", "7").put("name", " Warm ").put("extra", JSONObject().put("bg", "#fff")))
        server.addItem("filter2", "7", item("a", "http://x/a.zip", 1))
        server.addItem("filter2", "7", item("b", "http://x/b.zip", 5))
        val local = File.createTempFile("flt", ".dat")
        // The stored records for a and b carry 1 and 2 as their last argument, against server
        // update times 1 and 5, and share one temp file as their local path.
        FilterData.getInstance().replace(WebFilterInfo(3, "http://x/a.zip", "c", "a", local.path, 1))
        FilterData.getInstance().replace(WebFilterInfo(4, "http://x/b.zip", "c", "b", local.path, 2))

        val calls = Calls()
        val model = SortModel(calls, server.typeUrl(), server.dataUrl(), "filter")
        model.getApiSort()
        await { calls.sorts != null }
        assertEquals(listOf("Warm"), calls.sorts!!.map { it.name })

        model.getFilterData("7", "Warm")  // names longer than 3 shrink to the first letter
        await { calls.data != null }
        val list = calls.data!!.map { it as WebFilterInfo }
        assertEquals(local.path, list[0].localPath)          // same update time: stays downloaded
        assertEquals("", list[1].localPath)                  // server replaced it: download again
        // After its first letter, each name gets its 1-based position: W1, W2.
        assertEquals(listOf("W1", "W2"), list.map { it.name })
        assertTrue(list[0].isStartItem && list[1].isEndItem)
        // The stale record for b is expected to be deleted from the store, not only cleared in the
        // list.
        assertEquals(null, FilterData.getInstance().quweryOne("http://x/b.zip"))

        // The server has nothing for category 8 or background 9, and each request must end in
        // exactly one onFailed.
        model.getFilterData("8", "none")
        await { calls.failed > 0 }
        model.getBackgroundData("9")
        await { calls.failed > 1 }
        assertEquals(2, calls.failed)
        assertEquals(0, calls.offMain)
    }
}
