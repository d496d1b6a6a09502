/*
 * Headless fragment that obtains an image from the camera or from SelectedPhotoActivity, crops it
 * to a square of at most 800 by 800, and reports the cropped file's URI. onAttach picks the branch
 * from the request_type argument set by newInstance. The camera branch creates a temp file and
 * checks the CAMERA permission, continuing in onRequestPermissionsResult when a request was
 * needed. Every launched activity returns to onActivityResult, which starts the crop after a
 * successful capture or pick. onRequestPhotoSuccess runs only after a successful crop, while
 * cancellations, denials and unmatched results call onRequestPhotoFail. The callback must be set
 * before any result arrives.
 */
package com.calrovia.android.health.service.lswebview.selectorphotolibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.lswebview.selectorphotolibrary.bean.ImgOptions;
import com.calrovia.android.health.service.lswebview.selectorphotolibrary.crop.Crop;
import com.calrovia.android.health.service.lswebview.selectorphotolibrary.utils.FileUtils;
import com.calrovia.android.health.service.utils.FileUtilCommon;
import com.calrovia.android.health.service.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class RequestPhotoFragment extends Fragment {

    private final static String TAG = RequestPhotoFragment.class.getSimpleName();
    /**
     * Request codes that let onActivityResult tell camera and album results apart from
     * Crop.REQUEST_CROP.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_IMAGE = 101;
    private static final String EXTRA_DATA = "extra_data";
    /**
     * Permission request code, the only one onRequestPermissionsResult handles.
     */
    public static final int CAMERA_CODE = 20002;

    private OnRequestPhotoCallback onRequestPhotoCallback;
    /**
     * Temp capture target created in showCameraAction and kept so that the camera result can crop
     * it or delete it.
     */
    private File cameraFile;
    private Activity activity;
    /**
     * Destination of the crop, set by beginCrop and reported once the crop returns RESULT_OK.
     */
    private Uri outputUri;

    public RequestPhotoFragment() {
        // Required empty public constructor
    }


    /**
     * Each call picks a new timestamped file under the hidden .pic folder, creates its parent
     * directories if needed, keeps its URI in outputUri and starts the crop writing into it.
     */
    private void beginCrop(Uri source) {
        Log.e(TAG, source.toString());
        File hidenFile = new File(getHideFilePath());

        File parent = hidenFile.getParentFile();
        if(!parent.exists()){
            parent.mkdirs();
        }
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            outputUri = FileProvider.getUriForFile(activity, getFileProviderName(activity), hidenFile);
        } else {
            outputUri = Uri.fromFile(hidenFile);
        }

        outputUri = Uri.fromFile(hidenFile);
        startCrop(source, outputUri);

    }

    /**
     * The authority must match a FileProvider declared for this app, otherwise
     * FileProvider.getUriForFile throws.
     */
    public static String getFileProviderName(Context context){
        return context.getPackageName()+".fileprovider";
    }

    /**
     * The type goes into the arguments Bundle, which the framework keeps with the fragment;
     * onAttach reads it back under the same key.
     */
    public static RequestPhotoFragment newInstance(int requestType) {
        Bundle args = new Bundle();
        args.putInt("request_type", requestType);
        RequestPhotoFragment fragment = new RequestPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void startCamera() {

        // Up to M, the camera receives a file URI. Later versions get a content URI from
        // FileProvider, because exposing file URIs to other apps is rejected from N on.
        Uri open = null;
        if (cameraFile != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                open = Uri.fromFile(cameraFile);
            } else {
                open = FileProvider.getUriForFile(activity,getFileProviderName(activity), cameraFile);
            }
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE, only a toast is shown and no fail
        // callback is sent.
        if(cameraIntent.resolveActivity(activity.getPackageManager()) != null){
            if(open != null) cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, open);
            startActivityForResult(cameraIntent,REQUEST_CAMERA);
        } else {
            ToastUtil.showCustomCenterShowToast(activity.getString(R.string.scale_msg_no_camera));
        }
    }

    public void cameraApply(){
        // A false result means a permission request was just issued; the camera is then started
        // from onRequestPermissionsResult instead.
        boolean result = checkReadPermissionAndRequest(Manifest.permission.CAMERA, CAMERA_CODE);
        if (result){
            startCamera();
        }
    }

    /**
     * 判断缺少的权限
     */
    public boolean checkReadPermission(String permission){
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        boolean isOk = (permissionCheck == PackageManager.PERMISSION_GRANTED);
        return isOk;
    }

    /**
     * 检查权限并且去提示申请权限
     * @return true:有权限或者已经有权限了。false:不同意该权限
     */
    public boolean checkReadPermissionAndRequest(String permission, int requestResult) {
        boolean result = true;
        boolean readAuth = checkReadPermission(permission);
        if (!readAuth) {
            result = false;
            String[] p = new String[1];
            p[0] = permission;
            requestPermissions(p, requestResult);
        }
        return result;
    }

    public String getHideFilePath(){
        // The timestamp gives each call a new name of the form app folder + ".pic/<millis>.jpg".
        String path = FileUtilCommon.getAppFolderPath(getContext()) + ".pic" + File.separator + System.currentTimeMillis() + ".jpg";
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful capture crops the file the camera wrote. Any other result deletes the temp
        // file and reports failure.
        if(requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK){
                if (cameraFile != null) {
                    Log.e(TAG," dist="+cameraFile.getAbsolutePath());
                    beginCrop(Uri.fromFile(cameraFile));
                }
            }  else {
                if(cameraFile != null && cameraFile.exists()) cameraFile.delete();
                if(onRequestPhotoCallback != null){
                    onRequestPhotoCallback.onRequestPhotoFail();
                }
            }

        } else if(requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK){
                // Only the first path of the returned list is cropped.
                ArrayList<String> list = data.getStringArrayListExtra(EXTRA_DATA);
                beginCrop(Uri.fromFile(new File(list.get(0))));
            } else {
                if(onRequestPhotoCallback != null){
                    onRequestPhotoCallback.onRequestPhotoFail();
                }
            }
        } else if(requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {

            if(outputUri == null) {
                if (onRequestPhotoCallback != null) {
                    onRequestPhotoCallback.onRequestPhotoFail();
                }
                return;
            }

            if(onRequestPhotoCallback != null){
                onRequestPhotoCallback.onRequestPhotoSuccess(outputUri);
            }

        } else {
            if(onRequestPhotoCallback != null){
                onRequestPhotoCallback.onRequestPhotoFail();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an Activity. Attaching immediately
        // starts the requested flow, so the arguments from newInstance must already be set.
        activity = (Activity)context;
        int requestType = getArguments().getInt("request_type");
        if(requestType == Photo.REQUEST_TYPE_ALBUM){
            showAlbumAction();
        } else if (requestType == Photo.REQUEST_TYPE_TAKE_PHOTO){
            showCameraAction();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_CODE:
                // The permission is checked again instead of reading grantResults. On denial, a
                // toast names the missing camera permission and failure is reported.
                if (checkReadPermission(Manifest.permission.CAMERA)) {
                    startCamera();
                } else {
                    String msg = activity.getString(R.string.scale_lack_of_permission, activity.getString(R.string.scale_camera));
                    ToastUtil.showCustomCenterShowToast(msg);
                    if(onRequestPhotoCallback != null){
                        onRequestPhotoCallback.onRequestPhotoFail();
                    }
                }
        }
    }

    public void setOnRequestPhotoCallback(OnRequestPhotoCallback onRequestPhotoCallback) {
        this.onRequestPhotoCallback = onRequestPhotoCallback;
    }

    public void showAlbumAction() {
        ImgOptions o = new ImgOptions(0, true);
        Intent intent = SelectedPhotoActivity.makeIntent(activity, o);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    public void showCameraAction() {
        // The temp file is created before the permission check so that startCamera can target it,
        // whether it runs now or after the permission dialog.
        cameraFile = FileUtils.createTmpFile(activity);
        cameraApply();
    }

    public void startCrop(Uri source, Uri destination){
        // Caps the crop at 800 by 800 and forces a square; onActivityResult expects the crop's
        // result under Crop.REQUEST_CROP.
        Crop.of(source, destination).withMaxSize(800, 800).asSquare().start(activity, this);
    }

    public interface OnRequestPhotoCallback {
        void onRequestPhotoSuccess(Uri outputUri);
        void onRequestPhotoFail();
    }
}
