/*
 * Plain data holder for a user-profile reply: the result code sits on the outer object, and the
 * nickname and portrait strings sit in the nested UserInfo, which the repository fills and then
 * passes on alone.
 */
package com.hd.rectificationlib.model;

public class UserInfoApi {
    private UserInfo userInfo;
    private int code;

    public void setCode(int code) {
        this.code = code;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getCode() {
        return code;
    }


    /**
     * Static, so it can be built without an outer instance, as loadUserInfo does.
     */
    public static class UserInfo {
        private String headPortrait;
        private String nickname;
        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public String getNickname() {
            return nickname;
        }
        public String getHeadPortrait() {
            return headPortrait;
        }
    }

    public class Vip {
    }
}
