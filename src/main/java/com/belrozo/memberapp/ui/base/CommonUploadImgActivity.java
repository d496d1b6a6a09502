/*
 * Lets the user add images from the camera or the gallery, compresses each one on a worker thread,
 * uploads it at once, and then publishes the description together with the returned image URLs.
 * selectedPaths and selectedBitmaps are parallel lists shown by UploadPicAdapter. Until the
 * adapter's maximum is reached, their last slot holds an empty path paired with the add-picture
 * icon. Each successful upload appends to uploadedPaths, uploadedUrls and uploadedThumbUrls in
 * step, and deleting an image removes its entries, so publish sends only URLs of images still in
 * the grid. initData uses the adapter that initView creates, so it relies on initView having run
 * first.
 */
package com.belrozo.memberapp.ui.base;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.UploadPicAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.model.RefreshEvent2;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.UploadWithThumbnailResult;
import com.belrozo.memberapp.ui.interaction.activity.DisplayGameIndexActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.MeasureAtMostGridView;
import com.belrozo.memberapp.ui.view.PopupHelper;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.ImageCompressUtil;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.PermissionUtils;

import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommonUploadImgActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.et_desc)
    protected EditText et_desc;
    @BindView(R.id.gv_img)
    protected MeasureAtMostGridView mGridView;
    /**
     * Paired index for index with selectedBitmaps. An empty string marks the trailing add-picture
     * placeholder, never a real image.
     */
    protected LinkedList<String> selectedPaths = new LinkedList<>();
    protected LinkedList<Bitmap> selectedBitmaps = new LinkedList<>();
    /**
     * uploadedUrls, uploadedThumbUrls and uploadedPaths are always added to and removed from
     * together, so one index refers to the same image in all three.
     */
    protected List<String> uploadedUrls = new ArrayList<>();
    protected List<String> uploadedThumbUrls = new ArrayList<>();
    /**
     * Path of the image each uploadedUrls entry belongs to, at the same index.
     */
    protected List<String> uploadedPaths = new ArrayList<>();
    private PopupHelper selectPicPopup;
    private UploadPicAdapter adapter;
    /**
     * Set by createImageFile just before the camera is launched, and read back when the camera
     * result arrives.
     */
    private File photoFile = null;
    private AlertDialogFragment alertDialog;
    private String cameraImagePath;
    /**
     * All three must be granted before the picture source popup is shown.
     */
    private final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matches the EasyPermissions callbacks to the request made from the grid click handler.
     */
    private int permissionRequestCode = 10001;

    private void openAlbum() {
        dismissSelectPicPopup();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2 is handled by the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    private void openCamera() {
        dismissSelectPicPopup();
        // Without camera permission the method stops here, before any image file is created.
        if (!PermissionUtils.isCameraPermissionEnabled()) {
            toastMsgShort("请到设置界面开启摄像头权限！");
            return;
        }
        createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(AppApplication.getInstance(), AppApplication.getInstance()
                    .getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, photoFile);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1 is handled by the camera branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    //消除popup
    private void dismissSelectPicPopup() {
        if (selectPicPopup != null) {
            if (selectPicPopup.isShowing()) {
                selectPicPopup.dismiss();
            }
            // Clearing the reference makes showSelectPicPopup build a fresh popup each time it
            // runs.
            selectPicPopup = null;
        }
    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            // Allowing state loss lets the dialog close even after the activity state has been
            // saved.
            alertDialog.dismissAllowingStateLoss();
            alertDialog = null;
        }
    }

    private void createImageFile() {
        photoFile = new File(FileUtils2.ensureDirectory(ImageCompressUtil.saveDir), FileUtils2.generateImageName());
        cameraImagePath = photoFile.getPath();
    }

    private void refreshGrid() {
        // The grid gets its adapter only at the end of initView. The placeholder added before that
        // point must therefore not trigger a notify.
        if (mGridView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showSelectPicPopup() {
        KeyboardUtils.hideKeyboard(this.context);
        dismissSelectPicPopup();
        selectPicPopup = new PopupHelper(this, R.layout.alert_select_pic);
        View view = selectPicPopup.getContentView();
        view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_find_from_album).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        selectPicPopup.showWithDim(et_desc, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_game_display_release_layout;
    }

    @Override
    public void initData() {
        // The path is read before removeImageAt runs, because the removal shifts the later
        // indices.
        adapter.setOnDeleteListener(new UploadPicAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                String deletedPath = selectedPaths.get(position);
                removeImageAt(position);
                // A deleted image whose upload has not finished or has failed has no URL yet.
                int uploadIndex = uploadedPaths.indexOf(deletedPath);
                if (uploadIndex >= 0) {
                    uploadedPaths.remove(uploadIndex);
                    uploadedUrls.remove(uploadIndex);
                    uploadedThumbUrls.remove(uploadIndex);
                }
            }
        });
        adapter.setOnItemClickListener(new UploadPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a tap on the trailing placeholder, the last slot with an empty path, opens
                // the picker. When the list is full, the last slot holds a real image, so no tap
                // does anything.
                if (position == (selectedPaths.size() - 1) && selectedPaths.get(position).isEmpty()) {
                    // If any permission is missing, a request is made instead.
                    // onPermissionsGranted opens the popup once every permission is held.
                    if (!EasyPermissions.hasPermissions(context, permissions)) {
                        showPermissionTips(0);
                        EasyPermissions.requestPermissions(CommonUploadImgActivity.this, getString(R.string
                                .need_permission_for_camera_and_storage), permissionRequestCode, permissions);
                        return;
                    }
                    showSelectPicPopup();
                }
            }
        });
    }

    @Override
    public void initView() {
        titleNameText.setText("我要上传");
        titleRightText.setText("发表");

        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs at least one finished upload; images still uploading or failed
                // do not count.
                if (uploadedUrls.size() > 0 && uploadedThumbUrls.size() > 0) {
                    publish();
                } else {
                    showAlertDialog("请至少上传一张图片！", false);
                }
            }
        });
        adapter = new UploadPicAdapter(context, selectedPaths, selectedBitmaps);
        adapter.setDeleteIconRes(R.mipmap.icon_close4);
        // Seeds the placeholder. The lists are empty here, so addImage inserts at index 0, and the
        // empty path skips the upload.
        addImage("", BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_pic2));
        mGridView.setAdapter(adapter);
    }

    protected boolean isListFull() {
        // For example, with a maximum of 3, the list [a, b, ""] has three entries but is not full,
        // while [a, b, c] is full.
        return selectedPaths.size() == adapter.getMaxCount() && !TextUtils.isEmpty(selectedPaths.get(adapter
                .getMaxCount() - 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (TextUtils.isEmpty(cameraImagePath)) {
                        toastMsgLong("拍照异常，请重试");
                        return;
                    }
                    // Compression runs off the UI thread. The adapter lists are only changed back
                    // on the UI thread through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String compressedPath = ImageCompressUtil.compressFileScaled(cameraImagePath,
                                    800, 2000, 2000);
                            if (photoFile != null && photoFile.exists()) {
                                // Deletes the uncompressed capture once compression has returned;
                                // only compressedPath is added and uploaded.
                                photoFile.delete();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addImage(compressedPath, ImageCompressUtil.loadScaledBitmap(compressedPath,
                                            DensityUtils.dpToPx(50.0F), DensityUtils.dpToPx(50.0F)));
                                }
                            });
                        }
                    }).start();
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Uri originalUri;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                originalUri = Uri.parse("file:///" + FileUtils2.getRealPathFromUri(context, data.getData()));
                            } else {
                                originalUri = data.getData();
                            }
                            String fullPath = originalUri.toString();
                            String path;
                            // Content URIs are resolved to a file path first. Otherwise
                            // substring(5) drops the "file:" scheme, and the leading slashes that
                            // remain are normalized by File.
                            if (fullPath.contains("content://")) {
                                String realPath = FileUtils2.getRealPathFromUri(context, originalUri);
                                path = ImageCompressUtil.compressFileScaled(realPath, 800, 2000, 2000);
                            } else {
                                path = ImageCompressUtil.compressFileScaled(fullPath.substring(5), 800, 2000, 2000);
                            }
                            final String compressedPath = path;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addImage(compressedPath, ImageCompressUtil.loadScaledBitmap(compressedPath,
                                            DensityUtils.dpToPx(50.0F), DensityUtils.dpToPx(50.0F)));
                                }
                            });
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                openCamera();
                break;
            case R.id.btn_find_from_album:
                openAlbum();
                break;
            case R.id.btn_cancel:
                dismissSelectPicPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the requests registered under the tags that postPic and publish use.
        SubscriptionRegistry.getInstance().unsubscribe("postPic");
        SubscriptionRegistry.getInstance().unsubscribe("publish");
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera_and_storage);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // All permissions are checked again because this callback can fire when only some of them
        // were granted.
        if (requestCode == permissionRequestCode && EasyPermissions.hasPermissions(this.context, permissions)) {
            removePermissionTips();
            showSelectPicPopup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void postPic(final File file) {
        // Registered under the tag "postPic", which onDestroy unsubscribes.
        ApiRequests.uploadImageThumbnail(file, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog2();
                ApiResult result = (ApiResult) o;
                // Success requires a status of "0" and a non-null body. Any other successful
                // response falls through to the failure handling below.
                if (null != result && result.getData() != null
                        && ((ResponseWithBody) result.getData()).getStatus().equalsIgnoreCase("0")) {
                    if (null != ((ResponseWithBody) result.getData()).getBody()) {
                        UploadWithThumbnailResult uploadResult =
                                (UploadWithThumbnailResult) ((ResponseWithBody) result.getData()).getBody();
                        // The image is looked up again by path because the list may have shifted,
                        // or the image may have been deleted, while the upload ran. A deleted
                        // image's result is dropped, so its URL is never published.
                        int index = indexOfImage(file);
                        if (index >= 0) {
                            uploadedPaths.add(selectedPaths.get(index));
                            // Each URL is the returned base url joined directly to the returned
                            // file path; the thumbnail uses the returned min file path.
                            uploadedUrls.add(uploadResult.getUrl() + uploadResult.getFilePath());
                            uploadedThumbUrls.add(uploadResult.getUrl() + uploadResult.getMinfilePath());
                        }
                        return;
                    }
                }
                toastMsgLong("上传失败");
                // Removes the image that was uploaded, if it is still in the list.
                int failedIndex = indexOfImage(file);
                if (failedIndex >= 0) {
                    removeImageAt(failedIndex);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A failed request removes the image from the grid, so no shown image lacks an
                // upload.
                int failedIndex = indexOfImage(file);
                if (failedIndex >= 0) {
                    removeImageAt(failedIndex);
                }
                dismissLoadingDialog2();
                toastMsgLong(response.getMessage());
            }
        }, context), "postPic");
    }

    public void publish() {
        // Sends the description and both URL lists, registered under the tag "publish".
        ApiRequests.publishDisplayPost(DisplayGameIndexActivity.displayGame_type2_id, et_desc.getText().toString(), uploadedUrls, uploadedThumbUrls, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog2();
                ApiResult result = (ApiResult) o;
                if (null != result && result.getData() != null
                        && ((BaseResponse) result.getData()).getCode().equalsIgnoreCase("200")) {
                    // Passing true to showAlertDialog closes the activity once the user confirms.
                    // RefreshEvent2 is posted for any subscribers.
                    showAlertDialog("图片审核通过后才能上销售榜单", true);
                    EventBus.getDefault().post(new RefreshEvent2());
                } else {
                    showAlertDialog("发布失败！", false);
                }

            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissLoadingDialog2();
                toastMsgLong(response.getMessage());
            }
        }, context), "publish");
    }

    protected void removeImageAt(int position) {
        // A full list has no placeholder, so one is put back in the last slot after the removal.
        // For example, with a maximum of 3, deleting index 0 of [a, b, c] gives [b, c] and then
        // [b, c, ""].
        if (isListFull()) {
            selectedPaths.remove(position);
            selectedBitmaps.remove(position);
            selectedPaths.add(adapter.getMaxCount() - 1, "");
            selectedBitmaps.add(adapter.getMaxCount() - 1, BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_pic2));
        } else {
            selectedPaths.remove(position);
            selectedBitmaps.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    protected int indexOfImage(File file) {
        // Both sides go through File paths before they are compared. The empty placeholder is
        // skipped, so it never matches.
        for (int i = 0; i < selectedPaths.size(); i++) {
            String p = selectedPaths.get(i);
            if (!TextUtils.isEmpty(p) && new File(p).getPath().equals(file.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void addImage(final String path, final Bitmap bitmap) {
        // When the size reaches the maximum, the last entry is replaced rather than the list
        // growing. For example, with a maximum of 3, adding c to [a, b, ""] gives [a, b, c].
        if (selectedPaths.size() == adapter.getMaxCount()) {
            selectedPaths.removeLast();
            selectedBitmaps.removeLast();
            selectedPaths.add(path);
            selectedBitmaps.add(bitmap);
        } else {
            // Otherwise the new entry goes in just before the trailing placeholder; on an empty
            // list it goes in at index 0.
            selectedPaths.add(selectedPaths.size() == 0 ? selectedPaths.size() : selectedPaths.size() - 1, path);
            selectedBitmaps.add(selectedBitmaps.size() == 0 ? selectedBitmaps.size() : selectedBitmaps.size() - 1,
                    bitmap);
        }
        refreshGrid();
        // Uploads only a non-empty path whose file exists, so the placeholder is never uploaded.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                postPic(file);
            }
        }
    }

    protected void showAlertDialog(String text, final boolean finishOnClose) {
        // Nothing is shown once the activity is destroyed, finishing or unable to update its
        // state, which avoids a fragment transaction on an activity that is going away.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        dismissAlertDialog();
        alertDialog = new AlertDialogFragment();
        // The user cannot cancel the dialog; only the button closes it, which lets finishOnClose
        // take effect.
        alertDialog.setText(text).setCancelableByUser(false).setNegativeButtonListener(R.string.got_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                if (finishOnClose) {
                    finish();
                }
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(alertDialog, alertDialog.getTag()).commitAllowingStateLoss();
    }
}
