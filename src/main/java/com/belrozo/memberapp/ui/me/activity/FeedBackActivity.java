/*
 * Runs a feedback screen that shows a form above a paged, pull-to-refresh list of the user's
 * earlier questions and replies. The form holds a question of up to 300 characters and a grid of
 * up to five pictures, and it is a header view inside a HeaderWrapperAdapter around the list
 * adapter. Each picture comes from the camera or the gallery through onActivityResult. It is
 * compressed, inserted into the parallel picPaths and picBitmaps lists ahead of the add-picture
 * placeholder, and uploaded at once, and each successful upload records its returned URL. On
 * commit, the recorded URLs are joined with commas and sent with the text, and success clears the
 * form and reloads the list.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.UploadPicAdapter;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.FeedBackAdvice;
import com.belrozo.memberapp.net.domian.UploadResult;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.MeasureAtMostGridView;
import com.belrozo.memberapp.ui.view.PopupHelper;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.ImageCompressUtil;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.PermissionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles clicks from both the picture popup buttons and the commit button, and receives
 * EasyPermissions grant and deny callbacks for the camera and storage request.
 */
public class FeedBackActivity
    extends BaseActivity
    implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Places the form header at adapter position 0, ahead of the advice rows from adviceAdapter.
     */
    private HeaderWrapperAdapter wrapperAdapter;
    private BaseRecyclerAdapter adviceAdapter;

    private EditText questionEdit;
    private TextView textNum;
    private MeasureAtMostGridView imageGridView;
    private UploadPicAdapter picAdapter;
    private PopupHelper picPopup;
    /**
     * URLs are added in the order uploads succeed, which is not always the grid order, so removal
     * looks up the URL by the picture's local path in uploadedUrlByPath.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Maps File.getPath() of an uploaded picture to its URL, so deleting a grid item can find the
     * URL to drop from uploadedUrls.
     */
    private Map<String, String> uploadedUrlByPath = new HashMap<>();
    /**
     * picPaths and picBitmaps are parallel: the same index is the same grid item. An empty path
     * marks the add-picture placeholder, which stays last while fewer than the maximum pictures
     * are chosen.
     */
    private LinkedList<String> picPaths = new LinkedList<>();
    private LinkedList<Bitmap> picBitmaps = new LinkedList<>();

    /**
     * Path of the newest camera capture file, also stored under "path" in the "take" preferences.
     */
    private String picPath;
    private SharedPreferences prefs;
    private File tempFile = null;
    /**
     * Set to 1 by a pull-to-refresh and raised by one on each load-more; resetForm sets it to 0.
     */
    private int pageIndex;
    private final int pageSize = 10;
    /**
     * Above this length the counter turns red and commit is refused; the text itself is never cut.
     */
    private final int maxLength = 300;
    /**
     * All three must be granted before the picture popup opens.
     */
    private final String[] permissions = new String[]{Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matches the EasyPermissions callbacks to the request made in the grid click listener.
     */
    private int requestCode = 10001;

    /**
     * Backing list shared with adviceAdapter; it is changed in place so the adapter sees every
     * update.
     */
    private ArrayList<FeedBackAdvice> adviceList = new ArrayList<>();

    /**
     * Puts the account under "KEYACCOUNT", the same key FeedBackClassificationActivity uses when
     * it opens this screen.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    /**
     * One handler serves both pull-to-refresh and load-more, so both animations are ended
     * whichever one started.
     */
    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Hides the keyboard and closes any open popup first, so at most one picture popup exists.
     * Each of its three buttons routes to onClick.
     */
    private void showPicPopup() {
        KeyboardUtils.hideSoftInput(this.context);
        dismissPicPopup();

        this.picPopup = new PopupHelper(this, R.layout.alert_select_pic);
        View contentView = this.picPopup.getContentView();
        View takePhotoBtn = contentView.findViewById(R.id.btn_take_photo);
        takePhotoBtn.setOnClickListener(this);
        View findFromAlbumBtn = contentView.findViewById(R.id.btn_find_from_album);
        findFromAlbumBtn.setOnClickListener(this);
        View cancelBtn = contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
        this.picPopup.showWithDim(this.questionEdit, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The counter shows the length in Java chars. For example, 301 chars shows "301" in red, and
     * 300 shows it in gray.
     */
    private void addTextWatcher() {
        this.questionEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                int textNumSize = s.toString().length();
                if(textNumSize > maxLength){
                    textNum
                        .setTextColor(FeedBackActivity.this.getResources().getColor(R.color.red));
                }else{
                    textNum.setTextColor(FeedBackActivity.this.getResources()
                        .getColor(R.color.text_gray_deep));
                }
                textNum.setText("" + textNumSize);
            }
        });
    }

    @Override
    public void initData() {
        // Removes an item from both lists at the same index. If the grid was full of pictures, a
        // new placeholder goes back at the end. For example, with max 5, deleting index 1 from
        // [a,b,c,d,e] gives [a,c,d,e,""]. Deleting index 0 from [a,b,""] gives [b,""].
        this.picAdapter.setOnDeleteListener(new UploadPicAdapter.OnDeleteListener() {
            public void onDelete(int position) {
                String removedPath = picPaths.get(position);
                if ((picPaths.size() == picAdapter.getMaxCount())
                    && (!TextUtils.isEmpty(picPaths.get(picAdapter.getMaxCount() - 1)))) {
                    // the grid was full: put the add-picture placeholder back at the end
                    picPaths.remove(position);
                    picBitmaps.remove(position);
                    picPaths.add(picAdapter.getMaxCount() - 1, "");
                    picBitmaps.add(picAdapter.getMaxCount() - 1, BitmapFactory.decodeResource(
                        FeedBackActivity.this.getResources(), R.drawable.icon_add_pic));
                }
                else {
                    picPaths.remove(position);
                    picBitmaps.remove(position);
                }

                // A picture whose upload has not succeeded has no URL, so nothing is removed.
                String removedUrl = uploadedUrlByPath.remove(new File(removedPath).getPath());
                if (removedUrl != null) {
                    uploadedUrls.remove(removedUrl);
                }

                picAdapter.notifyDataSetChanged();
            }
        });

        // Only a tap on the trailing placeholder (last position, empty path) opens the picker;
        // taps on chosen pictures do nothing here.
        picAdapter.setOnItemClickListener(new UploadPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if ((position == picPaths.size() - 1) && (picPaths.get(position).isEmpty())) {
                    // The permission result comes back through onRequestPermissionsResult into
                    // onPermissionsGranted or onPermissionsDenied, which then open the popup or
                    // show a toast.
                    if (!EasyPermissions.hasPermissions(context, permissions)) {
                        showPermissionTips(0);
                        EasyPermissions.requestPermissions(FeedBackActivity.this,
                            getString(R.string.need_permission_for_camera_and_storage), requestCode,
                            permissions);
                    }
                    else {
                        showPicPopup();
                    }
                }
            }
        });
    }

    /**
     * Request code 1 is a camera capture from openCamera, and 2 is a gallery pick from
     * pickFromAlbum. Each path ends in addPicItem, which inserts the picture and starts its
     * upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures or picks fall through, so no item is added.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Reads the capture path back from the "take" preferences written by createTempFile.
            // It compresses the picture within 1000x1000 and then deletes the original capture
            // file.
            case 1:
                // compress file and return new path
                String oldPath = ImageCompressUtil.compressFileAndSave(
                    getSharedPreferences("take", MODE_PRIVATE).getString("path", ""), 1000, 1000);

                if ((this.tempFile != null) && (this.tempFile.exists())) {
                    this.tempFile.delete();
                }

                // The thumbnail is scaled to 50dp on each side.
                addPicItem(oldPath,
                    ImageCompressUtil.loadScaledBitmap(oldPath, DensityUtils.dpToPx(50.0F),
                        DensityUtils.dpToPx(50.0F)));
                break;

            case 2:
                Uri uri;
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    uri = Uri.parse("file:///" + FileUtils2.getFilePath(this.context, data.getData()));
                } else {
                    uri = data.getData();
                }

                String strUri = uri.toString();
                String filePath = strUri.contains("content://")?
                    FileUtils2.getFilePath(this.context, uri) : strUri.substring(5);
                String imgPath = ImageCompressUtil.compressFileAndSave(filePath, 1000, 1000);
                addPicItem(imgPath,
                    ImageCompressUtil.loadScaledBitmap(imgPath, DensityUtils.dpToPx(50.0F),
                        DensityUtils.dpToPx(50.0F)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            dismissPicPopup();
            break;

        // Empty text or text over maxLength shows a short toast and submits nothing.
        case R.id.btn_commit:
            String text = questionEdit.getText().toString();
            if(text.isEmpty()){
                toastMsgShort("请输入您的问题！");
                return;
            }

            if(questionEdit.getText().toString().length() > maxLength){
                toastMsgShort("超出字数限制！");
                return;
            }

            // Joins the URLs in upload-success order. For example, ["u1","u2"] becomes "u1,u2,"
            // and then "u1,u2" after the trailing comma is trimmed. With no uploads the string
            // stays "". Pictures whose upload has not succeeded are not sent.
            String imgUrls = "";
            if (uploadedUrls.size() > 0) {
                for (int i = 0; i < uploadedUrls.size(); ++i) {
                    imgUrls = imgUrls + uploadedUrls.get(i) + ",";
                }
            }

            if (!TextUtils.isEmpty(imgUrls) && (imgUrls.endsWith(","))) {
                imgUrls = imgUrls.substring(0, imgUrls.length() - 1);
            }

            submitAdvice(questionEdit.getText().toString(), imgUrls);
            break;

        case R.id.btn_find_from_album:
            pickFromAlbum();
            break;

        case R.id.btn_take_photo:
            openCamera();
        }
    }

    /**
     * Unsubscribes the three tags that loadAdvices, uploadPic and submitAdvice register their
     * requests under.
     */
    protected void onDestroy() {
        super.onDestroy();

        SubscriptionRegistry.getInstance().unsubscribe("listAdvice");
        SubscriptionRegistry.getInstance().unsubscribe("addFeedBackPic");
        SubscriptionRegistry.getInstance().unsubscribe("postFeedBackAdvice");
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == this.requestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera_and_storage);
        }
    }

    /**
     * A grant callback can report only some of the permissions, so all three are checked again
     * before the popup opens.
     */
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if ((requestCode == this.requestCode) && (EasyPermissions
            .hasPermissions(this.context, this.permissions))) {
            removePermissionTips();
            showPicPopup();
        }
    }

    /**
     * Forwarding to EasyPermissions is what makes it call onPermissionsGranted and
     * onPermissionsDenied.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Builds the form header, then the picture grid with a maximum of 5 and its first placeholder.
     * That placeholder is added before the grid has an adapter, so refreshPicGrid skips the
     * notify, and its empty path starts no upload.
     */
    public void initView() {
        this.titleNameText.setText(R.string.feedback);
        this.refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        this.recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        View headerView = View.inflate(this.context, R.layout.feedback_header, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.questionEdit = (EditText)headerView.findViewById(R.id.et_question);
        this.textNum = (TextView)headerView.findViewById(R.id.tv_text_num);
        View commitBtn = headerView.findViewById(R.id.btn_commit);
        commitBtn.setOnClickListener(this);

        this.imageGridView = (MeasureAtMostGridView)headerView.findViewById(R.id.gv_img);
        this.picAdapter = new UploadPicAdapter(this.context, this.picPaths, this.picBitmaps);
        this.picAdapter.setMaxCount(5);
        addPicItem("",
            BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_pic));
        this.imageGridView.setAdapter(this.picAdapter);

        setupAdviceList(headerView);
    }

    /**
     * Request code 2 is handled by the gallery branch of onActivityResult.
     */
    private void pickFromAlbum() {
        dismissPicPopup();
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Creates the capture file first, because its path must be in the "take" preferences before
     * onActivityResult reads it. Below Android N a plain file URI is passed to the camera; from N
     * on a FileProvider URI is used, with an authority of package name plus
     * AppConstant.FILE_PROVIDER_SUFFIX.
     */
    private void openCamera() {
        dismissPicPopup();

        if (!PermissionUtils.hasCameraPermission()) {
            toastMsgShort("请到设置界面开启摄像头权限！");
        } else {
            createTempFile();

            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri;
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N){
                uri = Uri.fromFile(tempFile);
            }else{
                String packageName = AppApplication.getInstance().getPackageName();
                uri = FileProvider.getUriForFile(AppApplication.getInstance(),
                    packageName + AppConstant.FILE_PROVIDER_SUFFIX, tempFile);
            }

            // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera where to write
            // the full-size image.
            intent.putExtra("output", uri);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Clears the field after dismissing, so the next showPicPopup builds a fresh popup.
     */
    private void dismissPicPopup() {
        if (this.picPopup != null) {
            if (this.picPopup.isShowing()) {
                this.picPopup.dismiss();
            }
            this.picPopup = null;
        }
    }

    private void createTempFile() {
        this.tempFile = new File(FileUtils2.ensureDirectory(ImageCompressUtil.saveDir), FileUtils2.generateFileName());

        this.picPath = this.tempFile.getPath();
        this.prefs = getSharedPreferences("take", MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("path", this.picPath);
        // commit() writes synchronously, so the path is saved before the camera activity starts.
        editor.commit();
    }

    /**
     * Skips the notify until the grid has its adapter.
     */
    private void refreshPicGrid() {
        if (this.imageGridView.getAdapter() != null) {
            this.picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置表单
     */
    private void resetForm(){
        // Empties both picture lists and the URL list, then puts back the single placeholder.
        // autoRefresh then runs onRefresh, which sets pageIndex to 1 and reloads the list from its
        // first page.
        this.picBitmaps.clear();
        this.picPaths.clear();
        this.uploadedUrls.clear();
        this.questionEdit.setText("");
        addPicItem("",
            BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_pic));
        pageIndex = 0;
        adviceList.clear();
        refreshLayout.autoRefresh();
    }

    /**
     * With refresh true the list is cleared before the new page is added. A null or empty page
     * keeps the current rows and turns off further load-more.
     */
    private void loadAdvices(final boolean refresh){
        ApiRequests.getFeedbackAdvice(pageIndex, pageSize, this.account.getMobilePhone(),
            new ProgressSubscriber(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    finishRefreshing();
                    ApiResult apiResult = (ApiResult) result;
                    ArrayList<FeedBackAdvice> data = (ArrayList<FeedBackAdvice>) apiResult.body();
                    if(data == null || data.size() <= 0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        if(refresh){
                            adviceList.clear();
                        }

                        adviceList.addAll(data);
                    }

                    wrapperAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(BaseResponse response) {
                    finishRefreshing();
                    toastMsgLong(response.getMessage());
                }
            }), "listAdvice");
    }

    /**
     * Wraps the advice adapter so the form header scrolls with the list. Each refresh loads page
     * 1, and each load-more loads the next page.
     */
    private void setupAdviceList(View headerView){
        addTextWatcher();
        this.adviceAdapter = new BaseRecyclerAdapter(this,
            R.layout.feedback_list_item, this.adviceList) {
            protected void convert(final RecyclerViewHolder holder, final Object item,
                final int position) {
                // position 0 is the header view
                FeedBackAdvice advice = adviceList.get(position - 1);
                TextView questionText = (TextView)holder.getView(R.id.tv_question);
                TextView replyText = (TextView)holder.getView(R.id.tv_reply);
                questionText.setText("问题" + position + ": " + advice.getAdvice());

                if(TextUtils.isEmpty(advice.getReply())){
                    replyText.setText("暂无回复");
                }else{
                    replyText.setText("回复: " + advice.getReply());
                }
            }
        };

        this.wrapperAdapter = new HeaderWrapperAdapter<>(adviceAdapter);
        this.wrapperAdapter.addHeaderView(headerView);
        this.recyclerView.setAdapter(wrapperAdapter);
        this.refreshLayout.autoRefresh();
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadAdvices(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageIndex++;
                loadAdvices(false);
            }
        });
    }

    /**
     * With max 5, adding d to [a,b,c,""] inserts it before the placeholder, giving [a,b,c,d,""].
     * Then adding e with size equal to max replaces the placeholder, giving [a,b,c,d,e]. On an
     * empty list the item goes in at index 0. A non-empty path whose file exists is uploaded right
     * away.
     */
    private void addPicItem(String item, Bitmap bitmap) {
        if (this.picPaths.size() == this.picAdapter.getMaxCount()) {
            this.picPaths.removeLast();
            this.picBitmaps.removeLast();
            this.picPaths.add(item);
            this.picBitmaps.add(bitmap);
        }else{
            // insert before the trailing add-picture placeholder
            this.picPaths.add((this.picPaths.size() == 0)? this.picPaths.size() :
                this.picPaths.size() - 1, item);
            this.picBitmaps.add((this.picBitmaps.size() == 0)? this.picBitmaps.size() :
                this.picBitmaps.size() - 1, bitmap);
        }

        refreshPicGrid();
        if(!TextUtils.isEmpty(item)){
            File file = new File(item);
            if(file.exists()){
                uploadPic(file);
            }
        }
    }

    /**
     * On success the URL is stored in both uploadedUrls and uploadedUrlByPath. A null body or
     * empty URL records nothing, so that picture is left out of the submission.
     */
    private void uploadPic(final File file){
        ApiRequests.uploadFile(file, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog2();
                ApiResult apiResult = (ApiResult) result;
                UploadResult data = (UploadResult) apiResult.body();
                if(data == null){
                    return;
                }

                if(!TextUtils.isEmpty(data.getFileUrl())){
                    uploadedUrls.add(data.getFileUrl());
                    uploadedUrlByPath.put(file.getPath(), data.getFileUrl());
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissLoadingDialog2();
                toastMsgLong(response.getMessage());
            }
        }, this.context), "addFeedBackPic");
    }

    /**
     * On success the form is reset and the list reloaded. On failure the form keeps its text and
     * pictures so the user can retry.
     */
    private void submitAdvice(String advice, String files){
        ApiRequests.submitAdvice(advice, files, this.account, this.storeInfo,
            new ProgressSubscriber(new ResultCallback() {
            public void onSuccess(Object result) {
                resetForm();
                toastMsgLong("提交成功");
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, this.context), "postFeedBackAdvice");
    }
}
