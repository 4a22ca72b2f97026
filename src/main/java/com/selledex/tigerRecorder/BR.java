/*
 * Integer ids that data binding uses for bindable variable and property names; _all, at 0, stands
 * for every property at once, and each other name has its own value from 1 to 22.
 */
package com.selledex.tigerRecorder;

public class BR {
  public static final int _all = 0;

  /**
   * Calls such as setVariable and notifyPropertyChanged take these ids, so each must stay
   * distinct.
   */
  public static final int ImageActivity = 1;

  public static final int authActivity = 2;

  public static final int clickListener = 3;

  public static final int loginActivity = 4;

  public static final int loginDialog = 5;

  public static final int loginViewModel = 6;

  public static final int onClick = 7;

  public static final int openVIPActivity = 8;

  public static final int picture = 9;

  public static final int qqLoginActivity = 10;

  public static final int recordingScreenFragment = 11;

  public static final int resourceMenuDialog = 12;

  public static final int saveActivity = 13;

  public static final int settingActivity = 14;

  public static final int userInfo = 15;

  public static final int video = 16;

  public static final int videoListFragment = 17;

  public static final int viewModel = 18;

  public static final int wechatLoginActivity = 19;

  public static final int windowPermissionActivity = 20;

  public static final int activity = 21;

  public static final int clickHandler = 22;
}
