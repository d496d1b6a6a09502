/*
 * Shows a paged list of message summaries inside a pull-to-refresh container on the home screen.
 * When the view is created, it first looks at the app-wide message cache. If the cache has rows,
 * it reuses them along with the saved page index and total. Otherwise it fetches the page numbered
 * pageIndex through the message service in a background task. Each fetched page is turned into
 * string maps, appended to the adapter's list, and copied back into the cache together with the
 * read-message ids. Read ids are stored per user in shared preferences; the adapter colours titles
 * by them, and a row click records the id before opening the detail screen.
 */
package com.belrozo.memberapp.message.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.enums.SharedPreferencesKey;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.belrozo.memberapp.components.dialog.AsyncTaskProgressDialog;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.message.beans.CarchMessages;
import com.belrozo.memberapp.message.beans.Message;
import com.belrozo.memberapp.message.beans.QueryMessageListResult;
import com.belrozo.memberapp.message.model.MessageModel;
import com.belrozo.memberapp.message.service.MessageService;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectResource;

/**
 * 消息摘要.
 */
public class MessageListFragment extends RoboSherlockFragment implements
        HomeActivity.CurrentTagFragmentViewButtonOnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    @InjectResource(R.string.fail_to_connect_server)
    private String failMessage;

    @Inject
    private MessageService messageService;

    @Inject
    private SecurityModel securityModel;

    @Inject
    private MessageModel messageModel;

    @Inject
    private AppModel appModel;

    /**
     * Host activity, captured in onCreateView. The background task, the adapter's inflater and the
     * warning toast all use it, so they assume the view has already been created.
     */
    private BaseFragmentActivity me;

    private ListView messageListView = null;

    /**
     * Rows of the page most recently turned into maps. The first adapter built wraps this very
     * list, so later pages are appended into that list through addData instead of replacing it.
     */
    private ArrayList<Map<String, String>> data;

    private MessageListAdapter adapter;

    private LruCache<String, Bitmap> mMemoryCache;

    private AsyncTaskProgressDialog dialog;

    private PullToRefreshView rootView;

    /**
     * Next page to request, starting at 1. After each successful load it becomes the server's page
     * index plus one, and it returns to 1 on header refresh or when the view is destroyed.
     */
    private int pageIndex = 1;

    /**
     * Total row count reported by the server. validateResult compares the adapter's row count with
     * it to recognise the end of the list.
     */
    private int totalCount = 0;

    /** 当前用户已阅读过的消息id */
    public List<String> readMessageIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The cache must exist before any download task tries to store a bitmap in it.
        initMemoryCache();

        initView();

    }

    private void initView() {

        // The dialog is built here because onCreateView shows it straight away.
        dialog = new AsyncTaskProgressDialog(getActivity(), R.style.AsyncTaskProgressDialog);
        dialog.setTitle("正在加载中");
        dialog.setCanceledOnTouchOutside(false);

    }

    private void initMemoryCache() {

        // Heap limit in kilobytes, of which one eighth becomes the cache budget. For example, a 64
        // MB limit gives 65536 KB and an 8192 KB cache, which is why sizeOf must also report
        // kilobytes.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size in KB. Below API 12 getByteCount is unavailable, so row bytes times height
                // is used: a 100 by 100 ARGB_8888 bitmap has 400-byte rows, 40000 bytes, counted
                // as 39. A null bitmap counts as 0.
                return bitmap == null ? 0 : Build.VERSION.SDK_INT < 12 ? bitmap.getRowBytes() * bitmap.getHeight()
                        / 1024 : bitmap.getByteCount() / 1024;
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        me = (BaseFragmentActivity) getActivity();

        rootView = (PullToRefreshView) inflater.inflate(R.layout.message_fgm_message_list, container, false);

        rootView.setOnHeaderRefreshListener(this);

        rootView.setOnFooterRefreshListener(this);

        messageListView = (ListView) rootView.findViewById(R.id.messageListView);

        // Shown before either branch runs. The cache branch hides it at once, while the network
        // branch closes it in validateResult.
        dialog.show();

        CarchMessages carchMessages = appModel.getCarchMessages();

        // A non-empty cached list means an earlier view already loaded pages, so they are shown
        // without a request and paging continues from the cached index.
        if (carchMessages.getMessageData() != null && carchMessages.getMessageData().size() > 0) {

            data = (ArrayList<Map<String, String>>) carchMessages.getMessageData();

            // Read ids must be loaded before the adapter is built, because getMessageTitleColor
            // reads this field for every row. The key joins the user's phone number, an underscore
            // and the read-ids key, giving each user a separate list.
            readMessageIds = PropertiesUtils.getObjectFromSharedPreferences(
                    me,
                    String.valueOf(securityModel.getUserProfile().getPhoneNumber()) + "_"
                            + SharedPreferencesKey.READ_MESSAGE_IDS, List.class);

            if (readMessageIds == null) {
                readMessageIds = new ArrayList<String>(1);
            }

            // A freshly inflated ListView has no adapter yet, so in that case the else branch
            // wraps the cached list in a new adapter.
            if (adapter != null && messageListView.getAdapter() != null) {
                adapter.addData(data);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MessageListAdapter(data, me);
                messageListView.setAdapter(adapter);
            }

            // The cached index already points at the next page, because handleResult stores it
            // after incrementing.
            pageIndex = carchMessages.getPageIndex();
            totalCount = carchMessages.getTotalCount();

            dialog.hide();
        } else {
            loadListData();
        }

        return rootView;
    }

    private void loadListData() {

        new BaseAsyncTask<QueryMessageListResult>(me, false) {

            @Override
            public QueryMessageListResult doRequest() {

                // The page number is sent as a string.
                return messageService.queryMessageList(String.valueOf(pageIndex));
            }

            @Override
            protected boolean validateResult(CommonResult r) {
                // Runs for every result, so the dialog and both pull indicators are closed before
                // success or failure is decided.
                MessageListFragment.this.dialog.dismiss();
                rootView.onFooterRefreshComplete();
                rootView.onHeaderRefreshComplete();
                boolean valid = false;
                // Code 110 while every row is already shown (for example 20 rows of a total of 20)
                // means the end of the list: a warning toast appears and false is returned without
                // the base check. Code 110 with no adapter or fewer rows goes to the base
                // validation.
                if ("110".equalsIgnoreCase(r.getCode()) && adapter != null && adapter.getDataSize() >= totalCount) {
                    MessageListFragment.this.me.toastWarnMessage("没有更多了");
                } else {
                    valid = super.validateResult(r);
                }
                return valid;
            }

            @Override
            protected void handleResult(QueryMessageListResult result) {

                List<Message> messageList = result.getMessageList();

                // A missing list is treated as an empty page, so prepareData and the adapter
                // update still run.
                if (messageList == null) {
                    messageList = new ArrayList<Message>(0);
                }

                prepareData(messageList);

                // Read again for each page, since a row click may have added ids after the last
                // load.
                readMessageIds = PropertiesUtils.getObjectFromSharedPreferences(
                        context,
                        String.valueOf(securityModel.getUserProfile().getPhoneNumber()) + "_"
                                + SharedPreferencesKey.READ_MESSAGE_IDS, List.class);

                if (readMessageIds == null) {
                    readMessageIds = new ArrayList<String>(1);
                }

                // Appends the new page when the ListView already shows this adapter; the first
                // page instead creates the adapter around data itself.
                if (adapter != null && messageListView.getAdapter() != null) {
                    adapter.addData(data);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new MessageListAdapter(data, MessageListFragment.this.me);
                    messageListView.setAdapter(adapter);
                }

                // The server's page number, not the local counter, decides the next request: if
                // page 3 is returned, the next footer refresh asks for page 4.
                pageIndex = result.getPageIndex() + 1;
                totalCount = result.getResultCount();

                // The cache receives the adapter's complete list, not only this page, so a
                // recreated view can restore every row loaded so far.
                CarchMessages carchMessages = appModel.getCarchMessages();

                carchMessages.cloneMessageList(adapter.getData());
                carchMessages.cloneList(readMessageIds);
                carchMessages.setPageIndex(pageIndex);
                carchMessages.setTotalCount(totalCount);

                try {
                    // Runs after the cache is updated; any exception from the home screen's unread
                    // check is ignored, so the load still finishes.
                    if (getActivity() instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        homeActivity.checkUnreadMessage();
                    }
                } catch (Exception e) {
                }
            }
        }.execute();

    }

    @Override
    public void onClick(View v) {
    }

    // prepare some data to populate listView
    private void prepareData(final List<Message> messageList) {

        // A new list is built on each call, so data holds only the latest page. The four keys
        // written here are the ones bindView and the download task read.
        data = new ArrayList<Map<String, String>>();

        Map<String, String> map = null;

        for (Message m : messageList) {

            map = new HashMap<String, String>();
            map.put("messageName", m.getMessageName());
            map.put("publishDate", m.getPublishDate());
            map.put("messageId", m.getMessageId());
            map.put("imageBase", m.getImageBase());

            data.add(map);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 视图销毁时重置pageIndex=1
        pageIndex = 1;
    }

    /**
     * Keeps the first bitmap stored for a message id; a later bitmap for the same id is not
     * stored.
     */
    public void addBitmapToMemoryCache(final String messageId, final Bitmap bitmap) {

        if (getBitmapFromMemCache(messageId) == null) {
            mMemoryCache.put(messageId, bitmap);
        }

    }

    public Bitmap getBitmapFromMemCache(final String messageId) {

        return mMemoryCache.get(messageId);

    }

    /**
     * Loads a row icon off the UI thread while a placeholder drawable on the ImageView points back
     * at the task. This lets a finished task check whether the view still belongs to it.
     */
    private class ImageDownloader {

        @SuppressLint("NewApi")
        public void download(Map<String, String> row, ImageView imageView) {
            if (cancelPotentialDownload(row, imageView)) {
                imageView.setTag(row);

                BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
                // The placeholder carries the link to the task. It is installed before the task
                // starts so that getBitmapDownloaderTask can find the task from the view.
                DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
                imageView.setImageDrawable(downloadedDrawable);
                try {
                    if (Build.VERSION.SDK_INT >= 11) {// executeOnExecutor 仅在 API 11 及以上可用
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, row);
                    } else {
                        task.execute(row);
                    }
                } catch (Exception e) {
                    // A failed start is only logged, and the placeholder stays on the view.
                    Log.w("ImageDownloader", "download:" + e.getClass().getSimpleName());
                }
            }
        }

        /**
         * 判断能否下载：只有ImageView上没有下载任务时才下载。
         */
        boolean cancelPotentialDownload(Map<String, String> row, ImageView imageView) {
            // The result is true only when no live task is attached to the view. When a task is
            // attached, flag stays false whatever row that task serves, so a running download is
            // not replaced.
            boolean flag = false;
            BitmapDownloaderTask task = getBitmapDownloaderTask(imageView);
            if (task != null) {
                if (task.rowData != null && task.rowData == row) {

                }
            } else {
                flag = true;
            }
            return flag;
        }

        /**
         * Returns null for a null view, for a view showing anything other than the placeholder, or
         * when the weak task reference has been cleared.
         */
        BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable instanceof DownloadedDrawable) {
                    DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                    return downloadedDrawable.getBitmapDownloaderTask();
                }
            }
            return null;
        }

        private class BitmapDownloaderTask extends AsyncTask<Map<String, String>, Void, Bitmap> {
            /**
             * Held weakly so that a pending download does not keep a discarded row view alive.
             */
            private final WeakReference<ImageView> ref;
            private Map<String, String> rowData;

            public BitmapDownloaderTask(ImageView imageView) {
                ref = new WeakReference<ImageView>(imageView);
            }

            @Override
            protected Bitmap doInBackground(Map<String, String>... params) {
                // The row is kept for onPostExecute, which needs its messageId to key the memory
                // cache.
                rowData = params[0];
                float msgIconWidth = me.getResources().getDimension(R.dimen.message_icon_width);
                // The target size is the icon width dimension in pixels, truncated to an int.
                Bitmap bitmap = BMapUtil.getSpecialSizeBitmapFromUrl(rowData.get("imageBase"), me, (int) msgIconWidth);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                // A cancelled task delivers no image.
                if (isCancelled()) {
                    bitmap = null;
                }

                if (ref != null) {
                    ImageView imageView = ref.get();
                    // The bitmap is applied only if the view's placeholder still points at this
                    // task, so a late result cannot overwrite a view that moved on. Setting the
                    // bitmap removes the placeholder, which ends the link.
                    BitmapDownloaderTask task = getBitmapDownloaderTask(imageView);

                    if (this == task && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        addBitmapToMemoryCache(rowData.get("messageId"), bitmap);
                    }
                }
            }
        }

        private class DownloadedDrawable extends BitmapDrawable {

            /**
             * Weak, so the placeholder does not keep a finished task reachable.
             */
            private final WeakReference<BitmapDownloaderTask> ref;

            public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
                // The placeholder image is logo_160, read as a raw resource stream.
                super(getResources(), getResources().openRawResource(R.drawable.logo_160));
                ref = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
            }

            public BitmapDownloaderTask getBitmapDownloaderTask() {
                return ref.get();
            }
        }
    }

    /**
     * Adapter over the row maps. Its list is changed in place by addData and emptyListData, and
     * each row view's tag holds the row's messageId for the click handler.
     */
    public class MessageListAdapter extends BaseAdapter {

        private List<Map<String, String>> data;

        private Context context;

        LayoutInflater inflater;

        public MessageListAdapter(List<Map<String, String>> data, Context context) {
            this.data = data;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows are cleared and reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindView(position, convertView, parent);
        }

        private View bindView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.message_fgm_list_row, null);
            }

            if (data == null || data.size() < 1) {
                return null;
            }

            final TextView messageTitle = (TextView) convertView.findViewById(R.id.messageTitle);

            TextView messageDate = (TextView) convertView.findViewById(R.id.messageDate);

            ImageView messageIcon = (ImageView) convertView.findViewById(R.id.messageIcon);

            Map<String, String> row = data.get(position);
            messageTitle.setText(row.get("messageName"));

            // Black for unread messages, label_color for ones the user has already opened.
            messageTitle.setTextColor(getMessageTitleColor(row.get("messageId")));
            messageDate.setText(row.get("publishDate"));
            // The tag carries messageId to the click listener, which reads it from the clicked
            // view instead of from position.
            convertView.setTag(row.get("messageId"));

            getBitmapFromMemCache(row.get("messageId"));
            // Icon loading is delegated to BMapUtil using the row's imageBase URL and the host
            // activity.
            BMapUtil.getImageLoaderBitmapFromUrl(me, row.get("imageBase"), messageIcon);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 更新已阅读消息id
                    final String meassageId = v.getTag().toString();
                    // Reloaded from preferences instead of read from the field, then shared with
                    // the fragment so that getMessageTitleColor sees the newly added id.
                    List<String> readMessageIds = PropertiesUtils.getObjectFromSharedPreferences(
                            context,
                            String.valueOf(securityModel.getUserProfile().getPhoneNumber()) + "_"
                                    + SharedPreferencesKey.READ_MESSAGE_IDS, List.class);
                    if (readMessageIds == null) {
                        readMessageIds = new ArrayList<String>(1);
                    }
                    MessageListFragment.this.readMessageIds = readMessageIds;
                    // A repeated click on the same message changes nothing here, so each id is
                    // stored once and preferences are written only on the first read.
                    if (!readMessageIds.contains(meassageId)) {
                        readMessageIds.add(meassageId);
                        PropertiesUtils.setObjectToSharedPreferences(
                                context,
                                String.valueOf(securityModel.getUserProfile().getPhoneNumber()) + "_"
                                        + SharedPreferencesKey.READ_MESSAGE_IDS, readMessageIds);
                        messageTitle.setTextColor(context.getResources().getColor(R.color.label_color));
                    }

                    // Lets the home screen recount unread messages after a read is recorded.
                    if (getActivity() instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        homeActivity.checkUnreadMessage();
                    }

                    // The id is passed through the shared MessageModel before the detail activity
                    // starts; the intent itself carries no extras.
                    messageModel.setMeassageId(meassageId);
                    Intent i = new Intent(me, MessageDetailActivity.class);
                    MessageListFragment.this.startActivity(i);
                }
            });

            return convertView;
        }

        public void addData(List<Map<String, String>> data) {
            // With no list yet, the given list is adopted as-is. Otherwise its rows are copied in
            // order, and a null argument changes nothing.
            if (this.data == null) {
                this.data = data;
            } else if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    this.data.add(data.get(i));
                    this.notifyDataSetChanged();
                }
            }
        }

        public List<Map<String, String>> getData() {
            return data;
        }

        /**
         * Null-safe count used by validateResult's end-of-list check.
         */
        public int getDataSize() {
            return data == null ? 0 : data.size();
        }

        /**
         * 根据是否已阅读过获取消息标题颜色
         */
        public int getMessageTitleColor(final String messageId) {

            // Depends on readMessageIds being non-null, which both loading paths ensure before
            // building the adapter.
            return !readMessageIds.contains(messageId) ? context.getResources().getColor(R.color.black) : context
                    .getResources().getColor(R.color.label_color);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Fetches pageIndex, which already points past the last loaded page.
        loadListData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // 重置消息摘要缓存
        appModel.getCarchMessages().reset();
        // Clearing first resets pageIndex to 1, so the reload starts again from the first page.
        // The home screen's unread state is reset as well.
        this.emptyListData();

        if (getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.initUnreadMessage();
        }

        loadListData();

    }

    private void emptyListData() {
        pageIndex = 1;
        // data stays null until the cache path or prepareData has set it, e.g. after a failed
        // first load.
        if (data != null) {
            data.clear();
        }
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the dialog if the fragment is destroyed while a load is still running.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
