/*
 * Adapts a Bolts image-compression task to success and error callbacks. then sends a faulted task
 * or a null result to onError with code 115 and the stored description. Otherwise it passes the
 * bytes to onSuccess. The continuation's own result is always null.
 */
package d.h.socialshare.callbacks;

import bolts.Continuation;
import bolts.Task;

import app.share.model.ShareError;
import share.util.SdkLog;

public abstract class CompressImageCallback
    implements Continuation<byte[], Object> {

  private String tag;
  private String description;

  protected CompressImageCallback(String tag, String description) {
    this.tag = tag;
    this.description = description;
  }

  public abstract void onSuccess(byte[] bytes);

  public abstract void onError(ShareError error);

  @Override
  public Object then(Task<byte[]> task) throws Exception {

    // A null result also counts as failure, so task.getError() may be null inside the ShareError.
    if (task.isFaulted() || task.getResult() == null) {
      SdkLog.log(tag, "图片压缩失败 -> " + description);
      onError(ShareError.create(115, description,
          task.getError()));
    } else {
      onSuccess(task.getResult());
    }

    return null;
  }

}
