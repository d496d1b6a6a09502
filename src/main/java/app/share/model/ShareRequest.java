/*
 * Result record passed to ShareCallback. It holds an int code, normally one of the four TYPE
 * constants, plus an optional target, content, message and a ShareError kept in the field named
 * callback. The factories choose the code for the caller: createSuccess uses TYPE_SUCCESS,
 * createResult and createWithCallback both use TYPE_ERROR with an error, and createWithContent
 * uses TYPE_FAILURE. createForTarget and createForCode store whatever code they are given. Every
 * field is public and also writable through setters.
 */
package app.share.model;

import app.share.core.ShareTarget;

public class ShareRequest {

    /**
     * Receivers compare code against these values. BaseShareHandler sends ERROR, FAILURE and
     * CANCEL, and createSuccess is the only factory here that sets SUCCESS.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_FAILURE = 2;
    public static final int TYPE_CANCEL = 3;

    public int code;

    public ShareContent content;

    /**
     * BaseShareHandler.reportFailure puts a file path here. The other factories leave it null.
     */
    public String message; //分享结果

    public ShareTarget target;

    /**
     * Error detail for TYPE_ERROR requests. BaseShareHandler.reportError sets it through
     * setCallback after creating the request.
     */
    public ShareError callback;


    public static ShareRequest createSuccess(ShareTarget target, ShareContent content) {
        return new ShareRequest(TYPE_SUCCESS, target, content);
    }

    public static ShareRequest createResult(ShareTarget target, ShareContent content, ShareError callback) {
        return new ShareRequest(TYPE_ERROR, target, content, callback);
    }

    public static ShareRequest createWithCallback(ShareTarget target, ShareContent content, ShareError callback) {
        return new ShareRequest(TYPE_ERROR, target, content, callback);
    }

    public static ShareRequest createWithContent(ShareTarget target, ShareContent content) {
        return new ShareRequest(TYPE_FAILURE, target, content);
    }

    /**
     * The code is not checked, so a value such as 7 is stored and delivered as is.
     */
    public static ShareRequest createForTarget(ShareTarget target, int code) {
        return new ShareRequest(target, code);
    }

    public static ShareRequest createForCode(int code){
        return new ShareRequest(code);
    }

    public static int successType() {
        return TYPE_SUCCESS;
    }

    public static int errorType() {
        return TYPE_ERROR;
    }

    public static int failureType() {
        return TYPE_FAILURE;
    }

    public ShareRequest(int code, ShareTarget target, ShareContent content, ShareError callback) {
        this.code = code;
        this.content = content;
        this.target = target;
        this.callback = callback;
    }

    public ShareRequest(int code, ShareTarget target, ShareContent content) {
        this.code = code;
        this.target = target;
        this.content = content;
    }

    public ShareRequest(ShareTarget target, int code) {
        this.code = code;
        this.target = target;
    }

    /**
     * Leaves target, content, message and the error null. This is the form used by every
     * BaseShareHandler report, which then fills in only message or the error.
     */
    public ShareRequest(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public ShareTarget getTarget() {
        return target;
    }

    public ShareError getCallback() {
        return callback;
    }

    public void setContent(ShareContent content) {
        this.content = content;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTarget(ShareTarget target) {
        this.target = target;
    }

    public void setCallback(ShareError callback) {
        this.callback = callback;
    }

    public ShareContent getContent() {
        return content;
    }
}
