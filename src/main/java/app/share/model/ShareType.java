package app.share.model;

public enum ShareType {

    /**
     * Plain text share.
     */
    TEXT, //普通的文本分享
    IMAGE, //图片分享
    WEB, //分享网页

    MINI_PROGRAM, //微信小程序分享
    OPEN_MINI_PROGRAM, //打开微信小程序的分享

}
