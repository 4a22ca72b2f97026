/*
 * Shows a permission prompt for one capture tool and then launches ToolsDispenseActivity for that
 * tool. afterInitView reads the current storage, microphone and camera grants and the intent
 * extras, then picks one of three flows: screenshot, camera, or record/GIF. Each flow builds a
 * list of AuthorityEntity rows and passes it to ShowDialog.showAuthority with a trailing lambda.
 * That lambda builds the launch intent with a ToolsDispenseEnum value and a permission array. The
 * permissions field and recordAudioGranted are set during afterInitView and read later inside the
 * record/GIF lambda.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils

//权限管理弹窗
class AuthDialogActivity:BaseActivity<BaseViewModel, ViewDataBinding>(hideStatusBar = false){

    /**
     * Default list sent as param_permission by the record flow when the microphone is not counted
     * as granted; afterInitView swaps it for a three-entry list without RECORD_AUDIO when isGif is
     * set.
     */
    private var permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Starts as the runtime RECORD_AUDIO check, may be forced true from stored record settings,
     * and is read later inside the record/GIF dialog callback.
     */
    private var recordAudioGranted=false
    override fun getLayoutId(): Int? = R.layout.activity_tools_dispense

    override fun createViewModel(): BaseViewModel? = null

    override fun getPageName(): String = "权限弹窗"

    override fun afterInitView(savedInstanceState: Bundle?) {
        // Storage counts as granted only when both read and write are granted, so one missing
        // grant marks the row as not granted.
        val grantedStatus = PermissionUtils.hasPermissions(this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        recordAudioGranted = PermissionUtils.hasPermission(this,Manifest.permission.RECORD_AUDIO)
        val cameraGranted = PermissionUtils.hasPermission(this,Manifest.permission.CAMERA)
        // isScreenShoot is checked before isCamera, so it wins if both are true; isGif only
        // matters in the final record/GIF flow.
        val isScreenShoot=intent.getBooleanExtra("isScreenShoot",false)
        val isCamera=intent.getBooleanExtra("isCamera",false)
        val isGif=intent.getBooleanExtra("isGif",false)
        // This must happen before the record/GIF callback runs, because that callback reads the
        // array through getPermissions().
        if (isGif){
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA
            )
        }
        if (isScreenShoot){
            val authorityEntityList=ArrayList<AuthorityEntity>()
            authorityEntityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,grantedStatus,resources!!.getString(R.string.pic_screen_shoot)))
            ShowDialog.showAuthority(this,false,true,authorityEntityList) {
                val intent=Intent(this,ToolsDispenseActivity::class.java)
                // NEW_TASK is set on all three launch intents, both for startActivity and for the
                // PendingIntent route.
                intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("param_tools",ToolsDispenseEnum.SCREEN_SHOOT)
                // The screenshot flow forwards only the two storage permissions, matching its
                // single storage row.
                intent.putExtra("param_permission", arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE))
                // The qualified receiver is needed because the local val intent shadows the
                // activity's own intent, which carries the isNotify extra.
                if (this@AuthDialogActivity.intent.getBooleanExtra("isNotify",false)) {
                    // When isNotify is set, the launch goes through a PendingIntent with request
                    // code 1 instead of startActivity; the camera and record branches repeat this
                    // pattern.
                    PendingIntent.getActivity(this,1,intent,PendingIntent.FLAG_IMMUTABLE).send()
                } else {
                    startActivity(intent)
                }
                // The screenshot flow closes this prompt activity right after launching the tool.
                finish()
            }
        }else{
            if (isCamera){
                val authorityEntityList=ArrayList<AuthorityEntity>()
                authorityEntityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.CAMERA,cameraGranted,resources!!.getString(R.string.allow_camera_use)))
                ShowDialog.showAuthority(this,true,false,authorityEntityList) {
                    val intent=Intent(this,ToolsDispenseActivity::class.java)
                    intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("param_tools",ToolsDispenseEnum.CAMERA)
                    intent.putExtra("param_permission", arrayOf(
                        Manifest.permission.CAMERA))
                    if (this@AuthDialogActivity.intent.getBooleanExtra("isNotify",false)) {
                        PendingIntent.getActivity(this,1,intent,PendingIntent.FLAG_IMMUTABLE).send()
                    } else {
                        startActivity(intent)
                    }
                }
            }else{
                val recordEntity=GetLocalParam.recordModelEntity
                // Build.VERSION_CODES.Q is Android 10. Below it, microphone equal to 1 in the
                // stored settings counts as granted; from Android 10 on, microphoneTen equal to 3
                // does. Either case overrides a negative runtime check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (recordEntity.microphone==1) {
                        recordAudioGranted=true
                    }
                } else {
                    if (recordEntity.microphoneTen==3) {
                        recordAudioGranted=true
                    }
                }
                // Rows are added in this order: storage, then microphone (skipped for GIF), then
                // camera.
                val authorityEntityList=ArrayList<AuthorityEntity>()
                authorityEntityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,grantedStatus,resources!!.getString(R.string.allow_photo_use)))
                if (!isGif) {
                    authorityEntityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.RECORD,recordAudioGranted,resources!!.getString(R.string.allow_voice_use)))
                }
                authorityEntityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.CAMERA,cameraGranted,resources!!.getString(R.string.allow_camera_use)))
                ShowDialog.showAuthority(this,true,false,authorityEntityList) {
                    val intent=Intent(this,ToolsDispenseActivity::class.java)
                    intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK
                    if (isGif) {
                        intent.putExtra("param_tools",ToolsDispenseEnum.GIF)
                    } else {
                        intent.putExtra("param_tools",ToolsDispenseEnum.RECORD)
                    }
                    // For example, a non-GIF recording with no microphone grant forwards all four
                    // permissions from getPermissions(). A GIF forwards storage and camera from
                    // either branch, because the isGif swap removed RECORD_AUDIO.
                    if (recordAudioGranted) {
                        intent.putExtra("param_permission", arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA))
                    } else {
                        intent.putExtra("param_permission", getPermissions())
                    }
                    if (this@AuthDialogActivity.intent.getBooleanExtra("isNotify",false)) {
                        PendingIntent.getActivity(this,1,intent,PendingIntent.FLAG_IMMUTABLE).send()
                    } else {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Returns the field as it is at call time, so it includes the isGif swap made earlier in
     * afterInitView.
     */
    fun getPermissions():Array<String> {
        return permissions
    }

}
