/*
 * Mutable bundle describing what to share. It holds a ShareType set at construction and
 * replaceable through setType, plus text, title, URLs, mini-program details and bitmaps. Each
 * static factory fills only the fields its type uses and leaves the rest null. Callers add extras
 * such as image or summary through setters afterwards. ShareTarget.isSupported reads type, summary
 * and image from it, and LocalSaveShare reads pagePath and image.
 */
package app.share.model;

import android.graphics.Bitmap;
import android.view.View;

public class ShareContent {

    private String title;

    public boolean visible=true;// 是否显示，默认可见
    /**
     * Read by the switch in ShareTarget.isSupported, which throws if it is null.
     */
    private ShareType type;

    private String programId;//小程序分享时，使用的用户小程序ID

    private String programPath;

    private String webUrl;

    /**
     * createWeb fills this. LocalSaveShare treats it as a file path and saves that file directly
     * when it exists and is non-empty.
     */
    private String pagePath;

    //小程序类型
    private int miniProgramType = 0;

    private Bitmap thumbnail;//小预览图

    private String text;

    /**
     * Public and also reachable via getImage and setImage. LocalSaveShare reads the field
     * directly, and LOCAL_SAVE reads it through getImage.
     */
    public Bitmap image;

    public String description;

    //分享效果图
    public Bitmap previewImage;

    /**
     * Stored as given, possibly null, but always read through getSummary, which turns null into an
     * empty string.
     */
    private String summary;

    //额外信息
    public String extra;

    //挂某个view进行分享
    public View view;

    /**
     * Accepts any type, including null. All other fields keep their defaults: visible is true,
     * miniProgramType is 0 and the references are null.
     */
    public ShareContent(ShareType type) {
        this.type = type;
    }

    /**
     * Sets the three mini-program fields together. Both mini-program factories use it and differ
     * only in the ShareType they pass.
     */
    private void initMiniProgram(String programId, String programPath, int miniProgramType) {
        this.programId = programId;
        this.programPath = programPath;
        this.miniProgramType = miniProgramType;
    }

    //create a text share
    public static ShareContent createText(String text, String summary){
        ShareContent content = new ShareContent(ShareType.TEXT);
        content.setText(text);
        content.setSummary(summary);
        return content;
    }

    public static ShareContent createMiniProgram(String programId, String programPath, int miniProgramType){
        ShareContent content = new ShareContent(ShareType.MINI_PROGRAM);
        content.initMiniProgram(programId, programPath, miniProgramType);
        return content;
    }

    public static ShareContent createOpenMiniProgram(String programId, String programPath, int miniProgramType){
        ShareContent content = new ShareContent(ShareType.OPEN_MINI_PROGRAM);
        content.initMiniProgram(programId, programPath, miniProgramType);
        return content;
    }

    /**
     * Leaves image null, so LOCAL_SAVE rejects the result unless an image is set later.
     * LocalSaveShare may still save it when pagePath names a non-empty file.
     */
    public static ShareContent createWeb(String text, String title, String pagePath, String url){
        ShareContent content = new ShareContent(ShareType.WEB);
        content.setText(text);
        content.setTitle(title);
        content.setPagePath(pagePath);
        content.setWebUrl(url);
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramPath() {
        return programPath;
    }

    public void setProgramPath(String programPath) {
        this.programPath = programPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Null becomes an empty string here, so the clipboard check and other readers never get null.
     */
    public String getSummary() {
        return summary==null?"":summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Bitmap getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(Bitmap previewImage) {
        this.previewImage = previewImage;
    }

    public void setView(View view) {
        this.view = view;
    }
}
