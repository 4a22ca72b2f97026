/*
 * Edit-profile screen that shows the user's avatar, nickname, gender and birthday, and lets the
 * user change them. initView asks UserRepository for basic info and user info, and its listener
 * fills the rows when results arrive. onViewClick sends each tap to a dialog or to the image
 * picker. Edits go to the server through saveItem or updateNickname, and a row changes only in the
 * success callback. The picked avatar comes back in onActivityResult, which checks and uploads it.
 * The gender field holds the last known code so the gender dialog can highlight it.
 */
package com.hd.rectificationlib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.hd.rectificationlib.base.BaseActivity;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.config.RectificationConfig;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.repository.UserRepository;
import com.hd.rectificationlib.util.CircleImageView;
import com.hd.rectificationlib.util.ConvertUriToFilePath;
import com.hd.rectificationlib.util.PermissionUtils;
import com.hd.rectificationlib.util.ProjectUtil;
import com.hd.rectificationlib.view.MyDialog;
import com.hd.rectificationlib.view.RectificationCommItemView;

/**
 * 编辑个人资料页面
 */
public class RectificationEditDataActivity extends BaseActivity {

    /**
     * tipView, headImage, emptyView and nameItem are hidden in initView when the login type is not
     * PHONE_NUMBER, so avatar and nickname editing are offered only to phone-number logins.
     */
    private TextView tipView;
    private ImageView emptyView;
    private CircleImageView headImage;
    private RectificationCommItemView nameItem, genderItem, birthdayItem;

    // 打开相册
    private final int requestCodePickImage = 1;

    /**
     * Gender code: 1 or 2 as sent by saveItem. It stays 0 until basic info loads, and in that
     * state the gender dialog highlights neither option.
     */
    private int gender = 0;

    /**
     * Shows the nickname dialog and sends the typed text to updateNickname. The name row keeps its
     * old text unless the server reports success.
     */
    private void showRenameDialog() {
        MyDialog dialog = new MyDialog(this, R.style.Rectification_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_name_rename,null);
        EditText nameInput = view.findViewById(R.id.et_rename);
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(v -> {
            dialog.dismiss();
        });
        ((TextView) view.findViewById(R.id.tv_confirm)).setOnClickListener(v -> {
            dialog.dismiss();
            // The text is read again in onSuccess instead of being captured here. It is still the
            // same input because the dismissed dialog's view is not reused.
            getUserRepository().updateNickname(nameInput.getText().toString(), new UserRepository.GeneralCallback() {
                @Override
                public void onSuccess() {
                    nameItem.setItem_right(nameInput.getText().toString());
                }

                @Override
                public void onFailure() {
                    Toast.makeText(RectificationEditDataActivity.this,"昵称不合规，修改失败",Toast.LENGTH_SHORT).show();
                }
            });
        });

        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        // The dialog width is 85% of the screen width, for example 1080 px wide gives 918 px. This
        // is set after show() so the window attributes exist.
        params.width = (int) (display.widthPixels * 0.85);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Bottom-sheet date picker that opens on the current birthday and saves the chosen date as
     * yyyy-MM-dd.
     */
    private void showBirthdayDialog() {
        MyDialog dialog = new MyDialog(this, R.style.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_birthday,null);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        // Setting the maximum to now stops the user from picking a future birthday.
        datePicker.setMaxDate(System.currentTimeMillis());

        String birthday = birthdayItem.getItemRight();
        // The birthday text is expected to be year-month-day separated by '-', with a 1-based
        // month. DatePicker uses 0-based months, so "1990-03-07" becomes init(1990, 2, 7). An
        // empty row leaves the picker on today.
        if (!birthday.isEmpty()) {
            String[] parts = birthday.split("-");
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]) - 1;
            int day = Integer.parseInt(parts[2]);
            datePicker.init(year,month,day,null);
        }

        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(v -> dialog.dismiss());

