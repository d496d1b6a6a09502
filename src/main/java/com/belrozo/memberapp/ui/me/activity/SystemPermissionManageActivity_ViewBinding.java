/*
 * Binds the four permission status TextViews of SystemPermissionManageActivity by id and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. findRequiredViewAsType fails if a view is missing or
 * has another type, naming the field in its message.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class SystemPermissionManageActivity_ViewBinding implements Unbinder {
    private SystemPermissionManageActivity target;

    @UiThread
    public SystemPermissionManageActivity_ViewBinding(SystemPermissionManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemPermissionManageActivity_ViewBinding(SystemPermissionManageActivity target, View source) {
        this.target = target;

        target.tv_status_carema = Utils.findRequiredViewAsType(source, R.id.tv_status_carema, "field 'tv_status_carema'", TextView.class);
        target.tv_status_album = Utils.findRequiredViewAsType(source, R.id.tv_status_album, "field 'tv_status_album'", TextView.class);
        target.tv_status_microphone = Utils.findRequiredViewAsType(source, R.id.tv_status_microphone, "field 'tv_status_microphone'", TextView.class);
        target.tv_status_loc = Utils.findRequiredViewAsType(source, R.id.tv_status_loc, "field 'tv_status_loc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemPermissionManageActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws; callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_status_carema = null;
        target.tv_status_album = null;
        target.tv_status_microphone = null;
        target.tv_status_loc = null;
    }
}
