/*
 * Lets a member view and edit their profile. The rows are filled from the account held by the base
 * activity, then the delivery address and employee number are loaded from the server. Row taps
 * open pickers, other screens or the photo flow. Gender, birthday and a new head image all end in
 * updateMemberInfo, which sends only the changed field and, on success, updates the account, saves
 * it and posts an AccountUpdateEvent. The photo flow runs camera (request code 1) or gallery (code
 * 2), then a crop screen, then code 3, which uploads the cropped file; photoFile, photoPath and
 * tookPhoto carry state between those steps and survive recreation.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.model.AccountUpdateEvent;
import com.belrozo.memberapp.model.AddressListEvent;
import com.belrozo.memberapp.model.AddressRefreshEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.UploadResult;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.PopupHelper;
import com.belrozo.memberapp.ui.view.SingleSelectWheelDialog;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.PermissionUtils;
import com.belrozo.memberapp.utils.StoragePaths;

import app.typed.ApiResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @func 个人资料（完善资料）
 */

public class PerfectDataActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private View headLayout;
    private View phoneLayout;
    private View nameLayout;
    private View birthLayout;
    private View addressLayout;
    private View sexLayout;
    private PopupHelper photoPopup;
    private TextView storeText;
    private TextView storeNoText;
    private TextView shopperNumText;
    private TextView phoneNumText;
    private TextView memberNameText;
    private TextView birthDateText;
    private TextView addressText;
    private TextView sexText;
    private ImageView headImage;
    /**
     * Holds the camera capture target in the camera flow, or the crop output in the gallery flow;
     * set by createPhotoFile.
     */
    private File photoFile = null;
    /**
     * Path of the crop output file that request code 3 reads and uploads.
     */
    private String photoPath;
    /**
     * True when the current photo flow started from the camera, which tells code 3 to delete the
     * raw capture in photoFile once cropping is done.
     */
    private boolean tookPhoto;
    private DatePickerDialog birthPicker;
    private SingleSelectWheelDialog genderPicker;
    /*
        1 男
        2 女
     */
    private int gender = 0;

    /**
     * All three must be held before the photo picker opens; onClick and onPermissionsGranted both
     * check the whole array, not single entries.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Shared by the permission request and both EasyPermissions callbacks, which ignore any other
     * code.
     */
    private int permissionRequestCode = 10001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_data;
    }

    /**
     * Starts this screen with the account under "KEYACCOUNT", the same key onSaveInstanceState
     * writes.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, PerfectDataActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    /**
     * Fetches the account by member id under the tag "findEmployeeById", which onDestroy cancels,
     * and shows its employee number; an empty number leaves the row as it was, and a failure only
     * shows the server message.
     */
    private void loadEmployeeNumber() {
        ProgressSubscriber<ApiResult<Account>> resultSubscriber = new ProgressSubscriber<>(new ResultCallback<ApiResult<Account>>() {
            @Override
            public void onSuccess(ApiResult<Account> result) {
                if (result.body() != null && !TextUtils.isEmpty(result.body().getEmployeenum())) {
                    shopperNumText.setText("" + result.body().getEmployeenum());
                }
            }

            @Override
            public void onFailure(BaseResponse errResponse) {
                toastMsgLong(errResponse.getMessage());
            }
        });
        ApiRequests.fetchAccount(account.getMemberId(), true, resultSubscriber, "findEmployeeById");
    }

    /**
     * Loads the member's addresses under the tag cancelled in onDestroy and shows the default one
     * through getDefaultAddress; an empty list or a failure clears the row, so an old address is
     * not left showing after a reload.
     */
    private void loadDeliveryAddress() {
        ProgressSubscriber<ApiResult<ArrayList<MemberAddress>>> resultSubscriber = new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<MemberAddress>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<MemberAddress>> memberAddresses) {
                // The size check is required because getDefaultAddress falls back to element 0 and
                // would fail on an empty list.
                if (memberAddresses.body() != null && memberAddresses.body().size() > 0) {
                    addressText.setText(getDefaultAddress(memberAddresses.body()));
                } else {
                    addressText.setText("");
                }
            }

            @Override
            public void onFailure(BaseResponse errResponse) {
                addressText.setText("");
                toastMsgLong(errResponse.getMessage());
            }
        }, context);
        ApiRequests.fetchMemberAddresses(account.getMemberId(), resultSubscriber, "findDeliveryAddressListByMemberId");
    }

    /**
     * Ensures the photo directory exists and points photoFile at a fresh file name inside it; the
     * file itself is written later by the camera or the crop screen.
     */
    private void createPhotoFile() {
        photoFile = new File(FileUtils2.ensureDir(StoragePaths.PHOTO_DIR), FileUtils2.createPhotoFileName());
    }

    private void showMemberName() {
        if (account != null && !TextUtils.isEmpty(account.getMemberName())) {
            memberNameText.setText(account.getMemberName());
        }
    }

    /**
     * Reads account fields directly, so account must be set before initData runs, even though
     * showMemberName checks it for null.
     */
    private void showProfile() {
        showMemberName();
        storeText.setText(Account.getOrgName(account, storeInfo));
        storeNoText.setText(account.getOrgNo());
        phoneNumText.setText("" + account.getMobilePhone());
        // The stored birthday is parsed and shown again in the Chinese date format; a value that
        // fails to parse leaves the row empty.
        if (!TextUtils.isEmpty(account.getBirthday())) {
            Date date = DateUtils.parseDate(account.getBirthday());
            if (date != null) {
                birthDateText.setText("" + DateUtils.formatChineseDate(date.getTime()));
            }
        }
        ImageLoader.loadImageFitted(context, account.getHeadimg(), R.mipmap.pic_member_class_avator, headImage);
        // Any gender value containing "2" shows the female label, any other non-null value the
        // male label, and null leaves the row unset; for example "1" shows male.
        if (account.getGender() != null) {
            if (account.getGender().contains("2")) {
                sexText.setText("女");
            } else {
                sexText.setText("男");
            }
        }
    }

    /**
     * Hides the keyboard and replaces any open picker popup, so only one exists at a time; its
     * three buttons route back to onClick, and a dismissal of any kind clears photoPopup through
     * dismissPhotoPicker.
     */
    private void showPhotoPicker() {
        KeyboardUtils.hideSoftInput(context);
        dismissPhotoPicker();
        photoPopup = new PopupHelper(this, R.layout.alert_select_pic);
        View popupView = photoPopup.getContentView();
        popupView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        popupView.findViewById(R.id.btn_find_from_album).setOnClickListener(this);
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        photoPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPhotoPicker();
            }
        });
        photoPopup.showWithDim(titleNameText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds both pickers before any data is shown so that row taps can open them, then shows the
     * stored profile and starts the two network loads.
     */
    @Override
    public void initData() {
        List<String> genderList = new ArrayList<>();
        genderList.add("男");
        genderList.add("女");
        genderPicker = new SingleSelectWheelDialog(context);
        genderPicker.setItems(genderList);
        genderPicker.setOnConfirmListener(new SingleSelectWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int position, String text) {
                // Maps the wheel position to a gender code: position 0 gives 1 and position 1
                // gives 2; the list holds only these two items, so every confirm sets gender.
                // Example: picking the second item sends "2" with all other fields empty.
                switch (position) {
                    case 0:
                        gender = 1;
                        break;
                    case 1:
                        gender = 2;
                        break;
                }
                updateMemberInfo("", "", gender + "", "");
            }
        });
        birthPicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        birthPicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The chosen date goes to the server in ISO form; the row text changes only after
                // the server accepts it, inside updateMemberInfo.
                updateMemberInfo("", "", "", DateUtils.formatDateIso(date));
            }
        });
        showProfile();
        loadDeliveryAddress();
        loadEmployeeNumber();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.perfect_data);
        sexLayout = findRootViewById(R.id.lyt_sex);
        storeText = (TextView) findRootViewById(R.id.tv_store);
        storeNoText = (TextView) findRootViewById(R.id.tv_store_no);
        shopperNumText = (TextView) findRootViewById(R.id.tv_shoper_num);
        phoneNumText = (TextView) findRootViewById(R.id.tv_phone_num);
        memberNameText = (TextView) findRootViewById(R.id.tv_member_name);
        birthDateText = (TextView) findRootViewById(R.id.tv_birth_date);
        addressText = (TextView) findRootViewById(R.id.tv_address);
        headImage = (ImageView) findRootViewById(R.id.iv_head);
        sexText = (TextView) findRootViewById(R.id.tv_sex);
        headLayout = findRootViewById(R.id.rl_head);
        phoneLayout = findRootViewById(R.id.rl_phone_num);
        nameLayout = findRootViewById(R.id.rl_name);
        birthLayout = findRootViewById(R.id.rl_birth_date);
        addressLayout = findRootViewById(R.id.rl_contact_address);
        sexLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled camera, gallery or crop screen
     * leaves the head image and the saved paths unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                //photos source from gallery.
                tookPhoto = false;
                Uri fileName = null;
                // Before Android N the gallery URI is turned into a file path and rebuilt as a
                // file URI; from N on the returned content URI goes to the crop screen as is.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    String photoPath02 = FileUtils2.getPathFromUri(context, data.getData());
                    fileName = Uri.parse("file:///" + photoPath02);
                } else {
                    fileName = data.getData();
                }
                // In the gallery flow photoFile becomes the crop output, and photoPath points at
                // it so that code 3 can find the result.
                createPhotoFile();
                photoPath = photoFile.getAbsolutePath();
                ImageLoader.startPhotoCrop(this, fileName, Uri.fromFile(photoFile), 200, false); // 裁剪图片
                break;
            case 1:
                //photos source from camera
                tookPhoto = true;
                // The capture already sits in photoFile, written by the camera started in
                // takePhoto; the crop writes to this separate media file, and photoPath follows
                // that output.
                File media = new File(StoragePaths.PHOTO_DIR, FileUtils2.createPhotoFileName());
                photoPath = media.getAbsolutePath();
                Uri uri = null;
                // From Android N a file URI may not be handed to another app, so the input goes
                // through the FileProvider, whose authority is the package name plus the
                // configured suffix.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(photoFile);
                } else {
                    uri = FileProvider.getUriForFile(AppApplication.getInstance(),
                            AppApplication.getInstance().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, photoFile);
                }
                ImageLoader.startPhotoCrop(this, uri, Uri.fromFile(media), 200, false); // 裁剪图片
                break;
            case 3:
                // After a camera crop the raw capture in photoFile is no longer needed and is
                // deleted; after a gallery crop photoFile is the crop output itself, and tookPhoto
                // being false keeps it.
                if (tookPhoto && photoFile != null) {
                    if (photoFile != null && photoFile.exists()) {
                        photoFile.delete();
                    }
                }
                File image = new File(photoPath); // 获取裁剪后的图片

                // Uploads only when the crop actually produced a file at photoPath.
                if (image.exists()) {
                    uploadHeadImage(image);
                }
                break;
        }
    }

    /**
     * Handles the profile rows and the three photo popup buttons, which all share this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_sex:
                if (genderPicker != null && !genderPicker.isShowing()) {
                    genderPicker.show();
                }
                break;
            case R.id.rl_head:
                // Without all three permissions, tips are shown and a request is made; the picker
                // then opens from onPermissionsGranted instead of here.
                if (!EasyPermissions.hasPermissions(context, permissions)) {
                    showPermissionTips(0);
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera_and_storage),
                            permissionRequestCode, permissions);
                    return;
                }

                showPhotoPicker();
                break;
            case R.id.rl_birth_date:
                // Opens the date picker on the shown birthday, parsed back from its Chinese
                // format, or on today when the row is empty.
                Date initDate = TextUtils.isEmpty(birthDateText.getText()) ?
                        new Date() : DateUtils.parseChineseDate(birthDateText.getText().toString());
                birthPicker.showAtLocation(birthDateText, Gravity.BOTTOM, 0, 0, initDate);
                break;
            case R.id.rl_contact_address:
                ActivityNavigator.startActivity(context, ShippingAddressSingleActivity.class, null, "");
                break;
            case R.id.rl_name:
                // The name currently shown is passed under "userName" to the name editor.
                Bundle bundle = new Bundle();
                bundle.putString("userName", memberNameText.getText().toString());
                ActivityNavigator.startActivity(context, NameActivity.class, bundle, "");
                break;
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_find_from_album:
                pickFromAlbum();
                break;
            case R.id.btn_cancel:
                dismissPhotoPicker();
                break;

        }
    }

    /**
     * Unsubscribes the tags used by loadDeliveryAddress, loadEmployeeNumber and uploadHeadImage.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("findDeliveryAddressListByMemberId");
        SubscriptionRegistry.getInstance().unsubscribe("findEmployeeById");
        SubscriptionRegistry.getInstance().unsubscribe("addFeedBackPic");
    }

    /**
     * Shows the default address from a posted list; a null or empty list leaves the row unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressListEvent addressListEvent) {
        if (addressListEvent != null && addressListEvent.getAddresses() != null && addressListEvent.getAddresses().size() > 0) {
            addressText.setText("" + getDefaultAddress(addressListEvent.getAddresses()));
        }

    }

    /**
     * Only the second value, a user name, is used. Every call to updateMemberInfo in this class
     * passes an empty name, so its own posts leave the name row alone, while a non-empty name
     * updates both the row and the account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountUpdateEvent event) {
        if (!TextUtils.isEmpty(event.getSecond())) {
            memberNameText.setText(event.getSecond());
            account.setMemberName(event.getSecond());
        }
    }

    /**
     * A denial of the photo permissions removes the tips and shows the no-permission message.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera_and_storage);
        }
    }

    /**
     * This callback can fire when only some of the requested permissions were granted, so the
     * whole set is checked again; a partial grant does nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            if (!EasyPermissions.hasPermissions(context, permissions)) {
                return;
            }
            removePermissionTips();
            showPhotoPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把申请权限回调交给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Keeps the account and the photo flow state so that, if the activity is recreated while the
     * camera, gallery or crop screen is in front, onActivityResult still finds photoFile,
     * photoPath and tookPhoto after onRestoreInstanceState reads them back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
        if (photoFile != null) {
            outState.putString("KEYPHOTOFILE", photoFile.getAbsolutePath());
        }
        outState.putString("KEYPHOTOPATH", photoPath);
        outState.putBoolean("KEYTOOKPHOTO", tookPhoto);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPhotoFile = savedInstanceState.getString("KEYPHOTOFILE");
        if (savedPhotoFile != null) {
            photoFile = new File(savedPhotoFile);
        }
        photoPath = savedInstanceState.getString("KEYPHOTOPATH");
        tookPhoto = savedInstanceState.getBoolean("KEYTOOKPHOTO");
    }

    /**
     * Closes the popup and opens the system image picker; its result arrives as request code 2.
     */
    private void pickFromAlbum() {
        dismissPhotoPicker();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//相片类型
        startActivityForResult(intent, 2);
    }

    /**
     * Closes the popup and, if the camera is usable, asks a camera app to write a capture into a
     * new photoFile; the result arrives as request code 1.
     */
    private void takePhoto() {
        dismissPhotoPicker();
        if (!PermissionUtils.isCameraUsable()) {
            toastMsgShort("请到设置界面开启摄像头权限！");
            return;
        }
        createPhotoFile();
        Intent camara = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camara.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri photoUri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(photoFile);
        } else {
            photoUri = FileProvider.getUriForFile(AppApplication.getAppContext(),
                    AppApplication.getInstance().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, photoFile);
        }
        camara.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(camara, 1);
    }

    /**
     * Works when no popup exists; it closes a showing popup and drops the reference, so
     * showPhotoPicker builds a new one the next time.
     */
    private void dismissPhotoPicker() {
        if (photoPopup != null) {
            if (photoPopup.isShowing()) {
                photoPopup.dismiss();
            }
            photoPopup = null;
        }
    }

    /**
     * An address change posted elsewhere triggers a full reload from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressRefreshEvent event) {
        loadDeliveryAddress();
    }

    /**
     * Shows the cropped file at once as the head image, then uploads it under the tag cancelled in
     * onDestroy; only a non-empty returned file URL is saved to the profile through
     * updateMemberInfo.
     */
    private void uploadHeadImage(File image) {
        ImageLoader.loadFileImage(context, image, R.mipmap.pic_member_class_avator, headImage);

        ProgressSubscriber<ApiResult<UploadResult>> resultSubscriber = new ProgressSubscriber<>(new ResultCallback<ApiResult<UploadResult>>() {
            @Override
            public void onSuccess(ApiResult<UploadResult> result) {
                dismissLoadingDialog2();
                if (result.body() != null && !TextUtils.isEmpty(result.body().getFileUrl())) {
                    updateMemberInfo("", result.body().getFileUrl() + "", "", "");
                }
            }

            @Override
            public void onFailure(BaseResponse errResponse) {
                dismissLoadingDialog2();
                toastMsgLong(errResponse.getMessage());
            }
        }, context);
        ApiRequests.uploadFile(image, resultSubscriber, "addFeedBackPic");
    }


    /**
     * Sends one profile change: callers fill one of name, head image, gender or birthday and pass
     * "" for the rest. On success each non-empty value is copied into the account, the account is
     * saved, an AccountUpdateEvent is posted and the gender row is redrawn; for example gender "2"
     * sets the account gender to "2" and the row to the female label.
     */
    private void updateMemberInfo(final String userName, final String headImg, final String gender, final String birthday) {
        ProgressSubscriber<ApiResult<BaseResponse>> resultSubscriber = new ProgressSubscriber<>(new ResultCallback<ApiResult<BaseResponse>>() {
            @Override
            public void onSuccess(ApiResult<BaseResponse> result) {
                if (!TextUtils.isEmpty(birthday)) {
                    Date date = DateUtils.parseDate(birthday);
                    if (date != null) {
                        birthDateText.setText("" + DateUtils.formatChineseDate(date.getTime()));
                    }
                    account.setBirthday(birthday);
                }
                if (!TextUtils.isEmpty(headImg)) {
                    account.setHeadimg(headImg);
                }
                if (!TextUtils.isEmpty(gender)) {
                    account.setGender(gender);
                }
                Account.saveAccount(AppApplication.getInstance(), account);
                EventBus.getDefault().post(new AccountUpdateEvent(!TextUtils.isEmpty(headImg) ? headImg : "", !TextUtils.isEmpty(userName) ? userName : ""));
                toastMsgLong(R.string.update_success);
                if (account.getGender() != null) {
                    if (account.getGender().contains("2")) {
                        sexText.setText("女");
                    } else {
                        sexText.setText("男");
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse errResponse) {
                toastMsgLong(errResponse.getMessage());
            }
        }, context);
        // The mobile phone and the first of the account's roles are always sent, so roles must
        // hold at least one entry or this line throws.
        ApiRequests.updateMemberInfo(account.getMemberId(), account.getMobilePhone(), userName, "", "", "", headImg,
                gender, birthday, account.getRoles()[0], resultSubscriber, "updateEmployee");
    }

    /**
     * Returns the full address of the first item whose flag contains "1", or that of the first
     * item when none does or the default's address is empty; flags "0" then "1" give the second
     * item's address. The list must not be empty.
     */
    private String getDefaultAddress(ArrayList<MemberAddress> list) {
        String address = "";
        for (int position = 0; position < list.size(); position++) {
            MemberAddress item = list.get(position);
            String falg = item.getIsDefault();
            if (falg != null && falg.contains("1")) {
                address = item.getFullAddress();
                break;
            }
        }
        if (address.isEmpty()) {
            address = list.get(0).getFullAddress();
        }
        return address;
    }
}
