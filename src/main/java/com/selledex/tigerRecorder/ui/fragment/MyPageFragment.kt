/*
 * Drives the "my page" screen: it shows the signed-in user's profile and VIP state, and sends each
 * tapped row to a screen, dialog or web page. User data reaches the views along two paths.
 * initData and the pull-to-refresh listener call viewModel.refreshUser, while initListeners copies
 * every UserLiveData change into viewModel.userInfoLiveData and restyles the VIP card. onClick
 * handles every clickable view, because initView hands this fragment to the binding as its
 * clickListener. buildUserDataJson reads the view model's user info and GetLocalParam to build the
 * encoded payload that two web pages receive in their URL.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.configs.ShareConfig
import com.selledex.tigerRecorder.databinding.FragmentMyPageBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.ktx.toastTextAny
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.ListingEntity
import com.selledex.tigerRecorder.sdk.sensors.MiitHelper
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.AboutActivity
import com.selledex.tigerRecorder.ui.DraftsActivity
import com.selledex.tigerRecorder.ui.OneKeyLoginActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.ui.SettingActivity
import com.selledex.tigerRecorder.ui.WebActivity
import com.selledex.tigerRecorder.ui.view.ScoreDialog
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.SystemInfoUtils
import com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.welbetec.framekt.view.SafeDialog
import com.hd.rectificationlib.config.RectificationConfig
import com.hudun.sensors.utils.SensorsUtil
import com.dalrivio.publik.gson.Gson

/**
 * 用户信息fragment
 *
 */
class MyPageFragment : BaseFragment<MyPageViewModel, FragmentMyPageBinding>(), View.OnClickListener {

    companion object {
        fun newInstance(): MyPageFragment {
            return MyPageFragment()
        }
    }