        ((TextView) view.findViewById(R.id.tv_confirm)).setOnClickListener(v -> {
            dialog.dismiss();
            int year = datePicker.getYear();
            // This pads month and day to two digits, reversing the parse above. Year 1990, picker
            // month 2 and day 7 give "1990-03-07". The same string is both sent to the server and
            // shown in the row.
            int month = datePicker.getMonth()+1;
            int day = datePicker.getDayOfMonth();
            String m = month<10 ? "0" + month : String.valueOf(month);
            String d = day<10 ? "0" + day : String.valueOf(day);
            String ymd = year + "-" + m + "-" + d;

            saveItem("birthday",ymd,ymd,birthdayItem);
        });

        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        params.width = display.widthPixels;
        dialog.getWindow().setAttributes(params);
    }

    // 显示授权窗口
    private void showAuthDialog() {
        // Explains why storage access is needed before the gallery opens. Granting it opens the
        // same picker as onViewClick.
        MyDialog dialog = new MyDialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_my_show_auth,null);
        ImageView closeView = view.findViewById(R.id.iv_close);
        TextView openView = view.findViewById(R.id.tv_open);

        // 申请存储权限
        openView.setOnClickListener(view1 -> {
            dialog.dismiss();
            PermissionUtils.instance.setListener(new PermissionUtils.OnPermissionsListener() {
                @Override
                public void onGranted() {
                    // 授权成功，打开相册
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    String[] mimeTypes = {"image/png","image/jpeg"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
                    intent.setType("image/*");
                    startActivityForResult(intent,requestCodePickImage);
                }

                @Override
                public void onDenied() {
                    // 授权失败
                }
            }).requestPermissions(RectificationEditDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        });

        // 关闭弹框
        closeView.setOnClickListener(view1 -> dialog.dismiss());

        // Not cancelable, so the back key and touches outside don't close it. Only the close icon
        // or the open button dismiss it.
        dialog.setCancelable(false );

        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        params.width = display.widthPixels;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Each call builds a new UserRepository. Its listener writes any loaded info straight into
     * this screen's rows and avatar, so every caller shares that display path.
     */
    private UserRepository getUserRepository() {
        return new UserRepository(this, new UserRepository.OnUserRepository() {
            @Override
            public void onBasicInfoLoaded(PersonalInfo.BasicInfo info) {
                gender = info.getGender();
                // Shows code 1 as 男. Any other code is shown as 女.
                genderItem.setItem_right(info.getGender()==1 ? "男" : "女");
                birthdayItem.setItem_right(info.getBirthday());
            }

            @Override
            public void onUserInfoLoaded(UserInfoApi.UserInfo info) {
                nameItem.setItem_right(info.getNickname());
                headImage.setImageURL(info.getHeadPortrait());
            }
        });
    }

    // 初始化性别弹窗
    private void showGenderDialog() {
        MyDialog dialog = new MyDialog(this,R.style.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_gender,null);

        // The selected option is drawn in blue (#0091FF) and the other in dark grey. When gender
        // is 0, both keep the layout's colours.
        if (gender == 1) {
            ((TextView) view.findViewById(R.id.tv_man)).setTextColor(Color.parseColor("#0091FF"));
            ((TextView) view.findViewById(R.id.tv_woman)).setTextColor(Color.parseColor("#333333"));
        } else if (gender == 2) {
            ((TextView) view.findViewById(R.id.tv_woman)).setTextColor(Color.parseColor("#0091FF"));
            ((TextView) view.findViewById(R.id.tv_man)).setTextColor(Color.parseColor("#333333"));
        }

        ((TextView) view.findViewById(R.id.tv_man)).setOnClickListener(view1 -> {
            dialog.dismiss();
            // gender changes only after the server accepts the save.
            // Gender is sent as its code (1 or 2), while the item shows the label.
            saveItem("gender","1","男",genderItem);
        });
        ((TextView) view.findViewById(R.id.tv_woman)).setOnClickListener(view1 -> {
            dialog.dismiss();
            saveItem("gender","2","女",genderItem);
        });
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        params.width = display.widthPixels;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Calls RectificationConfig.listener.onComplete after every finish(), whether from the
     * toolbar's back image or elsewhere, as long as a listener is registered.
     */
    @Override
    public void finish() {
        super.finish();
        RectificationConfig.RectificationListener listener = RectificationConfig.listener;
        if (listener!=null) {
            listener.onComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectification_edit_data;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView(Bundle savedInstanceState) {
        headImage = findViewById(R.id.iv_head);
        nameItem = findViewById(R.id.civ_name);
        genderItem = findViewById(R.id.civ_gender);
        birthdayItem = findViewById(R.id.civ_birthday);
        tipView = findViewById(R.id.textView);
        emptyView = findViewById(R.id.iv_empty);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // These three calls each use their own repository instance. Their results reach the views
        // asynchronously through the listener built in getUserRepository.
        getUserRepository().syncServerTime();

        getUserRepository().loadBasicInfo();
        getUserRepository().loadUserInfo();

        toolbar.setBackgroundColor(AppConfig.getThemeColor());

        // For logins other than PHONE_NUMBER, the avatar, tip, empty image and nickname row are
        // hidden. onViewClick also skips their click handling.
        if (AppConfig.getLoginType() != RectificationConfig.LoginType.PHONE_NUMBER) {
            tipView.setVisibility(View.GONE);
            headImage.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            nameItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only successful results from the image picker started with requestCodePickImage.
        // Other results, and cancelled picks, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodePickImage) {
            Bitmap bitmap = null;
            try {
                Uri uri = data.getData();

                // On KitKat and later the content Uri is turned into a file path by
                // ConvertUriToFilePath. Older versions use the Uri's path directly.
                String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        ? ConvertUriToFilePath.getFilePath(this, uri) : uri.getPath();

                // The file is decoded only to confirm it is a readable image. Only the path is
                // passed to uploadImage.
                bitmap = BitmapFactory.decodeFile(path);
                // 解码失败时 bitmap 为 null，此处抛出异常并提示
                bitmap.getWidth();
                bitmap.getHeight();

                getUserRepository().uploadImage(path, new UserRepository.OnUploadImage() {
                    @Override
                    public void onSuccess(String url) {
                        headImage.setImageURL(url);
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(RectificationEditDataActivity.this,"图片不合规，上传头像失败",Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show();
            } finally {
                // The decoded bitmap was needed only for the check, so it is recycled on both the
                // success and failure paths.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void onViewClick(View view) {
        // Returns before doing anything when ProjectUtil.isValid() is false.
        if (!ProjectUtil.isValid()) return;
        int id = view.getId();
        if (id == R.id.left_image) {
            finish();
        } else if (id == R.id.civ_gender) {
            // 选择性别
            showGenderDialog();
        } else if (id == R.id.civ_birthday) {
            // 出生日期弹窗
            showBirthdayDialog();
        }

        // Avatar and nickname taps are handled only for phone-number logins.
        if (AppConfig.getLoginType() == RectificationConfig.LoginType.PHONE_NUMBER) {
            if (id == R.id.iv_head) {
                // 选择头像
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        || PermissionUtils.instance.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 已经授权，打开相册
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    String[] mimeTypes = {"image/png","image/jpeg"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
                    intent.setType("image/*");
                    startActivityForResult(intent,requestCodePickImage);
                } else {
                    showAuthDialog();
                }
            } else if (id == R.id.civ_name) {
                // 修改昵称
                showRenameDialog();
            }
        } else {
            // In other login modes, every click also hides the tip and avatar views again.
            tipView.setVisibility(View.GONE);
            headImage.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one field to updateInfo under the name in tag, with value as the server value and
     * showText as the row label. For gender, value is "1" or "2" while showText is the label. For
     * birthday, the two are equal.
     */
    public final void saveItem(String tag,String value,String showText,RectificationCommItemView item) {
        getUserRepository().updateInfo(tag, value, new UserRepository.GeneralCallback() {
            @Override
            public void onSuccess() {
                if ("gender".equals(tag)) {
                    // Keeps the gender field in step with the saved code so the next gender dialog
                    // highlights the new choice. This only happens on success, so a failed save
                    // leaves the old value.
                    gender = Integer.parseInt(value);
                }
                item.setItem_right(showText);
            }
            @Override
            public void onFailure() {
                Toast.makeText(RectificationEditDataActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
