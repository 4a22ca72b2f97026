/*
 * Shows a three-column grid of twelve voice options and writes the tapped one into
 * GetLocalParam.recordModelEntity.voice. It marks the currently stored voice as selected. A
 * bundled asset is copied into internal storage, and its path is given to a MusicPlayer that the
 * grid adapter also receives. After each choice, RecorderService is started again with an
 * "isVoiceSetting" extra, but only if it is already running. The player is created in initView and
 * released in onDestroy.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityVoiceSettingBinding
import com.selledex.tigerRecorder.model.entity.VoiceSelect
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.service.RecorderService
import com.selledex.tigerRecorder.ui.adapter.VoiceSelectAdapter
import com.selledex.tigerRecorder.util.ProjectUtil
import com.welbetec.framekt.base.BaseViewModel
import com.alvaza.MusicPlayer
import java.io.File
import java.io.FileOutputStream

class VoiceSettingActivity : BaseActivity<BaseViewModel, ActivityVoiceSettingBinding>() {

    val list: List<VoiceSelect>
        get() = voiceList
    private val voiceList: MutableList<VoiceSelect> = ArrayList()
    lateinit var voiceAdapter: VoiceSelectAdapter

    override fun initView(savedInstanceState: Bundle?) {
        RdProSdkStart.start(this)
        // Indices 0 to 11 become the voice values. Only the entry matching the stored voice starts
        // selected; if the stored value is outside that range, none does.
        for (i in 0..11) {
            if (i == GetLocalParam.recordModelEntity.voice) {
                voiceList.add(VoiceSelect(i, true))
            } else voiceList.add(VoiceSelect(i))
        }

        // musicPlayer is lateinit and onDestroy reads it, so it has to be assigned here.
        musicPlayer = MusicPlayer(this)
        // The asset is copied again on every open, overwriting the earlier copy in filesDir.
        val previewFile = copyAssetToFile("welcome.mp3")
        musicPlayer.setDataSource(previewFile.getPath())
        val layoutManager = GridLayoutManager(this, 3)
        voiceAdapter = VoiceSelectAdapter(R.layout.adapter_voice_select, voiceList, musicPlayer)

        mBinding.rvContent.layoutManager=layoutManager
        mBinding.rvContent.adapter=voiceAdapter

        // This one entity object is changed and then assigned back on every tap.
        var recordModelEntity=GetLocalParam.recordModelEntity
        voiceAdapter.setOnItemClickListener { adapter, view, position ->
            for(i in 0..11){
                voiceList[i].select=false
            }
            voiceList[position].select=true
            adapter.notifyDataSetChanged()
            recordModelEntity.voice=position
            GetLocalParam.recordModelEntity = recordModelEntity
            // When the service is not running, the choice is only stored in the entity.
            val RECORDER_SERVICE_NAME = "com.selledex.tigerRecorder.service.RecorderService"
                val hasService = ProjectUtil.isServiceRunning(this@VoiceSettingActivity,RECORDER_SERVICE_NAME)
                if (hasService) {
                    val intent = Intent(this@VoiceSettingActivity, RecorderService::class.java)
                    intent.putExtra("isVoiceSetting",true)
                    RecorderService.startRecorderService(this@VoiceSettingActivity, intent)
                }
        }
    }

    /**
     * Copies assets/oldPath into filesDir under the same name, 1024 bytes at a time. On any
     * exception it prints the stack trace and still returns the File, so the caller gets a path
     * whether or not the copy finished.
     */
    fun copyAssetToFile(oldPath: String): File {
        val file = File(filesDir, oldPath)
        try {
            //在assets目录中获取要复制的文件
            val input = assets.open(oldPath)
            //该文件要复制的文件夹对象
            val fos = FileOutputStream(file)
            val bytes = ByteArray(1024)
            var len = -1
            // Only len bytes are written, because the last read may fill just part of the buffer.
            while (input.read(bytes).also { len = it } != -1) {
                fos.write(bytes, 0, len)
            }
            fos.flush()
            input.close()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_voice_setting
    }

    override fun getPageName(): String {
        return "变声设置"
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    lateinit var musicPlayer: MusicPlayer

    override fun onDestroy() {
        super.onDestroy()
        // stop is called only while the player is playing; release is always called.
        if(musicPlayer.isPlaying){
            musicPlayer.stop()
        }
        musicPlayer.release()
    }
}
