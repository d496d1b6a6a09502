/*
 * Builds a screen for uploading screenshots of a video work together with its like count, on top
 * of CommonUploadImgActivity. Each picked file is uploaded on its own through postPic. A
 * successful upload adds the local path, the full URL and the thumbnail URL to three lists. A
 * failed upload removes that image from the selection. The title's right text acts as submit: it
 * requires a non-empty description and at least one uploaded URL and thumbnail before publish
 * sends the text and both URL lists.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;

import app.typed.ApiResult;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.UploadWithThumbnailResult;
import com.belrozo.memberapp.ui.base.CommonUploadImgActivity;

import java.io.File;
import java.util.ArrayList;

public class UploadDyImgActivity extends CommonUploadImgActivity {
    @Override
    public void initView() {
        super.initView();
        titleNameText.setText("我的作品");
        et_desc.setHint("请上传抖音作品截图，并输入作品点赞数");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description field holds the like count. An empty field blocks publishing
                // before the image check runs.
                if(et_desc.getText().toString().isEmpty()){
                    showAlertDialog("请输入作品点赞数！",false);
                    return;
                }
                // Both URL lists must be non-empty; postPic fills them together on each successful
                // upload.
                if (uploadedUrls.size() > 0 && uploadedThumbUrls.size() > 0) {
                    publish();
                } else {
                    showAlertDialog("请至少上传一张图片！",false);
                }
            }
        });
    }

    @Override
    public void postPic(final File file) {
        // The upload API takes a list, so the single file is wrapped in one.
        ArrayList<File> fileList = new ArrayList<>();
        fileList.add(file);
        ApiRequests.uploadThumbnailImages(fileList, account.getMobilePhone(), account.getMemberName(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The loading dialog is closed before the result is inspected, so it closes on
                // both branches.
                dismissLoadingDialog2();
                ApiResult<ResponseWithBody<UploadWithThumbnailResult>> result = (ApiResult<ResponseWithBody<UploadWithThumbnailResult>>) response;
                // Only status "0" with a body counts as success; any other status removes the
                // uploaded image from the selection.
                if (result != null && result.getData() != null && result.getData().getStatus().equalsIgnoreCase("0") && result.getData().getBody() != null) {
                    UploadWithThumbnailResult uploadWithThumbnailResult = result.getData().getBody();
                    // The index is looked up when the response arrives, not when the request is
                    // sent. If the file is no longer in the selection, the index is negative and
                    // nothing is recorded.
                    int index = indexOfImage(file);
                    if (index >= 0) {
                        uploadedPaths.add(selectedPaths.get(index));
                        // Full URL is the returned base URL plus filePath, and the thumbnail is
                        // the same base plus minfilePath. Each success appends one entry to each
                        // of the three lists.
                        uploadedUrls.add(uploadWithThumbnailResult.getUrl() + uploadWithThumbnailResult.getFilePath());
                        uploadedThumbUrls.add(uploadWithThumbnailResult.getUrl() + uploadWithThumbnailResult.getMinfilePath());
                    }
                } else {
                    toastMsgLong("上传失败");
                    // Removes the image that was uploaded, if it is still in the list.
                    int failedIndex = indexOfImage(file);
                    if (failedIndex >= 0) {
                        removeImageAt(failedIndex);
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse ex) {
                // A failed request also drops the image from the selection, so a picture that
                // never uploaded is not kept as selected.
                int failedIndex = indexOfImage(file);
                if (failedIndex >= 0) {
                    removeImageAt(failedIndex);
                }
                dismissLoadingDialog2();
                toastMsgLong(ex.getMessage());
            }
        }, context), "postPic");
    }

    @Override
    public void publish() {
        // Sends the description text and the full and thumbnail URL lists gathered by postPic.
        ApiRequests.publishDisplayPost(2, et_desc.getText().toString(), uploadedUrls, uploadedThumbUrls, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog2();
                ApiResult<BaseResponse> result = (ApiResult<BaseResponse>) response;
                // Only a response code of "200" counts as a successful post; anything else,
                // including null data, shows the failure dialog.
                if (result != null && result.getData() != null && result.getData().getCode().equalsIgnoreCase("200")) {
                    showAlertDialog("发表成功！",true);
                } else {
                    showAlertDialog("发表失败！",false);
                }
            }

            @Override
            public void onFailure(BaseResponse ex) {
                dismissLoadingDialog2();
                toastMsgLong(ex.getMessage());
            }
        }, context), "publish");
    }
}
