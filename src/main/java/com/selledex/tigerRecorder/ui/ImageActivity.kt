/*
 * Previews one image, loaded from the path extra or else from the int resource in default, under
 * the title extra. When the download extra is true, a button asks for storage permissions through
 * checkAuthority. saveImage then renders the view to a bitmap, writes it as a PNG under
 * AppConfig.pictureDirPath, inserts a Picture row, posts two RecorderCode events and adds the file
 * to the gallery, and the activity finishes. Both result callbacks are forwarded to
 * PermissionUtils so its requests can complete.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.bm.library.PhotoView
import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileOutputStream

class ImageActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_image

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
    /**
     * Runs check at once when both storage permissions are held. Otherwise it first shows an
     * explanation dialog with a single EXTERNAL_STORAGE entry, requests the permissions only from
     * that dialog's callback, and runs check from the listener's callback.
     */
    private fun checkAuthority(check: () -> Unit) {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
        if (PermissionUtils.hasPermissions(this@ImageActivity,permissions)) {
            check.invoke()
        } else {
            val permissionList = ArrayList<AuthorityEntity>()
            permissionList.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    false,
                    resources.getString(R.string.save_get_file)
                )
            )
            ShowDialog.showAuthority(this, false, false, permissionList) {
                ProjectPermission.setOnPermissionsListener(this@ImageActivity, {
                    check.invoke()
                }).requestPermissions(this@ImageActivity, permissions)
            }
        }
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String {
        return "图片预览"
    }

    override fun initView(savedInstanceState: Bundle?) {
        val photoView = findViewById<PhotoView>(R.id.img)
        val title = findViewById<TextView>(R.id.title)
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        photoView.L()
        title.text = intent.getStringExtra("title")
        if (intent.hasExtra("path")){
            val path = intent.getStringExtra("path")
            Glide.with(this).load(path).into(photoView)
        }else{
            // Without a default extra, getIntExtra returns 0.
            Glide.with(this).load(intent.getIntExtra("default", 0)).into(photoView)
        }
        if (intent.getBooleanExtra("download", false)) {
            findViewById<View>(R.id.btn_download).visibility = View.VISIBLE
            findViewById<View>(R.id.btn_download).setOnClickListener {
                this.checkAuthority{
                    saveImage(photoView)
                    // finish runs right after the synchronous save, so the preview closes once the
                    // file and the row exist.
                    finish()
                }
            }
        }
        photoView.G(photoView.info)
    }
    /**
     * Copies what the view currently draws at its laid-out pixel size; Bitmap.createBitmap throws
     * if width or height is 0, as it is before layout.
     */
    fun captureView(view: ImageView): Bitmap {
        val width = view.width
        val height = view.height

        // 创建与视图相同大小的Bitmap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // 创建Canvas并将View绘制到Bitmap上
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }
    fun saveImage(viewToSave: ImageView) {
        val bitmapToSave: Bitmap? = captureView(viewToSave)
        bitmapToSave?.let { bitmap ->
            val savePath = AppConfig.pictureDirPath + File.separator + ProjectUtil.formatTimestamp(System.currentTimeMillis()) + ".png"
            val imageFile = File(savePath)
            if (!imageFile.exists()) {
                imageFile.createNewFile()
            }
            val outputStream = FileOutputStream(imageFile)
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            // Takes the part after the last slash, so .../x.png gives x.png, and splitting that on
            // the dot gives the suffix png.
            val nameStartIndex = savePath.lastIndexOf("/") + 1
            val name = savePath.substring(nameStartIndex)
            AppDatabase.getInstance(this).pictureDao.insertPicture(Picture(
                name = name,
                path = savePath,
                suffix = name.split(".")[1],
                size = imageFile.length(),
                lastModified = imageFile.lastModified(),
                width = bitmap.width,
                height = bitmap.height
            ))
            toast("保存成功")
            // Posts TO_PICTURE and then REFRESH_LIST_PICTURE on the RecorderCode channel for
            // observers elsewhere in the app.
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
            // Registers the saved file with the system gallery after the app's own table has been
            // updated.
            MediaUtil.insertImageToGallery(this,savePath)
            // 图片保存成功
        }
    }
}
