/*
 * Lets a user edit a member's name, gender, birthday and avatar, shows that member's delivery
 * address, and sends changes to the server. A MyMemberInfo passed in the launch intent seeds
 * memberId, mobilePhone and the form. The save button validates the name and submits it with
 * gender and birthday. The avatar path runs a permission check, then a popup, then the camera or
 * gallery, then a crop and an upload, and ends with a profile submit carrying only the new image
 * URL. Each successful submit updates the local MyMemberInfo, posts a MemberUpdateEvent and closes
 * the screen, and closing after such a success posts a MemberSearchEvent with the member's phone.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.model.AddressListEvent;
import com.belrozo.memberapp.model.MemberSearchEvent;
import com.belrozo.memberapp.model.MemberUpdateEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.UploadResult;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.PopupHelper;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.ImageCompressUtil;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.PermissionUtils;

import app.typed.ApiResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered as the click listener for the form rows, the save button and the picture popup
 * buttons, and as the EasyPermissions callback for the camera and storage request.
 */
public class MyMemberProfileModifyActivity extends BaseActivity implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks {
    public static final String MEMBER_INFO = "member_info";
    public static final String MEMBER_ITEM = "member_item";
    public static final String MEMBER_PHONE = "member_phone";

    /**
     * Only a non-null item is put as the MEMBER_ITEM extra; with null, initData finds no member,
     * so memberId stays 0, mobilePhone stays empty and the form starts blank.
     */
    public static void actionIntent(Context context, MyMemberInfo item) {
        Intent intent = new Intent(context, MyMemberProfileModifyActivity.class);
        if (item != null) {
            intent.putExtra(MyMemberProfileModifyActivity.MEMBER_ITEM, item);
        }
        context.startActivity(intent);
    }

    /**
     * Compiled as a single regex character class of ASCII and full-width punctuation; the save
     * handler rejects a name if find() matches any one character of it, so "Li@Ming" fails on '@'
     * while "Anna" passes.
     */
    private final String specialChars = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
    private MyMemberInfo memberInfo;

    private PopupHelper picPopup;

    private ImageView avatarView, femaleView, maleView;
    private EditText phoneEdit, nameEdit;
    private View phoneLayout;
    private TextView birthdateView, addressView;
    private DatePickerDialog datePicker;
    /**
     * Holds the raw camera shot after takePhoto, or becomes the crop output file for a gallery
     * pick.
     */
    private File cameraFile = null;
    /**
     * Path of the cropped image that request code 3 uploads; cases 1 and 2 set it before cropping
     * starts.
     */
    private String imagePath = null;
    /**
     * Tells case 3 whether cameraFile is a separate raw photo that may be deleted or is itself the
     * cropped image to upload.
     */
    private boolean fromCamera;
    /**
     * Stays 0 until a gender is chosen or loaded, then 1 for male and 2 for female; it is sent in
     * string form, so "0" goes out when nothing was picked.
     */
    private int gender = 0;
    private long memberId;
    private String mobilePhone = "";
    /**
     * 信息是否修改
     */
    private boolean profileUpdated = false;

    @Override
    public int getLayoutId() {
        return R.layout.my_member_profile_modify_layout;
    }

