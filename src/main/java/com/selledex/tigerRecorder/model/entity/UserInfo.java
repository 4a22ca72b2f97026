package com.selledex.tigerRecorder.model.entity;

import java.io.Serializable;

/**
 * The signed-in account as the app API returns it (userinfo). An empty usertoken means signed out.
 * VIP comes only from the server: vipTimeLong is the VIP end in epoch seconds, lifetime 1 marks a
 * life member.
 */
public class UserInfo implements Serializable {
    public int uid;
    public String username = "";
    public String usertoken = "";
    public String accounttype = "";
    public String nickname = "";
    public String head_portrait = "";
    public String bindmobile = "";
    public String bindemail = "";
    public String createtime = "";
    public String lastloginip = "";
    public String lastlogintime = "";
    public String nowtime = "";
    public String vipTime = "";
    public long vipTimeLong;
    public int lifetime;

    public boolean isLogin() {
        return usertoken != null && !usertoken.isEmpty();
    }

    public boolean isLifeMember() {
        return isLogin() && lifetime == 1;
    }

    public boolean isUserVip() {
        return isLifeMember() || (isLogin() && vipTimeLong * 1000 > System.currentTimeMillis());
    }
}
