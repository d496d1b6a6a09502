/*
 * Shows a bottom popup with a four-column grid of share options for the given content. The chosen
 * option's target is passed to LSShareManager together with the content and callback. The adapter
 * is created in setupViews while the base constructor runs, so adapter must keep no field
 * initializer, since that would run afterwards and overwrite it.
 */
package share.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.socialshare.R;
import app.share.callback.ShareCallback;
import app.share.model.ShareContent;

import com.calrovia.share.manager.LSShareManager;

import share.model.ShareItemLoader;
import share.ui.adapter.OnShareItemClickListener;
import share.ui.adapter.ShareAdapter;
import share.ui.popup.BasePopup;

public class SharePopup extends BasePopup implements OnShareItemClickListener {

    private ShareAdapter adapter;
    private ShareContent content;
    private ShareCallback config;

    public SharePopup(Context context) {
        super(context);
    }

    /**
     * The content and callback are stored before items load because onItemClick reads them later.
     * Calling this again replaces both and the item list.
     */
    public void showShare(ShareContent content, ShareCallback config) {
        this.content = content;
        this.config = config;
        adapter.setItems(ShareItemLoader.load(context, content));
        show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ls_popview_share;
    }

    @Override
    protected void setupViews() {
        adapter = new ShareAdapter();
        adapter.setListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        rv.setAdapter(adapter);
        View cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss(true);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        LSShareManager.share(adapter.getItem(position).getTarget(), content, config);
        // Passes false, unlike the cancel button, back key and outside touch, which all pass true.
        dismiss(false);
    }

}
