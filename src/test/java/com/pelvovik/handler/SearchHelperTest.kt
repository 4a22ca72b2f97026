/*
 * A Robolectric test for SearchHelper against a local TemplateServer holding two templates.
 * SearchHost builds, in code, the only two views the helper needs: the search field with id
 * etSearch and a container for the results fragment. The test walks through an empty search, a
 * matching search and a tap on the result, then checks that reset() undoes the search.
 */
package com.pelvovik.handler

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.R
import com.pelvovik.activity.TemplateDetailActivity
import com.pelvovik.fragment.TemplateWebFragment
import com.pelvovik.ui.ClearEditText
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.template.TemplateServer

/**
 * The layout is built in code, so the field's id and the container id are the only contract with
 * SearchHelper.
 */
class SearchHost : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ClearEditText(this@SearchHost, null).apply { id = R.id.etSearch })
            // The width is MATCH_PARENT (-1) and the height is 800 px, which gives the results
            // RecyclerView room to lay out rows.
            addView(FrameLayout(this@SearchHost).apply { id = CONTAINER }, LinearLayout.LayoutParams(-1, 800))
        })
    }

    companion object {
        /**
         * One fixed id shared by the container view and by the callback's getContainerViewId.
         */
        const val CONTAINER = 0x7f7e0001
    }
}

@RunWith(RobolectricTestRunner::class)
class SearchHelperTest {

    @Test
    fun searchShowsFoundTemplatesAndResetClears() {
        val server = TemplateServer.start(0, 10)
        server.addTemplate("c1", JSONObject().put("id", "1").put("name", "sunny day").put("file", "http://127.0.0.1:1/a.zip"))
        server.addTemplate("c2", JSONObject().put("id", "2").put("name", "rain").put("file", "http://127.0.0.1:1/b.zip"))
        val host = Robolectric.buildActivity(SearchHost::class.java).setup().get()
        var searches = 0
        val helper = SearchHelper(host, server.dataUrl(), false, false, object : SearchHelper.Callback {
            override fun onSearch() { searches++ }
            override fun getContainerViewId() = SearchHost.CONTAINER
        })
        // The helper has attached itself to this field by its id, so editor actions on it drive
        // the search.
        val field = host.findViewById<ClearEditText>(R.id.etSearch)

        // With an empty field the search action adds no results fragment, and onSearch is not
        // counted.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentById(SearchHost.CONTAINER))

        // Only "sunny day" contains "sun", so one result is expected.
        field.setText("sun")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.supportFragmentManager.findFragmentById(SearchHost.CONTAINER) as TemplateWebFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_template)
        // Results arrive over HTTP from the local server, so the test polls for up to 5 s while
        // idling the main looper.
        val end = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Stopping the server before the assertions means a failing assert does not leave it
        // running.
        server.stop()
        assertEquals(1, searches)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.tv_none).visibility)

        // Idling once more binds the row's view holder; without it,
        // findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a result opens the template detail screen for a result.
        assertEquals(TemplateDetailActivity::class.java.name,
            shadowOf(host).nextStartedActivityForResult.intent.component!!.className)

        // Reset must clear the text and remove the results fragment.
        helper.reset()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(field.text.isNullOrEmpty())
        assertNull(host.supportFragmentManager.findFragmentById(SearchHost.CONTAINER))
    }
}
