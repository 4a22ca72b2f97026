/*
 * Hosts the beauty panel fragment in a plain activity with a listener that reports one face and
 * records each change. The test drives the seek bars through their change listeners. Face-shape
 * progress 75 and 25 become +0.5 and -0.5 on the face, and the degree bar passes its value to the
 * listener under level 1. Finally it switches tabs and checks that the forehead bar shows in place
 * of the face-shape bar.
 */
package com.dalrivio.publik

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.dalrivio.publik.fragment.beauty.BeautyFragmentNew
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BeautyPanelTest {

    @Test
    fun faceShapeBarIsSignedAroundMiddle() {
        // The face's lift is read back after each face-shape drag.
        val face = BeautyFaceInfo(0, 1f, null, null)
        var changes = 0
        val skin = HashMap<Int, Float>()
        val fragment = BeautyFragmentNew.newInstance()
        fragment.setFiveListener(object : BeautyFragmentNew.OnFiveSensesListener {
            override fun getDefault(level: Int) = 0f
            override fun getCurrent(level: Int) = 0
            override fun getFaceNum() = 1
            override fun getFace() = face
            override fun onChange() { changes++ }
            override fun onChange(value: Float, level: Int) { skin[level] = value }
            override fun onSwitchFace() {}
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        fragment.recover()
        val root = fragment.requireView()

        val bar = root.findViewById<SeekBar>(R.id.bar_face_shape)!!
        // Both pairs fit (progress - 50) / 50: 75 gives 0.5 and 25 gives -0.5.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 75, true)
        assertEquals(0.5f, face.faceLift, 1e-6f)
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 25, true)
        assertEquals(-0.5f, face.faceLift, 1e-6f)
        // Each face-shape drag calls the no-argument onChange once, so two drags give 2.
        assertEquals(2, changes)

        val degree = root.findViewById<SeekBar>(R.id.sb_degree)!!
        shadowOf(degree).onSeekBarChangeListener.onProgressChanged(degree, 30, true)
        // Progress 30 arrives as 0.3 under level 1.
        assertEquals(0.3f, skin[1]!!, 1e-6f)

        root.findViewById<View>(R.id.rbFilterLookup)!!.performClick()
        root.findViewById<View>(R.id.btn_beauty_forehead)!!.performClick()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.bar_forehead)!!.visibility)
        // After the lookup tab and the forehead button, the forehead bar is visible and the
        // face-shape bar is hidden.
        assertEquals(View.GONE, bar.visibility)
    }
}
