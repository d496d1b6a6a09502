package d.h.socialshare.callbacks;

import b.h_2;
import b.j;

import app.share.model.ShareError;

public abstract class SaveImageCallback implements h_2<String, Object> {

  protected SaveImageCallback() {
  }

  public abstract void onSuccess(String filePath);

  public abstract void onError(ShareError error);

  @Override public Object a(j<String> task) throws Exception {
    // A result that failed or is null gives error code 116, so a successful task with no path
    // counts as a failure.
    if (task.f() || task.c() == null) {
      onError(ShareError.create(116, "保存图片失败", task.b()));
    } else {
      onSuccess(task.c());
    }
    // Returns null because the callback produces no value for any task chained after it.
    return null;
  }
}
