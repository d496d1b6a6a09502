/*
 * Collects or displays a member's shipping address: receiver name, receiver phone, a
 * province/city/county choice and a detail line, guarded by an SMS verification code sent to the
 * member's phone. Chaining setters store text, styling, button and data options in fields, and
 * onCreateView applies them once while building the view. In read-only mode, onCreateView fills
 * the fields from MemberActDetail or ReceiveInfo and disables them. initListeners wires the code
 * button to a server request that starts a countdown when it succeeds, and wires the region row to
 * a picker whose codes are turned into names through a local region database. Callers read the
 * entered values through getData, which validates them first.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.City;
import com.belrozo.memberapp.net.domian.Country;
import com.belrozo.memberapp.net.domian.MemberActDetail;
import com.belrozo.memberapp.net.domian.Province;
import com.belrozo.memberapp.net.domian.ReceiveInfo;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ToastUtil2;

import com.shizhefei.db.DBExecutor;

import java.util.ArrayList;

public class AlertDialogShippingAddressFragment extends DialogFragment {
    private View rootView;
    private LayoutInflater inflater;
    private ViewGroup rootLayout;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView closeButton;
    private TextView phoneView;
    private View codeLayout;
    private EditText codeEdit;
    private TimeButton codeButton;
    private EditText receiverNameEdit;
    private EditText receiverPhoneEdit;
    private LinearLayout roughAddressLayout;
    private TextView roughAddressView;
    private EditText detailAddressEdit;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener closeListener;

    private String titleText;
    private String positiveText;
    /**
     * String resource id for the positive label, used only when positiveText is empty; 0 means
     * there is none, and negativeTextRes works the same way for the negative button.
     */
    private int positiveTextRes;
    private String negativeText;
    private int negativeTextRes;
    /**
     * Passed straight to TextView.setTextColor, so it is treated as a color value rather than a
     * resource id; 0 keeps the layout's color.
     */
    private int titleTextColor;
    /**
     * Pixels, because it is applied with COMPLEX_UNIT_PX; a value of 42 gives a 42-pixel title.
     */
    private int titleTextSize;
    private int positiveBackgroundRes;
    /**
     * Pixels applied to the left and right of rl_alert; top and bottom padding are always set to
     * 0.
     */
    private int paddingLeftRight;

    private MemberActDetail memberActDetail;
    private ReceiveInfo receiveInfo;
    /**
     * Used both for the phone label and as the target of the SMS code. onCreateView resolves it,
     * preferring memberActDetail and falling back to receiveInfo.
     */
    private String memberPhone;

    private int layoutRes = R.layout.alert_shipping_address;
    private int titleTypeface = Typeface.NORMAL;

    /**
     * 是否可以点击外面区域 dialog 消失，默认值 true
     */
    protected boolean canceledOnTouchOutside = true;
    protected boolean cancelable = true;
    private DialogInterface.OnKeyListener keyListener;
    private boolean btnFullWidth;
    private boolean btnVertical;
    /**
     * Created in initListeners and opened from the region row's click listener.
     */
    private RegionSelectDialog2 regionPicker;
    private DBExecutor regionDatabase;

    /**
     * true 信息填写是编辑状态的，false 信息填写是只读状态的
     */
    private boolean isEdit = true;

    /**
     * Province, city and county codes, in that order, replaced as a whole by the picker's result.
     * They remain empty strings until a region is picked, and getData returns them as they are.
     */
    private String[] selectedCodes = {"", "", ""};
    /**
     * Names looked up for selectedCodes and joined to form the region row's text.
     */
    private String[] regionNames = {"", "", ""};

    public AlertDialogShippingAddressFragment() {
    }

    @SuppressLint("ValidFragment")
    public AlertDialogShippingAddressFragment(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * @return 校验不通过时只含一条提示信息；否则依次为
     * 收货人，收货人电话，省，市，县/区，详细地址，验证码
     */
    public ArrayList<String> getData() {
        // Checks run in a fixed order and stop at the first failure: code, receiver name, an
        // 11-character receiver phone, the region row, then the detail address. For example, a
        // filled-in code and name with a 7-character phone produce only the message 请输入正确的手机号码.
        ArrayList<String> data = new ArrayList<>();

        if (codeEdit.getText().toString().equals("")) {
            data.add("请输入验证码");
        } else if (receiverNameEdit.getText().toString().equals("")) {
            data.add("请输入收货人");
        } else if (!TextUtils.isEmpty(receiverPhoneEdit.getText().toString()) && receiverPhoneEdit.getText().toString().length() == 11) {
            // The region counts as unset while the row is empty or still shows its placeholder;
            // the codes in selectedCodes are not examined.
            if (TextUtils.isEmpty(roughAddressView.getText().toString()) || roughAddressView.getText().toString().equalsIgnoreCase("选择省、市、区")) {
                data.add("请选择省市区");
            } else if (TextUtils.isEmpty(detailAddressEdit.getText().toString())) {
                data.add("请输入详细地址");
            } else {
                // The region entries are the picker's codes, not the names shown in the row.
                data.add(receiverNameEdit.getText().toString());
                data.add(receiverPhoneEdit.getText().toString());
                data.add(selectedCodes[0]);  // 省
                data.add(selectedCodes[1]);  // 市
                data.add(selectedCodes[2]);  // 县
                data.add(detailAddressEdit.getText().toString());
                data.add(codeEdit.getText().toString());
            }
        } else {
            data.add("请输入正确的手机号码");
        }

        return data;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * @param cancelableByUser false 只能通过代码 cancel()或dismiss()关闭，通过back键/进入后台等其他方式都无法关闭
     */
    public AlertDialogShippingAddressFragment setCancelableByUser(boolean cancelableByUser) {
        // Goes through DialogFragment.setCancelable, which is separate from the cancelable field
        // that onCreateView applies to the dialog itself.
        super.setCancelable(cancelableByUser);
        return this;
    }

    public AlertDialogShippingAddressFragment setTitleText(String title) {
        titleText = title;
        return this;
    }

    /**
     * @param keyListener 物理按键监听
     */
    public AlertDialogShippingAddressFragment setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }

    /**
     * @param dialogCancelable false 表示不能点击外部取消
     */
    public AlertDialogShippingAddressFragment setDialogCancelable(boolean dialogCancelable) {
        // Only stored here; onCreateView applies it through Dialog.setCancelable, so false also
        // disables back-key cancelling.
        cancelable = dialogCancelable;
        return this;
    }

    public AlertDialogShippingAddressFragment setTitleTextColor(int colorResId) {
        this.titleTextColor = colorResId;
        return this;
    }

    public AlertDialogShippingAddressFragment setTitleTextSize(int size) {
        this.titleTextSize = size;
        return this;
    }

    /**
     * @param typeface typeface = Typeface.NORMAL 正常字体
     *                 typeface = Typeface.BOLD 粗体
     *                 typeface = Typeface.ITALIC 倾斜
     */
    public AlertDialogShippingAddressFragment setTitleTypeface(int typeface) {
        this.titleTypeface = typeface;
        return this;
    }

    public AlertDialogShippingAddressFragment setPositiveButtonListener(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogShippingAddressFragment setPositiveButtonListener(int resId, View.OnClickListener listener) {
        positiveTextRes = resId;
        positiveListener = listener;
        return this;
    }

    public AlertDialogShippingAddressFragment setNegativeButtonListener(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialogShippingAddressFragment setNegativeButtonListener(int resId, View.OnClickListener listener) {
        negativeTextRes = resId;
        negativeListener = listener;
        return this;
    }

    public AlertDialogShippingAddressFragment setCloseButtonListener(View.OnClickListener listener) {
        closeListener = listener;
        return this;
    }

    /**
     * In onCreateView, memberActDetail takes precedence for both the member phone and the
     * read-only fields; receiveInfo is used only when memberActDetail is null.
     */
    public AlertDialogShippingAddressFragment setReceiveInfo(MemberActDetail memberActDetail, ReceiveInfo receiveInfo) {
        this.memberActDetail = memberActDetail;
        this.receiveInfo = receiveInfo;
        return this;
    }

    /**
     * false switches onCreateView to read-only display: the code and region rows are hidden, and
     * the remaining fields are filled and disabled.
     */
    public AlertDialogShippingAddressFragment setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        return this;
    }

    /**
     * @param paddingLeftRight 默认padding =R.dimen.dp_20
     */
    public AlertDialogShippingAddressFragment setPaddingLeftAndRight(int paddingLeftRight) {
        this.paddingLeftRight = paddingLeftRight;
        return this;
    }

    public AlertDialogShippingAddressFragment setBtnPositiveBackground(int resId) {
        this.positiveBackgroundRes = resId;
        return this;
    }

    /**
     * 按钮竖直排列
     */
    public AlertDialogShippingAddressFragment setBtnVertical() {
        this.btnVertical = true;
        return this;
    }

    /**
     * 占满宽度，均分按钮
     */
    public AlertDialogShippingAddressFragment setBtnFullWidth(boolean fullWidth) {
        this.btnFullWidth = fullWidth;
        return this;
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
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so the layout's own background shows through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancelable);
        this.inflater = inflater;
        rootView = inflater.inflate(layoutRes, null);
        rootLayout = rootView.findViewById(R.id.rl_alert);


        titleView = rootView.findViewById(R.id.tv_title);
        positiveButton = rootView.findViewById(R.id.btn_positive);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        closeButton = rootView.findViewById(R.id.iv_close);
        phoneView = rootView.findViewById(R.id.tv_phone);
        codeLayout = rootView.findViewById(R.id.ll_code);
        codeEdit = rootView.findViewById(R.id.et_code);
        codeButton = rootView.findViewById(R.id.btn_get_verify_code);
        codeButton.setStart(false);
        codeButton.setTextColorbefore(R.color.white);
        codeButton.setSuffixText("秒后获取");
        receiverNameEdit = rootView.findViewById(R.id.et_receiver);
        receiverPhoneEdit = rootView.findViewById(R.id.et_receiver_phone);
        roughAddressLayout = rootView.findViewById(R.id.ll_address_rough);
        roughAddressView = rootView.findViewById(R.id.tv_address_rough);
        detailAddressEdit = rootView.findViewById(R.id.et_address_details);

        // 0 means "unset" here, so the dimension replaces it; the resolved value is written back
        // into the field.
        if (paddingLeftRight == 0) {
            paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.dp_20);
        }
        rootLayout.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (titleTextSize > 0) {  // 不设置字体大小时，layout 布局中设置的大小有效
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        if (titleTextColor != 0) {
            titleView.setTextColor(titleTextColor);
        }

        // Applied every time, so without setTitleTypeface the title is set to Typeface.NORMAL,
        // replacing any text style the layout gives it.
        titleView.setTypeface(Typeface.defaultFromStyle(titleTypeface));

        if (memberActDetail != null) {
            memberPhone = memberActDetail.getMemberPhone();
        } else if (receiveInfo != null) {
            memberPhone = receiveInfo.getMemberPhone();
        }
        phoneView.setText("手机号码：" + memberPhone);

        // Read-only values come from memberActDetail when it is present, otherwise from
        // receiveInfo; if neither is set, the fields keep the layout's content but are still
        // disabled.
        if (!isEdit) {  // 只读显示模式
            codeLayout.setVisibility(View.GONE);
            roughAddressLayout.setVisibility(View.GONE);

            if (memberActDetail != null) {
                receiverNameEdit.setText(memberActDetail.getReceiverName());
                receiverPhoneEdit.setText(memberActDetail.getReceiverPhone());
                detailAddressEdit.setText(memberActDetail.getReceiverAddress());
            } else if (receiveInfo != null) {
                receiverNameEdit.setText(receiveInfo.getReceiverName());
                receiverPhoneEdit.setText(receiveInfo.getReceiverPhone());
                detailAddressEdit.setText(receiveInfo.getReceiverAddress());
            }


            receiverNameEdit.setEnabled(false);
            receiverPhoneEdit.setEnabled(false);
            roughAddressView.setEnabled(false);
            detailAddressEdit.setEnabled(false);
        }



        // Set before the vertical rebuild, which replaces this background with its own drawable.
        if (positiveBackgroundRes != 0) {
            positiveButton.setBackgroundResource(positiveBackgroundRes);
        }

        // Label priority is positiveText when non-empty, then positiveTextRes when non-zero, then
        // the layout's own label; without a listener the button keeps the layout's visibility.
        if (positiveListener != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else if (positiveTextRes != 0) {
                positiveButton.setText(positiveTextRes);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(positiveListener);
        }


        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            } else if (negativeTextRes != 0) {
                negativeButton.setText(negativeTextRes);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        }

        if (btnFullWidth) {
            // Both buttons receive the same LayoutParams object, so they share a weight of 2 and
            // split the row equally; a button without a listener keeps its own params.
            LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            btnParams.weight = 2f;  //设置平分宽度
            if (positiveListener != null) {
                positiveButton.setLayoutParams(btnParams);
            }
            if (negativeListener != null) {
                negativeButton.setLayoutParams(btnParams);
            }
        }

        // The close icon gets a click listener only here, and only when closeListener was set.
        if (null != closeListener) {
            closeButton.setOnClickListener(closeListener);
        }

        if (null != keyListener) {
            getDialog().setOnKeyListener(keyListener);
        }

        // The button row is emptied and rebuilt top to bottom with the positive button first, each
        // button full-width with a fixed drawable. This runs after btnFullWidth, so it replaces
        // those weighted params.
        if (btnVertical) {
            LinearLayout ll = rootView.findViewById(R.id.ll_btn);
            ll.removeAllViews();
            ll.setOrientation(LinearLayout.VERTICAL);

            if (positiveButton.getVisibility() == View.VISIBLE) {
                positiveButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                positiveButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_radius_50);
                ll.addView(positiveButton);
            }
            if (negativeButton.getVisibility() == View.VISIBLE) {
                negativeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                negativeButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_boder_radius_50);
                negativeButton.setTextColor(getResources().getColor(R.color.red_yellow));
                ll.addView(negativeButton);
            }
        }

        // The spacer is inserted at index 1 of the positive button's parent, which puts it right
        // after that button when the button is the first child, as it is after the vertical
        // rebuild. Vertical mode uses a gap 10dp tall, horizontal mode one 15dp wide.
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {   //按钮间距处理
            View paddingView = new View(getActivity());
            paddingView.setLayoutParams(btnVertical ? new ViewGroup.LayoutParams(1, DensityUtils.dp2px(10f)) : new ViewGroup.LayoutParams(DensityUtils.dp2px(15f), 1));
            ((LinearLayout) positiveButton.getParent()).addView(paddingView, 1);
        }

        // 验证码与地址选择
        initListeners();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog takes the full display width in pixels and keeps its current height.
        if (null != getDialog() && null != getDialog().getWindow())
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void initListeners() {
        // Fetched before any listener can fire, because getRegionNames reads it as soon as a
        // region is picked.
        regionDatabase = DBExecutor.getInstance(getContext());
        // 获取验证码
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValidateCode();
            }
        });

        // 选择地址
        roughAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // regionPicker is assigned further down in this method, which finishes before any
                // click can arrive.
                regionPicker.show();
            }
        });

        regionPicker = RegionSelectDialog2.create(getContext());
        regionPicker.setListener(new RegionSelectDialog2.OnRegionSelectListener() {
            @Override
            public void onRegionSelected(String[] item) {
                // The picker's array replaces selectedCodes. getRegionNames reads its first three
                // entries, so it must hold the province, city and county codes in that order.
                selectedCodes = item;
                regionNames = getRegionNames();
                // Names are joined with no separator, so a province, city and county named A, B
                // and C appear as ABC.
                roughAddressView.setText(regionNames[0] + regionNames[1] + regionNames[2]);
            }
        });
    }

    private String[] getRegionNames() {
        // Each level's name is looked up separately by its code in the local region database.
        String proName = Province.getProvinceNameById(regionDatabase, selectedCodes[0]);
        String cityName = City.getCityNameById(regionDatabase, selectedCodes[1]);
        String countyName = Country.getCountyNameById(regionDatabase, selectedCodes[2]);
        return new String[]{proName, cityName, countyName};
    }

    // 发送验证码
    private void sendValidateCode() {
        // The countdown starts only when the request succeeds; on failure no countdown starts and
        // the response's message is shown as a toast.
        ProgressSubscriber subscriber = new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                codeButton.startCountdown();
            }

            @Override
            public void onFailure(BaseResponse errorUtils) {
                ToastUtil2.showToastText(getContext(), errorUtils.getMessage());
            }
        }, getContext());
        // Uses memberPhone as resolved in onCreateView; the numeric arguments and the tag string
        // are passed to ApiRequests as they are.
        ApiRequests.sendSmsCode(7, memberPhone, 4, subscriber, "sendValidateCode");
    }
}
