/*
 * Wraps the member HTTP calls. Each public method builds a parameter map from AppConfig token
 * values, and for some calls account values, passes it through ProjectUtil.sign, sends it with a
 * fresh HttpUtil, and handles the JSON reply in an anonymous listener. A reply code of 10000 is
 * treated as success. Profile loads report to the OnUserRepository given at construction, while
 * uploads and updates report to a callback passed with each call. syncServerTime reports to no
 * callback and stores a clock offset in AppConfig instead.
 */
package com.hd.rectificationlib.repository;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.api.HttpUtil;
import com.hd.rectificationlib.api.NewApiService;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.util.ProjectUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRepository {
    /**
     * Receives only successful profile loads, since other codes and network errors never reach it.
     */
    private final OnUserRepository callback;

    public UserRepository(AppCompatActivity activity, OnUserRepository callback) {
        this.callback = callback;
    }

    public interface OnUserRepository {
        void onUserInfoLoaded(UserInfoApi.UserInfo userInfo);
        void onBasicInfoLoaded(PersonalInfo.BasicInfo basicInfo);
    }
    public interface GeneralCallback {
        void onSuccess();
        void onFailure();
    }
    public interface OnUploadImage {
        void onSuccess(String url);
        void onFailure();
    }
    /**
     * Sends the signed map as form fields together with the file at filePath. On code 10000 the
     * downurl string goes to imageCallback; any other code or an HTTP error calls onFailure.
     */
    public final void uploadImage(String filePath ,OnUploadImage imageCallback){
        Map<String, String> map = new HashMap<>();
        map.put("account", AppConfig.getAccount());
        map.put("usertoken", AppConfig.getAppSecret());
        map.put("isaudit", "1");
        // The map returned by sign is the one sent, so it replaces the unsigned map.
        map = ProjectUtil.sign(map);
        new HttpUtil().upload(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                // getInt throws JSONException when code is missing, which leaves onSuccess before
                // either callback runs.
                if (object.getInt("code")== 10000){
                    String data = object.getString("downurl");

                    imageCallback.onSuccess(data);

                }else {
                    imageCallback.onFailure();
                }
            }

            @Override
            public void onError(String error) {
                imageCallback.onFailure();
            }
        }, NewApiService.changePhotoUrl,filePath,map);
    }
    public final void syncServerTime() {
        new HttpUtil().get(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                if (object.getInt("code") == 10000) {
                    // offset in seconds between server UTC time and the local clock
                    AppConfig.setUtcTime(object.getLong("utctime")-System.currentTimeMillis() / 1000);
                }
            }
            // A failed request leaves any previously stored offset unchanged.
            @Override
            public void onError(String error) {

            }
        }, NewApiService.getUtcTimeUrl);
    }

    public final void loadUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("account", AppConfig.getAccount());
        map.put("usertoken", AppConfig.getAppSecret());
        // The signed map is turned into a JSON object whose string form is the POST body.
        JSONObject object = new JSONObject(ProjectUtil.sign(map));
        new HttpUtil().post(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                UserInfoApi userInfoApi = new UserInfoApi();
                userInfoApi.setCode(json.getInt("code"));
                // Any other code is dropped without calling the listener.
                if (userInfoApi.getCode() == 10000) {
                    UserInfoApi.UserInfo userInfo = new UserInfoApi.UserInfo();
                    // getJSONObject and getString throw JSONException when userinfo, nickname or
                    // head_portrait is absent, so the callback is not reached in that case.
                    JSONObject userInfoJson = json.getJSONObject("userinfo");
                    userInfo.setNickname(userInfoJson.getString("nickname"));
                    userInfo.setHeadPortrait(userInfoJson.getString("head_portrait"));
                    userInfoApi.setUserInfo(userInfo);
                    callback.onUserInfoLoaded(userInfoApi.getUserInfo());
                }
            }

            // Network errors are ignored, so the listener hears only of successful loads.
            @Override
            public void onError(String error) {

            }
        }, NewApiService.memProfileUrl, object.toString());
    }

    public final void loadBasicInfo() {
        Map<String, String> map = new HashMap<>();
        // Unlike loadUserInfo, only the token is sent, with no account.
        map.put("usertoken", AppConfig.getAppSecret());
        JSONObject object = new JSONObject(ProjectUtil.sign(map));
        new HttpUtil().post(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                PersonalInfo personalInfo = new PersonalInfo();
                PersonalInfo.BasicInfo basicInfo = new PersonalInfo.BasicInfo();
                personalInfo.setCode(json.getInt("code"));
                if (personalInfo.getCode() == 10000) {
                    JSONObject userBasicJson = json.getJSONObject("basicinfo");
                    // optString yields an empty string for a missing key, so birthday stays null
                    // unless the server sends non-empty text.
                    if (!TextUtils.isEmpty(userBasicJson.optString("birthday"))) {
                        basicInfo.setBirthday(userBasicJson.optString("birthday"));
                    }
                    // optInt gives 0 when gender is missing or not numeric.
                    basicInfo.setGender(userBasicJson.optInt("gender"));
                    personalInfo.setBasicInfo(basicInfo);
                    callback.onBasicInfoLoaded(personalInfo.getBasicInfo());
                }
            }

            // As in loadUserInfo, errors produce no callback.
            @Override
            public void onError(String error) {

            }
        }, NewApiService.memBasicInfoUrl, object.toString());
    }

    /**
     * key names the field to change and value its new text, sent as infotitle and infovalue; the
     * outcome goes only to generalCallback, as success on code 10000 and as failure otherwise.
     */
    public final void updateInfo(String key, String value, GeneralCallback generalCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("usertoken", AppConfig.getAppSecret());
        map.put("infotitle", key);
        map.put("infovalue", value);
        JSONObject object = new JSONObject(ProjectUtil.sign(map));
        new HttpUtil().post(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String response) throws JSONException { 
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("code") == 10000) {
                    generalCallback.onSuccess();
                } else {
                    generalCallback.onFailure();
                }
            }

            @Override
            public void onError(String error) {
                generalCallback.onFailure();
            }
        }, NewApiService.changeBasicInfoUrl, object.toString());
    }
    /**
     * Handles the reply the same way as updateInfo, but also sends account and the isaudit flag
     * along with the nickname.
     */
    public final void updateNickname(String nickname,GeneralCallback generalCallback){
        Map<String, String> map = new HashMap<>();
        map.put("account", AppConfig.getAccount());
        map.put("usertoken", AppConfig.getAppSecret());
        map.put("nickname", nickname);
        map.put("isaudit", "1");
        JSONObject object = new JSONObject(ProjectUtil.sign(map));
        new HttpUtil().post(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("code") == 10000) {
                    generalCallback.onSuccess();
                } else {
                    generalCallback.onFailure();
                }
            }

            @Override
            public void onError(String error) {
                generalCallback.onFailure();
            }
        }, NewApiService.changeNickUrl, object.toString());
    }
}
