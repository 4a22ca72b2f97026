/*
 * Builds each endpoint URL once, when the interface is first initialized, by appending a fixed
 * path to AppConfig's base URL, so the base URL must be set before any of these is read.
 */
package com.hd.rectificationlib.api;

import com.hd.rectificationlib.config.AppConfig;

public interface NewApiService {

    // 获取时间戳
    String getUtcTimeUrl = AppConfig.getBaseUrl() + "api/v4/getutctime";

    // 获取用户资料
    String memProfileUrl = AppConfig.getBaseUrl() + "api/v4/memprofile";

    // 获取基础信息
    String memBasicInfoUrl = AppConfig.getBaseUrl() + "api/v4/membasicinfo";

    // 整改基础信息提交
    String changeBasicInfoUrl = AppConfig.getBaseUrl() + "api/v4/changebasicinfo";

    // 修改昵称上传
    String changeNickUrl = AppConfig.getBaseUrl() + "api/v4/changenick";

    // 整改照片上传
    String changePhotoUrl = AppConfig.getBaseUrl() + "api/v4/changephoto";

}
