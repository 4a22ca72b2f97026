/*
 * Stand-in for the vendor analytics wrapper's event beans (an outside analytics service, not
 * rebuilt): plain holders of the values the app reports.
 */
package com.hudun.sensors.bean

enum class ContextProperty { AB }
enum class HdEvent { HdEventCashier, Order, Payment }
enum class HdLoginType { Weixin, QQ, OneKeyLogin, Mobilephone }
enum class HdLoginResult { Success }
enum class HdTaskResult { Success, Fail }
enum class HdPaymentResult { Success, Fail }
enum class HdCurrency { CNY }
enum class HdPaidPlatform { WeChatPay, Alipay }
enum class HdClickType { Button }

class HdContextProperties {
    val properties = HashMap<ContextProperty, Pair<List<HdEvent>, String>>()
    fun setProperty(key: ContextProperty, events: List<HdEvent>, value: String) {
        properties[key] = events to value
    }
}

class HdClick {
    var hd_aname = ""; var hd_title = ""; var hd_tab_name = ""; var hd_module = ""
    var hd_click_type = HdClickType.Button; var hd_name = ""; var hd_position = ""
}

class HdShare { var hd_aname = ""; var hd_position = "" }

class HdView { var hd_aname = ""; var hd_title = ""; var hd_name = ""; var hd_position = "" }

class HdCashier { var hd_name = ""; var hd_title = ""; var hd_subitem = "" }

class HdOrder {
    var hd_order_id = ""; var hd_suit_id = ""; var hd_currency = HdCurrency.CNY
    var hd_original_amount = 0f; var hd_paid_amount = 0f
    var hd_cashier_name = ""; var hd_cashier_title = ""; var hd_sku = ""
}

class HdPayment {
    var hd_order_id = ""; var hd_currency = HdCurrency.CNY; var hd_paid_amount = 0f
    var hd_paid_platform = HdPaidPlatform.Alipay; var hd_result = HdPaymentResult.Fail
    var hd_cashier_name = ""; var hd_original_amount = 0f; var hd_cashier_title = ""; var hd_sku = ""
}

class SensorsUserProfile {
    var uid = ""; var username: String? = ""; var user_type: String? = ""; var nickname: String? = ""
    var head_portrait: String? = ""; var bindMobile: String? = ""; var bindEmail: String? = ""
    var createTime: String? = ""; var lastLoginIp: String? = ""; var lastLoginTime: String? = ""
    var nowTime: String? = ""; var isVIP = false; var vipEndTime = 0L
}
