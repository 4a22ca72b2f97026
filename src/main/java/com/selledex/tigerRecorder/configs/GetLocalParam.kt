/*
 * Keeps the app's local settings and flags as properties of one object, and each property is
 * delegated to a Preference built from a string key and a default value. Callers read and assign
 * the properties directly, and every get and set goes through that delegate. The type of the
 * default sets the property's type, so loginType is an Int, timeDifference a Long and userInfo a
 * UserInfo. The key string, not the property name, names each entry: float2 uses "float" and
 * firstTextToVoiceClick uses "firstttvClick", so renaming a property leaves its key unchanged.
 */
package com.selledex.tigerRecorder.configs

import com.selledex.tigerRecorder.base.Preference
import com.selledex.tigerRecorder.model.entity.CameraDirection
import com.selledex.tigerRecorder.model.entity.FloatEntity
import com.selledex.tigerRecorder.model.entity.LivePushEntity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.model.entity.UserBaseInfo
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.entity.VideoTypeEntity
import com.selledex.tigerRecorder.model.entity.WaterFontEntity
import com.selledex.tigerRecorder.util.ProjectUtil
import java.util.Date

/**
 * As a Kotlin object it is created once, on first access, and every default argument below is
 * evaluated at that moment. For example, retainTime's default is the millisecond time of that
 * first access, and aidrawRetainTime's default is that moment formatted by ProjectUtil.formatDate,
 * not the time each property is read.
 */
object GetLocalParam {

    /**
     * 存储登录用户信息
     */
    internal var userInfo by Preference("userInfo", UserInfo())



    /**
     * 用户基础信息
     */

    internal var userBaseInfo by Preference("userbaseInfo", UserBaseInfo())

    /**
     * 存储的屏幕录制数据
     */
    internal var recordModelEntity by Preference("recordModelEntity", RecordModelEntity())

    /**
     * 存储登录本地时间与获取网络时间的差值
     */
    internal var timeDifference by Preference("timeDifference", 0L)


    /**
     * 用户登录信息
     */
    internal var loginType by Preference("login_type", -1)

    /**
     * The empty-string default makes this a non-null String, so null cannot be assigned. It is
     * stored under "login_phone", next to loginType's "login_type".
     */
    internal var loginPhone by Preference("login_phone", "")

    /**
     * 直播推流版本
     */
    internal var live_push by Preference("live_push", LivePushEntity())

    /**
     * 视频方案
     */
    var video_type by Preference("video_type", VideoTypeEntity())

    /**
     * 异型悬浮窗
     */
    var float2 by Preference("float", FloatEntity())
    /**
     * 录屏AB方案
     */
    internal var ab_plan by Preference("ab_plan", true)
    /**
     * 非VIP用户完成录屏任务
     */
    internal var recorderNotVipCount by Preference("recorderNotVipCount", 0)

    /**
     * 录屏时异型悬浮窗展示时间
     */
    internal var recorderFloatCount by Preference("recorderFloatCount", 0)

    /**
     * 竖屏录制模式的摄像头方向
     */
    internal var verticalCameraParam by Preference("verticalCameraParam", CameraDirection())

    /**
     * 横屏录制模式的摄像头方向
     */
    internal var horizontalCameraParam by Preference("horizontalCameraParam", CameraDirection(0, 50))
    ///////////////引导标志//////////////////
    /**
     * 引导悬浮窗标志
     */
    internal var firstGuideJson by Preference("firstGuideJson", true)

    /**
     * 首页引导VIP
     */
    internal var firstHomeVip by Preference("firstHomeVip", true)

    /**
     * 首页引导文转语音
     */
    internal var firstTextToVoiceClick by Preference("firstttvClick", true)

    /**
     * 首页引导一人MV
     */
    internal var firstOneMVClick by Preference("firstomvClick", true)

    /**
     * 引导保存提醒弹窗
     */
    internal var notifycationBar by Preference("notifycationBar", false)
    /**
     * 引导设置退到后台选项
     */
    internal var screenOffState by Preference("screenOffState", true)

    /**
     * 引导设置电话中断选项
     */
    internal var phoneState by Preference("phoneState", false)

    /**
     * 第一次点击录屏
     */
    internal var firstClickRecorder by Preference("firstClickRecorder", true)

