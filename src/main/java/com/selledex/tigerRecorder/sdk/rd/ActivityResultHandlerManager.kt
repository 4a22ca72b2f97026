/*
 * Routes activity results to a handler chosen by request code: registerHandlers fills a
 * SparseArray, and dispatchActivityResult looks up the handler for each incoming code. Most
 * handlers read picked or edited paths from the result Intent and open the next screen with a
 * request code registered here, so results chain back through this dispatcher. For example, album
 * (101) leads to recorder (100), then to editor (102). The 102 handler stores the finished file,
 * either directly or through copyToAlbum, which copies on a worker thread and reports back through
 * handler messages 0, 1 and 3. mcontext and loadingDialog are shared by saveResultHandler,
 * copyToAlbum and handler, and must be set before the latter two run.
 */
package com.selledex.tigerRecorder.sdk.rd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.widget.Toast
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.util.MediaUtil
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alvaza.exception.InvalidArgumentException
import com.dalrivio.api.manager.FaceuInfo
import com.dalrivio.api.manager.VideoMetadataRetriever
import com.dalrivio.lite.api.SdkEntry
import java.io.File

class ActivityResultHandlerManager {
    private val tag = "ActivityResultHandlerMa"
    /**
     * Set only in saveResultHandler, before any toast or copy. handler toasts through it, so
     * reading it before the first save result throws UninitializedPropertyAccessException.
     */
    private lateinit var mcontext: Context

    /**
     * Created for each video save result from the result's context cast to Activity. copyToAlbum
     * shows it and handleMessage dismisses it, so both need it assigned first.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Each registered handler implements this contract. resultCode may be Activity.RESULT_OK or a
     * screen-specific code such as 10 or 11, and data that arrives through dispatchActivityResult
     * is non-null.
     */
    interface ActivityResultHandler {
        fun onResult(context: Context, resultCode: Int, data: Intent?)
    }

    /**
     * Keyed by request code and holding one handler per code; a later registration for the same
     * code replaces the earlier one.
     */
    private var registeredHandlers = SparseArray<ActivityResultHandler>()

    private fun registerHandler(requestCode: Int, resultHandler: ActivityResultHandler) {
        registeredHandlers.put(requestCode, resultHandler)
    }

    //注册各请求码对应的处理器
    fun registerHandlers() {
        // Must run before dispatchActivityResult, which returns early while this table is empty.
        // Handlers reopen screens with codes from this list (100, 102, 103, 110, 111, 116), which
        // is how their results come back here.
        registerHandler(100, editResultHandler)
        registerHandler(1013, videoPictureResultHandler)
        registerHandler(101, albumResultHandler)
        registerHandler(116, cameraAlbumResultHandler)
        registerHandler(1014, ablumAnimationResultHandler)
        registerHandler(1040, ablumPointFResultHandler)
        registerHandler(1050, ablumQuikResultHandler)
        registerHandler(1016, albumSoundEffectResultHandler)
        registerHandler(1021, albumSoundEffectNpResultHandler)
        registerHandler(1020, albumAlienResultHandler)
        registerHandler(1017, albumSilhouetteResultHandler)
        registerHandler(1018, albumAEImageResultHandler)
        registerHandler(1022, albumSpliceImageResultHandler)
        registerHandler(102, saveResultHandler)
        registerHandler(1012, albumPlayerResultHandler)
        registerHandler(103, trimResultHandler)
        registerHandler(104, trimAlbumResultHandler)
        registerHandler(110, mvAlbumResultHandler)
        registerHandler(111, shortvideoAlbumResultHandler)
        // FunctionHandler writes into the same array after these entries, so any code it shares
        // with the list above replaces the handler set here.
        FunctionHandler().registerHandlers(registeredHandlers)
    }


