/*
 * Lets the user place at most one text watermark and one image watermark on a scaled preview, edit
 * them, and save them to local storage. At start-up it rebuilds watermark views from the stored
 * entity. Each view reports add, move, resize, select and delete through a listener, and the
 * listener updates the AbsoluteLayout params and this activity's lists and selection.
 * Keyboard-height reports drive applyScale, which sizes the preview and passes one scale to every
 * watermark. onClick handles adding, fullscreen and orientation switches, and saving. selectedText
 * and selectedImage hold the watermark being edited, and the select handlers unfocus both before
 * focusing a new one.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AbsoluteLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivitySettingCustomWatermarkBinding
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.WaterFontEntity
import com.selledex.tigerRecorder.model.enum_.WatermarkFont
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.fragment.WatermarkColorFragment
import com.selledex.tigerRecorder.ui.fragment.WatermarkFontFragment
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.view.WatermarkImageView
import com.selledex.tigerRecorder.view.WatermarkTextView
import com.selledex.tigerRecorder.view.keyboard.KeyboardHeightObserver
import com.selledex.tigerRecorder.view.keyboard.KeyboardHeightProvider
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.hd.rectificationlib.util.ConvertUriToFilePath
import com.alvaza.base.lib.utils.InputUtls

/**
 * 自定义水印
 */
class CustWatermarkActivity : BaseActivity<BaseViewModel, ActivitySettingCustomWatermarkBinding>(), View.OnClickListener, KeyboardHeightObserver, OnTabSelectListener {

    //水印相对于屏幕的比例
    private var scale = 1.0F

    private var defaultTextSize = 20

    //实际控件的宽高
    private var viewWidth = 0
    /**
     * Both are set only in applyScale and then passed to every watermark's setScale, so they stay
     * 0 until applyScale first runs.
     */
    private var viewHeight = 0
    /**
     * Default pager height when the keyboard is closed: a quarter-ish of the screen, e.g. a 2340
     * px screen gives 2340 / 3.5 = 668.
     */
    private var toolHeight = 0

    /**
     * Created in afterInitView. Its observer is attached in onResume, detached in onPause, and it
     * is closed in onDestroy.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Holds the first height passed to onHeightChanged. The fullscreen and orientation buttons
     * reuse it when they call applyScale.
     */
    private var keyboardHeight = 0
    /**
     * Last y at or below 150 seen in onKeyboardSizeChanged. It is subtracted from larger values so
     * the pager height excludes this baseline.
     */
    private var keyboardBase = 0

    // 当前屏幕的宽高比
    private var screenRatio = 0f

    //是否在编辑文字
    private var isTextMode = false
    /**
     * When true, taps on watermarks are ignored, and in landscape applyScale forces the scale to
     * 1.
     */
    var isFullScreen = false
        private set

    // 代表横竖屏
    private var isLandscape = false
    /**
     * Tab titles and fragments are index-aligned, with font at 0 and colour at 1, and the adapter
     * reads both by the same position.
     */
    private var tabTitles: ArrayList<String>? = ArrayList()
    private var pagerAdapter: PagerAdapter? = null
    private var tabFragments: ArrayList<Fragment>? = ArrayList()
    private lateinit var fontfragment: WatermarkFontFragment
    private lateinit var colorfragment: WatermarkColorFragment

    //选中的文字水印，渲染颜色和展示字体时用
    private var selectedText: WatermarkTextView? = null

    //数据存储
    private val recordModel = GetLocalParam.recordModelEntity
    /**
     * Read once and written back unchanged when the user saves.
     */
    private val floatEntity = GetLocalParam.float2
    /**
     * Stored text watermarks read in afterInitView. Null is replaced by an empty list before the
     * lists are iterated.
     */
    private var savedFonts: ArrayList<WaterFontEntity.Font>? = null
    /**
     * Text watermark views now on the preview. The add-text button refuses a second one, and save
     * and fullscreen serialize this list.
     */
    private var textWatermarks: ArrayList<WatermarkTextView>? = ArrayList()

    //选中的图片水印
    private var selectedImage: WatermarkImageView? = null
    private var savedImages: ArrayList<WaterFontEntity.Image>? = null
    /**
     * Image watermark views now on the preview, capped at one by the add-image button.
     */
    private var imageWatermarks: ArrayList<WatermarkImageView>? = ArrayList()

