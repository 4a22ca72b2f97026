/*
 * Registers finished recordings and images with the device media library and opens a video in a
 * player screen chosen by its shape. insertVideoToGallery reads width, height and duration with
 * MediaMetadataRetriever and hands them to insertToGallery. That method starts a media scan of the
 * path and, below Android 10, also inserts a media store row built from those values.
 * openVideoPlayer uses the same metadata reads to pick the horizontal or vertical player, and
 * metadata failures are printed and swallowed, so callers get no error back.
 */
package com.selledex.tigerRecorder.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.ui.PlayerHorizontalActivity
import com.selledex.tigerRecorder.ui.PlayerVerticalActivity

object MediaUtil {

    /**
     * Below Android 10 the file is both scanned and inserted by hand; the scan runs asynchronously
     * with an empty callback, so the insert does not wait for it.
     */
    private fun insertToGallery(context: Context, path: String, duration: Int, width: Int, height: Int) {
        AppConfig.videoDirPath
        MediaScannerConnection.scanFile(context, arrayOf(path), null
        ) { _, _ ->
            //扫描完成后不做处理
        }
        // From Android 10 the media store refuses a file path set by the caller (_data); the scan
        // above registers the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return

        //1 定义一个ContentValues 之后所有的字段值全部放入ContentValues
        val values = ContentValues()
        //2 定义视频标题及其他描述信息
        values.put(MediaStore.Video.VideoColumns.TITLE, "未定义")
        //3 定义视频文件类型
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
        //4 定义视频文件的存储路径 与媒体库中路径对应
        values.put(MediaStore.Video.VideoColumns.DATA, path)
        //5 定义视频艺术家等
        values.put(MediaStore.Video.VideoColumns.ARTIST, context.getString(R.string.app_name))
        //6 定义视频的拍摄时间 或 录制时间
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis())//单位是毫秒
        //7 视频描述
        values.put(MediaStore.Video.VideoColumns.DESCRIPTION, context.getString(R.string.app_name))
        //8视频文件时长
        values.put(MediaStore.Video.VideoColumns.DURATION, duration)
        //8视频宽高
        values.put(MediaStore.Video.VideoColumns.WIDTH, width)
        values.put(MediaStore.Video.VideoColumns.HEIGHT, height)
        //8视频修改日期
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        //9 所有字段准备好后，就开始把ContentValues中的内容插入到数据库
        context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * An empty path returns at once. Each value is parsed with toInt and forced non-null, so a
     * file missing width, height or duration throws inside the try and nothing is registered; the
     * retriever is released in every case.
     */
    fun insertVideoToGallery(context: Context, videoPath: String) {
        if (TextUtils.isEmpty(videoPath))
            return
            var retriever: MediaMetadataRetriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()!!
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()!!
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()!!
            insertToGallery(context, videoPath, duration, width, height)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
    }

    /**
     * The horizontal player opens only when width is strictly greater than height: 1920x1080 goes
     * horizontal, while 1080x1920 or a 720x720 square goes vertical. If the file cannot be read or
     * a value is missing, the exception is printed and the vertical player set before the try is
     * kept. The path and flag travel as the extras videoPath and showEdit.
     */
    fun openVideoPlayer(context: Context, srcVideoPath: String, showEdit: Boolean = true) {
        var intent=Intent(context,PlayerVerticalActivity::class.java)
        var retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(srcVideoPath)
            if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt() > retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()) {
                intent = Intent(context, PlayerHorizontalActivity::class.java)
            } else {
                intent = Intent(context, PlayerVerticalActivity::class.java)
            }
        }catch (e:Exception){
            e.printStackTrace()

        } finally {
            retriever.release()
        }

        intent.putExtra("videoPath", srcVideoPath)
        intent.putExtra("showEdit", showEdit)
        context.startActivity(intent)
    }

    /**
     * Below Android 10 a row is inserted directly with no scan; from Android 10 only the scan
     * runs, with no MIME types and no completion callback.
     */
    fun insertImageToGallery(context: Context, path: String) {
        // From Android 10 the media store refuses a file path set by the caller (_data); the media
        // scanner registers the file instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
            return
        }
        //1 定义一个ContentValues 之后所有的字段值全部放入ContentValues
        val values = ContentValues()
        //2 定义图片标题
        values.put(MediaStore.Images.ImageColumns.TITLE, "未定义")
        //3 定义图片文件类型
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
        //4 定义图片文件的存储路径 与媒体库中路径对应
        values.put(MediaStore.Images.ImageColumns.DATA, path)
        //5 定义图片的添加时间
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)//单位是秒
        //7 定义图片的拍摄时间及图片描述
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis().toString())
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, context.getString(R.string.app_name))
        //9 所有字段准备好后，就开始把ContentValues中的内容插入到数据库
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }


}
