/*
 * Sells membership plans and runs their payment from plan choice to server confirmation. The plan
 * picked in vipCustom and the payment method in rgMoneyTypeSelect set planType and price on
 * OpenVIPViewModel, which then starts a WeChat or Alipay payment. For Alipay, the order string is
 * paid on a worker thread and the status comes back through a main-looper Handler, which asks the
 * view model to check the order. Its payResult then closes the page, but finish() is overridden so
 * that a user who is not VIP first sees a cheaper retain offer. Intent extras control analytics
 * reporting, notification buttons and whether recording starts after the purchase.
 */
package com.selledex.tigerRecorder.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityOpenVipBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.ui.fragment.SimpleCardFragment
import com.selledex.tigerRecorder.ui.view.RetainVipDialog
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.viewmodel.OpenVIPViewModel
import com.welbetec.framekt.network.ResultKT
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//开通会员
class OpenVIPActivity :
    BaseActivity<OpenVIPViewModel, ActivityOpenVipBinding>() {

    /**
     * Read from the "fromRecorder" extra in initView; when true, a confirmed VIP state or a
     * successful payment starts recording through ToolsDispense instead of only returning a
     * result.
     */
    private var fromRecorder: Boolean = false

    //轮播图列表
    private val bannerImages = arrayListOf(
        R.mipmap.vip_banner01,
        R.mipmap.vip_banner02,
        R.mipmap.vip_banner03,
        R.mipmap.vip_banner04
    )

    /**
     * Passed to setResult on success or when the user is already VIP. Inside onActivityResult, the
     * parameter of the same name shadows this field.
     */
    val resultCode: Int = 666
    /**
     * Filled by trackPage from the "hd_name" extra. Non-empty means cashier events go through
     * reportCashier, and empty means the plain reportView is used.
     */
    private var hdName = ""
    /**
     * Optional sub-item for reportCashier; it stays empty when the "hd_subitem" extra is absent.
     */
    private var hdSubitem = ""
    /**
     * Bound to the main looper so the toast and the view model call run on the UI thread even
     * though the payment thread posts the message.
     */
    private val payResultHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 1 is handled; that is the code the Alipay worker thread uses. The
            // orderno bundle attached to the message is not read here.
            if (msg.what == 1) {
                val payResult = msg.obj as Map<*, *>
                // Status "9000" asks the server for the order state, "6001" shows the failure
                // toast, and any other status is dropped without feedback.
                if (TextUtils.equals(payResult["resultStatus"].toString(), "9000")) {
                    mViewModel.requestPayState("1")
                } else if (TextUtils.equals(payResult["resultStatus"].toString(), "6001")) {
                    this@OpenVIPActivity.toast(getString(R.string.pay_for_failure_toast))
                }
            }
        }
    }

    /**
     * Cleared by the retain dialog's close callback so that the next finish() call passes straight
     * to super.finish() instead of reopening the dialog.
     */
    var showRetainDialog = true


    /**
     * Builds the two info pages ("特权详情" and "用户评价") and keeps the tab strip, the pager and the
     * memberInfo block in sync.
     */
    private fun initTab() {
        val tabs = arrayOf("特权详情", "用户评价")
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(SimpleCardFragment.newInstance(tabs[0], R.mipmap.open_vip_fun))
        fragments.add(SimpleCardFragment.newInstance(tabs[1], R.mipmap.open_vip_comment))
        mBinding.tabvp.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            // Item ids come from the fragment instances' hash codes, so they stay fixed while this
            // fragments list is held.
            override fun getItemId(position: Int): Long {
                return fragments[position].hashCode().toLong()
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabs[position]
            }
        }
        mBinding.tabvp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Moves the tab strip to match swipes. requestLayout lets the pager re-measure,
                // since each page shows a different image.
                mBinding.toolTabs.setCurrentTab(position)
                mBinding.tabvp.requestLayout()

                // The member pricing note belongs to the first page only; for example, selecting
                // page 1 hides it.
                if (position == 0) {
                    mBinding.memberInfo.visibility = View.VISIBLE
                } else {
                    mBinding.memberInfo.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Links the tab strip to the pager so that tapping a tab also changes the page.
        mBinding.toolTabs.setViewPager(mBinding.tabvp)
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // The tab pager is built here and not in initView.
        initTab()
    }

    override fun initView(savedInstanceState: Bundle?) {


        // The view event is reported only when the caller sets "needSensors"; the page-level
        // reporting still happens later in trackPage.
        if (intent.getBooleanExtra("needSensors", false)) {
            SCConfig.reportView(
                "启动弹收银台",
                "页面收银台"
            )
        }
        fromRecorder = intent.getBooleanExtra("fromRecorder", false)

        val cloudActivity = MyApplication.cloudActivity

        // The same "notify" check runs in onNewIntent, so the notification buttons appear both on
        // first launch and when an existing instance is reused.
        if (intent.getBooleanExtra("notify", false)) {
            NotificationTool.instance.showWithButtons(this)
        }
        // Closing goes through the overridden finish(), so a user who is not VIP gets the retain
        // dialog first.
        mBinding.appToolbar.right_image.setOnClickListener {
            finish()
        }
        mBinding.appToolbar.right_image.setImageResource(R.drawable.close)
        mBinding.appToolbar.right_image.visibility = View.VISIBLE
        mBinding.lifecycleOwner = this
        mBinding.viewModel = mViewModel
        mBinding.activity = this
        mBinding.tvMemberInfo.text = "终身会员108元，按用户使用4年进行折合计算，实际折合价 为￥108/365/4≈￥0.073，用户每天实际使用成本小于￥0.1， 收银台显示折合价格近似值：约￥0.1/天"
        // Lifetime is preselected. It also matches the else branch in the price mapping, which
        // charges 1130 / 108.
        mBinding.vipCustom.selectViewId = R.id.c_forever

        // Assigning flags replaces the existing paint flags with strike-through plus
        // anti-aliasing; these three labels show the original prices.
        findViewById<TextView>(R.id.tv_forever_out).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        findViewById<TextView>(R.id.tv_year_out).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        findViewById<TextView>(R.id.tv_month_out).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // Each plan tap moves the check mark to that plan and updates the discount label. c_year3
        // loads the year image from the cloud configuration without changing ivCloud visibility,
        // and c_month2 leaves ivCloud as it was.
        mBinding.vipCustom.setOnChildClickListener {
            when (it.id) {
                R.id.c_year3 -> {

                    Glide.with(this@OpenVIPActivity)
                        .load(cloudActivity.year_new_year_img)
                        .into(mBinding.ivCloud)
                    findViewById<ImageView>(R.id.iv_year_choose).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_month_choose).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_forever_choose).visibility = View.GONE
                    mBinding.tvSale.text = "已减50元"
                }
                R.id.c_month2 -> {

                    mBinding.tvSale.text = "已减20元"

                    findViewById<ImageView>(R.id.iv_year_choose).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_month_choose).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_forever_choose).visibility = View.GONE
                }

                R.id.c_forever -> {
                    // The banner is made visible only when the home-window switch is on; otherwise
                    // only its image changes.
                    if (cloudActivity.is_home_window_switch) {
                        mBinding.ivCloud.visibility = View.VISIBLE
                    }
                    Glide.with(this@OpenVIPActivity)
                        .load(R.mipmap.vip_info_forever)
                        .into(mBinding.ivCloud)
                    findViewById<ImageView>(R.id.iv_year_choose).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_month_choose).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_forever_choose).visibility = View.VISIBLE

                    mBinding.tvSale.text = "已减100元"
                }
            }
        }
        //设置微信为默认选中项
        mBinding.rgMoneyTypeSelect.selectViewId = R.id.rb_we_chat
        //设置轮播图
        mBinding.banner.setImageList(bannerImages)

        //设置标签
        if (cloudActivity.is_year_switch) {
            // The year title and the status bar colour are taken from the cloud configuration only
            // when is_year_switch is set, and the colour only when it is not empty.
            findViewById<TextView>(R.id.tv_year_title).text = cloudActivity.year_package_title
            if (!TextUtils.isEmpty(MyApplication.cloudActivity.vip_bar_color)) {
                this.setStatusBarColor(cloudActivity.vip_bar_color)
            }
        }

        // Sets the starting banner visibility. Later plan taps only make it visible, under the
        // same switch.
        if (cloudActivity.is_home_window_switch) {
            mBinding.ivCloud.visibility = View.VISIBLE
        } else {
            mBinding.ivCloud.visibility = View.GONE

        }

        mBinding.rgMoneyTypeSelect.setOnChildClickListener {
            when (it.id) {
                R.id.rb_ali_pay -> {
                    mBinding.vipCustom.selectViewId
                }
            }
        }

        // Runs once per creation; the same hdName and hdSubitem are used again when the retain
        // dialog is reported.
        trackPage()

        // The membership service agreement link is shown only when AppConfig.isOppo returns true.
        if (AppConfig.isOppo(this)) {
            mBinding.tvServiceAgreement.visibility = View.VISIBLE
        } else {
            mBinding.tvServiceAgreement.visibility = View.GONE
        }
    }

    /**
     * Reads the analytics extras into fields, records the cashier name in SCConfig, and reports
     * either a cashier event or a plain page view. It ends by setting the cashier title to the
     * page cashier.
     */
    fun trackPage(){
        if (intent.hasExtra("hd_name")) {
            hdName = intent.getStringExtra("hd_name")!!
            SCConfig.cashierName = hdName
        }

        if (intent.hasExtra("hd_subitem")) {
            hdSubitem = intent.getStringExtra("hd_subitem")!!
        }
        if (hdName.length > 0) {
            SCConfig.reportCashier(
                hdName,
                "页面收银台",
                hdSubitem
            )
        } else {
            SCConfig.reportView(hd_name = "页面收银台")
        }
        SCConfig.cashierTitle = "页面收银台"
    }

    /**
     * Intercepts every close while GetLocalParam.userInfo reports no VIP and showRetainDialog is
     * true, and shows the retain offer instead of finishing. The activity closes only after the
     * dialog's close callback clears the flag and calls finish again.
     */
    override fun finish() {
        if (!GetLocalParam.userInfo.isUserVip && showRetainDialog) {
            object : RetainVipDialog(this) {
                override fun onPaymentTypeSelected(type: Int) {
                    // A dialog purchase is always the lifetime plan at the reduced price of 98,
                    // whatever is selected on the page. A user who is not logged in is sent to
                    // one-key login with MyApplication.ready set.
                    if (UserLiveData.instance.value!!.isLogin) {
                        mViewModel.apply {
                            planType = 1130
                            price = 98.00f
                        }
                        if (type == RetainVipActivity.wechatType) {
                            if (ProjectUtil.isWeChatInstalled(this@OpenVIPActivity)) {
                                mViewModel.payWeChat()
                            } else {
                                this@OpenVIPActivity.toast(this@OpenVIPActivity.getString(R.string.wechat_not_installed_toast))
                            }
                        } else if (type == RetainVipActivity.alipayType) {
                            if (ProjectUtil.isAlipayInstalled(this@OpenVIPActivity)) {
                                mViewModel.payAliPay()
                            } else {
                                this@OpenVIPActivity.toast(this@OpenVIPActivity.getString(R.string.not_install_ali_pay))
                            }
                        }
                    } else {
                        MyApplication.ready = true
                        OneKeyLoginActivity.start(context)
                    }
                }

                override fun onDialogClosed() {
                    showRetainDialog = false
                    finish()
                }
            }.show()
            // The retain cashier is reported with the same source fields as the page cashier;
            // afterwards the title is set back to the page cashier value.
            if (hdName.length > 0) {
                SCConfig.reportCashier(
                    hdName,
                    "挽留收银台",
                    hdSubitem
                )
            } else {
                SCConfig.reportView(hd_name = "挽留收银台")
            }
            SCConfig.cashierTitle = "页面收银台"

        } else {
            super.finish()
        }

    }

    override fun createViewModel(): OpenVIPViewModel? {
        return ViewModelProvider(this).get(OpenVIPViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_open_vip
    }

    override fun getPageName(): String {
        return "VIP页面"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 1 triggers the same order-state query as an Alipay "9000"
        // status.
        if (requestCode == 1) {
            mViewModel.requestPayState("1")

        }
    }

    /**
     * Click handler reached through the binding's activity variable. It covers back, the two
     * agreements and the purchase button.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_service_agreement -> {
                // Opens the membership agreement page in WebActivity with a fixed address.
                WebActivity.start(
                    this@OpenVIPActivity,
                    "会员服务协议",
                    "https://h5.vendor.example/wap_pay/privacy/app/zh/user-agreement.php?soft_name=小虎录屏会员付费协议&packageId=YOUR_PACKAGE_ID&platform=android&version=1.5.0.0"
                )
            }
            R.id.tv_user_agreement -> {
                showUserAgreement(this)
            }
            // A logged-in user pays for the selected plan: year ids map to 1129 / 88, month ids to
            // 1128 / 28, and anything else to lifetime 1130 / 108. The rb_we_chat method pays
            // through WeChat, and any other selection pays through Alipay.
            R.id.tv_open_vip -> {
                if (UserLiveData.instance.value!!.isLogin) {
                    when (mBinding.vipCustom.selectViewId) {
                        R.id.c_year2 -> {
                            mViewModel.apply {
                                planType = 1129
                                price = 88f
                            }
                        }
                        R.id.c_month1 -> {
                            mViewModel.apply {
                                planType = 1128
                                price = 28f
                            }
                        }
                        //月卡
                        R.id.c_month2 -> {
                            mViewModel.apply {
                                planType = 1128
                                price = 28f
                            }

                        }
                        R.id.c_year3 -> {
                            mViewModel.apply {
                                planType = 1129
                                price = 88f
                            }
                        }
                        //终身
                        else -> {
                            mViewModel.apply {
                                planType = 1130
                                price = 108f
                            }
                        }
                    }
                    if (mBinding.rgMoneyTypeSelect.selectViewId == R.id.rb_we_chat) {
                        if (ProjectUtil.isWeChatInstalled(this@OpenVIPActivity)) {
                            mViewModel.payWeChat()
                        } else {
                            this@OpenVIPActivity.toast(getString(R.string.wechat_not_installed_toast))
                        }
                    } else {
                        if (ProjectUtil.isAlipayInstalled(this@OpenVIPActivity)) {
                            mViewModel.payAliPay()
                        } else {
                            this@OpenVIPActivity.toast(getString(R.string.not_install_ali_pay))
                        }
                    }
                } else {
                    // When the user is not logged in, login starts instead of payment; the
                    // PAY_NOT_LOGIN event observed below can resume the purchase.
                    MyApplication.ready = true
                    OneKeyLoginActivity.start(this)
                }

            }
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.getBooleanExtra("notify", false)) {
            NotificationTool.instance.showWithButtons(this)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Copies every user update into the view model, so the payment calls see the current
        // account.
        UserLiveData.instance.observe(this, {
            mViewModel.userInfo.value = (it)
        })

        LiveEventBus.get<Any>("PAY_NOT_LOGIN").observe(this, {
            // Identity comparison: only the exact PAY_NOT_LOGIN entity posted on this channel
            // triggers a purchase or the VIP handling.
            if (it === LiveDataBusEntity.PAY_NOT_LOGIN) {
                // For a user who is not VIP, this repeats the plan-to-price mapping and method
                // choice of tv_open_vip, without the login check, so the selection on screen is
                // paid for.
                if (!UserLiveData.instance.value!!.isUserVip) {
                     when (mBinding.vipCustom.selectViewId) {
                        R.id.c_year2 -> {
                            mViewModel.apply {
                                planType = 1129
                                price = 88f
                            }
                        }
                         R.id.c_month1 -> {
                            mViewModel.apply {
                                planType = 1128
                                price = 28f
                            }

                        }
                        //月卡
                         R.id.c_month2 -> {
                            mViewModel.apply {
                                planType = 1128
                                price = 28f
                            }

                        }
                        R.id.c_year3 -> {
                            mViewModel.apply {
                                planType = 1129
                                price = 88f
                            }
                        }
                        //终身
                         else -> {
                            mViewModel.apply {
                                planType = 1130
                                price = 108f
                            }

                        }
                    }
                    if (mBinding.rgMoneyTypeSelect.selectViewId == R.id.rb_we_chat) {
                        if (ProjectUtil.isWeChatInstalled(this@OpenVIPActivity)) {
                            mViewModel.payWeChat()
                        } else {
                            this@OpenVIPActivity.toast(getString(R.string.wechat_not_installed_toast)
                            )
                        }
                    } else {
                        if (ProjectUtil.isAlipayInstalled(this@OpenVIPActivity)) {
                            mViewModel.payAliPay()
                        } else {
                            this@OpenVIPActivity.toast(getString(R.string.not_install_ali_pay)
                            )
                        }
                    }
                } else {
                    // An existing VIP either goes straight to recording or gets the 666 result and
                    // a toast; in the toast case the page stays open.
                    if (fromRecorder) {
                        ToolsDispense.startRecording(this)
                    } else {
                        setResult(resultCode)

                        this.toast(getString(R.string.you_are_vip))
                    }
                }
            }
        })

        // The gateway string has its escaped ampersands restored before payment; for example
        // "a=1&amp;b=2" becomes "a=1&b=2".
        mViewModel.aliPayResult.observe(this, { result ->
            val content: String = result.paygateway.replace("&amp;".toRegex(), "&")
            // Only on the first Alipay payment recorded by GetLocalParam.firstOpenAlipay is this
            // activity's own intent started again; the flag is then cleared so it happens once.
            if (GetLocalParam.firstOpenAlipay) {
                startActivity(intent)
                GetLocalParam.firstOpenAlipay = false
            }

            // payV2 blocks until the Alipay flow returns, so it runs on its own thread and hands
            // the result map to payResultHandler as a what = 1 message.
            object : Thread() {
                override fun run() {
                    val map: Map<String, String> = PayTask(this@OpenVIPActivity).payV2(content, true)
                    val message = Message()
                    message.what = 1
                    message.obj = map
                    val bundle = Bundle()
                    bundle.putString("orderno", result.orderno)
                    message.data = bundle
                    payResultHandler.sendMessage(message)
                }
            }.start()

        })
        // Handles the server's order-state answer. Success broadcasts MOVE_ALL on "REMOVE_ALL" and
        // shows a toast; Error shows its message; any other result is ignored.
        mViewModel.payResult.observe(this, { result ->
            if (result is ResultKT.Success<*>) {
                LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
                this.toast(getString(R.string.pay_success))
                //延迟后退出
                GlobalScope.launch(Dispatchers.Main) {
                    // Waits 100 ms on the main thread before leaving. finish() still goes through
                    // the override, so the retain dialog appears if GetLocalParam.userInfo does
                    // not yet report VIP.
                    delay(100)
                    if (fromRecorder) {
                        ToolsDispense.startRecording(this@OpenVIPActivity)
                    }
                    setResult(resultCode)
                    finish()
                }
            } else if (result is ResultKT.Error) {
                this.toast(result.message)
            }
        })
    }


    companion object {
        /**
         * Sets only "hd_name", so fromRecorder, needSensors and notify all default to false for
         * pages opened this way.
         */
        fun start(context: Context, hd_name: String) {
            val intent = Intent(context, OpenVIPActivity::class.java)
            intent.putExtra("hd_name", hd_name)
            context.startActivity(intent)
        }
    }

}