    /**
     * Vip弹窗显示时间
     */
    internal var startAppVipShow by Preference("startAppVipShow", 0L)

    /**
     * 引导是不是第一次登录
     */
    internal var firstLoginJson by Preference("firstLoginJson", true)

    /**
     * 打开支付宝引导标记
     */
    internal var firstOpenAlipay by Preference("firstAlipay", true)

    /**
     * 首次进入录制模式的Activity
     */
    internal var firstInRecordModeActivity by Preference("firstInRecordModeActivity", true)

    /**
     * 登录用户的头像
     */
    internal var headPortrait by Preference("headPortrait", "")

    /**
     * 登录用户昵称
     */

    internal var userNickName by Preference("userNickName", "")


    /**
     * 用户是否使用邮箱登陆
     */
    internal var userUseEmailLogin by Preference("userUseEmailLogin", false)
    /**
     * 邮箱
     */
    internal var userEmail by Preference("userEmail", "")

    /**
     * A String setting with an empty default, stored under "localCode". Like headPortrait,
     * userNickName and userEmail above, it is non-null, so code that means "no value" has to test
     * for the empty string instead of null.
     */
    internal var localCode by Preference("localCode", "")

    /**
     * VIP 无法选择水印
     */
    internal var vipNotChooseWatermark by Preference("vipNotChooseWatermark", true)

    /**
     * VIP 无法选择麦克风
     */

    internal var vipNotChooseMicrophone by Preference("vipNotChooseMicrophone", true)

    /**
     * 发现第一次进入Fragment
     */
    internal var firstMy by Preference("firstMy", false)

    /**
     * 功能设置第一次进入
     */
    internal var firstSetting by Preference("firstSetting", false)

    /**
     * 功能设置显示悬浮窗
     */
    internal var screenFloatShow by Preference("screenFloatShow", false)


    /**
     * 自定义水印
     */
    var waterCust by Preference("cust_water", WaterFontEntity())

    /**
     * 社区投稿免费次数
     */
    internal var restFreeTimes by Preference("restFreeTimes", 2)

    /**
     * 社区投稿保留时间
     */
    internal var retainTime by Preference("retainTime", Date().time)

    /**
     * 设置：点击进入录屏时，点击悬浮窗选项界面隐藏APP
     */
    internal var screenHideApp by Preference("screenHideApp", false)

    /**
     * 设置：是否点击停止录制按钮弹出提示
     */
    internal var screenCloseDialog by Preference("screenCloseDialog", false)

    /**
     * 设置：根据摇一摇开始/结束录制
     */
    internal var screenShakeBegin by Preference("screenShakeBegin", false)


    /**
     * 设置：双击屏幕悬浮窗截图
     */
    internal var floatDoubleClick by Preference("floatDoubleClick", false)

    /**
     * 设置：长按悬浮窗停止录制
     */
    internal var floatLongStop by Preference("floatLongStop", false)

    /**
     * 设置：分段录制按照单个视频的时长/段
     */
    internal var screenSegment by Preference("screenSegment", false)
    /**
     * An Int setting with default 10, kept beside the screenSegment flag. The Int default types
     * the property, so a Long or Float value needs converting before it can be assigned.
     */
    internal var screenSegmentMB by Preference("screenSegmentMB", 10)

    /**
     * 作品页面 取消收藏后的 视频 sourceId
     */
    internal var unclickVideos by Preference("unclickVideos", HashMap<Any, Any>())

    /**
     * Has the same shape as unclickVideos: a HashMap<Any, Any> whose default is one map instance
     * created when the object initializes. Because keys and values are Any, the compiler checks
     * nothing about what is stored, and readers must cast the entries they take out.
     */
    internal var unclickPictrues by Preference("unclickPictrues", HashMap<Any, Any>())


    /**
     *  AI绘图免费次数
     */
    internal var aidrawRestFreeTimes by Preference("aidrawRestFreeTimes", 3)

    /**
     *  购买次数过期时间
     */
    internal var aidrawRetainTime by Preference("aidrawretainTime", ProjectUtil.formatDate(Date().time))

    /**
     * 是否已自定义参数 (set when the settings screen is opened from the recording screen)
     */
    internal var customized by Preference("customized", true)

}
