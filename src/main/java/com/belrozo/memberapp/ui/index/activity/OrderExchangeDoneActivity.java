/*
 * Confirms a completed points exchange by showing the order number passed in the intent, and
 * offers a grid of shortcut entries built from two parallel resource arrays. Finishing this page
 * also posts an ExchangeGiftsEvent with selected set to true, which the confirm-product page
 * handles by closing itself. Tapping a shortcut opens its target and then finishes. The scan
 * shortcut first checks camera permission through EasyPermissions.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.MemberRecord;
import com.belrozo.memberapp.model.ExchangeGiftsEvent;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.adapter.DataWinAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class OrderExchangeDoneActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Compared in both permission callbacks so they act only on this screen's camera request.
     */
    private int cameraRequestCode = 10001;

    public static void actionIntent(Activity activity, String ordeNo) {
        Intent intent = new Intent(activity, OrderExchangeDoneActivity.class);
        intent.putExtra(ORDER_NO, ordeNo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_exchange3;
    }

    private TextView orderNoTextView;

    public static final String ORDER_NO = "order_no";

    @Override
    public void initData() {
        if (getIntent() != null) {
            String orderNo = getIntent().getStringExtra(ORDER_NO);
            if (!TextUtils.isEmpty(orderNo)) {
                orderNoTextView.setText(orderNo);
            }
        }
        loadFastEntrances();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.order_exchange);
        orderNoTextView = findRootViewById(R.id.order_exchange_orderno_tv);

        findRootViewById(R.id.btn_finish).setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        entryGrid = findRootViewById(R.id.gv_button);
    }

    /**
     * Every way out goes through here, including the finish button, the title back text and a grid
     * tap, so the close event is posted on each of them.
     */
    @Override
    public void finish() {
        // tells the confirm page to close as well
        ExchangeGiftsEvent event = new ExchangeGiftsEvent();
        event.selected = true;
        EventBus.getDefault().post(event);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
            case R.id.title_left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private List<MemberRecord> entries = new ArrayList<>();
    private GridView entryGrid;

    /**
     * Reads resource ids from a typed array; an entry that is not a resource yields 0. The array
     * is recycled before returning, so it must not be used after this point.
     */
    private int[] loadIconResIds(int id) {
        TypedArray ar = context.getResources().obtainTypedArray(id);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++)
            resIds[i] = ar.getResourceId(i, 0);
        ar.recycle();
        return resIds;
    }

    private void loadFastEntrances() {
        String[] entryNames = context.getResources().getStringArray(R.array.order_exchange_finish_fast_entrance);
        int[] entryIconResIds = loadIconResIds(R.array.order_exchange_finish_fast_entrance_icon);
        // Loops over the names array and indexes the icon array with the same index. The icon
        // array therefore needs at least as many entries as the names array, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < entryNames.length; i++) {
            MemberRecord fe = new MemberRecord();
            // The icon id is stored as a decimal string in the phone field, and the entry name
            // goes in the address field, for DataWinAdapter to read.
            fe.setPhone(entryIconResIds[i] + "");
            fe.setAddress(entryNames[i]);
            entries.add(fe);
        }
        entryGrid.setAdapter(new DataWinAdapter(context, entries));
        entryGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions follow the order of entries in order_exchange_finish_fast_entrance. Any
        // position other than 0 or 1 just finishes the page.
        switch (position) {
            case 1: {
                Intent intent = new Intent(context, EnjoyEventActivity.class);
                startActivity(intent);
            }
            break;
            case 0: {
                // When permission is missing this returns before the finish call below, so the
                // page stays open. onPermissionsGranted then opens the scanner without finishing.
                if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                    showPermissionTips(3);
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), cameraRequestCode, Manifest.permission.CAMERA);
                    return;
                }
                go2ScanCodeActivity(context, null, null, true);
            }
            break;
        }
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraRequestCode) {
            removePermissionTips();
            go2ScanCodeActivity(context, null, null, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