    //水印展示层
    var watermarkLayout: AbsoluteLayout? = null
        /**
         * Set in afterInitView before any watermark is created; every listener callback
         * dereferences it with !!.
         */
        private set
    /**
     * Request code for the image picker; onActivityResult only handles this code.
     */
    private val imageRequestCode = 1

    /**
     * No view model is used; the base class receives null.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Order matters: watermarkLayout and the fragments are set up before stored watermarks are
     * rebuilt, because the listeners touch both.
     */
    override fun afterInitView(savedInstanceState: Bundle?) {
        // Pager height when no keyboard is shown, e.g. 2340 / 3.5 → 668.
        toolHeight = (ProjectUtil.getScreenHeight(this) / 3.5).toInt()
        val width = ProjectUtil.getScreenWidth(this)
        val height = ProjectUtil.getScreenHeight(this)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        //预览全屏数据存储
        savedFonts = GetLocalParam.waterCust.fonts
        savedImages = GetLocalParam.waterCust.images

        // Portrait width-to-height ratio, e.g. 1080 / 2340 ≈ 0.4615. applyScale multiplies by it
        // to derive one preview side from the other.
        screenRatio = width.toFloat() / height.toFloat()
        watermarkLayout = mBinding.watermarkBackground
        // Starting the provider is posted so it runs on the UI thread after the pager view is
        // attached.
        mBinding.toolVp.post { this.keyboardHeightProvider!!.show() }
        mBinding.toolVp.post { this.keyboardHeightProvider!!.show() }
        tabTitles!!.add("字体")
        tabTitles!!.add("颜色")
        fontfragment = WatermarkFontFragment()
        colorfragment = WatermarkColorFragment()
        tabFragments!!.add(fontfragment)
        tabFragments!!.add(colorfragment)
        pagerAdapter = PagerAdapter(supportFragmentManager, tabTitles!!, tabFragments!!)
        mBinding.toolVp.adapter = pagerAdapter
        mBinding.toolVp.setNoScroll(true)
        mBinding.toolTabs.setViewPager(mBinding.toolVp)
        mBinding.toolTabs.setOnTabSelectListener(this)
        // Mirrors typed text into the selected text watermark; when nothing is selected, typing
        // changes no watermark.
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                selectedText?.let {
                    it.setText(s.toString())
                }
            }
        })

        // Every button routes to onClick, which dispatches by view id.
        mBinding.apply {
            backButton.setOnClickListener(this@CustWatermarkActivity)
            doneText.setOnClickListener(this@CustWatermarkActivity)
            addTextButton.setOnClickListener(this@CustWatermarkActivity)
            onSureImage.setOnClickListener(this@CustWatermarkActivity)
            changeScreenLayout.setOnClickListener(this@CustWatermarkActivity)
            fullscreenLayout.setOnClickListener(this@CustWatermarkActivity)
            backFullscreen.setOnClickListener(this@CustWatermarkActivity)
            addImageButton.setOnClickListener(this@CustWatermarkActivity)
            turnFullscreen.setOnClickListener(this@CustWatermarkActivity)
        }
        //存储中拿相应数据
        if (savedFonts == null) savedFonts = ArrayList()
        if (savedImages == null) savedImages = ArrayList()
        // Each stored font becomes a view. Placement in the layout happens through the listener's
        // onAdd, not here.
        for (custWater in savedFonts!!) {
            (createTextWatermark(custWater)).apply { textWatermarks?.add(this) }
        }
        for (savedImage in savedImages!!) {
            (createImageWatermark(savedImage)).apply { imageWatermarks?.add(this) }
        }
        // Restores the stored orientation and fullscreen flags. In normal mode the preview is not
        // scaled here; that waits for the first onHeightChanged.
        isLandscape = GetLocalParam.waterCust.landscape
        isFullScreen = GetLocalParam.waterCust.isScreenFull
        if (!GetLocalParam.waterCust.isScreenFull) {
            mBinding.apply {
                topView.visibility = View.VISIBLE
                btnViews.visibility = View.VISIBLE
            }
        } else {
            isFullScreen = true
            //初始化为横屏
            if (isLandscape) {
                // Stored landscape fullscreen inverts the ratio, e.g. 2340 / 1080 ≈ 2.167, so
                // applyScale derives a preview height taller than its width.
                screenRatio = height.toFloat() / width.toFloat()
            }
            // Fullscreen uses the full screen height, giving a portrait scale of 1.
            applyScale(height)
            mBinding.backFullscreen.visibility = View.VISIBLE
            mBinding.turnFullscreen.visibility = View.VISIBLE
        }
    }

    /**
     * Switching between the font and colour tabs hides the keyboard so the tool pager is visible.
     */
    override fun onTabSelect(position: Int) {
        InputUtls.hideKeyboard(mBinding.editText)
    }

    override fun onTabReselect(position: Int) {

    }

    /**
     * Fixed two-page adapter over the given lists. A null manager throws at construction, and a
     * position past the list size throws.
     */
    class PagerAdapter(fm: FragmentManager?, private var mTitles: ArrayList<String>, private var mFragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm!!) {

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }


        /**
         * Ids come from each fragment's hash code, so ids stay tied to the fragment instances
         * passed in.
         */
        override fun getItemId(position: Int): Long {
            return mFragments[position].hashCode().toLong()
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

    /**
     * y above 150 is treated as an open keyboard: the pager takes y minus the baseline, e.g. base
     * 48 and y 900 give 852. A smaller y becomes the new baseline, and the pager returns to
     * toolHeight.
     */
    override fun onKeyboardSizeChanged(y: Int, orientation: Int) {
        mBinding.toolVp.layoutParams.let {
            if (y > 150) {
                it.height = y - keyboardBase
            } else {
                keyboardBase = y
                it.height = toolHeight
            }
            mBinding.toolVp.layoutParams = it
        }
    }

    override fun getLayoutId(): Int? = R.layout.activity_setting_custom_watermark

    //添加文字水印
    fun createTextWatermark(custWater: WaterFontEntity.Font?): WatermarkTextView {
        // custWater is null for a brand-new watermark and a stored font when restoring. The
        // listener keeps the view's AbsoluteLayout params, the edit box and the font and colour
        // fragments in step with the view.
        return WatermarkTextView(this, custWater, object : WatermarkTextView.OnWatermarkListener {
            override fun onResize(view: View, w: Int, h: Int) {
                // Keeps the current x and y and only swaps in the new width and height. If the
                // view has no layout params, !! throws.
                val lx=view.layoutParams?.let {
                    (it as AbsoluteLayout.LayoutParams).x
                }!!
                val ly=view.layoutParams?.let {
                    (it as AbsoluteLayout.LayoutParams).y
                }!!
                watermarkLayout!!.updateViewLayout(view, AbsoluteLayout.LayoutParams(w, h,lx, ly))
            }

            // Syncs the edit box, font tab and colour tab with the view's data before the view is
            // placed at x and y.
            override fun onAdd(view: View, width: Int, height: Int, x: Int, y: Int) {
                val data = (view as WatermarkTextView).getData()
                mBinding.editText.setText(data.textFont)
                // A non-system font loads its typeface from the app assets by path; a null path
                // leaves the edit box typeface unchanged.
                if (data.fontType != WatermarkFont.FONT_SYSTEM) {
                    data.fontType?.path?.let { path ->
                        val typeface = Typeface.createFromAsset(assets, path)
                        mBinding.editText.typeface = typeface
                    }
                    fontfragment.setFont(data.fontType!!)
                } else mBinding.editText.typeface = Typeface.DEFAULT
                //初始化颜色
                colorfragment.setFont(data)
                colorfragment.initColor()
                // This is the only place a text watermark enters watermarkLayout.
                watermarkLayout!!.addView(view, AbsoluteLayout.LayoutParams(width, height, x, y))
            }

            // Tapping a watermark opens the text editor for it unless fullscreen preview is
            // active.
            override fun onSelect(view: View, data: WaterFontEntity.Font) {
                //全屏模式下点击无效
                if (isFullScreen) {
                    return
                }
                //没有选中地方，出现输入框
                mBinding.textInput.visibility = View.VISIBLE
                mBinding.btnViews.visibility = View.GONE
                selectedText?.let {
                    it.onEditFous(false)
                }
                selectedImage?.let {
                    it.onEditFous(false)
                }
                // Cleared before the edit box's setText just below, so the text watcher cannot
                // copy the newly tapped watermark's text into the previous one.
                selectedText = null
                //同步字体
                mBinding.editText.setText(data.textFont)
                if (data.fontType != WatermarkFont.FONT_SYSTEM) {
                    data.fontType?.path?.let { path ->
                        val typeface = Typeface.createFromAsset(assets, path)
                        mBinding.editText.typeface = typeface
                    }
                    fontfragment.setFont(data.fontType!!)
                } else mBinding.editText.typeface = Typeface.DEFAULT
                //修改全局
                selectedText = view as WatermarkTextView
                selectedText?.onEditFous(true)
                //同步颜色
                colorfragment.setFont(data)
                colorfragment.initColor()
            }

            // Closes the editor if open, clears the edit box and drops the view from both the list
            // and the layout, which frees the one-text limit again.
            override fun onDelete(view: View) {
                if (mBinding.textInput.visibility == View.VISIBLE) {
                    mBinding.textInput.visibility = View.GONE
                    mBinding.btnViews.visibility = View.VISIBLE
                }
                mBinding.editText.setText("")
                InputUtls.hideKeyboard(mBinding.editText)
                textWatermarks?.remove(view)
                watermarkLayout!!.removeView(view)
            }

            // The size is kept from the current params.
            override fun onMove(view: View, x: Int, y: Int) {
                // The cast throws if the view is not in an AbsoluteLayout.
                val lw=(view.layoutParams as AbsoluteLayout.LayoutParams).width
                val lh=(view.layoutParams as AbsoluteLayout.LayoutParams).height
                watermarkLayout!!.updateViewLayout(view, AbsoluteLayout.LayoutParams(lw, lh,x,y))
            }
        })
    }

    //添加图片水印
    fun createImageWatermark(custWater: WaterFontEntity.Image?): WatermarkImageView {
        // Same layout handling as text watermarks, but selection only moves the edit focus; no
        // editor or fragment is updated.
        return WatermarkImageView(this, custWater, object : WatermarkImageView.OnWatermarkListener {
            override fun onResize(view: View, w: Int, h: Int) {
                val lx=view.layoutParams?.let {
                    (it as AbsoluteLayout.LayoutParams).x
                }!!
                val ly=view.layoutParams?.let {
                    (it as AbsoluteLayout.LayoutParams).y
                }!!
                watermarkLayout!!.updateViewLayout(view, AbsoluteLayout.LayoutParams(w, h,lx, ly))
            }

            // This is the only place an image watermark enters watermarkLayout.
            override fun onAdd(view: View, width: Int, height: Int, x: Int, y: Int) {
                watermarkLayout!!.addView(view, AbsoluteLayout.LayoutParams(width, height, x, y))
            }

            override fun onSelect(view: View, data: WaterFontEntity.Image) {
                //全屏模式下点击无效
                if (isFullScreen) {
                    return
                }
                // Unfocuses whichever text or image watermark was selected so that only the tapped
                // image shows edit focus.
                selectedText?.let {
                    it.onEditFous(false)
                }
                selectedImage?.let {
                    it.onEditFous(false)
                }
                //修改全局
                selectedImage = view as WatermarkImageView
                selectedImage?.onEditFous(true)
            }

            // Removing it frees the one-image limit checked by the add-image button.
            override fun onDelete(view: View) {
                imageWatermarks?.remove(view)
                watermarkLayout!!.removeView(view)
            }

            override fun onMove(view: View, x: Int, y: Int) {
                //获取view直接的宽高
                val lw=(view.layoutParams as AbsoluteLayout.LayoutParams).width
                // Width and height are reused so a move never changes the size.
                val lh=(view.layoutParams as AbsoluteLayout.LayoutParams).height
                watermarkLayout!!.updateViewLayout(view, AbsoluteLayout.LayoutParams(lw, lh,x,y))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick with imageRequestCode is handled; cancelled or other results are
        // ignored.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                imageRequestCode -> {
                    // Declared outside try so finally can recycle it on every path, including the
                    // early return and the catch.
                    var bitmap: Bitmap? = null
                    try {
                        // Below KitKat the URI's own path is used; newer versions resolve the file
                        // path through the library's converter.
                        val fileUri: Uri? = data!!.data
                        val filePath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            fileUri!!.path!!
                        } else {
                            ConvertUriToFilePath.`获取路径`(this, fileUri)
                        }
                        // The bitmap is decoded only to check its size; the watermark keeps just
                        // the file path.
                        bitmap = BitmapFactory.decodeFile(filePath)
                        // 判断图片大小，上限30000KB
                        if (!isBitmapSizeOk(bitmap!!)) return
                        // Unfocuses both selections so the new image is the only focused
                        // watermark.
                        if (selectedImage != null) selectedImage?.onEditFous(false)
                        if (selectedText != null) selectedText?.onEditFous(false)
                        // New image entity built from the path alone, then scaled to the current
                        // preview so it matches the existing watermarks.
                        var custImage = WaterFontEntity.Image()
                        custImage.imagePath = filePath
                        (createImageWatermark(custImage)).apply {
                            this.onEditFous(true)
                            this.setScale(scale, viewWidth, viewHeight, isLandscape, isFullScreen)
                            selectedImage = this
                            imageWatermarks?.add(this)
                        }
                    } catch (e: Exception) {
                        // Null intent data, a failed decode (bitmap!!) or a path error all end
                        // here with a toast.
                        e.printStackTrace()
                        Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show()
                    } finally {
                        if (bitmap != null) {
                            bitmap.recycle()
                        }
                    }
                }
            }
        }

    }

    fun applyScale(height: Int) {
        // Portrait keeps the given height and derives width from screenRatio. Landscape keeps the
        // screen width and derives height from it. Both scale against screen height.
        var newScale = 0f
        val root = mBinding.watermarkBackground.layoutParams
        if (!isLandscape) {
            // Example: screen 1080×2340, ratio 0.4615, height 1170 → width 540 and scale 1170 /
            // 2340 = 0.5.
            viewHeight = height
            viewWidth = (viewHeight.toFloat() * screenRatio).toInt()
            newScale = viewHeight.toFloat() / ProjectUtil.getScreenHeight(this)
        } else {
            // The height argument is ignored in landscape. Example: width 1080, ratio 0.4615 →
            // height 498 and scale 1080 / 2340 ≈ 0.4615, or 1 in fullscreen.
            viewWidth = ProjectUtil.getScreenWidth(this)
            viewHeight = (viewWidth.toFloat() * screenRatio).toInt()
            newScale = viewWidth.toFloat() / ProjectUtil.getScreenHeight(this)
            if (isFullScreen) newScale = 1f
        }
        scale = newScale
        // The preview container is resized first, then every watermark receives the same scale and
        // bounds.
        root.width = viewWidth
        root.height = viewHeight
        watermarkLayout?.setLayoutParams(root)
        for (watermarkView in textWatermarks!!) {
            watermarkView?.setScale(scale, viewWidth, viewHeight, isLandscape, isFullScreen)
        }
        for (watermarkImageView in imageWatermarks!!) {
            watermarkImageView?.setScale(scale, viewWidth, viewHeight, isLandscape, isFullScreen)
        }
    }

    /**
     * Dispatches on view id; a null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_addImage -> {
                // At most one image watermark; a second request only shows a toast.
                if (imageWatermarks?.size!! >= 1) {
                    Toast.makeText(this, "图片水印最多添加一张", Toast.LENGTH_SHORT).show()
                    return
                }
                SCConfig.reportButtonClick("添加图片水印", "自定义水印", null, null, "添加图片水印", null)
                // Both storage permissions must be held before the picker opens; otherwise an
                // explanation dialog leads to the request, and its success callback opens the same
                // picker.
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                val granted = PermissionUtils.hasPermissions(this, permissions)
                if (granted) {
                    // Picker filtered to PNG and JPEG; the result arrives in onActivityResult
                    // under imageRequestCode.
                    val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                    pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/jpeg"))
                    pickIntent.type = "image/*"
                    startActivityForResult(pickIntent, imageRequestCode)
                } else {
                    val authList: ArrayList<AuthorityEntity> = ArrayList()
                    authList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, granted, resources!!.getString(R.string.auth_album)))
                    ShowDialog.showAuthority(this, false, false, authList) {
                        ProjectPermission.setOnPermissionsListener(this@CustWatermarkActivity, {
                            val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                            pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/jpeg"))
                            pickIntent.type = "image/*"
                            startActivityForResult(pickIntent, imageRequestCode)
                        }).requestPermissions(this@CustWatermarkActivity, permissions)
                    }
                }
            }
            R.id.btn_addtext -> {//添加文字水印 还原状态
                // At most one text watermark; a second request only shows a toast.
                if (textWatermarks?.size!! >= 1) {
                    Toast.makeText(this, "文字水印最多添加一条", Toast.LENGTH_SHORT).show()
                    return
                }
                SCConfig.reportButtonClick("添加文字水印", "自定义水印", null, null, "添加文字水印", null)
                // Both selections are cleared before creating the new view, so the edit box and
                // text watcher only ever touch the new watermark.
                selectedImage?.let {
                    it.onEditFous(false)
                    selectedImage = null
                }
                selectedText?.let {
                    it.onEditFous(false)
                    selectedText = null
                }
                isTextMode = true
                selectedText = createTextWatermark(null)
                selectedText?.onEditFous(true)
                // Hides the fullscreen controls and shows the editor with the top bar while the
                // new text is typed.
                mBinding.backFullscreen.visibility = View.GONE
                mBinding.turnFullscreen.visibility = View.GONE
                mBinding.textInput.visibility = View.VISIBLE
                mBinding.topView.visibility = View.VISIBLE
                mBinding.btnViews.visibility = View.GONE
                // The colour tab now edits the new watermark's data.
                colorfragment.setFont(selectedText!!.getData())
                selectedText?.setScale(scale, viewWidth, viewHeight, isLandscape, isFullScreen)
                //存在数组中
                textWatermarks?.add(selectedText!!)
            }
            R.id.btn_fullscreen -> {
                //全屏数据存储
                if (isLandscape) {
                    // Before asking for landscape, the flags and all current watermarks are
                    // written to storage so that afterInitView can restore them if the activity is
                    // recreated.
                    val entity = GetLocalParam.waterCust
                    entity.landscape = true
                    entity.isScreenFull = true
                    GetLocalParam.waterCust = entity
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    val fonts = ArrayList<WaterFontEntity.Font>()
                    for (custWater in textWatermarks!!) {
                        fonts.add(custWater.getData())
                    }
                    entity.fonts = fonts
                    val images = ArrayList<WaterFontEntity.Image>()
                    for (imageWatermark in imageWatermarks!!) {
                        images.add(imageWatermark.datas)
                    }
                    entity.images = images
                    GetLocalParam.waterCust = entity
                }
                // Entering fullscreen hides all editing chrome and clears focus so the preview
                // shows watermarks as they will appear.
                isFullScreen = true
                mBinding.backFullscreen.visibility = View.VISIBLE
                mBinding.turnFullscreen.visibility = View.VISIBLE
                mBinding.textInput.visibility = View.GONE
                mBinding.topView.visibility = View.GONE
                mBinding.btnViews.visibility = View.GONE
                if (selectedText != null) selectedText?.onEditFous(false)
                if (selectedImage != null) selectedImage?.onEditFous(false)
                // Rescales with the first stored keyboard report height.
                applyScale(keyboardHeight)
            }
            R.id.back_fullscreen -> {
                //全屏取消，转到竖屏
                if (isLandscape) {
                    // In landscape only the fullscreen flag is cleared before portrait is
                    // requested; the stored landscape flag is left as it is.
                    val entity = GetLocalParam.waterCust
                    entity.isScreenFull = false
                    GetLocalParam.waterCust = entity
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // Leaves the preview at its current scale and brings back the top bar and bottom
                // buttons.
                isFullScreen = false
                mBinding.backFullscreen.visibility = View.GONE
                mBinding.turnFullscreen.visibility = View.GONE
                mBinding.topView.visibility = View.VISIBLE
                mBinding.textInput.visibility = View.GONE
                mBinding.btnViews.visibility = View.VISIBLE
            }
            R.id.btn_changescreen -> {
                // Flips the preview orientation locally and rescales; nothing is persisted here.
                isLandscape = !isLandscape
                applyScale(keyboardHeight)
            }
            R.id.onSure -> {
                //文字水印则需要返回到上一级
                if (selectedText != null) {
                    // A text watermark left empty is discarded on confirm, so an untouched new
                    // text never reaches save.
                    if (("" == selectedText!!.getData().textFont)) {
                        textWatermarks?.remove(selectedText!!)
                        watermarkLayout!!.removeView(selectedText)
                        selectedText = null
                    }
                }
                // Returns to the normal toolbar layout and hides the keyboard.
                mBinding.backFullscreen.visibility = View.GONE
                mBinding.turnFullscreen.visibility = View.GONE
                mBinding.textInput.visibility = View.GONE
                mBinding.btnViews.visibility = View.VISIBLE
                mBinding.topView.visibility = View.VISIBLE
                InputUtls.hideKeyboard(mBinding.editText)
            }
            R.id.onback -> {
                finish()
            }
            R.id.turn_fullscreen -> {
                isLandscape = !isLandscape
                // The toggled orientation and the fullscreen flag are stored before the
                // orientation request, and in landscape the watermarks are stored as well.
                val entity = GetLocalParam.waterCust
                entity.landscape = isLandscape
                entity.isScreenFull = true
                GetLocalParam.waterCust = entity
                if (isLandscape) {
                    val fonts = ArrayList<WaterFontEntity.Font>()
                    for (custWater in textWatermarks!!) {
                        fonts.add(custWater.getData())
                    }
                    entity.fonts = fonts
                    val images = ArrayList<WaterFontEntity.Image>()
                    for (imageWatermark in imageWatermarks!!) {
                        images.add(imageWatermark.datas)
                    }
                    entity.images = images
                    GetLocalParam.waterCust = entity
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // Same chrome and focus reset as the fullscreen button, but without calling
                // applyScale.
                isFullScreen = true
                mBinding.backFullscreen.visibility = View.VISIBLE
                mBinding.turnFullscreen.visibility = View.VISIBLE
                mBinding.textInput.visibility = View.GONE
                mBinding.topView.visibility = View.GONE
                mBinding.btnViews.visibility = View.GONE
                if (selectedText != null) selectedText?.onEditFous(false)
                if (selectedImage != null) selectedImage?.onEditFous(false)
            }
            R.id.done -> {
                SCConfig.reportButtonClick("保存水印", "自定义水印", null, null, "保存水印", null)
                // Marks watermark type 2 in the record settings, with a fixed label.
                recordModel.watermark = 2
                recordModel.lastwatermark = 2
                recordModel.watermarktext = "文字水印"
                // A fresh entity receives only fonts and images, so the orientation and fullscreen
                // flags written earlier to GetLocalParam.waterCust are replaced by this entity's
                // own values.
                val waterDTO=WaterFontEntity()
                val fonts = ArrayList<WaterFontEntity.Font>()
                for (custWater in textWatermarks!!) {
                    fonts.add(custWater.getData())
                }
                waterDTO.fonts=fonts
                val images = ArrayList<WaterFontEntity.Image>()
                for (imageWatermark in imageWatermarks!!) {
                    images.add(imageWatermark.datas)
                }
                waterDTO.images=images
                // All three stores are written before finish, so the saved watermarks outlive this
                // screen.
                GetLocalParam.waterCust = waterDTO
                GetLocalParam.recordModelEntity = recordModel
                GetLocalParam.float2 = floatEntity
                Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * 设置字体颜色
     */
    fun applyColor(color: Int, r: Float, g: Float, b: Float) {
        // No-op when no text watermark is selected.
        selectedText?.setColor(color, r, g, b)
    }

    //设置字体类型
    fun applyFont(font: WatermarkFont) {
        // The edit box typeface changes even when nothing is selected; only the selected
        // watermark's font type is updated.
        if (font != WatermarkFont.FONT_SYSTEM) {
            val typeface = Typeface.createFromAsset(assets, font.path)
            mBinding.editText.typeface = typeface
        } else {
            mBinding.editText.typeface = Typeface.DEFAULT
        }
        selectedText?.let {
            it.setFontType(font)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the provider created in afterInitView.
        keyboardHeightProvider!!.close()
    }

    /**
     * 当前判断是否图片过大
     *
     * @param data 传入的bitmap
     * @return true的话，大小合法
     */
    protected fun isBitmapSizeOk(data: Bitmap): Boolean {
        // Older versions compute the byte count as row bytes × height.
        val size: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            data.byteCount
        } else {
            data.rowBytes * data.height
        }
        // Limit 30000 KB, e.g. a 4000×3000 ARGB_8888 image is 48,000,000 bytes → 46875 KB and is
        // rejected, while a 3000×2000 image gives 23437 KB and passes.
        return size / 1024 < 30000
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so height callbacks only arrive while the screen is in front.
        keyboardHeightProvider!!.setKeyboardHeightObserver(null)
    }

    override fun onHeightChanged(height: Int) {
        // Only the first report is kept for later button-driven rescales; every report still
        // rescales the preview.
        if (keyboardHeight == 0) {
            keyboardHeight = height
        }
        applyScale(height)
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider!!.setKeyboardHeightObserver(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to PermissionUtils after the framework's own handling.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun getPageName(): String {
        return "自定义水印"
    }
}