    /**
     * 构建隐私信息文本
     */
    private fun buildUserDataJson(): String {
        // A fresh ListingEntity is built on each call, so both privacy pages get the data as it is
        // at click time; every user field may be null if userInfoLiveData has not been filled yet.
        val listing = ListingEntity()


        listing.user.avatar = viewModel.userInfoLiveData.value?.head_portrait
        listing.user.nickname = viewModel.userInfoLiveData.value?.nickname
        // A null or empty nickname falls back to the username.
        if (listing.user.nickname.isNullOrEmpty()) {

            listing.user.nickname = viewModel.userInfoLiveData.value?.username

            // Only an 11-character username is masked, keeping the first 3 and last 4 characters:
            // "abcdefghijk" becomes "abc****hijk". A null username becomes the text "null" here
            // (length 4), so it is never masked.
            if (listing.user.nickname.toString().length == 11) {
                listing.user.nickname =
                    listing.user.nickname.toString().substring(0, 3) + "****" + listing.user.nickname.toString()
                        .substring(7, 11)
            }

        }
        // A nickname that is still null here stays null. Names longer than 11 characters get a
        // trailing "/", an empty name becomes "/", and names of 1 to 11 characters stay as they
        // are.
        if ((listing.user.nickname?.length ?: 0) > 11) {
            listing.user.nickname = listing.user.nickname + "/"
        } else {
            if (listing.user.nickname.toString().isEmpty())
                listing.user.nickname = listing.user.nickname + "/"
        }
        listing.user.telphone = viewModel.userInfoLiveData.value?.bindmobile


        //性别1=男，2=女  3=保密

        var sex = "/"
        // Any gender value other than 1, 2 or 3 leaves sex as "/".
        if (GetLocalParam.userBaseInfo.gender == 1) {
            sex = "男"
        }

        if (GetLocalParam.userBaseInfo.gender == 2) {
            sex = "女"
        }
        if (GetLocalParam.userBaseInfo.gender == 3) {
            sex = "保密"

        }
        listing.user.sex = sex


        //生日
        listing.user.birthday = "/"
        // An empty stored birthday keeps the "/" placeholder.
        if (GetLocalParam.userBaseInfo.birthday.isNotEmpty())
            listing.user.birthday = GetLocalParam.userBaseInfo.birthday


        // Each Infos row pairs an item name and its current device value with two fixed
        // description texts.
        listing.infos.add(ListingEntity.Infos("手机品牌", SystemInfoUtils.getDeviceBrand(), "适配你当前设备", "使用APP过程中"))
        listing.infos.add(ListingEntity.Infos("机型代码", SystemInfoUtils.getSystemModel(), "适配你当前设备", "使用APP过程中"))
        listing.infos.add(ListingEntity.Infos("操作系统版本", SystemInfoUtils.getSystemVersion(), "适配你当前设备", "使用APP过程中"))
        listing.infos.add(
            ListingEntity.Infos(
                "屏幕分辨率",
                SystemInfoUtils.getScreenResolution(requireActivity()),
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        listing.infos.add(
            ListingEntity.Infos(
                "运营商",
                SystemInfoUtils.getSimOperatorName(requireActivity()),
                "帮助实现手机运营商提供的一键登录功能",
                "使用APP过程中"
            )
        )

        listing.infos.add(
            ListingEntity.Infos(
                "网络类型",
                SystemInfoUtils.getNetworkState(requireActivity()),
                "用于识别设备和安全保障等功能",
                "使用APP过程中"
            )
        )
        // The OAID row takes MiitHelper.oaid as it stands when this method runs.
        listing.infos.add(
            ListingEntity.Infos(
                "OAID",
                MiitHelper.oaid,
                "用于识别设备和安全保障等功能",
                "使用APP过程中"
            )
        )


        // The JSON is encoded with the URL-safe Base64 alphabet so it can go straight into the d
        // query parameter; any "=" padding is kept. java.util.Base64 exists only from API 26, so
        // older devices send an empty d value.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            java.util.Base64.getUrlEncoder()
                .encodeToString(Gson.getInstance().gson.toJson(listing).toString().encodeToByteArray())
        } else {
            ""
        }

    }
    // 客服弹窗
    private fun showCustomServiceDialog(){
        // The dialog is built from a layout inflated without a parent; each option dismisses it
        // after acting.
        val dialog = SafeDialog(requireContext(), R.style.dialog_style)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_custom_service, null)
        inflate.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        // qq客服
        inflate.findViewById<TextView>(R.id.tv_qq).setOnClickListener {
            // startActivity throws when no installed app handles this URI scheme, and the catch
            // turns that into a toast instead of a crash.
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=10000&version=1&src_type=web&web_src=http://wpa.b.qq.com")
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                requireContext().toast(getString(R.string.qq_not_installed_toast))
            }
            dialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_phone).setOnClickListener {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; failures are only logged.
                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"))
                dialIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(dialIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_staff).setOnClickListener {
            ProjectUtil.openCustomerService(requireActivity())
            dialog.dismiss()
        }
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.show()
        // The width is set to 80% of the display width after show(); for example, a 1080 px wide
        // display gives an 864 px wide dialog.
        var display = requireActivity().windowManager.defaultDisplay
        var windowParams = dialog.window!!.attributes
        windowParams.width = (display.width * 0.8).toInt()
        dialog.window!!.attributes = windowParams
    }
    // 通知分享好友弹窗
    private fun showShareFriendDialog(){
        val dialog = SafeDialog(requireContext(), R.style.dialog_style)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_share_friend, null)
        inflate.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        // Each share option dismisses the dialog first. The share event is reported even when the
        // app is missing and nothing is shared.
        inflate.findViewById<TextView>(R.id.tv_wechat_friend).setOnClickListener {
            dialog.dismiss()
            if (ProjectUtil.isWeChatInstalled(requireContext())){
                // The second argument selects the target: 0 for the friend option and 1 for the
                // circle option, matching the labels reported below.
                ShareConfig.shareToWeChat(requireContext(),0)
            }else
            {
                requireContext().toast(getString(R.string.wechat_not_installed_toast))
            }

            SCConfig.reportShare("微信好友","我的")
        }
        inflate.findViewById<TextView>(R.id.tv_circle_share).setOnClickListener {
            dialog.dismiss()
            if (ProjectUtil.isWeChatInstalled(requireContext())){
                ShareConfig.shareToWeChat(requireContext(),1)
            }else
            {
                requireContext().toast(getString(R.string.wechat_not_installed_toast))
            }
            SCConfig.reportShare("朋友圈","我的")

        }
        inflate.findViewById<TextView>(R.id.tv_more).setOnClickListener {
            dialog.dismiss()
            // The generic option sends the share-page address under AppConfig.h5BaseUrl as plain
            // text through the system chooser, so any app that accepts text can receive it.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.h5BaseUrl+"/share/app_lupin_share/#/")
            requireContext().startActivity(Intent.createChooser(shareIntent, "分享"))
            SCConfig.reportShare("更多","我的")
        }
        dialog.setContentView(inflate)
        dialog.show()
        var display = requireActivity().windowManager.defaultDisplay
        var windowParams = dialog.window!!.attributes
        windowParams.width = (display.width * 0.8).toInt()
        dialog.window!!.attributes = windowParams
    }

    override fun getPageName(): String = "我的页面"

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
     * returned while the fragment lives.
     */
    override fun createViewModel(): MyPageViewModel? {
        return ViewModelProvider(this).get(MyPageViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_page
    }

    override fun initData() {
        // Loads the user once at start-up; no callback is passed because no spinner needs
        // stopping.
        viewModel.refreshUser()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Data binding routes the layout's clickable views to onClick through this listener and
        // reads its fields from viewModel.
        mBinding.clickListener = this
        mBinding.viewModel = viewModel


        // Pull-to-refresh reloads the user, and the callback clears the refresh spinner once
        // refreshUser calls it.
        mBinding.swipeRefreshMyPage.setOnRefreshListener { viewModel.refreshUser { mBinding.swipeRefreshMyPage.isRefreshing=false } }
    }

    override fun initListeners() {
        super.initListeners()
        // Observing with this fragment as owner delivers the current value and every later change.
        // Each value is copied into the view model so the bound layout and buildUserDataJson see
        // the same user.
        UserLiveData.instance.observe(this) {
            viewModel.userInfoLiveData.value = it

            // Styling has three outcomes: plain VIP, lifetime member (VIP styling, then partly
            // overridden) and non-VIP. The lifetime branch is nested, so it applies only when
            // isUserVip() is also true.
            if (it.isUserVip()) {
                mBinding.tvOpenVip.setImageResource(R.mipmap.mine_vip_button)
                mBinding.imageView7.setImageResource(R.mipmap.mine_vip_ico)
                mBinding.vipBackground.setBackgroundResource(R.mipmap.mine_vip_background)
                mBinding.vipFunctionIcon.setImageResource(R.mipmap.mine_vip_function)
                mBinding.vipToast.text = getString(R.string.vip_already_member)
                mBinding.vipToast.setTextColor(Color.parseColor("#933D0F"))
                mBinding.tvOpenVip.visibility = View.VISIBLE
                mBinding.vipTime.visibility = View.VISIBLE

                mBinding.vipTime.text = getString(R.string.expiration_time, it.vipTime)
                // Lifetime members hide the expiry line and make the open button INVISIBLE rather
                // than GONE, so it still takes up its space. The function icon and button image
                // keep the VIP versions set above.
                if (it.isLifeMember()){
                    mBinding.vipTime.visibility = View.GONE
                    mBinding.tvOpenVip.visibility = View.INVISIBLE
                    mBinding.vipToast.setTextColor(Color.parseColor("#FFE3C2"))
                    mBinding.vipToast.text = getString(R.string.vip_toast_info)

                    mBinding.vipBackground.setBackgroundResource( R.mipmap.mine_svip_background)
                    mBinding.imageView7.setImageResource( R.mipmap.mine_svip_ico)


                }
            } else {
                // Every view that the VIP branches change is reset here, so a switch from VIP back
                // to non-VIP leaves no old styling behind.
                mBinding.tvOpenVip.visibility = View.VISIBLE
                mBinding.vipTime.visibility = View.GONE
                mBinding.vipToast.setTextColor(Color.parseColor("#303741"))
                mBinding.vipToast.text = getString(R.string.not_open_vip)
                mBinding.tvOpenVip.setImageResource(R.mipmap.mine_unvip_button)
                mBinding.imageView7.setImageResource(R.mipmap.mine_unvip_ico)
                mBinding.vipBackground.setBackgroundResource(R.mipmap.mine_unvip_background)
                mBinding.vipFunctionIcon.setImageResource(R.mipmap.mine_unvip_function)
            }

            // Order matters here. Lifetime is tested before plain VIP, so a lifetime member sees
            // the lifeMember text instead of an expiry date; an overdue user who is not a current
            // VIP gets the overdue text, and everyone else gets the not-open text.
            viewModel.userShowTimeLiveData.value = when{
                it.isLifeMember() -> getString(R.string.lifeMember)
                it.isUserVip() -> getString(R.string.expiration_time, it.vipTime)
                it.isVipOverdue() -> getString(R.string.vip_overdue)
                else -> getString(R.string.not_open_vip)
            }


        }

    }

    override fun onClick(v: View) {
        // Views are matched by id; an id not listed here does nothing.
        when (v.id) {

            R.id.constraintLayout -> {

                // Logged-in users open the profile editor; other users are sent to login after the
                // click is reported.
                if (GetLocalParam.userInfo.isLogin()) {
                    RectificationConfig.create(activity)
                        .setLoginType(
                            if (GetLocalParam.loginType == 0 || GetLocalParam.loginType == 3) {
                                RectificationConfig.LoginType.PHONE_NUMBER
                            } else {
                                RectificationConfig.LoginType.WE_CHAT
                            }
                        )
                        .setBaseUrl(AppConfig.apiBaseUrl)
                        .setAppInfo(
                            SensorsUtil.getAndroidId(requireContext()),
                            "B27C9797C7D0279355EA0CCFADBC77901BCA90C17EECC91843A5718992CE88FADABA7D5CE2F081DF",
                            GetLocalParam.userInfo.usertoken,
                            GetLocalParam.userInfo.username
                        )
                        .setListener(object :
                            RectificationConfig.RectificationListener {
                            // Reloads the user after editing so the page can show the edited
                            // profile.
                            override fun onComplete() {
                                viewModel.refreshUser()


                            }
                        }).startEditDataActivity()


                } else {
                    SCConfig.reportButtonClick(
                        hd_title = "注册登录",
                        hd_name = "注册登录",
                        hd_position = "我的"
                    )

                    OneKeyLoginActivity.start(requireContext())

                }
            }
            R.id.ll_vip -> {
                SCConfig.reportButtonClick(
                    hd_title = "开通会员",
                    hd_name = "开通会员",
                    hd_position = "我的"

                )
                // Passes this entry point's label to OpenVIPActivity under the hd_name extra.
                val intent = Intent(requireContext(), OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "我的页_开通VIP")
                startActivity(intent)
            }
            R.id.civ_drafts ->{
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                // Storage permissions are requested, and the drafts screen is started right after
                // in the same click.
                PermissionUtils.requestPermissions(requireActivity(), permissions)
                startActivity(Intent(requireContext(), DraftsActivity::class.java))
            }
            R.id.civ_qq_communication_group ->{
                // The click is reported after the join call returns.
                ShareConfig.joinQqGroup(requireContext())
                SCConfig.reportButtonClick(
                    hd_name = "QQ交流群",
                    hd_title = "我的",
                    hd_aname = "QQ交流群"

                )

            }
            R.id.civ_share_friend ->{
                showShareFriendDialog()
                SCConfig.reportButtonClick(
                    hd_name = "分享给好友",
                    hd_title = "我的",
                    hd_aname = "分享给好友"

                )
            }
            R.id.civ_person_info ->{
                // notInfo is set to true here but not for the privacy policy page; h=0 and the
                // encoded user data go in the query string.
                val intent = Intent(context, WebActivity::class.java)

                intent.putExtra("notInfo", true)
                intent.putExtra("web_title", resources.getString(R.string.civ_person_info))
                intent.putExtra(
                    "url",
                    AppConfig.h5BaseUrl+"/m/privacy?p=com.selledex.tigerRecorder&h=0&d=${buildUserDataJson()}"

                )
                startActivity(intent)
            }
            R.id.civ_sdk ->{
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("notInfo", true)
                intent.putExtra("web_title", resources.getString(R.string.civ_sdk))
                intent.putExtra(
                    "url",
                    AppConfig.h5BaseUrl + "/m/privacy/thirdList?p=com.selledex.tigerRecorder"

                )

                startActivity(intent)

            }
            R.id.civ_privacy_policy -> {


                // buildUserDataJson runs on every tap, so the page receives the user data as it is
                // at that moment; below API 26, d is empty.
                val webUrl = AppConfig.h5BaseUrl + "/m/privacy/abstract?p=com.selledex.tigerRecorder&d=${buildUserDataJson()}"

                val intent = Intent(activity, WebActivity::class.java)

                intent.putExtra("web_title", getString(R.string.civ_privacy_policy))
                intent.putExtra("url", webUrl)
                startActivity(intent)

            }
            R.id.civ_help_center -> {

                val intent = Intent(context, WebActivity::class.java)

                intent.putExtra("web_title", resources.getString(R.string.help_center))
                intent.putExtra(
                    "url",
                    "https://support.qq.com/products/PRODUCT_ID/faqs-more"
                )
                startActivity(intent)

            }
            R.id.civ_problem_feedback -> {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_title", resources.getString(R.string.problem_feedback))
                intent.putExtra(
                    "url",
                    "https://jinshuju.net/f/FEEDBACK_FORM_ID"
                )
                startActivity(intent)

            }
            R.id.civ_score -> {
                // A new ScoreDialog is created and shown on each tap.
                ScoreDialog(requireActivity()).show()


            }
            R.id.civ_complaint ->{
                WebActivity.start(requireContext(), getString(R.string.app_complaint), "https://jinshuju.net/f/COMPLAINT_FORM_ID")
            }
            R.id.civ_setting -> {
                // The flag is set to true before SettingActivity is started.
                GetLocalParam.firstSetting=true
                startActivity(Intent(context, SettingActivity::class.java))

            }
            R.id.civ_about_us -> {
                startActivity(Intent(context, AboutActivity::class.java))

            }

            R.id.civ_contact_service ->{
                //弹窗
                showCustomServiceDialog()

                // The click is reported after the dialog is shown.
                SCConfig.reportButtonClick(
                    hd_name = "联系客服",
                    hd_title = "我的",
                    hd_aname = "联系客服"

                )

            }

            R.id.tv_user_id -> {
                //拿到剪贴管理器
                val cmb = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // With no user info loaded, the safe call yields null and toString() turns it into
                // the text "null", which is what gets copied.
                val mClipData = ClipData.newPlainText("Label", viewModel.userInfoLiveData.value?.uid.toString())
                cmb.setPrimaryClip(mClipData)
                toastTextAny(requireContext(), getString(R.string.replicated))
                SCConfig.reportButtonClick(
                    hd_name = "复制ID",
                    hd_title = "我的"

                )

            }
        }

    }
}