    //视频图片路径：VideoPictureResultHandler
    private val videoPictureResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var str = String.format(
                    "Video path：%s,Picture path：%s",
                    data?.getStringExtra("intent_key_video_path"),
                    data?.getStringExtra("intent_key_picture_path")
                );
            }
        }
    }

    //多功能编辑：EditResultHandler
    private val editResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            // Result code 10 opens the album with request code 116, so the picked media arrives in
            // cameraAlbumResultHandler and goes straight to the editor.
            if (resultCode == 10) {//添加素材
                SdkEntry.openAlbum(context, 0, 116);
            } else if (resultCode == Activity.RESULT_OK) {
                var faceuIfo = data?.getParcelableExtra<FaceuInfo>("intent_key_faceu");
                if (faceuIfo != null) {
                    faceuIfo.toString()
                }
                var videoPath = data?.getStringExtra("intent_key_video_path");
                var videoList = data?.getStringArrayListExtra("intent_key_video_list_path");
                var picturePath = data?.getStringExtra("intent_key_picture_path");
                var str = String.format("Video path：%s,Picture path：%s  ,clips: %s", videoPath, picturePath,videoList);
                LogUtil.d(tag, str);

                val liteConfig = RdSdkStart.liteConfig;
                // The SDK type decides whether the result goes back to media selection instead of
                // the editor. Type 2 with a video path or a non-empty clip list does so, and type
                // 1 with a picture path does so. Because && binds tighter than ||, a non-null
                // videoPath alone is enough for type 2.
                if (liteConfig.type == 2) {
                    if (videoPath != null || videoList != null && videoList.size > 0) {
                        SdkEntry.selectMedia(context);
                        return
                    }
                } else if (liteConfig.type == 1) {
                    if (picturePath != null) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                }

                // The intent_key_use_mv_edit flag picks which configuration is prepared; both
                // paths then edit with request code 102, which saveResultHandler handles.
                if (data?.getBooleanExtra("intent_key_use_mv_edit", false) == true) {
                    RdSdkConfigs.initCameraConfig(liteConfig);
                } else {
                    RdProSdkConfigs.initUiConfiguration(RdProSdkStart.configData);
                }
                // Combines the single video path, clip list and picture path. With none set,
                // editMedia receives an empty list, and any InvalidArgumentException is only
                // printed.
                var paths = getPathsFromIntent(data);
                try {
                    //标识：102
                    com.pelvovik.api.SdkEntry.editMedia(context, paths, true, 102);
                } catch (e: InvalidArgumentException) {
                    e.printStackTrace();
                }
            }
        }
    }

    //相册参数：AlbumResultHandler
    private val albumResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == 11) {//点击图标本地录制
                // Result code 11 starts recording with request code 100, so the recording returns
                // to editResultHandler.
                SdkEntry.record(context, 100);
            } else if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                RdSdkConfigs.initSdkWithConfig(RdSdkStart.liteConfig);
            }
        }
    }

    //从相机录制返回：CameraAlbumResultHandler
    private val cameraAlbumResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                // Reached from the editor's add-material action (code 116). The picked list goes
                // to editMedia with 102 without the size check the animation handlers make.
                var selectList = data?.getStringArrayListExtra("album_result");
                RdSdkConfigs.initSdkWithConfig(RdSdkStart.liteConfig);
                try {
                    com.pelvovik.api.SdkEntry.editMedia(context, selectList, true, 102);//标识：102
                } catch (e: InvalidArgumentException) {
                    e.printStackTrace();
                }
            }
        }
    }

    //动画参数：ablumAnimationResultHandler
    private val ablumAnimationResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                // Needs at least one selected path. This handler and the picture-in-picture
                // handler below make the same onAnimation call and differ only in the boolean
                // third argument: true here, false there.
                if (selectList != null && selectList.size > 0) {
                    SdkEntry.onAnimation(context, selectList, true, 102);//标识：102
                }
            }
        }
    }

    //画中画（图层参数）：ablumPointFResultHandler
    private val ablumPointFResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    SdkEntry.onAnimation(context, selectList, false, 102);//标识：102
                }
            }
        }
    }

    //Quik：ablumQuikResultHandler
    private val ablumQuikResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null) {
                    var size = selectList.size
                }
            }
        }
    }

    //音效编辑：albumSoundEffectResultHandler
    private val albumSoundEffectResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    // A null first element becomes "" and is skipped by the isEmpty check. Only
                    // the first path is checked, but the whole list is passed on with request code
                    // 102.
                    var voicePath = selectList?.get(0) ?: "";//路径
                    if (!TextUtils.isEmpty(voicePath)) {
                        try {
                            SdkEntry.musicFilter(context, selectList, 102);//标识：102
                        } catch (e: InvalidArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    //虚拟配音：albumSoundEffectNpResultHandler
    private val albumSoundEffectNpResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        // Same first-path guard as the sound-effect handler, ending in virtualAudioFilter with
        // request code 102.
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    var voicePath = selectList?.get(0) ?: "";//路径
                    if (!TextUtils.isEmpty(voicePath)) {
                        try {
                            SdkEntry.virtualAudioFilter(context, selectList, 102);//标识：102
                        } catch (e: InvalidArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    //外星人特效：albumAlienResultHandler
    private val albumAlienResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        // Same first-path guard, ending in alien with request code 102.
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    var voicePath = selectList?.get(0) ?: "";//路径
                    if (!TextUtils.isEmpty(voicePath)) {
                        try {
                            SdkEntry.alien(context, selectList, 102);//标识：102
                        } catch (e: InvalidArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    //照片剪纸画：albumSilhouetteResultHandler
    private val albumSilhouetteResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    var voicePath = selectList?.get(0) ?: "";//路径
                    TextUtils.isEmpty(voicePath)
                }
            }
        }
    }

    //照片参数：albumAEImageResultHandler
    private val albumAEImageResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    var voicePath = selectList?.get(0) ?: "";//路径
                    TextUtils.isEmpty(voicePath)
                }
            }
        }
    }

    //图片拼接：albumSpliceImageResultHandler
    private val albumSpliceImageResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        // Same first-path guard, ending in splice with request code 102.
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    var voicePath = selectList?.get(0) ?: "";//路径
                    if (!TextUtils.isEmpty(voicePath)) {
                        try {
                            SdkEntry.splice(context, selectList, 102);//标识：102
                        } catch (e: InvalidArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    //拍摄、编辑、图片：SaveResultHandler
    private val saveResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK without an Intent carries nothing to save and is ignored.
                if (data == null) return
                // The album of BaseSdkEntry.selectMedia: the editor on the picked media, which
                // hands the edited video back here under edit_result.
                data.getStringArrayListExtra("album_result")?.let {
                    try {
                        com.pelvovik.api.SdkEntry.editMedia(context, it, true, 102)
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                    }
                    return
                }
                // Without album_result, the result is a finished export. edit_result holds the
                // output path, and its extension picks the save route below.
                val videoEditElement = data.getStringExtra("edit_result") ;
                var str = data.getStringExtra("mime_type");

                // Stored for the toasts here and for handler, which toasts later on its own thread
                // after copyToAlbum finishes.
                mcontext = context

                videoEditElement?.apply {
                    // GIF and MP3 outputs are not copied. They are inserted into the gallery only
                    // for VIP users; then a toast and two events switch the UI, to the picture
                    // list for GIF and the video list for MP3. The publish task is reported at
                    // once.
                    if (videoEditElement.endsWith(".gif") || videoEditElement.endsWith(".mp3")){
                        if (GetLocalParam.userInfo.isUserVip()){
                            MediaUtil.insertImageToGallery(context,videoEditElement)
                        }

                        if (videoEditElement.endsWith(".gif")){
                            mcontext.toast("GIF已保存")
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)
                        }else{
                            mcontext.toast("音频已保存")
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)
                        }

                        SCConfig.reportEditPublishTask()
                    }else{
                        // Any other extension is treated as video. The cast throws
                        // ClassCastException if the context is not an Activity, and the dialog
                        // must exist before copyToAlbum shows it.
                        loadingDialog = LoadingDialog(context as Activity)
                        // On Q and later the file is always copied, and the list refresh and event
                        // report happen later in the handler's success branch. Below Q they happen
                        // here right away, unless the file is copied.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)

                            copyToAlbum(videoEditElement);
                        }else{
                            // Below Q, the route depends on MyApplication.ready and VIP status.
                            // Ready and VIP with a DCIM path copies; ready and VIP elsewhere
                            // inserts in place; ready and not VIP inserts nothing; not ready
                            // always inserts.
                            if (MyApplication.ready){
                                if (GetLocalParam.userInfo.isUserVip()){
                                    // In the DCIM case, TO_VIDEO is posted before the copy starts.
                                    // return@apply then skips the refresh and report below,
                                    // because handler posts them after a successful copy.
                                    if (videoEditElement.contains(Environment.DIRECTORY_DCIM)){
                                        //DCIM下的视频需要拷贝
                                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)
                                        copyToAlbum(videoEditElement);
                                        return@apply
                                    }else{
                                        MediaUtil.insertImageToGallery(context,videoEditElement)
                                    }
                                }
                            }else{
                                MediaUtil.insertImageToGallery(context,videoEditElement)
                            }

                            // Reached in every below-Q video case except the DCIM copy, including
                            // when nothing was inserted.
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)

                            SCConfig.reportEditPublishTask()
                        }
                    }
                }

            }
        }
    }

    //相册播放：AlbumPlayerResultHandler
    private val albumPlayerResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0) {
                    var videoPath = selectList?.get(0) ?: "";//路径
                    // Only a non-empty first path is played; any further selected paths are
                    // ignored.
                    if (!TextUtils.isEmpty(videoPath)) {
                        SDKUtils.playVideo(context, selectList?.get(0) ?: "");
                    }
                }
            }
        }
    }

    //视频裁剪：TrimResultHandler
    private val trimResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var startTime = data?.getFloatExtra("trim_start_time", 0f);
                var endTime = data?.getFloatExtra("trim_end_time", 0f);
                var videoPath = data?.getStringExtra("trim_media_path");
                var rect = data?.getParcelableExtra<Rect>("trim_crop_rect");
                // A zero start or end time (also the default when the extra is absent) means no
                // time range, so the toast shows only the crop rect and path. For example, start
                // 2.5 and end 8.0 give "截取开始时间:2.5s,结束时间:8.0s" before the crop line. A missing
                // rect prints as "null".
                var str = if (startTime == 0f || endTime == 0f) {
                    "裁剪区域：" + rect.toString() + "...视频:" + videoPath
                } else {
                    "截取开始时间:" + startTime + "s,结束时间:" + endTime + "s\n裁剪区域：" + rect.toString() + "...视频:" + videoPath
                }
                Toast.makeText(context, str, Toast.LENGTH_LONG).show();
            }
        }
    }

    //裁剪相册：TrimAlbumResultHandler
    private val trimAlbumResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0 && selectList[0] != null) {
                    var path = selectList[0]
                    // Only the first selected path is trimmed, and the trim returns with request
                    // code 103, which trimResultHandler handles.
                    RdSdkConfigs.initTrimConfig(RdSdkStart.liteConfig);
                    try {
                        SdkEntry.trimVideo(context, path, 103);//单路，参数103
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    //MV视频参数：MvAlbumResultHandler
    private val mvAlbumResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == 10) {//添加素材
                // Result code 10 reopens the album with request code 111, so the new selection
                // lands in shortvideoAlbumResultHandler rather than here.
                SdkEntry.openAlbum(context, 1, 111);
            } else if (resultCode == Activity.RESULT_OK) {
                var faceuIfo = data?.getParcelableExtra<FaceuInfo>("intent_key_faceu");
                if (faceuIfo != null) {
                    faceuIfo.toString()
                }
                RdSdkConfigs.initCameraConfig(RdSdkStart.liteConfig);
                // getPathsFromIntent never returns null. mvAlbum runs only when the first path is
                // non-empty, and its result returns under 102.
                var pathList = getPathsFromIntent(data);
                if (pathList != null && pathList.size > 0 && !TextUtils.isEmpty(pathList[0])) {
                    try {
                        SdkEntry.mvAlbum(context, pathList, 102);//参数102
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    //短视频参数: shortvideoAlbumResultHandler
    private val shortvideoAlbumResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        override fun onResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == 11) {//点击图标本地录制
                // Recording from here uses request code 110, so the clip comes back to
                // mvAlbumResultHandler.
                SdkEntry.record(context, 110);
            } else if (resultCode == Activity.RESULT_OK) {
                val selectList = data?.getStringArrayListExtra("album_result");
                if (selectList != null && selectList.size > 0 && selectList[0] != null) {
                    val videoPath = selectList[0]
                    // The values read under keys 5, 3 and 2 are parsed as duration, width and
                    // height. A value that does not parse makes toFloat or toInt throw, and
                    // nothing here catches it.
                    val mediaMetadataRetriever = VideoMetadataRetriever()
                    mediaMetadataRetriever.setDataSource(videoPath)
                    val duration =
                        mediaMetadataRetriever.extractMetadata(5)
                            .toFloat()
                    val width =
                        mediaMetadataRetriever.extractMetadata(3)
                            .toInt()
                    val height =
                        mediaMetadataRetriever.extractMetadata(2)
                            .toInt()
                    // Square clips with duration under 15 go straight to the editor with 102. For
                    // example, 720×720 with duration 12 calls editMedia, while 720×1280, or a
                    // duration of 20, goes to trimVideo with request code 112.
                    if (duration < 15 && width == height) {
                         try {
                             com.pelvovik.api.SdkEntry.editMedia(context, selectList, true, 102);//参数102
                         } catch (e: InvalidArgumentException) {
                             e.printStackTrace()
                         }
                         return;
                    }
                     try {
                        SdkEntry.trimVideo(context, selectList[0], 112);
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Copies oldPath into the video directory on a new thread and reports through handler. It
     * sends 0 when a file of that name already exists there (no copy made), 1 with oldPath in obj
     * after a successful copy, and 3 when the copy returns false.
     */
    fun copyToAlbum(oldPath:String) {
        loadingDialog.show()

        Thread {
            val oldFile = File(oldPath)

            //将视频拷贝到公共目录下
            var destPath = ""
            // Mounted external storage selects AppConfig.videoDirPath; otherwise a
            // vendor/rec/video folder under the app's files directory is used. getDestPath repeats
            // this rule and must stay identical, because handler rebuilds the copied file's path
            // from it.
            val sdState = Environment.getExternalStorageState()
            if (android.os.Environment.MEDIA_MOUNTED == sdState) {
                destPath = AppConfig.videoDirPath
            } else {
                destPath = (MyApplication.instance.filesDir
                    .toString() + File.separator + "vendor" + File.separator
                        + "rec" + File.separator + "video")
            }

            // Only the file name is compared, so any existing file with that name ends the copy
            // with message 0.
            if (File(destPath + File.separator + oldFile.name).exists()) {
                handler.sendEmptyMessage(0)//已存在
            } else {
                val destDir = File(destPath)
                if (!destDir.exists()) {
                    destDir.mkdirs()
                }
                val result = FileUtil.copyFileTo(
                    oldPath,
                    destPath + File.separator + oldFile.name
                )

                if (result) {
                    // obj carries the source path, not the destination; handleMessage maps it back
                    // through getDestPath.
                    val message = Message()
                    message.obj = oldPath
                    message.what = 1//拷贝成功
                    handler.sendMessage(message)
                } else {
                    handler.sendEmptyMessage(3)//拷贝失败
                }
            }
        }.start()
    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that constructs
     * the manager, and throws if that thread has none. Constructing on the main thread keeps the
     * toasts and the dialog dismissal on the UI thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Dismissed before the switch, so every message, even an unknown what value, closes
            // the dialog.
            loadingDialog.dismiss()

            when (msg.what) {
                // Shows the same toast as a successful copy but skips the gallery insert, list
                // refresh and report.
                0 -> {//已存在
                    mcontext.toast(mcontext.getString(R.string.saved_to_gallery))
                }
                1 -> {//拷贝成功
                    mcontext.toast(mcontext.getString(R.string.saved_to_gallery))

                    var pathUrl = msg.obj as String
                    // Same ready/VIP rule as the below-Q save route: when ready, only VIP users
                    // get the insert; when not ready, the insert always runs. The destination is
                    // recomputed here, so a storage-state change between copy and message changes
                    // the inserted path.
                    if (MyApplication.ready){
                        //app启动状态，VIP的情况下才插入
                        if (GetLocalParam.userInfo.isUserVip()){
                            MediaUtil.insertImageToGallery(mcontext,getDestPath(msg.obj as String))
                        }
                    }else{
                        //app非启动状态，直接插入相册
                        MediaUtil.insertImageToGallery(mcontext,getDestPath(msg.obj as String))
                    }
                    // Refresh and report fire after every successful copy, whether or not the
                    // gallery insert ran.
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_PICTURE)

                    SCConfig.reportEditPublishTask()
                }
                3 -> {//拷贝失败
                    // A failed copy only toasts; no events are posted and nothing is reported.
                    mcontext.toast(mcontext.getString(R.string.export_failed))
                }
            }
        }
    }

    /**
     * Rebuilds the copy target from the source file name. For example, /x/DCIM/a.mp4 with storage
     * mounted gives AppConfig.videoDirPath + "/a.mp4".
     */
    fun getDestPath(oldPath: String):String {
        val file = File(oldPath)

        //视频在公共目录下的目标路径
        var destPath = ""
        val sdState = Environment.getExternalStorageState()
        if (android.os.Environment.MEDIA_MOUNTED == sdState) {
            destPath = AppConfig.videoDirPath
        } else {
            destPath = (MyApplication.instance.filesDir
                .toString() + File.separator + "vendor" + File.separator
                    + "rec" + File.separator + "video")
        }

        return destPath + File.separator + file.name;
    }

    fun getHandler():Handler {
        // Exposes handler so other code can send the same 0, 1 and 3 messages; handleMessage still
        // needs loadingDialog and mcontext to be set.
        return handler;
    }

    //支持单路和多路根据 data内容是否为路径
    fun getPathsFromIntent(data: Intent?): ArrayList<String> {
        val lstPath = ArrayList<String>()
        val videoPath: String = data?.getStringExtra("intent_key_video_path") ?: ""
        // A non-empty single video path wins and the clip list is then ignored; otherwise every
        // clip is added in order.
        if (!TextUtils.isEmpty(videoPath)) {
            // 单路视频
            lstPath.add(videoPath)
        } else {
            //多路视频
            val videoList: ArrayList<String>? =
                data?.getStringArrayListExtra("intent_key_video_list_path")

            if (videoList != null) {
                for (i in 0 until videoList.size) {
                    lstPath.add(videoList[i])

                }
            }
        }
        val picturePath: String = data?.getStringExtra("intent_key_picture_path") ?: ""
        // The picture path is appended last in either case. For example, video a.mp4 and picture
        // b.jpg give [a.mp4, b.jpg], while null data or no extras give an empty list.
        if (!TextUtils.isEmpty(picturePath)) {
            // 单路图片
            lstPath.add(picturePath)
        }
        return lstPath;
    }

    fun dispatchActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Null data stops dispatch, so even non-OK codes such as 10 and 11 reach no handler when
        // the result carries no Intent. An empty table means registerHandlers has not run yet.
        if (registeredHandlers.size() == 0 || data == null)
            return

        // 尝试寻找已经注册到 SparseArray 中的子类
        val handler = registeredHandlers.get(requestCode)
        // Request codes with no registered handler yield null and are ignored.
        handler?.onResult(context,resultCode, data)
    }
}
