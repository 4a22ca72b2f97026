/*
 * Watches system volume-change broadcasts and tells a listener whether the music stream has become
 * silent or audible. startListening stores the listener and registers an inner receiver. On each
 * broadcast, the receiver reads the current music volume from the AudioManager and picks mute or
 * unmute. stopListening unregisters the receiver and clears the reference.
 */
package com.selledex.tigerRecorder.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class VolumeChangeHelper(private val context: Context) {
    interface VolumeChangeListener {
        /**
         * 监听到音量被静音
         */
        fun onVolumeMute()

        /**
         * 监听到音量未静音
         */
        fun onVolumeUnmute()
    }

    /**
     * Null when the service is not an AudioManager; the receiver then reports nothing.
     */
    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    private var receiver: VolumeBroadCastReceiver? = null
    private var listener: VolumeChangeListener? = null

    /**
     * 开始监听音量变化
     */
    fun startListening(volumeChangeListener: VolumeChangeListener) {
        listener = volumeChangeListener
        receiver = VolumeBroadCastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
        receiver?.let {
            context.registerReceiver(it, intentFilter)
        }
    }

    /**
     * 停止监听音量变化
     */
    fun stopListening() {
        // Does nothing when not listening, so repeated calls have no further effect.
        receiver?.let {
            context.unregisterReceiver(it)
            receiver = null
        }
    }

    companion object {
    }

    inner class VolumeBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                // A missing extra gives -1, which never matches STREAM_MUSIC, so other or unknown
                // streams are ignored.
                val streamType: Int = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                if (streamType == AudioManager.STREAM_MUSIC) {
                    val volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // A volume of 5 calls onVolumeUnmute and 0 calls onVolumeMute; a null volume
                    // becomes -1 and calls neither.
                    if ((volume ?: -1) > 0) {
                        listener?.onVolumeUnmute()
                    } else if ((volume ?: -1) == 0) {
                        listener?.onVolumeMute()
                    }
                }
            }
        }
    }
}
