/*
 * Screen for editing profile fields: gender, birthday, and, for phone-number login only, the
 * nickname and the head image. initView loads the current values through a UserRepository, and its
 * callbacks fill the item views and keep basicInfo. onViewClick opens a dialog for the tapped row.
 * Each dialog or the image picker sends its change through a new UserRepository and updates the
 * matching view only when the callback reports success. Picking an image returns through
 * onActivityResult with request code 1, and the file is checked by decoding it before it is
 * uploaded.
 */
package com.hd.rectificationlib;

import app.toast.ClickGuard;
import util.UriPathResolver;

import dialog.AppDialog;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.api.rectification.ApiClient;
import app.api.rectification.UserRepository;
import com.solnero.androidvideochanger.R;
import app.rectification.RectificationCallback;
import app.rectification.RectificationStyles;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.bumptech.glide.Glide;
import com.hd.rectificationlib.base.BaseActivity;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.config.RectificationConfig;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.view.RectificationCommItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RectificationEditDataActivity extends BaseActivity {
    private ImageView headImage;
    private RectificationCommItemView nameItem;
    private RectificationCommItemView genderItem;
    private RectificationCommItemView birthdayItem;
    private PersonalInfo.BasicInfo basicInfo;

    /**
     * The field starts with the shown name. The new name is shown and broadcast under the
     * "changeUserName" key only after the server accepts it.
     */
    private void showRenameDialog() {
        AppDialog dialog = new AppDialog(this, RectificationStyles.Rectification_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_name_rename, null);
        final EditText etRename = view.findViewById(R.id.et_rename);
        etRename.setText(nameItem.getRightText());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
             // getPresenter builds a new repository on each call, so this request has its own
             // instance and callbacks.
             getPresenter().updateNickname(etRename.getText().toString(), new ApiClient.ResultCallback() {
                 @Override
                 public void onSuccess() {
                     nameItem.setItem_right(etRename.getText().toString());
                     tracker.LiveDataBus2.with("changeUserName").post(etRename.getText().toString());
                 }

                 @Override
                 public void onFailure() {
                     Toast.makeText(RectificationEditDataActivity.this, "修改失败,无效用户名", Toast.LENGTH_SHORT).show();
                 }
             });
        });
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog takes 85% of the screen width, for example 918 px on a 1080 px wide screen.
        attributes.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels*0.85);
        dialog.getWindow().setAttributes(attributes);
    }


    private void showGenderDialog() {
        final AppDialog dialog = new AppDialog(this, RectificationStyles.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_gender, null);
        TextView tvMan = view.findViewById(R.id.tv_man);
        TextView tvWoman = view.findViewById(R.id.tv_woman);
        String gender = this.genderItem.getRightText();
        // The row text decides the highlight: "男" highlights the first option, and any other text,
        // empty included, highlights the second.
        if(TextUtils.equals("男",gender)){
            tvMan.setTextColor(Color.parseColor("#0091FF"));
            tvWoman.setTextColor(Color.parseColor("#333333"));
        }else{
            tvWoman.setTextColor(Color.parseColor("#0091FF"));
            tvMan.setTextColor(Color.parseColor("#333333"));
        }

        // 选择
        tvMan.setOnClickListener(v -> {
            dialog.dismiss();
            // The server gets the code "1" or "2", while the row shows the label text.
            updateUserField("gender", "1", "男", genderItem);
        });

        tvWoman.setOnClickListener(v -> {
            dialog.dismiss();
            updateUserField("gender", "2", "女", genderItem);
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = (int) Resources.getSystem().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(attributes);
    }

    private void showBirthdayDialog() {
        final AppDialog dialog = new AppDialog(this, RectificationStyles.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_birthday, null);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        String birthday = birthdayItem.getRightText();
        // The row text is expected as year-month-day joined by "-". DatePicker months count from
        // zero, hence the minus one. Text of any other shape throws here.
        if(!birthday.isEmpty()){
            String[] split = birthday.split("-");
            datePicker.init(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1, Integer.parseInt(split[2]), null);
        }
        // Set the end date to the current date
        datePicker.setMaxDate(System.currentTimeMillis());
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            int year = datePicker.getYear();
            // The picker's zero-based month is turned back into a calendar month. Month and day
            // are then padded to two digits, so month 3 becomes "03" and day 12 stays "12".
            int month = datePicker.getMonth()+1;
            int day = datePicker.getDayOfMonth();
            StringBuilder text = new StringBuilder();
            text.append(year).append("-");
            if (month < 10) {
                text.append("0").append(month);
            } else {
                text.append(month);
            }

            text.append("-");
            if (day < 10) {
                text.append("0").append(day);
            } else {
                text.append(day);
            }
            // The same padded string is sent to the server and shown in the row.
            updateUserField("birthday", text.toString(), text.toString(), birthdayItem);
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = (int) Resources.getSystem().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(attributes);
    }


    private void openImagePicker() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, 1);
    }

    /**
     * The callback given here receives the results of fetchUserInfo and fetchPersonalInfo on
     * whichever instance runs them.
     */
    private UserRepository getPresenter() {
        return new UserRepository(this, network.HttpClient.BASE_URL, new UserRepository.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfoApi.UserInfo userInfo) {
                // When the nickname is empty, the username is shown instead.
                nameItem.setItem_right(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname());
                Glide.with(RectificationEditDataActivity.this).load(userInfo.getHead_portrait()).into(headImage);
            }

            @Override
            public void onBasicInfoLoaded(PersonalInfo.BasicInfo basicInfo) {
                RectificationEditDataActivity.this.basicInfo = basicInfo;
                // Gender code 1 is shown as "男". Any other code is shown as "女".
                genderItem.setItem_right(basicInfo.getGender()==1 ? "男" : "女");
                birthdayItem.setItem_right(basicInfo.getBirthday());
            }
        });
    }

    /**
     * key and value go to the server, and des is the text shown in the row on success. A failure
     * leaves the row unchanged with no message.
     */
    public final void updateUserField(String key, String value, String des, RectificationCommItemView civ) {
        getPresenter().updateInfo(key, value, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess() {
                civ.setItem_right(des);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectification_edit_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headImage = findViewById(R.id.iv_head);
        nameItem = findViewById(R.id.civ_name);
        genderItem = findViewById(R.id.civ_gender);
        birthdayItem = findViewById(R.id.civ_birthday);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Two separate repository instances run the two fetches. Each one reports through its own
        // copy of the callback above.
        getPresenter().fetchPersonalInfo();
        getPresenter().fetchUserInfo();
        toolbar.setBackgroundColor(AppConfig.getTitleColor());
        setSupportActionBar(toolbar);
        setTitle("");
        View textView = findViewById(R.id.textView);
        View cvHead = findViewById(R.id.cv_head);
        // The head image, label and name rows are hidden, so onViewClick can only reach their
        // branches if something makes them visible again.
        cvHead.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        nameItem.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the code sent by openImagePicker.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bitmap bitmap = null;
            try {
                Uri selectedImageUri = data.getData();
                String selectedImagePath;
                // From KitKat on, the content URI from the picker is turned into a file path by
                // UriPathResolver. On older versions the URI path is used directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    selectedImagePath = UriPathResolver.getPath(this,selectedImageUri);
                } else {
                    selectedImagePath = selectedImageUri.getPath();
                }

                // decodeFile returns null for an unreadable path or a file that is not an image.
                // The calls below then throw, and the catch shows the wrong-file toast without
                // uploading.
                bitmap = BitmapFactory.decodeFile(selectedImagePath);
                // Fails when the file is not a decodable image
                bitmap.getWidth();
                bitmap.getHeight();
                // The upload sends the file path and not the bitmap. On success the returned URL
                // is shown and broadcast under "changeUserHeader".
                getPresenter().uploadImage(selectedImagePath, new UserRepository.UploadCallback() {
                    @Override
                    public void onUploadFailed() {
                        Toast.makeText(RectificationEditDataActivity.this, "修改失败，无效头像",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUploaded(String url) {
                        Glide.with(RectificationEditDataActivity.this).load(url).into(headImage);
                        tracker.LiveDataBus2.with("changeUserHeader").post(url);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show();
            } finally {
                // The bitmap only served to check the file, so it is recycled whether or not the
                // upload started.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, but the item still goes to super and to the SensorsData tracking
        // call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean superSelected = super.onOptionsItemSelected(item);

        SensorsDataAutoTrackHelper.trackMenuItem(RectificationEditDataActivity.this, item);
        return superSelected;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        app.toast.PermissionHelper.INSTANCE.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void onViewClick(View view) {
        // Clicks that ClickGuard rejects are dropped before any dialog opens.
        if (!ClickGuard.isClickAllowed()) return;
        int id = view.getId();
        if (id == R.id.civ_gender) {
            showGenderDialog();
        } else if (id == R.id.civ_birthday) {
            showBirthdayDialog();
        }

        // Editing the head image and the name is offered only for phone-number login. The head
        // image goes through a permission request first.
        if (AppConfig.getLoginType() == RectificationConfig.LoginType.PHONE_NUMBER) {
            if (id == R.id.cv_head) {
                PermissionHelper.requestWithOptions(this, true,false,false, "2", new RectificationCallback(RectificationEditDataActivity.this));
            } else if (id == R.id.civ_name) {
                showRenameDialog();
            }
        }
    }

    /**
     * This static hook lets code outside the class start the private image picker on a given
     * activity instance.
     */
    public static void startImagePicker(RectificationEditDataActivity tempActivity) {
        tempActivity.openImagePicker();
    }
}
