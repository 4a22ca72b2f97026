/*
 * Shows and sets the music and voice-call stream volumes with two seek bars, each with its range
 * set to that stream's own maximum, so progress equals the raw volume step. updateVolumeViews
 * reads both streams, sets the bar ranges and positions, and computes the ratios that turn a step
 * into a percent label. The bar listeners write each change straight back to AudioManager and
 * reuse those ratios. Views are refreshed at start, on every resume, and when VolumeChangeHelper
 * reports mute or unmute. Listening stops in onDestroy.
 */
package com.selledex.tigerRecorder.ui

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.databinding.ActivityVolmeBinding
import com.selledex.tigerRecorder.util.VolumeChangeHelper
import com.welbetec.framekt.base.BaseViewModel

class VolumeActivity : BaseActivity<BaseViewModel, ActivityVolmeBinding>() {

    lateinit var volumeHelper: VolumeChangeHelper
    lateinit var audioManager: AudioManager
    /**
     * The percent scale: each ratio is 100 divided by the stream's max step.
     */
    private val maxValue = 100f
    private var voiceRatio = 0f
    private var volumeRatio = 0f

    override fun getPageName(): String {
        return "音量设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_volme
    }

    override fun initView(savedInstanceState: Bundle?) {

        volumeHelper = VolumeChangeHelper(this)
        audioManager=getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only mute and unmute trigger a refresh here; any other change made outside this screen
        // shows up at the next onResume.
        volumeHelper.startListening(object : VolumeChangeHelper.VolumeChangeListener {
            override fun onVolumeUnmute() {
                updateVolumeViews()
            }

            override fun onVolumeMute() {
                updateVolumeViews()
            }
        })
        updateVolumeViews()
        mBinding.seekbarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This runs for user drags and also when updateVolumeViews sets progress in code, so a
            // refresh writes the same value back to the stream with FLAG_PLAY_SOUND.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND
                )
                // Example: with max 15 the ratio is 6.67. Progress 6 gives 40, shown as "40%".
                // Progress 7 gives 46.67, and toInt truncates it to "46%".
                mBinding.textVolume.text = (progress * getVolumeRatio()).toInt().toString() + "%"
                updateVolumeIcons()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        mBinding.seekbarVoice.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                audioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL, progress, AudioManager.FLAG_PLAY_SOUND
                )
                mBinding.textVoice.text = (progress * getVoiceRatio()).toInt().toString() + "%"
                updateVolumeIcons()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    override fun afterInitView(savedInstanceState: Bundle?) {

    }

    fun updateVolumeViews() {


        val volumeValue = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        val max = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        val voiceValue = audioManager!!.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        // The ratios are computed here before any label uses them. Until the first call they are
        // 0, so every label would read "0%".
        volumeRatio = maxValue / maxVolume

        // Each max is set before its progress, so progress is not clamped to the bar's previous
        // maximum.
        mBinding.seekbarVolume.max = maxVolume
        voiceRatio = maxValue / max
        mBinding.seekbarVoice.max = max


        mBinding.seekbarVolume.progress = volumeValue
        mBinding.seekbarVoice.progress = voiceValue

        mBinding.textVolume.text = (volumeValue * volumeRatio).toInt().toString() + "%"
        mBinding.textVoice.text = (voiceValue * voiceRatio).toInt().toString() + "%"

        updateVolumeIcons()
    }

    override fun onResume() {
        // The views are refreshed before super.onResume, so volume changes made while the screen
        // was away are shown.
        updateVolumeViews()
        super.onResume()
    }

    /**
     * muteIcon follows the music bar and volumeIcon follows the voice bar. Each shows
     * ico_volume_un at zero and ico_volume otherwise.
     */
    fun updateVolumeIcons() {
        if (mBinding.seekbarVolume.progress == 0) {
            mBinding.muteIcon.setImageResource(R.mipmap.ico_volume_un)
        } else {
            mBinding.muteIcon.setImageResource(R.mipmap.ico_volume)
        }
        if (mBinding.seekbarVoice.progress == 0) {
            mBinding.volumeIcon.setImageResource(R.mipmap.ico_volume_un)
        } else {
            mBinding.volumeIcon.setImageResource(R.mipmap.ico_volume)
        }
    }


    override fun onDestroy() {
        // The helper listener is removed before the base activity tears down.
        volumeHelper.stopListening()
        super.onDestroy()
    }

    override fun createViewModel(): BaseViewModel? {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    /**
     * The bar listeners read the ratios through these getters, so they always see the values from
     * the latest updateVolumeViews call.
     */
    fun getVolumeRatio(): Float {
        return volumeRatio
    }

    fun getVoiceRatio(): Float {
        return voiceRatio
    }
}
