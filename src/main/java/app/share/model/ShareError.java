/*
 * Immutable error record holding a code, a message and an optional exception, which the
 * two-argument create leaves null. fromCode gives codes 111, 112 and 113 their own fixed messages
 * and any other code a common one, keeping the code as given.
 */
package app.share.model;

/**
 * Error detail of a TYPE_ERROR share result: a code and a message, with the cause when there is one.
 */
public class ShareError {

    /**
     * The fields are public and final, so the getters and direct field reads return the same
     * values.
     */
    public final int code;
    public final String message;
    public final Exception exception;

    public ShareError(int code, String message, Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public static ShareError create(int code, String message) {
        return new ShareError(code, message, null);
    }

    public static ShareError create(int code, String message, Exception exception) {
        return new ShareError(code, message, exception);
    }

    public static ShareError fromCode(int code) {
        switch (code) {
            case 111: return create(code, "分享内容为空");
            case 112: return create(code, "未安装微信");
            case 113: return create(code, "发送到微信失败");
            default: return create(code, "分享失败");
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The exception is left out of this text.
        return "ShareError{" + code + ", " + message + "}";
    }
}
