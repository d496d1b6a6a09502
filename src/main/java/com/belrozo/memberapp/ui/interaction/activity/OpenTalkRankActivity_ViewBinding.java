/*
 * Binds OpenTalkRankActivity's view fields to their views by resource id and later clears them.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches the given root view. ButterKnife's Utils helpers throw if an id is not found or a view
 * has the wrong type, naming the field in the message. unbind sets every bound field back to null
 * and may run only once per binding, because a second call throws IllegalStateException.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OpenTalkRankActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private OpenTalkRankActivity target;

    @UiThread
    public OpenTalkRankActivity_ViewBinding(OpenTalkRankActivity target) {
        // The decor view is the root of the activity's window, so every id in the content layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenTalkRankActivity_ViewBinding(OpenTalkRankActivity target, View source) {
        this.target = target;

        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_open_talk_rank_title, "field 'rl_title'", RelativeLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_open_talk_rank_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_open_talk_rank_title, "field 'tv_title'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
        // Bound as a plain View, so there is no type check for this field.
        target.self_rank_details_lyt = Utils.findRequiredView(source, R.id.item_open_talk_rank_self_rank_details_lyt, "field 'self_rank_details_lyt'");
        target.tv_item_open_talk_rank_self_rank = Utils.findRequiredViewAsType(source, R.id.tv_item_open_talk_rank_self_rank, "field 'tv_item_open_talk_rank_self_rank'", TextView.class);
        target.tv_item_open_talk_rank_rank_icon = Utils.findRequiredViewAsType(source, R.id.tv_item_open_talk_rank_rank_icon, "field 'tv_item_open_talk_rank_rank_icon'", ImageView.class);
        target.tv_item_open_talk_rank_clerk_name = Utils.findRequiredViewAsType(source, R.id.tv_item_open_talk_rank_clerk_name, "field 'tv_item_open_talk_rank_clerk_name'", TextView.class);
        target.tv_item_open_talk_rank_clerk_score = Utils.findRequiredViewAsType(source, R.id.tv_item_open_talk_rank_clerk_score, "field 'tv_item_open_talk_rank_clerk_score'", TextView.class);
        target.tv_item_open_talk_rank_store = Utils.findRequiredViewAsType(source, R.id.tv_item_open_talk_rank_store, "field 'tv_item_open_talk_rank_store'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OpenTalkRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding holds no reference to the
        // activity afterwards.
        this.target = null;

        target.rl_title = null;
        target.iv_back = null;
        target.tv_title = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.self_rank_details_lyt = null;
        target.tv_item_open_talk_rank_self_rank = null;
        target.tv_item_open_talk_rank_rank_icon = null;
        target.tv_item_open_talk_rank_clerk_name = null;
        target.tv_item_open_talk_rank_clerk_score = null;
        target.tv_item_open_talk_rank_store = null;
    }
}
