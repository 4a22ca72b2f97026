/*
 * Runs the app's main screen, where four tab fragments share one container under a bottom bar, and
 * switching tabs shows one fragment and hides the other three. On start it sets up the SDKs and
 * the editor SDK configuration, starts floating-control services, shows a notification-permission
 * banner and shows VIP prompts. Work reaches it from bottom-bar clicks, from onNewIntent extras
 * sent by other screens, from ACTION_SEND shares, and from the "RecorderCode" LiveEventBus
 * channel, whose navigation events become Handler messages sent 100 ms later that open the
 * resource tab. Shared images and videos are written into the app's folders and recorded in
 * AppDatabase. The four fragment fields must be set by initFragments before switchTab, the handler
 * or showDelete use them.
 */
package com.selledex.tigerRecorder.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.NopBaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityMainBinding
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.sdk.rd.ActivityResultHandlerManager
import com.selledex.tigerRecorder.sdk.rd.ConfigData
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.service.FloatingControlService
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.ui.fragment.EditPageFragment
import com.selledex.tigerRecorder.ui.fragment.MyPageFragment
import com.selledex.tigerRecorder.ui.fragment.RecordingScreenFragment
import com.selledex.tigerRecorder.ui.fragment.ResourceLibraryFragment
import com.selledex.tigerRecorder.util.IntentUtils
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.viewmodel.MainViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alvaza.models.Watermark
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.SdkService
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.UIConfiguration

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : NopBaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * The four fragment fields are lateinit and are set only in initFragments, so reading them
     * before initView has run throws.
     */
    private lateinit var resourceLibraryFragment: ResourceLibraryFragment

    private lateinit var recordingScreenFragment: RecordingScreenFragment
    private lateinit var editPageFragment: EditPageFragment
    private lateinit var myPageFragment: MyPageFragment
    var currentTag = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * ViewModelProvider scopes the model to this activity, so the same MainViewModel is returned
     * after a configuration change.
     */
    override fun createViewModel(): MainViewModel {
        return ViewModelProvider(this)[MainViewModel::class.java]
    }

    /**
     * Order matters here: the SDKs are set up before the fragments are built, and the fragments
     * exist before any tab switch or floating-control start that touches them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.initSdks(application as MyApplication)
        // The returned instance is not kept. onNewIntent fetches it again when a video is to be
        // edited.
        RdProSdkStart.getInstance(this)
        initFragments(savedInstanceState)
        // Only non-VIP users are prompted. With firstHomeVip set, a dialog is shown whose button
        // opens OpenVIPActivity. Otherwise OpenVIPActivity opens at once, and only this path adds
        // the needSensors extra.
        if (!GetLocalParam.userInfo.isUserVip) {
            if (GetLocalParam.firstHomeVip) {
                ShowDialog.showFirstHome(this, "", "") {
                    val intent = Intent(this, OpenVIPActivity::class.java)
                    intent.putExtra("hd_name", "首页活动弹窗")
                    startActivity(intent)
                }
                GetLocalParam.firstGuideJson = false
            } else {
                val intent = Intent(this, OpenVIPActivity::class.java)
                intent.putExtra("needSensors", true)
                intent.putExtra("hd_name", "启动弹收银台")
                startActivity(intent)
            }

        }
        Glide.with(this).load(R.mipmap.ico_home_money).into(mBinding.homeVipIcon)
        startFloatingControls()
        initSdkConfiguration()
        // The shake service starts here when the flag is set. onResume starts it again if it is no
        // longer running.
        if (GetLocalParam.screenShakeBegin) {
            FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
        }

        //初始化通知栏
        NotificationTool.instance.init(this)
        // When notifications are off, the banner stays visible until it is closed or its open
        // button is pressed. onResume only ever hides it.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mBinding.dialogNotify.visibility = View.GONE
        } else {
            mBinding.dialogNotify.visibility = View.VISIBLE
            mBinding.notifyCancelIcon.setOnClickListener {
                mBinding.dialogNotify.visibility = View.GONE
            }
            mBinding.notifyOpenText.setOnClickListener {
                val intent = Intent()
                // From Android O there is a per-app notification settings screen. Older versions
                // fall back to the app's details page, addressed by a package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                } else {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.parse("package:$packageName")
                }
                startActivity(intent)
                mBinding.dialogNotify.visibility = View.GONE
            }
        }

        // The click indices 0 to 3 must match the branches in switchTab: record, edit, resource
        // library, my page.
        mBinding.recordLayout.setOnClickListener {
            switchTab(0)
        }
        mBinding.editLayout.setOnClickListener {
            switchTab(1)
        }
        mBinding.resourceLayout.setOnClickListener {
            switchTab(2)
        }
        mBinding.myLayout.setOnClickListener {
            switchTab(3)
        }
        mBinding.toastMoney.setOnClickListener {
            OpenVIPActivity.start(this, "红包悬浮窗")
        }
        // Closing only hides the view. The UserLiveData observer shows it again whenever the user
        // is reported as non-VIP.
        mBinding.toastMoneyCloseIcon.setOnClickListener {
            mBinding.toastMoney.visibility = View.GONE
        }

    }

    /**
     * On a fresh start the four fragments are created and added in one transaction. After
     * recreation the FragmentManager has already restored them, so they are looked up by the same
     * tags used in the add calls.
     */
    private fun initFragments(savedInstanceState: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        // A missing tag makes findFragmentByTag return null, and the cast then throws, so the tag
        // strings here and below must stay identical.
        if (savedInstanceState != null) {
            recordingScreenFragment =
                supportFragmentManager.findFragmentByTag("recordingScreenFragment") as RecordingScreenFragment
            editPageFragment =
                supportFragmentManager.findFragmentByTag("editPageFragment") as EditPageFragment
            resourceLibraryFragment =
                supportFragmentManager.findFragmentByTag("resourceLibraryFragment") as ResourceLibraryFragment
            myPageFragment =
                supportFragmentManager.findFragmentByTag("myPageFragment") as MyPageFragment
        } else {
            recordingScreenFragment = RecordingScreenFragment.newInstance()
            editPageFragment = EditPageFragment.newInstance()
            resourceLibraryFragment = ResourceLibraryFragment.newInstance()
            myPageFragment = MyPageFragment.newInstance()
        }
        // Only the record fragment is checked, because all four are always added together. After a
        // restore they are already added, and adding them again would stack duplicates in the
        // container.
        if (!recordingScreenFragment.isAdded) {
            transaction.add(
                R.id.main_frame_layout,
                recordingScreenFragment,
                "recordingScreenFragment"
            )
            transaction.add(R.id.main_frame_layout, editPageFragment, "editPageFragment")
            transaction.add(
                R.id.main_frame_layout,
                resourceLibraryFragment,
                "resourceLibraryFragment"
            )
            transaction.add(R.id.main_frame_layout, myPageFragment, "myPageFragment")

            transaction.show(recordingScreenFragment)
                .hide(editPageFragment)
                .hide(resourceLibraryFragment)
                .hide(myPageFragment)
                .commitAllowingStateLoss()
        }
        // This runs on both paths, so a recreated activity always comes back on the record tab,
        // and the bottom-bar icons and colours are set, which the transaction above does not do.
        switchTab(0)
    }

    /**
     * Each branch shows one fragment and hides the other three, colours the selected label with
     * app_theme_color and the rest with b8, and swaps each icon for its selected or _un version.
     * An index outside 0 to 3 only resets the bottom view and the promo layer, and commits
     * nothing.
     */
    fun switchTab(tabIndex: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Tab 2 hides viewBottom, so every call first makes it visible again. Without this the bar
        // would stay hidden after leaving the resource tab.
        mBinding.viewBottom.visibility = View.VISIBLE
        // The red-packet float lies over the record tab alone: the other tabs' rows reach under its corner.
        mBinding.root.findViewById<View>(R.id.promo_layer).visibility = if (tabIndex == 0) View.VISIBLE else View.GONE
        when (tabIndex) {
            0 -> {//录屏
                // Tabs 0, 2 and 3 change the status bar only when is_edit_switch is on. Otherwise
                // the current status-bar style is left as it was.
                if (MyApplication.cloudActivity.is_edit_switch) {
                    setImmersiveStatusBar()
                }
                transaction.show(recordingScreenFragment)
                    .hide(editPageFragment)
                    .hide(resourceLibraryFragment)
                    .hide(myPageFragment)
                resources?.getColor(R.color.app_theme_color)
                    ?.let {
                        mBinding.recordLabel.setTextColor(it)
                    }
                mBinding.recordIcon.setImageResource(R.mipmap.ico_bottom_screen)
                mBinding.editIcon.setImageResource(R.mipmap.ico_bottom_tool_un)
                mBinding.resourceIcon.setImageResource(R.mipmap.ico_bottom_file_un)
                mBinding.myIcon.setImageResource(R.mipmap.ico_bottom_mine_un)
                resources?.getColor(R.color.b8)?.let {
                    mBinding.editLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.resourceLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.myLabel.setTextColor(it)
                }
                transaction.commitAllowingStateLoss()
            }

            1 -> {//编辑
                // The edit tab is the only tab that can take a custom status-bar colour. It needs
                // is_edit_switch and a non-empty edit_bar_color, and every other case falls back
                // to the immersive style.
                if (MyApplication.cloudActivity.is_edit_switch && !TextUtils.isEmpty(MyApplication.cloudActivity.edit_bar_color)) {
                    setStatusBarColor(MyApplication.cloudActivity.edit_bar_color)
                } else {
                    setImmersiveStatusBar()
                }
                transaction.show(editPageFragment)
                    .hide(recordingScreenFragment)
                    .hide(resourceLibraryFragment)
                    .hide(myPageFragment)
                resources?.getColor(R.color.app_theme_color)
                    ?.let {
                        mBinding.editLabel.setTextColor(it)
                    }
                mBinding.recordIcon.setImageResource(R.mipmap.ico_bottom_screen_un)
                mBinding.editIcon.setImageResource(R.mipmap.ico_bottom_tool)
                mBinding.resourceIcon.setImageResource(R.mipmap.ico_bottom_file_un)
                mBinding.myIcon.setImageResource(R.mipmap.ico_bottom_mine_un)
                resources?.getColor(R.color.b8)?.let {
                    mBinding.recordLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.resourceLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.myLabel.setTextColor(it)
                }
                transaction.commitAllowingStateLoss()
            }

            2 -> {//资源库
                if (MyApplication.cloudActivity.is_edit_switch) {
                    setImmersiveStatusBar()
                }
                mBinding.viewBottom.visibility = View.GONE
                transaction.show(resourceLibraryFragment)
                    .hide(recordingScreenFragment)
                    .hide(editPageFragment)
                    .hide(myPageFragment)
                // The manage controls are refreshed every time the resource tab is shown, not only
                // when it is first created.
                resourceLibraryFragment.updateManageVisibility()
                resources?.getColor(R.color.app_theme_color)
                    ?.let {
                        mBinding.resourceLabel.setTextColor(it)
                    }
                mBinding.recordIcon.setImageResource(R.mipmap.ico_bottom_screen_un)
                mBinding.editIcon.setImageResource(R.mipmap.ico_bottom_tool_un)
                mBinding.resourceIcon.setImageResource(R.mipmap.ico_bottom_file)
                mBinding.myIcon.setImageResource(R.mipmap.ico_bottom_mine_un)
                resources?.getColor(R.color.b8)?.let {
                    mBinding.editLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.myLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.recordLabel.setTextColor(it)
                }
                transaction.commitAllowingStateLoss()
            }

            3 -> {//我的
                if (MyApplication.cloudActivity.is_edit_switch) {
                    setImmersiveStatusBar()
                }
                // Opening the my-page tab records in local params that it has been visited.
                GetLocalParam.firstMy = true
                transaction.show(myPageFragment)
                    .hide(recordingScreenFragment)
                    .hide(editPageFragment)
                    .hide(resourceLibraryFragment)
                resources?.getColor(R.color.app_theme_color)
                    ?.let {
                        mBinding.myLabel.setTextColor(it)
                    }
                mBinding.recordIcon.setImageResource(R.mipmap.ico_bottom_screen_un)
                mBinding.editIcon.setImageResource(R.mipmap.ico_bottom_tool_un)
                mBinding.resourceIcon.setImageResource(R.mipmap.ico_bottom_file_un)
                mBinding.myIcon.setImageResource(R.mipmap.ico_bottom_mine)
                resources?.getColor(R.color.b8)?.let {
                    mBinding.editLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.resourceLabel.setTextColor(it)
                }
                resources?.getColor(R.color.b8)?.let {
                    mBinding.recordLabel.setTextColor(it)
                }
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Runs only when the float-window permission is granted. Example: screenFloatShow is on, gif
     * is 1 and the user is VIP, which gives ALL_FLOATING. With only screenFloatShow on, it gives
     * FLOATING. With only gif 1 and VIP, it gives GIF_FLOATING. With neither, no service starts.
     */
    private fun startFloatingControls() {
        val floatWindowManagerNoDialog = FloatWindowManagerNoDialog.getInstance()
        if (floatWindowManagerNoDialog.hasPermission(this)) {
            if (GetLocalParam.screenFloatShow && GetLocalParam.recordModelEntity.gif == 1 && UserLiveData.instance.value.isUserVip) {

                FloatingControlService.start(this, ToolsDispenseEnum.ALL_FLOATING)
            } else if (GetLocalParam.screenFloatShow) {
                FloatingControlService.start(this, ToolsDispenseEnum.FLOATING)

            } else if (GetLocalParam.recordModelEntity.gif == 1 && UserLiveData.instance.value.isUserVip) {
                FloatingControlService.start(this, ToolsDispenseEnum.GIF_FLOATING)
            }
        }
    }

    private fun initSdkConfiguration() {
        // A ConfigData built with its defaults drives both the UI and the export configuration.
        initUiConfiguration(ConfigData())
    }

    /**
     * Each builder option reads the ConfigData field named after it. TRANSITION is always enabled.
     */
    private fun initUiConfiguration(configData: ConfigData) {
        val builder = UIConfiguration.Builder()
            .enableCollage(configData.enableCollage)
            .enableCover(configData.enableCover)
            .enableGraffiti(configData.enableGraffiti)
            .enableSoundEffect(configData.enableSoundEffect)
            .enableDewatermark(configData.enableDewatermark)
            .enableDraft(configData.enableDraft)
            .enableWizard(configData.enableWizard)
            .enableAutoRepeat(configData.enableAutoRepeat)
            .setVoiceLayoutType(configData.voiceLayoutType)
            .setAlbumSupportFormat(configData.albumSupportFormat)
            .setVideoProportion(configData.videoProportion)
            .setMediaCountLimit(configData.mediaCountLimit)
            .enableAlbumCamera(configData.enableAlbumCamera)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                configData.soundtrackVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                configData.dubbingVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                configData.soundVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.musicManyVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                configData.filterVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                configData.titlingVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.enableSpecialEffects
            )
            .setEffectUrl(ConfigData.appDataUrl)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                configData.effectsVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.clipEditingVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.imageDurationModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                configData.editModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRIM,
                configData.trimModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.videoSpeedModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SPLIT,
                configData.splitModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.COPY,
                configData.copyModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                configData.proportionModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SORT,
                configData.sortModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TEXT,
                configData.textModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.REVERSE,
                configData.reverseModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VOLUME,
                configData.volumeModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.ROTATE,
                configData.rotateModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                configData.flipVerticalModuleVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                configData.flipHorizontalModuleVisible
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true)
        // applyUrlSettings runs after the chain above, so its setEffectUrl(dataUrl) call follows
        // the earlier setEffectUrl(ConfigData.appDataUrl). The three calls after it pass the same
        // values applyUrlSettings already passed.
        applyUrlSettings(builder, configData)
        builder.setSoundUrl(ConfigData.typeDataUrl, ConfigData.cloudMusicDataUrl)
        builder.setResouceTypeUrl(ConfigData.typeDataUrl)
        builder.setAEUrl(ConfigData.appDataUrl)
        val uiConfiguration: UIConfiguration = builder
            .enableLocalMusic(configData.enableLocalMusic)
            .enableTitlingAndSpecialEffectOuter(configData.enableTitlingAndSpecialEffectOuter)
            .get()
        // When getSdkService returns null, the safe call skips initConfiguration, and neither
        // configuration is applied.
        val sdkService: SdkService? = BaseSdkEntry.getSdkService()
        sdkService?.initConfiguration(buildExportConfiguration(configData), uiConfiguration)
    }

    /**
     * Exports go to DCIM/ve on external storage and are also saved to the album. Relative paths
     * under DCIM and MUSIC are keyed by the app name. The video is exported at 30 fps, and the
     * trailer from configData.trailerPath lasts 2 seconds.
     */
    private fun buildExportConfiguration(configData: ConfigData): ExportConfiguration {
        // The text watermark content, size and colours are fixed here. Whether the watermark is
        // drawn depends only on configData.textWatermarkEnabled.
        return ExportConfiguration.Builder()
            .setSavePath(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/ve").absolutePath)
            .saveToAlbum(true)
            .setRelativePath(getString(R.string.app_name), Environment.DIRECTORY_DCIM + "/ve", Environment.DIRECTORY_MUSIC + "/ve")
            .setVideoBitRate(4.0)
            .setVideoFrameRate(30)
            .setTrailerPath(configData.trailerPath)
            .setTrailerDuration(2.0f)
            .setImportVideoDuration(0.0f)
            .setWatermarkGravity(configData.watermarkGravity)
            .setAdj(5, 5)
            .setWatermarkShowMode(Watermark.MODE_DEFAULT)
            .enableTextWatermark(configData.textWatermarkEnabled)
            .setTextWatermarkContent("watarmark")
            .setTextWatermarkSize(10)
            .setTextWatermarkColor(Color.WHITE)
            .setTextWatermarkShadowColor(Color.BLACK)
            .useCustomExportGuide(true)
            .get()
    }

    /**
     * Most resource URLs come from configData.dataUrl. Cloud music and sound use the static
     * ConfigData.typeDataUrl and cloudMusicDataUrl, resource types use typeDataUrl, and AE uses
     * appDataUrl. enableNewMV takes configData.zoomEnabled as its flag.
     */
    private fun applyUrlSettings(builder: UIConfiguration.Builder, configData: ConfigData) {
        val dataUrl = configData.dataUrl
        builder.enableNewMV(configData.zoomEnabled, dataUrl)
            .setTitlingUrl(dataUrl)
            .setFontUrl(dataUrl)
            .setSpecialEffectsUrl(dataUrl)
            .setFilterUrl(dataUrl)
            .setTransitionUrl(dataUrl)
            .setNewMusicUrl(dataUrl)
            .setNewCloudMusicUrl(
                ConfigData.typeDataUrl,
                ConfigData.cloudMusicDataUrl,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
            .setSoundUrl(ConfigData.typeDataUrl, ConfigData.cloudMusicDataUrl)
            .setEffectUrl(dataUrl)
            .setResouceTypeUrl(ConfigData.typeDataUrl)
            .setAEUrl(ConfigData.appDataUrl)
    }

    /**
     * Runs on the main looper, so fragment transactions from switchTab happen on the UI thread.
     * what 1 opens the resource tab on videos and what 2 opens it on pictures. Any other what
     * value matches no branch and does nothing.
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> {
                        switchTab(2)
                        resourceLibraryFragment.showVideos()
                    }

                    2 -> {
                        switchTab(2)
                        resourceLibraryFragment.showPictures()
                    }

                }
            }
        }

    /**
     * Each result goes first to PermissionUtils, then to a new ActivityResultHandlerManager.
     * registerHandlers must run before dispatchActivityResult so that the dispatch has handlers to
     * reach.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data)
        val activityResultHandlerManager = ActivityResultHandlerManager()
        activityResultHandlerManager.registerHandlers()
        activityResultHandlerManager.dispatchActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with registerReceiver in afterInitView.
        unregisterReceiver(receiver)
    }

    /**
     * Back does not finish this activity. It starts the launcher's home screen and leaves the
     * activity in the background. super.onKeyDown is skipped for the back key, and every other key
     * goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            //直接跳转到home界面
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            false
        } else super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Other screens send a path in nameMoviePath and an action code in type. A missing type
        // reads as -1, which matches no branch.
        val path = intent?.getStringExtra("nameMoviePath")
        val type = intent?.getIntExtra("type", -1)
        when (type) {
            0 -> {//视频预览，播放相关操作
                // A null path is passed as an empty string here. Branches 1, 2 and 7 assert that
                // the path is non-null instead.
                MediaUtil.openVideoPlayer(this, path ?: "")
            }

            1 -> {//视频编辑
                RdProSdkStart.getInstance(this).editVideo(path!!)
            }

            2 -> {
                IntentUtils.shareMedia(this, File(path!!), getString(R.string.share))
            }

            3 -> {
                val intent1 = Intent(this, OpenVIPActivity::class.java)
                intent1.putExtra("hd_name", "录屏结束弹窗_立即开通VIP")
                startActivity(intent1)
            }

            4 -> {
                switchTab(2)
            }

            5 -> {
                ShowDialog.showExportDialog(this) {
                    val intent1 = Intent(this, OpenVIPActivity::class.java)
                    intent1.putExtra("hd_name", "视频分享")
                    intent1.putExtra("hd_subitem", "录屏结束弹窗")
                    startActivity(intent1)
                }

            }

            6 -> {
                //预览图片
                val imageIntent = Intent(this, ImageActivity::class.java)
                imageIntent.putExtra("path", path)
                // The title is the text after the last slash: for "/a/b/c.png" it is "c.png". The
                // TO_PICTURE event posted next reaches observeLiveData, which 100 ms later
                // switches the tab behind the preview to pictures.
                imageIntent.putExtra("title", path?.substring(path.lastIndexOf("/") + 1))
                startActivity(imageIntent)
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)

            }

            7 -> {
                IntentUtils.shareFile(this, File(path!!), getString(R.string.share))
            }

        }
        // Every non-null intent is also checked as a share. handleSharedIntent acts only on
        // ACTION_SEND, so the action-code intents above pass through it unchanged.
        if (intent != null) {
            handleSharedIntent(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        // Posting on the bus lets any observer of "RecorderCode" react to a permission change,
        // since only this activity receives the callback.
        LiveEventBus.get<Any>("RecorderCode")
            .post(LiveDataBusEntity.PERMISSION_STATUS_CHANGE)
    }

    override fun onResume() {
        super.onResume()
        // This hides the banner after the user comes back from the settings screen with
        // notifications turned on.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mBinding.dialogNotify.visibility = View.GONE
        }
        // The service is looked up by this class-name string, so the string must match
        // FloatingControlService's fully qualified name, or the service would be started again on
        // every resume.
        if (GetLocalParam.screenShakeBegin && !ProjectUtil.isServiceRunning(
                this,
                "com.selledex.tigerRecorder.service.FloatingControlService"
            )
        ) {
            FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
        }
    }

    /**
     * Only ACTION_SEND with a MIME type and an EXTRA_STREAM Uri is handled. The non-null
     * assertions throw when either is missing.
     */
    private fun handleSharedIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_SEND) {
            val type = intent.type
            val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)!! as Uri

            if (type!!.startsWith("image/")) {
                //图片
                val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) {
                    // The file is named by ProjectUtil.formatTimestamp of the current time, so two
                    // shares formatted to the same timestamp reuse one path.
                    val pathName =
                        AppConfig.pictureDirPath + File.separator + ProjectUtil.formatTimestamp(System.currentTimeMillis()) + ".png"
                    val pictureFile = File(pathName)
                    if (!pictureFile.exists()) {
                        pictureFile.createNewFile()
                    }
                    val out = FileOutputStream(pictureFile)
                    // PNG is lossless, so the quality argument of 100 has no effect on size.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                    out.close()

                    val displayName = pathName.substring(pathName.lastIndexOf("/") + 1)
                    // The suffix is the piece after the first dot of the name: "x.png" gives
                    // "png".
                    val suffix = displayName.split(".")[1]
                    val picture = Picture(
                        0,
                        displayName,
                        pathName,
                        suffix,
                        pictureFile.length(),
                        pictureFile.lastModified(),
                        bitmap.width,
                        bitmap.height
                    )
                    // The row is written to the database before the events are posted, so the
                    // refreshed picture list can read it.
                    AppDatabase.getInstance(this).pictureDao.insertPicture(picture)
                    toast("保存成功")
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                    // The file is also added to the system gallery after it is recorded locally.
                    MediaUtil.insertImageToGallery(this, pathName)
                }
            } else if (type.startsWith("video/")) {
                //视频
                val fileSavePath =
                    AppConfig.videoDirPath + "/Movie" + ProjectUtil.formatTimestamp(System.currentTimeMillis()) + ".mp4"
                val targetFile = File(fileSavePath)
                // An existing file at this path is deleted, and otherwise an empty file is
                // created. In both cases renameTo below writes the shared video to this path.
                if (targetFile.exists()) {
                    targetFile.delete()
                } else {
                    targetFile.createNewFile()
                }

                // renameTo moves the shared file itself, so it no longer exists at its old path.
                // When the rename fails, nothing is recorded and no message is shown. Files inside
                // the app's own data directory are never moved.
                val file = getFileFromUri(uri)
                // Both sides use canonical paths, so links and ".." segments cannot hide a file
                // under the data directory. The trailing separator stops a sibling such as
                // "/data/x2" from matching the prefix "/data/x".
                val privateDir = File(applicationInfo.dataDir).canonicalPath + File.separator
                if (!file.canonicalPath.startsWith(privateDir) && file.renameTo(targetFile)) {
                    val displayName = fileSavePath.substring(fileSavePath.lastIndexOf("/") + 1)
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(fileSavePath)
                    // METADATA_KEY_DURATION is in milliseconds. The assertion throws when the file
                    // has no duration metadata, and the width and height strings below are
                    // asserted the same way.
                    val duration: Int =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toInt()!!
                    val width: String? =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val height: String? =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    // The retriever is released before the database write, once all three values
                    // have been read.
                    retriever.release()

                    val suffix = displayName.split(".")[1]
                    val video = Video(
                        0,
                        displayName,
                        fileSavePath,
                        suffix,
                        targetFile.length(),
                        targetFile.lastModified(),
                        width!!.toInt(),
                        height!!.toInt(),
                        duration
                    )
                    // Size and modification time are read from the moved file at its new path.
                    AppDatabase.getInstance(this).videoDao.insertVideo(video)
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.REFRESH_LIST_VIDEO)

                }

            }

        }
    }

    /**
     * Reads the DATA column, a filesystem path, from the first row. Without a cursor, the column or
     * a row the path is empty, so the rename that follows fails.
     */
    private fun getFileFromUri(uri: Uri): File {
        val filePathColumn = arrayOf(MediaStore.Video.Media.DATA)
        val filePath = contentResolver.query(uri, filePathColumn, null, null, null)?.use {
            val columnIndex = it.getColumnIndex(filePathColumn[0])
            // getColumnIndex returns -1 when the provider has no DATA column. That case, and an
            // empty cursor, yield null, which becomes the empty path below.
            if (columnIndex >= 0 && it.moveToFirst()) it.getString(columnIndex) else null
        } ?: ""
        return File(filePath)
    }

    /**
     * Swaps the bottom bar (llBottom) for the delete bar (rlDelete), or back again. With enable
     * set, the bar takes the theme colour and a click opens the resource fragment's delete dialog.
     * Otherwise it is grey and clicks do nothing.
     */
    fun showDelete(isShow: Boolean, enable: Boolean) {
        if (isShow) {
            if (enable)
                resources?.getColor(R.color.app_theme_color)?.let {
                    mBinding.rlDelete.setBackgroundColor(it)
                }
            else
                resources?.getColor(R.color.cdcdcd)?.let {
                    mBinding.rlDelete.setBackgroundColor(it)
                }
            mBinding.llBottom.visibility = View.GONE
            mBinding.rlDelete.visibility = View.VISIBLE
            // The listener is replaced on every call, so it always captures the enable value of
            // the latest call.
            mBinding.rlDelete.setOnClickListener {
                if (enable) {
                    resourceLibraryFragment.showDeleteDialog()
                }
            }
        } else {
            mBinding.llBottom.visibility = View.VISIBLE
            mBinding.rlDelete.visibility = View.GONE
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Navigation events are not handled at once. They become handler messages sent after 100
        // ms, and the handler then switches tabs on the main looper. TO_VOICE sends what 3, which
        // the handler has no branch for.
        LiveEventBus.get<Any>("RecorderCode").observe(this) {
            when (it) {
                LiveDataBusEntity.TO_VIDEO -> {
                    handler.sendEmptyMessageDelayed(1, 100)
                }

                LiveDataBusEntity.TO_PICTURE -> {
                    handler.sendEmptyMessageDelayed(2, 100)
                }

                LiveDataBusEntity.TO_VOICE -> {
                    handler.sendEmptyMessageDelayed(3, 100)
                }
            }
        }
        // A VIP user has the red-packet float hidden. A non-VIP user has it shown again and the
        // floating controls restarted, and startFloatingControls itself checks VIP before choosing
        // a GIF mode.
        UserLiveData.instance.observe(this) {
            if (it.isUserVip) {
                mBinding.toastMoney.visibility = View.GONE
            } else {
                startFloatingControls()
                mBinding.toastMoney.visibility = View.VISIBLE
            }
        }
    }

    override fun getPageName(): String {
        return "主页面"
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // Only ACTION_TIME_CHANGED is in the filter, so that is the action this registration
        // delivers to the receiver.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
        }
        registerReceiver(receiver, filter)
        // A share that starts the app arrives here, not in onNewIntent.
        if (savedInstanceState == null) handleSharedIntent(intent)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // The timezone and tick actions are matched but do nothing. Only a manual clock
                // change makes the view model resync its time offset.
                Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_TIME_TICK -> {
                }

                Intent.ACTION_TIME_CHANGED -> {
                    viewModel.syncTimeOffset()
                }
            }
        }
    }

    /**
     * The record tab is shown first. After 100 ms, BEGIN_RECORDER_FROM_LIBRARY is posted, once the
     * show transaction has been committed, so that the record screen can start recording.
     */
    fun selectRecord() {
        switchTab(0)
        GlobalScope.launch {
            delay(100)
            LiveEventBus.get<Any>("RecorderCode")
                .post(LiveDataBusEntity.BEGIN_RECORDER_FROM_LIBRARY)
        }
    }
}
