package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ClientGroupAdapter;
import com.belrozo.memberapp.net.domian.MyClientGroupItem;

import java.util.ArrayList;


/**
 * Bottom-anchored dialog that lists client groups; the list passed to setData must be set before
 * the view is created.
 */
public class AlertDialogSelectClientFragment extends DialogFragment {


    private LayoutInflater inflater;
    private View contentView;

    private Button negativeButton;
    private ListView clientListView;

    /**
     * 点击对话框外部是否可取消
     */
    protected boolean cancelableOnTouchOutside = true;
    private ClientGroupAdapter clientAdapter;

    private String negativeText;
    private View.OnClickListener negativeListener;

    private ArrayList<MyClientGroupItem> clients;

    protected boolean cancelable = true;


    public AlertDialogSelectClientFragment() {

    }

    @SuppressLint("ValidFragment")
    public AlertDialogSelectClientFragment(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 变透明
        // Bottom gravity makes this a full-width bottom sheet together with the width set in
        // onStart.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the dialog content is set (the fragment library
        // sets it once the view exists); requesting it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除title
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setCancelable(cancelable);

        this.inflater = inflater;
        contentView = inflater.inflate(R.layout.alert_select_client, null);

        clientListView = contentView.findViewById(R.id.lv_client_group);
        // The adapter gets whatever list was passed, possibly null; the dialog does not copy it,
        // so later changes need the adapter to be notified.
        clientAdapter = new ClientGroupAdapter(getActivity(), clients);
        clientListView.setAdapter(clientAdapter);

        negativeButton = contentView.findViewById(R.id.btn_negative);

        if (negativeListener != null) {
            // An empty text keeps the layout's label; the button stays hidden when no listener is
            // set.
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        }

        return contentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // 获取屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 设置dialog的宽度为屏幕的宽度
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * 传入数据
     *
     * @param clients 客户列表
     * @return
     */
    public AlertDialogSelectClientFragment setData(ArrayList<MyClientGroupItem> clients) {
        // The list is stored as given; no copy is made.
        this.clients = clients;
        return this;
    }

    /**
     * 设置dialog可取消的
     *
     * @param cancelable true表示dialog可取消的
     * @return
     */
    public AlertDialogSelectClientFragment setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    /**
     * 设置AlertDialogFragment的negative 按钮監聽器
     *
     * @param text     按钮的文本
     * @param listener 监听器
     * @return
     */
    public AlertDialogSelectClientFragment setNegativeButtonListener(String text,
                                                               View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }



    /**
     * 是否可以通过用户返回键取消
     *
     * @param cancelableByUser
     * @return
     */
    public AlertDialogSelectClientFragment setCancelableByUser(boolean cancelableByUser) {
        super.setCancelable(cancelableByUser);
        return this;
    }

}
