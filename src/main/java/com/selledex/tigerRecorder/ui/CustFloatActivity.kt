/*
 * Lets the user pick the floating control's icon: the built-in default logo, or a picture from a
 * grid of stored image paths. The grid's slot 0 is an empty-string placeholder that opens the
 * system image picker. The other slots hold file paths, and the adapter's `dels` list is kept
 * aligned with them by position. A select mode removes the placeholder so entries can be marked
 * and deleted. Changes are written back to `GetLocalParam.float2`, and
 * `FloatingControlService.requestFloatingImage()` is called when that service is running.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivitySettingCustomFloatBinding
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.FloatEntity
import com.selledex.tigerRecorder.service.FloatingControlService
import com.selledex.tigerRecorder.ui.adapter.FloatPictureAdapter
import com.selledex.tigerRecorder.ui.adapter.OnItemClickListener
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.hd.rectificationlib.util.ConvertUriToFilePath

class CustFloatActivity : BaseActivity<BaseViewModel, ActivitySettingCustomFloatBinding>(), View.OnClickListener {


    /**
     * Icon paths shown in the grid. Outside select mode, index 0 holds the "" placeholder for the
     * add tile.
     */
    private var floatIcons: ArrayList<String>? = null
    /**
     * Grid position of the chosen icon. 0 means the default logo. It is persisted only by
     * `saveAndExit` or `restoreDefaultIcons`.
     */
    private var index:Int=0
    private var pictureAdapter: FloatPictureAdapter? = null
    /**
     * True while the grid is in delete-selection mode. In that mode the placeholder is removed
     * from `floatIcons`.
     */
    private var selecting = false
    private var pendingPath: String = ""
    private var floatEntity:FloatEntity = GetLocalParam.float2
    private val pickRequestCode = 1  //选图code



    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {

        floatIcons = floatEntity.floatIco
        index = floatEntity.floatIndex
        if (floatIcons == null) {
            floatIcons = ArrayList<String>()
        }

        // An empty stored list still gets the placeholder, so the add tile always sits at position
        // 0. For example, `[]` becomes `[""]`.
        if (floatIcons != null && floatIcons!!.size == 0) {
            floatIcons!!.add(0, "")
        }

        val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        // The check mark on the default logo appears only when the saved choice is the default
        // (index 0).
        if (floatEntity.floatIndex == 0) mBinding.cbChoose.visibility = View.VISIBLE else mBinding.cbChoose.visibility = View.GONE
        mBinding.onback.setOnClickListener(this)
        mBinding.btnUse.setOnClickListener(this)
        mBinding.btnDelete.setOnClickListener(this)
        mBinding.select.setOnClickListener(this)


        // One unselected flag per icon, including the placeholder. For example, `["", "/a.png"]`
        // gives `[false, false]`.
        val selectedIndex = ArrayList<Boolean>()
        for (ico in floatIcons!!) {
            selectedIndex.add(false)
        }

        if (floatIcons != null) pictureAdapter = FloatPictureAdapter(this, index, false, floatIcons!!, selectedIndex)
        if (pictureAdapter != null) {
            pictureAdapter!!.setOnItemClickListener(object : OnItemClickListener{
                override fun onItemMenu(position: Int) {
                }

                override fun onItemClick(position: Int) {
                    // Checked on every tap, so a permission granted meanwhile is picked up without
                    // reopening the screen.
                    val ask: Boolean = PermissionUtils.hasPermissions(this@CustFloatActivity, permission)
                    //如果长按后，点击事件不能用
                    if (!isSelectingNow()) {
                        // Position 0 is the placeholder, so tapping it opens the image picker
                        // instead of selecting an icon.
                        if (position == 0) {
                            if (ask) {
                                val intent = Intent(Intent.ACTION_GET_CONTENT)
                                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/jpeg")) // 显示jpg和png格式
                                intent.type = "image/*"
                                startActivityForResult(intent, pickRequestCode)
                            } else {
                                // Without storage permission, an explanation dialog is shown
                                // first. The picker opens only from the listener passed to
                                // `ProjectPermission`.
                                val authorityList = ArrayList<AuthorityEntity>()
                                authorityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, ask, resources!!.getString(R.string.auth_album)))
                                ShowDialog.showAuthority(this@CustFloatActivity, authorList = authorityList) {
                                    ProjectPermission.setOnPermissionsListener(this@CustFloatActivity, {
                                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                                        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/jpeg")) // 显示jpg和png格式
                                        intent.type = "image/*"
                                        startActivityForResult(intent, pickRequestCode)
                                    }).requestPermissions(this@CustFloatActivity, permission)
                                }

                            }
                        } else {
                            // Only the in-memory choice changes here, and the default logo's check
                            // mark is hidden. Nothing is saved until `btn_use` runs `saveAndExit`.
                            setIndex(position)
                            mBinding.cbChoose.visibility = View.GONE
                            pictureAdapter?.notifyDataSetChanged()
                        }
                    } else { //长按删除，选中的
                        // In select mode, the tap has already toggled the item inside the adapter.
                        // Here the delete button is only enabled or greyed out, based on whether
                        // any item is now selected.
                        if (pictureAdapter?.selectedIndexList!!.isNotEmpty()) {
                            mBinding.btnDelete.setBackgroundResource(R.drawable.app_delete_button)
                            mBinding.btnDelete.isEnabled = true
                        } else {
                            mBinding.btnDelete.setBackgroundResource(R.drawable.app_button_gray)
                            mBinding.btnDelete.isEnabled = false
                        }
                    }
                }

            })
        }


        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        mBinding.recyclerView.adapter = pictureAdapter


        // Choosing the default logo resets `index` to 0 and moves the adapter's highlight back to
        // 0.
        mBinding.logoDefault.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setIndex(0)
                mBinding.cbChoose.visibility = View.VISIBLE
                pictureAdapter?.setSelectedIndex(index) //这里要复原为当前state的index
                pictureAdapter?.notifyDataSetChanged()
            }

        })
    }

    /**
     * Deletes the marked pictures and falls back to the default icon. The result is persisted at
     * once, and the floating service is refreshed if it is running.
     */
    fun restoreDefaultIcons() {
        //如果当前选中是默认的,则不需要处理
        if(pictureAdapter!= null && pictureAdapter!!.selectedIndexList!= null && pictureAdapter!!.selectedIndexList!!.length == 0){
            return
        }
        // `removeSelected` returns the remaining paths. This list has no placeholder, because
        // select mode removed it.
        floatIcons = pictureAdapter?.removeSelected() //这里要取有的数据量,如果默认是空,则初始化的时候就会是缺省的1个ico

        selecting = false
        // Restores the placeholder at 0 in both `floatIcons` and `dels`, keeping the two lists
        // aligned by position, just as leaving select mode does.
        floatIcons?.add(0, "")
        pictureAdapter?.dels?.add(0,false)
        pictureAdapter?.setSelectedIndex(0)  //默认选中

        pictureAdapter?.updatePictures(false,floatIcons!!)
        pictureAdapter?.notifyDataSetChanged()

        mBinding.tvCust.visibility = View.VISIBLE
        mBinding.llDefault.visibility = View.VISIBLE
        mBinding.btnUse.visibility = View.VISIBLE
        mBinding.btnDelete.visibility = View.GONE

        // The previous choice may have been deleted, so the saved choice resets to the default
        // icon.
        floatEntity.floatIndex = 0
        index = 0
        floatEntity.floatIco = floatIcons
        GetLocalParam.float2 = floatEntity
        // The service is asked to reload its image only when it is already running.
        if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.FloatingControlService")) {
            FloatingControlService.requestFloatingImage()
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                try {
                    // A missing result intent or URI throws here and lands in the catch, which
                    // shows the error toast.
                    val uri = data!!.data
                    val path: String
                    // From KitKat on, the content URI is turned into a file path by
                    // `ConvertUriToFilePath`. Older versions use the URI's path directly.
                    path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ConvertUriToFilePath.getFilePath(this, uri)
                    } else {
                        uri!!.path!!
                    }
                    // The new path goes to the end of the list, with a matching `false` in `dels`.
                    // The updated list is stored right away, but the chosen index is unchanged.
                    floatIcons?.add(path)
                    pictureAdapter?.dels?.add(false)
                    floatEntity.floatIco = floatIcons
                    GetLocalParam.float2 = floatEntity
                    pictureAdapter!!.setPictureList(floatIcons!!)
                    pictureAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    override fun onClick(v: View?) {
        val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val ask: Boolean = PermissionUtils.hasPermissions(this, permission)
        // Storage permission is checked before the branch, but only `btn_delete` and `btn_use` use
        // it.
        when (v?.id) {
            R.id.onback -> finish()
            R.id.select -> {
                // Leaving select mode puts the placeholder back at 0 and restores the normal
                // buttons.
                if (selecting) { //还原
                    floatIcons?.add(0, "")
                    pictureAdapter?.dels?.add(0, false)
                    pictureAdapter?.updatePictures(false,floatIcons!!)
                    pictureAdapter?.notifyDataSetChanged()

                    mBinding.tvCust.visibility = View.VISIBLE
                    mBinding.llDefault.visibility = View.VISIBLE
                    mBinding.btnUse.visibility = View.VISIBLE
                    mBinding.btnDelete.visibility = View.GONE
                } else {
                    // Only the placeholder is present, so there is nothing to select. The early
                    // return also skips the toggle at the end, so `selecting` stays false.
                    if(floatIcons!= null && floatIcons!!.size == 1){
                        return  //不进行任何操作
                    }
                    // Entering select mode drops the placeholder from both lists. For example,
                    // `["", "/a.png", "/b.png"]` becomes `["/a.png", "/b.png"]`, so adapter
                    // positions now match the real pictures.
                    floatIcons?.removeAt(0)
                    pictureAdapter?.dels?.removeAt(0)
                    pictureAdapter?.updatePictures(true,floatIcons!!)
                    // Sets the delete button's initial state from whatever the adapter already has
                    // selected.
                    if (pictureAdapter?.selectedIndexList!!.isNotEmpty()) {
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_delete_button)
                        mBinding.btnDelete.isEnabled = true
                    } else {
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_button_gray)
                        mBinding.btnDelete.isEnabled = false
                    }
                    pictureAdapter?.notifyDataSetChanged()
                    mBinding.tvCust.visibility = View.GONE
                    mBinding.llDefault.visibility = View.GONE
                    mBinding.btnUse.visibility = View.GONE
                    mBinding.btnDelete.visibility = View.VISIBLE
                }
                // Runs after either branch and flips the mode for the next tap.
                selecting = !selecting
            }
            // Deleting needs storage permission. If it is missing, `restoreDefaultIcons` runs only
            // after the permission flow succeeds.
            R.id.btn_delete -> if (ask) {
                restoreDefaultIcons()
            } else {
                val authorityList = ArrayList<AuthorityEntity>()
                authorityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, ask, resources!!.getString(R.string.auth_album)))
                ShowDialog.showAuthority(this, authorList = authorityList) {
                    ProjectPermission.setOnPermissionsListener(this@CustFloatActivity, {
                        restoreDefaultIcons()
                    }).requestPermissions(this@CustFloatActivity, permission)
                }

            }
            // Saving the default icon (index 0) reads no picture file, so it goes ahead without
            // storage permission.
            R.id.btn_use -> if (ask || index == 0) { //如果没有进行切换也不需要再去获取权限
                saveAndExit()
            } else {
                val authorityList = ArrayList<AuthorityEntity>()
                authorityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, ask, resources!!.getString(R.string.auth_album)))
                ShowDialog.showAuthority(this, authorList = authorityList) {
                    ProjectPermission.setOnPermissionsListener(this@CustFloatActivity, {
                        saveAndExit()
                    }).requestPermissions(this@CustFloatActivity, permission)
                }
            }
        }
    }

    //获取权限回调方法
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so `PermissionUtils` can handle it, for example the listeners
        // registered through `ProjectPermission`.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)

    }

    /**
     * Exposes the adapter and selection state, such as for the adapter or other callers to query.
     */
    fun getPictureAdapter(): FloatPictureAdapter? {
        return pictureAdapter
    }

    fun getIndex(): Int {
        return index
    }

    fun setIndex(pos:Int){
        index = pos
    }

    fun isSelectingNow(): Boolean {
        return selecting
    }

    /**
     * Stores the chosen index into the shared entity and writes it back. It then refreshes the
     * running floating service, if any, and closes the screen.
     */
    fun saveAndExit() {
        floatEntity.floatIndex = index
        GetLocalParam.float2 = floatEntity
        if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.FloatingControlService")) {
            FloatingControlService.requestFloatingImage()
        }
        finish()
    }

    override fun getLayoutId(): Int? = R.layout.activity_setting_custom_float

    override fun getPageName(): String {
        return "自定义悬浮"
    }
}