    @Override
    public void finish() {
        // The search event is posted only when a submit succeeded during this visit, so backing
        // out without saving sends nothing.
        super.finish();
        if (profileUpdated) {
            //手机号查询
            EventBus.getDefault().post(new MemberSearchEvent(mobilePhone));
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            memberInfo = (MyMemberInfo) getIntent().getSerializableExtra(MEMBER_ITEM);
        }
        if (memberInfo != null) {
            memberId = memberInfo.getMemberId();
            mobilePhone = memberInfo.getMobilePhone();
        }
        // The picker writes its choice into birthdateView as an ISO-formatted date; that text is
        // what the save handler submits and what the birthdate row parses as the picker's start
        // date.
        datePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                birthdateView.setText(DateUtils.formatDateIso(date));
            }
        });
        if (memberInfo != null) {
            //用户修改
            fillProfile();
        }
        // Runs even without a member, in which case the request uses memberId 0.
        loadDeliveryAddress();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.perfect_data);

        avatarView = (ImageView) findRootViewById(R.id.my_member_profile_modify_avator_iv);
        findRootViewById(R.id.my_member_profile_save_btn).setOnClickListener(this);

        phoneLayout = findRootViewById(R.id.my_member_profile_modify_phone_ryt);
        // The phone row stays hidden and read-only; every submit sends mobilePhone from
        // memberInfo, not this field's text.
        phoneLayout.setVisibility(View.GONE);
        phoneEdit = (EditText) findRootViewById(R.id.my_member_profile_modify_phone_et);
        phoneEdit.setEnabled(false);

        nameEdit = (EditText) findRootViewById(R.id.my_member_profile_modify_name_et);

        birthdateView = (TextView) findRootViewById(R.id.my_member_profile_modify_birthdate_tv);
        addressView = (TextView) findRootViewById(R.id.my_member_profile_modify_address_tv);

        femaleView = (ImageView) findRootViewById(R.id.my_member_profile_modify_female_iv);
        maleView = (ImageView) findRootViewById(R.id.my_member_profile_modify_male_iv);

        findRootViewById(R.id.my_member_profile_modify_avator_ryt).setOnClickListener(this);
        findRootViewById(R.id.my_member_profile_modify_birthdate_ryt).setOnClickListener(this);
        findRootViewById(R.id.my_member_profile_modify_address_lyt).setOnClickListener(this);
        femaleView.setOnClickListener(this);
        maleView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled camera, gallery or crop leaves
        // imagePath and the avatar as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the photo is already in cameraFile, so it is cropped into a new
                // file in saveDir and imagePath points at that new file. Below Android N a file
                // URI is passed; from N on a FileProvider content URI is used, matching how
                // takePhoto handed the file to the camera.
                case 1:
                    fromCamera = true;

                    File destFile = new File(ImageCompressUtil.saveDir, FileUtils2.newImageFileName());
                    this.imagePath = destFile.getAbsolutePath();
                    ImageLoader.startPhotoCrop(this,
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(cameraFile) : FileProvider.getUriForFile(AppApplication.getAppContext(), AppApplication.getAppContext().getPackageName() +
                                    AppConstant.FILE_PROVIDER_SUFFIX, cameraFile),
                            Uri.fromFile(destFile),
                            200, false);
                    break;
                // Gallery result: the crop is written into cameraFile, created here when no
                // earlier capture set it, so imagePath and cameraFile name the same file.
                case 2:
                    fromCamera = false;
                    if (cameraFile == null) {
                        File dir = new File(ImageCompressUtil.saveDir);
                        if (!dir.exists()) dir.mkdirs();
                        cameraFile = new File(dir, FileUtils2.newImageFileName());
                    }

                    String fileName = "file:///";
                    Uri sourceUri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        fileName += FileUtils2.getPath(context, data.getData());
                        sourceUri = Uri.parse(fileName);
                    } else {
                        sourceUri = data.getData();
                    }
                    String outPath = cameraFile.getAbsolutePath();
                    this.imagePath = outPath;
                    ImageLoader.startPhotoCrop(this,
                            sourceUri,
                            Uri.fromFile(cameraFile),
                            200, false);

                    break;

                // Crop finished: the raw camera photo is deleted only when fromCamera is true,
                // because after a gallery pick cameraFile is the cropped image itself. The upload
                // starts only if the cropped file exists.
                case 3:
                    if (fromCamera && cameraFile != null && cameraFile.exists()) {
                        cameraFile.delete();
                    }
                    File file = new File(imagePath);
                    if (file.exists()) {
                        uploadAvatar(file);
                    }
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These three buttons live in the picture popup, which showPicPopup wires to this
            // listener.
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_find_from_album:
                getLoadingDialog();
                break;
            case R.id.btn_cancel:
                dismissPicPopup();
                break;
            // Opens the delivery address screen for this member; a later AddressListEvent brings
            // the address row up to date.
            case R.id.my_member_profile_modify_address_lyt:
                Bundle bundle = new Bundle();
                bundle.putInt("source", 3);
                bundle.putString("member_phone_num", mobilePhone);
                bundle.putLong("member_id", memberId);
                //送货地址管理界面
                ActivityNavigator.launch(context, ShippingAddressSingleActivity.class, bundle, "");
                break;
            case R.id.my_member_profile_modify_avator_ryt:
                // Without all three permissions the popup is withheld; onPermissionsGranted opens
                // it once every permission is held.
                if (!EasyPermissions.hasPermissions(context, permissions)) {
                    showPermissionTips(0);
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera_and_storage), permissionRequestCode, permissions);
                    return;
                }
                showPicPopup();
                break;

            case R.id.my_member_profile_modify_birthdate_ryt:
                // The picker opens at the date parsed from the current birthday text and is
                // anchored to nameEdit.
                datePicker.show(nameEdit, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(birthdateView.getText().toString()));
                break;

            case R.id.my_member_profile_modify_female_iv:
                // Tapping the gender already selected does nothing; otherwise gender becomes 2 and
                // the two images switch state.
                if (!femaleView.isSelected()) {
                    gender = 2;
                    selectGender(v.getId());
                }
                break;

            case R.id.my_member_profile_modify_male_iv:
                if (!maleView.isSelected()) {
                    gender = 1;
                    selectGender(v.getId());
                }
                break;

            // Checks run in order: empty name, the placeholder new-member text that fillProfile
            // also hides, fewer than two characters, then any special character. The first failure
            // shows a toast and stops, so "A" passes the first two checks and stops at the length
            // check.
            case R.id.my_member_profile_save_btn:
                String name = nameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String birthday = birthdateView.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    toastMsgShort("请输入姓名");
                    return;
                }
                if (name.contains("新会员")) {
                    toastMsgShort("请输入新姓名");
                    return;
                }
                if (name.length() < 2) {
                    toastMsgShort("姓名长度在2-10个字符");
                    return;
                }

                String regEx = specialChars;
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(name);
                if (matcher.find()) {
                    toastMsgShort("姓名不允许输入特殊字符！");
                    return;
                }

                // Sends an empty headImg so updateLocalInfo keeps the current avatar; the phone
                // read above is not sent, mobilePhone is.
                submitProfile(name,
                        "", String.valueOf(gender),
                        birthday);

                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressListEvent event) {
        // Any non-null AddressListEvent triggers a fresh address fetch; the event's contents are
        // not read.
        if (null != event) {
            loadDeliveryAddress();
        }
    }

    /**
     * The camera permission and both external storage permissions must all be held before the
     * picture popup opens.
     */
    private final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Both EasyPermissions callbacks compare against this code, so results for other requests are
     * ignored.
     */
    private int permissionRequestCode = 10001;

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera_and_storage);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions may report only part of the request as granted, so all three permissions
        // are rechecked before the popup opens.
        if (requestCode == permissionRequestCode
                && EasyPermissions.hasPermissions(context, permissions)) {
            removePermissionTips();
            showPicPopup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果回调传到EasyPermissions下
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void selectGender(int viewId) {
        // Marks exactly one of the two images as selected, keyed by view id; the callers set
        // gender itself.
        femaleView.setSelected(viewId == femaleView.getId());
        maleView.setSelected(viewId == maleView.getId());
    }

    private void getLoadingDialog() {
        // Closes the popup and opens the system image picker; its result returns as request code
        // 2.
        dismissPicPopup();
        Intent localIntent = new Intent("android.intent.action.PICK", null);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(localIntent, 2);
    }

    private void takePhoto() {
        dismissPicPopup();

        // The capture is abandoned with a toast if PermissionUtils reports no camera access.
        if (!PermissionUtils.hasCameraPermission()) { // 没有摄像权限
            toastMsgShort("请到设置界面开启摄像头权限！");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(ImageCompressUtil.saveDir);
        if (!dir.exists()) dir.mkdirs();
        // A fresh file name is used for each capture. The path is kept in cameraFile because case
        // 1 never reads the result intent, only the request code.
        cameraFile = new File(dir, FileUtils2.newImageFileName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AppApplication.getAppContext(), AppApplication.getAppContext().getPackageName() +
                    AppConstant.FILE_PROVIDER_SUFFIX, cameraFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(cameraFile));
        }

        startActivityForResult(intent, 1);
    }

    private void dismissPicPopup() {
        // Dropping the reference after dismissing means the popup's own dismiss listener, calling
        // back in, finds nothing to do. Later calls also do nothing until showPicPopup builds a
        // new popup.
        if (picPopup != null) {
            if (picPopup.isShowing()) {
                picPopup.dismiss();
            }
            picPopup = null;
        }
    }


    /**
     * 加载地址
     */
    private void loadDeliveryAddress() {
        // Fetches this member's addresses. A null or empty body leaves the address row's text
        // unchanged, and a failure only shows the server message.
        ApiRequests.fetchMemberAddresses(memberId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((ArrayList<MemberAddress>) result.body()).size() > 0) {
                    String address = getDefaultAddress((ArrayList<MemberAddress>) result.body());
                    addressView.setText(address);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "findDeliveryAddressListByMemberId");
    }

    private void showPicPopup() {
        KeyboardUtils.hideSoftInput(context);
        // Any open popup is closed first, so at most one picture popup exists at a time.
        dismissPicPopup();

        picPopup = new PopupHelper(MyMemberProfileModifyActivity.this, R.layout.alert_select_pic);
        View root = picPopup.getContentView();
        root.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        root.findViewById(R.id.btn_find_from_album).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        picPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPicPopup();
            }
        });
        picPopup.show(titleNameText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Re-reads memberId and mobilePhone from memberInfo, then fills the form. A placeholder
     * new-member name is left out so the user must type a real one. An empty gender or "0" selects
     * neither image and keeps gender at 0.
     */
    private void fillProfile() {
        if (memberInfo == null) return;
        memberId = memberInfo.getMemberId();
        mobilePhone = memberInfo.getMobilePhone();

        if (!TextUtils.isEmpty(memberInfo.getMemberName()) && !memberInfo.getMemberName().contains("新会员")) {
            //会员名称
            nameEdit.setText(memberInfo.getMemberName());
        }
        //手机号
        phoneEdit.setText(memberInfo.getMobilePhone());
        //会员头像
        ImageLoader.loadImageFitted(context, memberInfo.getHeadimg(), R.mipmap.pic_member_class_avator, avatarView);
        //生日
        birthdateView.setText(memberInfo.getBirthday());
        // 性别：1 为男，其他为女
        if (!TextUtils.isEmpty(memberInfo.getGender()) && !"0".equals(memberInfo.getGender())) {
            // Any non-empty value other than "0" and "1" is treated as female.
            if ("1".equalsIgnoreCase(memberInfo.getGender())) {
                selectGender(maleView.getId());
                gender = 1;
            } else {
                gender = 2;
                selectGender(femaleView.getId());
            }
        }
    }

    /**
     * 更新本地信息
     */
    private void updateLocalInfo(String memberName, String headImg, String gender, String birthday) {
        // Only non-empty arguments overwrite memberInfo, so an avatar-only submit changes headimg
        // alone and a save submit leaves headimg alone; gender "0" is non-empty and is written.
        if (memberInfo == null) return;
        if (!TextUtils.isEmpty(memberName)) {
            memberInfo.setMemberName(memberName);
        }
        if (!TextUtils.isEmpty(headImg)) {
            memberInfo.setHeadimg(headImg);
        }
        if (!TextUtils.isEmpty(gender)) {
            memberInfo.setGender(gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            memberInfo.setBirthday(birthday);
        }
    }

    /**
     * 地址取默认地址，没有默认地址时取第一个
     */
    private String getDefaultAddress(ArrayList<MemberAddress> addressList) {
        // Takes the first item whose isDefault contains "1"; if none matches, or the match has an
        // empty full address, the first item's address is used. For isDefault values "0" then "1",
        // the second item wins. loadDeliveryAddress calls this only with a non-empty list, which
        // get(0) requires.
        String address = "";
        for (int i = 0; i < addressList.size(); i++) {
            MemberAddress item = addressList.get(i);
            String isDefault = item.getIsDefault();
            if (isDefault != null && isDefault.contains("1")) {
                address = item.getFullAddress();
                break;
            }
        }
        if (address.isEmpty()) {
            address = addressList.get(0).getFullAddress();
        }
        return address;
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File file) {
        // The local cropped file is shown as the avatar at once, before the upload finishes.
        ImageLoader.loadFileImage(context, file, R.mipmap.pic_member_class_avator, avatarView);
        ApiRequests.uploadFile(file, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog2();
                ApiResult result = (ApiResult) data;

                if (result.body() != null) {
                    // A response without a body or with an empty URL stops here, keeping the local
                    // preview but submitting nothing.
                    String headImg = ((UploadResult) result.body()).getFileUrl();
                    if (!TextUtils.isEmpty(headImg)) {
                        //修改用户头像
                        submitProfile("",
                                "" + ((UploadResult) result.body()).getFileUrl(),
                                "",
                                "");
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissLoadingDialog2();
                toastMsgLong(response.getMessage());
            }
        }, context), "addFeedBackPic");
    }

    /**
     * 修改会员信息
     */
    private void submitProfile(final String memberName, final String headImg, final String gender, final String birthday) {
        // Arguments passed as empty strings leave the matching fields unchanged in
        // updateLocalInfo; the other empty strings and -1 are fixed arguments of this request.
        ApiRequests.updateMemberProfile(memberId, mobilePhone,
                memberName, "", "", "", headImg, gender, birthday, -1, new ProgressSubscriber(new ResultCallback() {
                    // profileUpdated is set before finish(), so the overridden finish posts the
                    // MemberSearchEvent. MemberUpdateEvent carries the modified memberInfo and is
                    // skipped when none was passed in. On failure the screen stays open and shows
                    // the server message.
                    @Override
                    public void onSuccess(Object data) {
                        //更新会员信息成功
                        profileUpdated = true;
                        toastMsgLong(R.string.update_success);
                        //更新本地
                        updateLocalInfo(memberName, headImg, gender, birthday);
                        //通知会员信息已更新
                        if (memberInfo != null) {
                            EventBus.getDefault().post(new MemberUpdateEvent(memberInfo));
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context), "updateEmployee");
    }
}
