/*
 * Bolts continuation for an image-save task. A faulted task or a null path becomes onError with
 * code 116; otherwise onSuccess receives the file path. then always returns null.
 */
package d.h.socialshare.callbacks;

import bolts.Continuation;
import bolts.Task;

import app.share.model.ShareError;

public abstract class SaveImageCallback implements Continuation<String, Object> {

  protected SaveImageCallback() {
  }

  public abstract void onSuccess(String filePath);

  public abstract void onError(ShareError error);

  @Override public Object then(Task<String> task) throws Exception {
    if (task.isFaulted() || task.getResult() == null) {
      onError(ShareError.create(116, "保存图片失败", task.getError()));
    } else {
      onSuccess(task.getResult());
    }
    return null;
  }
}
