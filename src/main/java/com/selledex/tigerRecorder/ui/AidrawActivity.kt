/*
 * Runs a chat-style screen where a typed prompt is sent to AidrawViewModel and the resulting
 * picture is appended as a clickable bubble. initView seeds a sample prompt and default image,
 * wires the keyboard listeners and submit button, and resets the daily free count. sendQuestion
 * checks loading and quota, appends the prompt, starts the request and shows a waiting bubble
 * whose dots a handler runnable animates while the view model reports loading. Results arrive as
 * codes on the "RecorderCode" event bus: success swaps the waiting bubble for the image, and an
 * error writes the message into it.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityAiDrawBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.ui.view.AidrawTestDialog
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.viewmodel.AidrawViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alvaza.base.lib.utils.InputUtls
import java.util.Date

class AidrawActivity : BaseActivity<AidrawViewModel, ActivityAiDrawBinding>() {
    /**
     * Written by the clAll layout listener and read by the viewScroll listener, so both listeners
     * share this flag.
     */
    var keyboardShown = false
    /**
     * Cycles 1, 2, 0, and the runnable draws dotCount + 1 dots, so the text shows 2, 3, then 1
     * dot; it is not reset between questions.
     */
    var dotCount = 0
    /**
     * Holds the most recent waiting bubble, which is removed on success or relabelled on error; it
     * is never set back to null.
     */
    var waitView: View? = null
    var inputTranslation = 0 //输入框距离键盘距离
    var windowHeight = 0  //可用屏幕高度
    var keyboardHeight = 0 //键盘收起时根视图与可视区域的高度差
    private var testDialog: AidrawTestDialog? = null //弹出测试

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_draw
    }

    override fun createViewModel(): AidrawViewModel? {
        return ViewModelProvider(this)[AidrawViewModel::class.java]
    }

    override fun getPageName(): String {
        return "AI绘画"
    }

    /**
     * The keyboard counts as shown when more than a third of the root is hidden, e.g. root 2400
     * and visible 1500 gives 900 > 800. When hidden, the leftover gap (say 120 for system bars) is
     * stored in keyboardHeight, so shown gives inputTranslation 900 - 120 = 780.
     */
    private fun setupKeyboardListeners() {
        mBinding.clAll.viewTreeObserver.addOnGlobalLayoutListener {
            // 检测键盘是否弹出（通过可视区域高度变化）
            val rootViewHeight = mBinding.clAll.rootView.height
            val visibleDisplayFrame = Rect()
            mBinding.clAll.getWindowVisibleDisplayFrame(visibleDisplayFrame)
            val visibleViewHeight = visibleDisplayFrame.height()

            // 如果高度变化超过三分之一，认为是键盘弹出
            if (visibleViewHeight == windowHeight) return@addOnGlobalLayoutListener
            windowHeight = visibleViewHeight
            keyboardShown = (rootViewHeight - visibleViewHeight) > (rootViewHeight / 3)
            //平移输入框
            inputTranslation = 0
            if (keyboardShown) {
                // This local shadows the field, which keeps the baseline gap measured while the
                // keyboard was hidden.
                val keyboardHeight = (rootViewHeight - visibleViewHeight)
                inputTranslation = (keyboardHeight - this.keyboardHeight)
                // Slides the input bar from 780 px below its spot back up to it over 200 ms, in
                // step with the spacer growing.
                val translateAnimation = TranslateAnimation(
                    0f,
                    0f,
                    inputTranslation.toFloat(),
                    0f
                )
                translateAnimation.duration = 200 // 设置动画持续时间
                mBinding.inputLayout.startAnimation(translateAnimation)
            } else {
                this.keyboardHeight = rootViewHeight - visibleViewHeight
            }
            // The spacer takes the keyboard's extra height, pushing the content above the
            // keyboard; 0 collapses it when the keyboard hides.
            mBinding.view.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, inputTranslation)
        }
        mBinding.viewScroll.isVerticalScrollBarEnabled = false
        // 监听键盘状态，联动调整ScrollView滚动
        mBinding.viewScroll.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout of the scroll view, so the newest bubble stays in view while
            // typing.
            override fun onGlobalLayout() {
                if (keyboardShown) {
                    mBinding.viewScroll.fullScroll(View.FOCUS_DOWN)
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created before any send path can run, because sendQuestion shows it when the free quota
        // is used up.
        testDialog = AidrawTestDialog(this)
        mBinding.backLayout.setOnClickListener { finish() }
        addQuestionBubble("画一个古风美女")
        addDefaultImage()
        setupKeyboardListeners()
        mBinding.submitButton.setOnClickListener {
            // An empty field focuses the input and raises the keyboard instead of sending
            // anything.
            if (mBinding.textInput.text.toString().isEmpty()) {
                // 获取焦点并显示键盘
                mBinding.textInput.requestFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mBinding.textInput, InputMethodManager.SHOW_IMPLICIT)
            } else {
                sendQuestion(mBinding.textInput.text.toString())
            }
        }
        //判断当前日期不同，修改参数
        val localParam = GetLocalParam
        // Compares the stored formatted date with today's, so the free count goes back to 3 once
        // per new day.
        if (localParam.aidrawRetainTime != ProjectUtil.formatDate(Date().time)) {
            localParam.aidrawRestFreeTimes = 3
            localParam.aidrawRetainTime = ProjectUtil.formatDate(Date().time)
        }
    }

    fun showWaitView() {
        val view = LayoutInflater.from(this).inflate(R.layout.item_chat_answer, null)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = "正在思考中"
        // Starts the dot animation; it keeps running only while mViewModel.isLoading is true.
        handler.post(updateTextRunnable)
        mBinding.contentLayout.addView(view)
        waitView = view
    }

    private val updateTextRunnable: Runnable = object : Runnable {
        override fun run() {
            // Once loading ends the runnable stops reposting itself, so the loop ends without an
            // explicit cancel.
            if (mViewModel.isLoading) {
                if (dotCount == 2) {
                    dotCount = 0
                } else {
                    dotCount++
                }
                var dot = ""
                for (i in 0..dotCount) {
                    dot += "."
                }
                waitView?.findViewById<TextView>(R.id.text)?.text = "正在思考中${dot}"
                // 继续每隔1秒执行
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * A no-argument Handler uses the looper of the constructing thread, so posted runnables run
     * there and may update views.
     */
    private val handler = Handler()

    fun addImageAnswer(path: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_chat_answer_image, null)
        val imageView = view.findViewById<ImageView>(R.id.image)
        // The remote path loads asynchronously and the loading drawable shows until it arrives.
        Glide.with(this).load(path).placeholder(R.drawable.loading).into(imageView)
        mBinding.contentLayout.addView(view)
        //点击跳转
        view.setOnClickListener {
            // Opens the full-size viewer with the path, download enabled and an empty title.
            val intent = Intent(this, ImageActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("download", true)
            intent.putExtra("title", "")
            startActivity(intent)
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // Tied to this activity's lifecycle; codes other than the two AI_DRAW values are ignored.
        LiveEventBus.get<Any>("RecorderCode").observe(this, {
            if (it == LiveDataBusEntity.AI_DRAW_SUCCESS) {
                mBinding.contentLayout.removeView(waitView)
                // aidrawJson serves as the image path; when null no image is added, yet the quota
                // below is still charged.
                mViewModel.aidrawJson?.let { it1 -> addImageAnswer(it1) }
                val localParam = GetLocalParam
                if (!localParam.userInfo.isUserVip()) {
                    // The free count drops only on success and only for non-VIP users, so failed
                    // requests cost nothing.
                    localParam.aidrawRestFreeTimes -= 1
                }
            } else if (it == LiveDataBusEntity.AI_DRAW_ERROR) {
                // errorMessage is asserted non-null; an empty message falls back to a default
                // text.
                var msg: String = mViewModel.errorMessage!!
                if (msg.isEmpty()) {
                    msg = "获取图片失败"
                }
                this.toast(msg)
                // Without a waiting bubble, the toast is the only feedback.
                if (waitView == null) {
                    return@observe
                }
                waitView?.findViewById<TextView>(R.id.text)?.text = msg
            }
        })
    }

    /**
     * Like addImageAnswer but with a bundled image; the viewer gets its resource id under
     * "default" instead of a path.
     */
    fun addDefaultImage() {
        val view = LayoutInflater.from(this).inflate(R.layout.item_chat_answer_image, null)
        val imageView = view.findViewById<ImageView>(R.id.image)
        Glide.with(this).load(R.mipmap.aidraw_default).placeholder(R.drawable.loading)
            .into(imageView)
        mBinding.contentLayout.addView(view)
        //点击跳转
        view.setOnClickListener {
            val intent = Intent(this, ImageActivity::class.java)
            intent.putExtra("default", R.mipmap.aidraw_default)
            intent.putExtra("download", true)
            intent.putExtra("title", "")
            startActivity(intent)
        }
    }

    private var pendingText = ""
    private var lastQuestion = ""
    /**
     * Checks run in order: a request already in flight, then the quota (a non-VIP user at 0 sees
     * the dialog), then empty text.
     */
    fun sendQuestion(text: String) {
        if (mViewModel.isLoading) {
            this.toast("请等我画完再提问我哦")
            return
        }
        val localParam = GetLocalParam
        if (!localParam.userInfo.isUserVip() && localParam.aidrawRestFreeTimes <= 0) {
            testDialog?.show()
            return
        }
        if (text.isEmpty()) {
            return
        }
        // Kept in a field so the prompt sent stays available after the input is cleared.
        lastQuestion = text
        val view = LayoutInflater.from(this).inflate(R.layout.item_chat_question, null)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = text
        mBinding.contentLayout.addView(view)
        mViewModel.loadTemplate(lastQuestion)
        showWaitView()
        // Clearing the field and hiding the keyboard come after the request starts, so the prompt
        // was already read.
        mBinding.textInput.setText("")
        InputUtls.hideKeyboard(mBinding.textInput)
    }

    /**
     * Appends a prompt bubble without sending a request, as used for the sample prompt at startup.
     */
    fun addQuestionBubble(text: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_chat_question, null)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = text
        mBinding.contentLayout.addView(view)
    }
}
