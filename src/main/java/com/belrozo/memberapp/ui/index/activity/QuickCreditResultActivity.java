/*
 * Shows the result of crediting points by security code, and lets the clerk credit more codes by
 * typing or scanning. It also lists the member's unused coupons and redeems them, shows one member
 * activity banner, and saves the member's profile together with an impression. initData reads the
 * intent extras into the member fields and an optional first credited record and coupon, and it
 * uses views that initView binds, so it must run after initView. Each submitted code passes
 * through submitSecurityCode, then showIntegralSuccessDialog, then loadProductByCode, which
 * appends to integralList and refreshes the list and the point total; checkLotteryChance may then
 * open the lottery dialog. integralList is shared by the product list adapter, the running total
 * and buildImpressionJson. Each request carries a tag so that onDestroy can unsubscribe it by
 * name.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.DataWinAdapter;
import com.belrozo.memberapp.adapter.OrderExchangeAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.domian.MemberRecord;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.CouponUsedEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.net.domian.FindChanceInfo;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.net.domian.Tag;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.net.domian.UsableCouponData;
import com.belrozo.memberapp.net.domian.UseCouponsRecordResult;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonNativeWebViewActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogIntegralSucceedFragment;
import com.belrozo.memberapp.ui.view.AlignTextView;
import com.belrozo.memberapp.ui.view.NoScrollListView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.ScreenUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickCreditResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.ll_memberAct)
    protected View ll_memberAct;

    @BindView(R.id.ll_point_succeed_area)
    protected View ll_point_succeed_area;

    @BindView(R.id.tv_prod_no_point_tips)
    protected TextView tv_prod_no_point_tips;

    /**
     * Entry mode from the scan_code extra, 0 when absent. The value 11 limits the code field to 12
     * characters, uses the logistics-code hint and empty-field toast, and is passed on to the
     * scanner; any other value makes the scanner receive 2.
     */
    private int scanCode;
    /**
     * Record from the quick_credit_list extra. When checkLotteryChance finds an open chance, it
     * overwrites this field with the record it checked.
     */
    private SecurityCodeIntegral pendingIntegral;

    /**
     * Last code submitted, taken from the intent, the text field or the scanner result. It is sent
     * again with a later bar code, and recordGiftScan and the lottery check for failed codes also
     * use it.
     */
    private String securityCode;
    /**
     * Bar code returned for REQUEST_CODE_BAR. It is reset to empty whenever a security code is
     * submitted, and loadProductByCode copies it into the product record when it is non-empty.
     */
    private String barCode;
    /**
     * Running point sum. showIntegralProduct adds only the last record's points on each call, so
     * it must run exactly once per appended record for the sum to match the list.
     */
    private int totalCredit;
    private NoScrollListView exchangeListView, recommendedProductsListView;
    private OrderExchangeAdapter productListAdapter;
    private ArrayAdapter recommendedProductsAdapter;
    private GridView buttonGrid;
    private EditText nameEt;
    /**
     * Shortcut grid entries. Each MemberRecord carries the icon resource id as text in phone and
     * the label in address.
     */
    private List<MemberRecord> entranceItems = new ArrayList<>();
    private RadioGroup sexRadioGroup, takeProductRadioGroup;

    private EditText securityCodeEt;
    private ScrollView scrollView;
    private Button scanButton;
    private TextView curTotalCreditTv, accountBalanceTv, surplusCountTv;
    /**
     * Credited records in the order they were added. Entry 0 supplies the member name shown and
     * the member name and id copied into later records, and every entry becomes one product in the
     * impression JSON.
     */
    private List<SecurityCodeIntegral> integralList;
    private String memberPhone;

    /**
     * Mirrors the gender radio state that showIntegralProduct sets: 1, 2 or 0.
     */
    private int gender = 0;
    private LinearLayout takeMedicationNameLayout, takeMedicationPhoneLayout;
    private EditText takeMedicationNameEt, takeMedicationPhoneEt;
    private EditText addWordEt;
    private String saleType = "1";
    private List<String> recommendedProducts = new ArrayList<>();

    /**
     * initData replaces these defaults with the intent extras. getStringExtra returns null for a
     * missing extra, so any of these can become null.
     */
    private String memberName = "", memberBirthday = "", memberGender = "0";
    /**
     * Backing list of couponAdapter. It holds only coupons whose use status is "0", and a row is
     * removed when a CouponUsedEvent names its take record id.
     */
    private List<UsableCoupon> usableCoupons = new ArrayList<>();

    private RecyclerView couponRecyclerView;
    private BaseRecyclerAdapter couponAdapter;
    /**
     * Each dialog field holds at most one showing instance. Its show method dismisses the previous
     * instance first, and its buttons null the field after dismissing.
     */
    private AlertDialogFragment messageDialog, explainDialog, useCouponDialog;
    /**
     * Package-private so that SaveProfileClickListener can dismiss and clear it when the save is
     * confirmed.
     */
    AlertDialogFragment saveConfirmDialog;
    private AlertDialogIntegralSucceedFragment integralSucceedDialog;
    /**
     * A result for this code submits the returned bar code with isScanBar false, so no lottery
     * check follows. A result for REQUEST_CODE_SECURITY submits with isScanBar true.
     */
    public static final int REQUEST_CODE_BAR = 1;
    public static final int REQUEST_CODE_SECURITY = 2;
    /**
     * Coupon handed in by the caller. When present, the list shows only this coupon, and only if
     * it is unused, instead of loading coupons from the server. It is also forwarded to the gift
     * registration and verification success screens.
     */
    private UsableCoupon usableCouponParameter = null;
    private MemberActivity memberActivity;

    public static final String KEY_USABLECOUPON_PARAMETER = "key_usablecoupon_parameter";
    /**
     * Never changed in this class, so the finish button is always relabelled with the save string.
     */
    private boolean saveMode = true;

    /**
     * From the member_id extra, 0 when absent. Package-private because SaveProfileClickListener
     * sends it in the profile update and AddImpressionCallback passes it to buildImpressionJson,
     * where it becomes consumerId.
     */
    long memberId;

    @Override
    public int getLayoutId() {
        return R.layout.quick_credit_result_layout;
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.fast_integral);
        if (saveMode) {
            Button finishBtn = findRootViewById(R.id.btn_finish);
            finishBtn.setText(getString(R.string.save));
        }
        // The recommended products, profile modify and buy-product blocks from the shared layout
        // are hidden on this screen.
        findRootViewById(R.id.my_member_profile_recommended_products_lyt).setVisibility(View.GONE);
        couponRecyclerView = findRootViewById(R.id.rv_coupon);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the coupon list scrolls with the surrounding ScrollView
        // instead of on its own.
        couponRecyclerView.setNestedScrollingEnabled(false);
        couponRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recommendedProductsListView = findRootViewById(R.id.my_member_profile_recommended_products_nslv);
        scrollView = findRootViewById(R.id.quick_credit_result_sv);
        securityCodeEt = findRootViewById(R.id.quick_credit_security_code_et);
        // Pressing Enter on the keyboard submits the typed code through enterKeyListener, the same
        // way the submit button does.
        securityCodeEt.setOnKeyListener(enterKeyListener);
        accountBalanceTv = findRootViewById(R.id.quick_credit_result_account_balance__tv);
        curTotalCreditTv = findRootViewById(R.id.cur_total_credit_tv);
        exchangeListView = findRootViewById(R.id.lv_order_exchange1);
        buttonGrid = findRootViewById(R.id.gv_button);
        scanButton = findRootViewById(R.id.quick_credit_scan_btn);
        scanButton.setOnClickListener(this);
        findRootViewById(R.id.btn_finish).setOnClickListener(this);
        nameEt = findRootViewById(R.id.edt_personal_information_name);
        findRootViewById(R.id.my_member_profile_modify_layout_lyt).setVisibility(View.GONE);
        findRootViewById(R.id.lyt_my_member_profile_buy_product).setVisibility(View.GONE);
        sexRadioGroup = findRootViewById(R.id.rg_my_personal_information_sex);
        takeProductRadioGroup = findRootViewById(R.id.rg_my_member_profile_take_product_object);
        takeMedicationNameLayout = findRootViewById(R.id.lyt_my_member_profile_take_medication_name);
        takeMedicationPhoneLayout = findRootViewById(R.id.lyt_my_member_profile_take_medication_phone);
        takeMedicationNameEt = findRootViewById(R.id.edt_my_member_profile_take_medication_name);
        takeMedicationPhoneEt = findRootViewById(R.id.edt_my_member_profile_take_medication_phone);
        addWordEt = findRootViewById(R.id.edt_my_member_add_word);
        surplusCountTv = findRootViewById(R.id.tv_my_member_surplus_count);
        String tips = "剩余字数 0/<font color='#FF783D'>50</font>";
        // Html.fromHtml renders the limit 50 in the accent colour, while the count stays in the
        // default colour.
        surplusCountTv.setText(Html.fromHtml(tips));

        // The scan button doubles as the submit button. Its label reads 提交 (submit) while the
        // field has text and 扫描 (scan) when it is empty, and onClick compares the label with these
        // same strings, so the two places must stay in sync.
        securityCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    scanButton.setText("提交");
                } else {
                    scanButton.setText("扫描");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initEntranceGrid();
    }

    /**
     * Builds the shortcut grid from two parallel resource arrays, a label array and an icon array.
     * The icon array must be at least as long as the label array, or indexing it throws. Item
     * clicks go to onItemClick, which handles positions 0 and 1.
     */
    private void initEntranceGrid() {
        String[] texts = context.getResources().getStringArray(R.array.quick_credit_finish_fast_entrance);
        int[] textResources = getIntArrayFromRes(R.array.quick_credit_finish_fast_entrance_icon);
        for (int i = 0; i < texts.length; i++) {
            MemberRecord record = new MemberRecord();
            // The icon id is stored as decimal text, for example "2131230900", because
            // MemberRecord has no integer slot for it.
            record.setPhone("" + textResources[i]);
            record.setAddress(texts[i]);
            entranceItems.add(record);
        }
        DataWinAdapter dataWinAdapter = new DataWinAdapter(context, entranceItems);
        buttonGrid.setAdapter(dataWinAdapter);
        buttonGrid.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Created fresh before the extras are read, so the first record from the intent can be
        // appended to it.
        integralList = new ArrayList<>();
        if (getIntent() != null) {
            memberPhone = getIntent().getStringExtra("member_phone");
            securityCode = getIntent().getStringExtra("security_code");
            memberName = getIntent().getStringExtra("member_name");
            memberBirthday = getIntent().getStringExtra("member_birthday");
            memberGender = getIntent().getStringExtra("member_gender");
            scanCode = getIntent().getIntExtra("scan_code", 0);
            memberId = getIntent().getLongExtra("member_id", 0);
            pendingIntegral = (SecurityCodeIntegral) getIntent().getSerializableExtra("quick_credit_list");
            usableCouponParameter = (UsableCoupon) getIntent().getSerializableExtra(KEY_USABLECOUPON_PARAMETER);
            if (pendingIntegral != null) {
                // A record with neither a product name nor a product id counts as a failed credit:
                // only its error message is shown, and it is not added to the list.
                if (pendingIntegral.getProdName() == null && pendingIntegral.getSiebelProdId() == null) {
                    showNoPointTips(pendingIntegral.getErrMsg());
                } else {
                    showPointSucceedArea();
                    // The record must be in the list before showIntegralProduct runs, because the
                    // total reads the last entry. For example, one record of 30 points sets
                    // totalCredit to 30.
                    integralList.add(pendingIntegral);
                    setAdapter();
                    showIntegralProduct(pendingIntegral);
                }
            }
        }
        // Runs whether or not a record arrived. A null record returns at once inside
        // checkLotteryChance, and a record without a product is still checked for a lottery
        // chance.
        checkLotteryChance(pendingIntegral);

        if (scanCode == 11) {
            // Applies the 12-character length filter, which replaces any filters the field had
            // before.
            securityCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            securityCodeEt.setHint(R.string.tips_input_or_scan_12_logistics_code);
        }

        recommendedProductsAdapter = new ArrayAdapter(this, R.layout.adapter_recommended_products_item, recommendedProducts);
        recommendedProductsListView.setAdapter(recommendedProductsAdapter);
        // Each row reads its coupon from usableCoupons by position rather than from the item
        // argument. Status 0 labels the row 未使用 (unused) and enables the orange use button. Status
        // 1, 2 and 3 label it 已使用 (used), 过期 (expired) and 不可使用 (not usable) and disable the
        // button with a grey background.
        couponAdapter = new BaseRecyclerAdapter(context, R.layout.item_coupon_layout, usableCoupons) {
            @Override
            protected void bindView(RecyclerViewHolder holder, Object item, int position) {
                UsableCoupon bean = usableCoupons.get(position);
                Button btn = (Button) holder.getView(R.id.btn_coupon_to_use);
                TextView tv = (TextView) holder.getView(R.id.tv_coupon_title);
                if (bean != null) {
                    String name = bean.getCouponsName();
                    tv.setText("" + name);
                    if (!TextUtils.isEmpty(bean.getUseStatus())) {
                        if (bean.getUseStatus().equals("0")) {
                            holder.setText(R.id.tv_coupon_status, "[未使用]");
                            btn.setBackgroundResource(R.drawable.btn_orange_red_normal_with_topright_bottomright_radius_5);
                            btn.setEnabled(true);
                        } else if (bean.getUseStatus().equals("1")) {
                            holder.setText(R.id.tv_coupon_status, "[已使用]");
                            btn.setBackgroundResource(R.drawable.btn_gray_with_topright_bottomright_radius_5);
                            btn.setEnabled(false);
                        } else if (bean.getUseStatus().equals("2")) {
                            holder.setText(R.id.tv_coupon_status, "[过期]");
                            btn.setBackgroundResource(R.drawable.btn_gray_with_topright_bottomright_radius_5);
                            btn.setEnabled(false);
                        } else if (bean.getUseStatus().equals("3")) {
                            holder.setText(R.id.tv_coupon_status, "[不可使用]");
                            btn.setBackgroundResource(R.drawable.btn_gray_with_topright_bottomright_radius_5);
                            btn.setEnabled(false);
                        }
                    }
                    // Caps the title at 55% of the screen width. For example, on a 1080 px screen
                    // the cap is (int)(1080 * 0.55) = 594 px.
                    int maxWidth = (int) (ScreenUtils.getScreenWidth() * 0.55f);
                    tv.setMaxWidth(maxWidth);
                    if (!TextUtils.isEmpty(bean.getCouponsDesc())) {
                        holder.setText(R.id.tv_coupon_instructions, "使用说明：" + bean.getCouponsDesc());
                    }

                    // A date that is empty or fails to parse becomes an empty string, so the
                    // validity line still appears with that side blank.
                    String timeStart = "";
                    if (!TextUtils.isEmpty(bean.getValidUseStartDate())) {
                        Date dateStart = DateUtils.parseFlexibleDate(bean.getValidUseStartDate());
                        if (dateStart != null) {
                            timeStart = DateUtils.formatDateIso(dateStart);
                        }
                    }
                    String timeEnd = "";
                    if (!TextUtils.isEmpty(bean.getValidUseEndDate())) {
                        Date dateEnd = DateUtils.parseFlexibleDate(bean.getValidUseEndDate());
                        if (dateEnd != null) {
                            timeEnd = DateUtils.formatDateIso(dateEnd);
                        }
                    }
                    holder.setText(R.id.tv_coupon_validity_date, "有效期：" + timeStart + "至" + timeEnd);
                    holder.setOnClickListener(R.id.tv_coupon_view_details, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null description shows as empty. The serial number gets a trailing
                            // newline, which showCouponExplainDialog's colour span then covers as
                            // well.
                            showCouponExplainDialog(bean.getCouponsDesc() != null ? bean.getCouponsDesc() : "", bean.getCouponsSerialNo() + "\n");
                        }
                    });
                    holder.setOnClickListener(R.id.btn_coupon_to_use, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping use starts the coupon check in useCoupon. Redemption happens
                            // only after the server reports the coupon as usable.
                            useCoupon(bean);
                        }
                    });
                }
            }
        };
        couponRecyclerView.setAdapter(couponAdapter);
        // A coupon handed in takes the place of the server list. It is shown alone when its status
        // is "0"; otherwise the coupon header and list are hidden. Coupons are fetched only when
        // no coupon was handed in.
        if (usableCouponParameter != null) {
            if (!TextUtils.isEmpty(usableCouponParameter.getUseStatus()) && usableCouponParameter.getUseStatus().equals("0")) {
                usableCoupons.clear();
                usableCoupons.add(usableCouponParameter);
                couponAdapter.notifyDataSetChanged();
            } else {
                findRootViewById(R.id.tv_look_coupon).setVisibility(View.GONE);
                couponRecyclerView.setVisibility(View.GONE);
            }
        } else {
            loadUsableCoupons();
        }
        // The activity banner loads independently of the coupon and credit flows.
        loadMemberActivity();
    }

    private void loadMemberActivity() {
        // Fetches activities for the logged-in account's member id with the flag set to true. Only
        // the first activity in the response is shown.
        ApiRequests.fetchMemberActivitiesByFlag(account.getMemberId(), true, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult apiResult = (ApiResult) o;
                if (apiResult.body() != null && ((ArrayList) apiResult.body()).size() > 0) {
                    memberActivity = (MemberActivity) ((ArrayList) apiResult.body()).get(0);
                    // The banner becomes visible only when the first activity has a label. An
                    // empty list hides it, while an unlabelled first activity leaves the
                    // visibility unchanged.
                    if (memberActivity != null && !TextUtils.isEmpty(memberActivity.getActLabel())) {
                        ll_memberAct.setVisibility(View.VISIBLE);

                        TextView eventItemType = findRootViewById(R.id.discount_event_item_type_tv);
                        AlignTextView eventTitle = findRootViewById(R.id.discount_event_item_title_tv);
                        ImageView ivBackground = findRootViewById(R.id.discount_event_item_title_iv);
                        // justifyText receives the label's own length as the width, and a
                        // full-width bar is appended after the label as a separator.
                        eventItemType.setText(TextFormatUtils.justifyText(memberActivity.getActLabel(), memberActivity.getActLabel().length()).toString() + "｜");

                        // Loads the background with a grey colour placeholder and a fallback
                        // image, using the loader's final flag set to true.
                        ImageLoader.loadImage(QuickCreditResultActivity.this, memberActivity.getBgImg(), R.color.bg_gray_img_default, R.mipmap.bg_others_event_item, ivBackground, true);
                        eventTitle.setText("" + memberActivity.getActMenuName(), TextView.BufferType.NORMAL);
                    }
                } else {
                    ll_memberAct.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "getMemberActivity");
    }

    @OnClick(R.id.ll_memberAct)
    protected void clickMemberAct() {
        // A label containing 优惠兑 opens the in-app discount exchange screen for this activity. Any
        // other activity opens its menu path as a web page.
        if (!TextUtils.isEmpty(memberActivity.getActLabel()) && memberActivity.getActLabel().contains("优惠兑")) {
            Intent intent = new Intent(context, DiscountHandleActivity.class);

            intent.putExtra("KEYACCOUNT", account);
            intent.putExtra("CAMPNUMKEY", memberActivity.getActivityId());
            intent.putExtra("CAMPNAMEKEY", memberActivity.getActMenuName());
            intent.putExtra("CAMPDESCTEXTKEY", memberActivity.getActivityDesc());

            // The order type picks the redeem method. COMPANY gives 下单兑换 (exchange by order) with
            // company exchange on and an empty phone. LOCAL gives 现场兑换 (on-site exchange) and
            // leaves the company flag unset. Any other value, including empty, gives 不限制
            // (unrestricted) with company exchange false.
            if (!TextUtils.isEmpty(memberActivity.getSupportOrderType()) && memberActivity.getSupportOrderType().equals("COMPANY")) {
                intent.putExtra("CAMPREDEEMMETHODKEY", "下单兑换");
                intent.putExtra("ISCOMPANYEXCHANGEKEY", true);
                intent.putExtra("INPUTPHONENUMBERKEY", "");
            } else if (!TextUtils.isEmpty(memberActivity.getSupportOrderType()) && memberActivity.getSupportOrderType().equals("LOCAL")) {
                intent.putExtra("CAMPREDEEMMETHODKEY", "现场兑换");
            } else {
                intent.putExtra("CAMPREDEEMMETHODKEY", "不限制");
                intent.putExtra("ISCOMPANYEXCHANGEKEY", false);
            }
            // The redeem password flag is always sent as N from this screen.
            intent.putExtra("CAMPREDEEMPWDFLGKEY", "N");
            startActivity(intent);
        } else {
            String campUrl = memberActivity.getActMenuPath();
            // Without a menu path there is nothing to open, so the tap does nothing.
            if (TextUtils.isEmpty(campUrl)) return;
            // Adds a query separator so the phone can be appended. For example, the path /act
            // becomes /act?&memberPhone=<member phone>, and /act?x=1 becomes
            // /act?x=1&memberPhone=<member phone>.
            if (!campUrl.contains("?")) {
                campUrl = campUrl + "?";
            }
            campUrl = campUrl + "&memberPhone=" + memberPhone;

            // The "" + prefix turns a null poster URL into the text "null", which the check below
            // rejects. Before the check, any "https:" is rewritten to "http:".
            String activityImagePosterUrlHttp = "" + memberActivity.getPosterUrl();
            if (!TextUtils.isEmpty(activityImagePosterUrlHttp) && activityImagePosterUrlHttp.contains("https")) {
                activityImagePosterUrlHttp = activityImagePosterUrlHttp.replace("https:", "http:");
            }
            // With a poster, the page opens in the native web view with sharing. Without one, it
            // opens in the plain web view with only the menu name as its title.
            if (!TextUtils.isEmpty(activityImagePosterUrlHttp) && !"null".equalsIgnoreCase(activityImagePosterUrlHttp)) {
                CommonNativeWebViewActivity.actionSharePosterIntent(QuickCreditResultActivity.this, account, campUrl, memberActivity.getActMenuCode(), memberActivity.getActMenuName(), activityImagePosterUrlHttp);
            } else {
                CommonWebViewActivity.actionIntent(QuickCreditResultActivity.this, campUrl, memberActivity.getActMenuName());
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on key up only, so one Enter press submits once. It returns true even when the
            // field is empty, so the Enter key never reaches the EditText.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                String securityCodeText = securityCodeEt.getText().toString();
                if (TextUtils.isEmpty(securityCodeText)) {
                    // Mode 11 shows the 物流码 (logistics code) empty message; other modes show the
                    // 防伪码 (security code) one.
                    if (scanCode == 11) {
                        toastMsgShort("物流码不能为空");
                    } else {
                        toastMsgShort("防伪码不能为空");
                    }
                    return true;
                }
                // A typed code clears any earlier bar code and is submitted with isScanBar true.
                securityCode = securityCodeText;
                barCode = "";
                submitSecurityCode(true);
                return true;
            }

            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans and results without data are ignored, which leaves the current codes
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_BAR:
                    // The scanned bar code is sent together with the security code last submitted,
                    // with isScanBar false.
                    barCode = data.getStringExtra("bar_code");
                    submitSecurityCode(false);
                    break;
                case REQUEST_CODE_SECURITY:
                    securityCode = data.getStringExtra("security_code");
                    if (!TextUtils.isEmpty(securityCode)) {
                        // Shows the scanned code in the field and moves the cursor to its end.
                        // Setting the text also switches the button label to 提交 (submit) through
                        // the TextWatcher.
                        securityCodeEt.setText(securityCode);
                        securityCodeEt.setSelection(securityCodeEt.getText().length());
                    }
                    barCode = "";
                    submitSecurityCode(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.quick_credit_scan_btn) {
            // Dispatches on the current label rather than on field state. 提交 (submit) validates
            // and sends the typed code, and 扫描 (scan) opens the scanner.
            if (scanButton.getText().toString().equals("提交")) {
                String securityCodeText = securityCodeEt.getText().toString();
                if (TextUtils.isEmpty(securityCodeText)) {
                    if (scanCode == 11) {
                        toastMsgShort("物流码不能为空");
                    } else {
                        toastMsgShort("防伪码不能为空");
                    }
                    return;
                }
                securityCode = securityCodeText;
                barCode = "";
                submitSecurityCode(true);
            } else if (scanButton.getText().toString().equals("扫描")) {
                Intent intent = new Intent(context, ScanCodeActivity.class);
                // The scanner receives 11 in logistics mode and 2 otherwise. It is told not to use
                // its own input page, and its result comes back under REQUEST_CODE_SECURITY.
                if (scanCode == 11) {
                    intent.putExtra("scan_code", 11);
                } else {
                    intent.putExtra("scan_code", 2);
                }
                intent.putExtra("CURRENT_PAGE_INPUT_CODE", false);
                intent.putExtra("member_phone", memberPhone);
                startActivityForResult(intent, REQUEST_CODE_SECURITY);
            }
        } else if (id == R.id.btn_finish) {
            // The screen has no tag lists, so the impression goes out with none; use type "1" is
            // the member's own use.
            showSaveConfirmDialog(memberPhone, nameEt.getText().toString().trim(), memberBirthday, memberGender, "1",
                    takeMedicationNameEt.getText().toString().trim(), takeMedicationPhoneEt.getText().toString().trim(),
                    new ArrayList<Tag>(), new ArrayList<Tag>(), addWordEt.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests by the same tags passed to ApiRequests. A request given a new tag has
        // to be listed here to be cancelled when the screen is destroyed.
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("addImpression");
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerImpression");
        SubscriptionRegistry.getInstance().unsubscribe("findProductByProductId");
        SubscriptionRegistry.getInstance().unsubscribe("securityCodeIntegral");
        SubscriptionRegistry.getInstance().unsubscribe("updateEmployee");
        SubscriptionRegistry.getInstance().unsubscribe("scanGiftRecord");
        SubscriptionRegistry.getInstance().unsubscribe("createMemberUseCouponsRecord");
        SubscriptionRegistry.getInstance().unsubscribe("checkCoupon");
        SubscriptionRegistry.getInstance().unsubscribe("queryUsableCoupons");
        SubscriptionRegistry.getInstance().unsubscribe("getMemberActivity");
        SubscriptionRegistry.getInstance().unsubscribe("checkLotteryChance");
    }

    /**
     * Runs on the main thread for coupon-used events, including the one createCouponUseRecord
     * posts. The event's title carries the take record id of the redeemed coupon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponUsedEvent event) {
        super.onEventMainThread(event);
        if (!TextUtils.isEmpty(event.title)) {
            if (usableCoupons != null && usableCoupons.size() > 0) {
                for (int i = 0; i < usableCoupons.size(); i++) {
                    // Returns after the first match, so the removal index passed to
                    // notifyItemRemoved is never shifted by a second removal.
                    if (usableCoupons.get(i).getTakeRecordId().equals(event.title)) {
                        usableCoupons.remove(i);
                        couponAdapter.notifyItemRemoved(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens quick exchange number entry and position 1 opens the event screen, each
        // passing the account when there is one. The screen closes after any tap, including taps
        // on positions with no target.
        if (position == 0) {
            Intent intent = new Intent(context, QuickExchangeEnterNumberActivity.class);
            if (account != null) {
                intent.putExtra("KEYACCOUNT", account);
            }
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(context, EnjoyEventActivity.class);
            if (account != null) {
                intent.putExtra("KEYACCOUNT", account);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Creates the adapter once over integralList and afterwards only notifies it, so integralList
     * must remain the same list object for new records to appear.
     */
    public void setAdapter() {
        if (productListAdapter == null) {
            productListAdapter = new OrderExchangeAdapter(context, integralList);
            exchangeListView.setAdapter(productListAdapter);
        } else {
            productListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.quick_credit_gift_mall)
    protected void toGiftMall() {
        // Opens the shop page for the member's phone, with no title.
        CommonWebViewActivity.actionIntent(context, UrlConfig.getShopPhoneUrl(memberPhone), null);
    }

    @OnClick(R.id.more)
    protected void toMore() {
        // Opens the event screen at index 0 with the flag set to true, passing the member phone
        // and the account.
        EnjoyEventActivity.actionIntent(context, 0, true, memberPhone, account);
    }

    /**
     * Clearing the field means showIntegralSucceedDialog never leaves two lottery dialogs stacked.
     */
    private void dismissIntegralSucceedDialog() {
        if (integralSucceedDialog != null) {
            integralSucceedDialog.dismissAllowingStateLoss();
            integralSucceedDialog = null;
        }
    }

    /**
     * Resolves a typed array of resource references into ids. Entries that are not resources
     * become 0. The TypedArray is recycled before returning, as the framework requires.
     */
    private int[] getIntArrayFromRes(int resourceId) {
        TypedArray ar = context.getResources().obtainTypedArray(resourceId);
        int size = ar.length();
        int[] resIds = new int[size];
        for (int i = 0; i < size; ++i) {
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        return resIds;
    }

    private void loadUsableCoupons() {
        ApiRequests.fetchUsableCoupons(memberPhone, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult apiResult = (ApiResult) o;
                // Any missing level of the response, or an empty coupon list, hides the coupon
                // header and list.
                if (apiResult != null && apiResult.body() != null && ((UsableCouponData) apiResult.body()).getData() != null && ((UsableCouponData) apiResult.body()).getData().getCouponsInfo() != null && ((UsableCouponData) apiResult.body()).getData().getCouponsInfo().size() > 0) {
                    usableCoupons.clear();
                    List<UsableCoupon> usableCouponList = ((UsableCouponData) apiResult.body()).getData().getCouponsInfo();
                    for (int i = 0; i < usableCouponList.size(); i++) {
                        // Keeps only coupons whose use status is "0", skipping null entries and
                        // entries with an empty status.
                        if (usableCouponList.get(i) != null && !TextUtils.isEmpty(usableCouponList.get(i).getUseStatus()) && usableCouponList.get(i).getUseStatus().equals("0")) {
                            usableCoupons.add(usableCouponList.get(i));
                        }
                    }
                    couponAdapter.notifyDataSetChanged();
                    // Coupons were returned but none is unused, so the section is hidden the same
                    // way as for an empty response.
                    if (usableCoupons.size() == 0) {
                        findRootViewById(R.id.tv_look_coupon).setVisibility(View.GONE);
                        couponRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    findRootViewById(R.id.tv_look_coupon).setVisibility(View.GONE);
                    couponRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgShort(response.getMessage());
            }
        }, context), "queryUsableCoupons");
    }

    /**
     * The success area and the no-point tip are mutually exclusive; each of these two methods
     * shows one and hides the other.
     */
    private void showPointSucceedArea() {
        ll_point_succeed_area.setVisibility(View.VISIBLE);
        tv_prod_no_point_tips.setVisibility(View.GONE);
    }

    private void showNoPointTips(String msg) {
        ll_point_succeed_area.setVisibility(View.GONE);
        // The error message is set before the tip is shown, so a null message leaves the tip
        // blank.
        tv_prod_no_point_tips.setText(msg);
        tv_prod_no_point_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the lottery dialog after a credit, not the plain success message. It is skipped when
     * the activity is destroyed, finishing or cannot commit state. User cancelling is turned off,
     * and both buttons only dismiss the dialog.
     */
    private void showIntegralSucceedDialog() {
        if (destroyed || (isFinishing() || !isCanUpdateStateEnable())) {
            return;
        }

        // Any lottery dialog already open is replaced rather than stacked.
        dismissIntegralSucceedDialog();

        integralSucceedDialog = new AlertDialogIntegralSucceedFragment();
        integralSucceedDialog
                .setData(new AlertIntegralSucceedInfo(memberPhone, buildIntegralSucceedUrl()))
                .setCancelableByUser(false)
                .setPositiveButtonListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissIntegralSucceedDialog();
                    }
                })
                .setNegativeButtonListener("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissIntegralSucceedDialog();
                    }
                });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, at the cost of not restoring it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(integralSucceedDialog, integralSucceedDialog.getTag())
                .commitAllowingStateLoss();
    }

    /**
     * Appends query pairs to the OAuth base URL, joining the first pair with '&', so the base
     * supplies the '?'. For example, base B gives
     * B&memPhone=<member>&clerkPhone=<clerk>&storeNo=<org no or
     * empty>&channelType=1&tag=cg_app_hbm_mslhb.
     */
    private String buildIntegralSucceedUrl() {

        return new StringBuilder()
                .append(UrlConfig.getOauthUrlPrimary())
                .append("&")
                .append("memPhone")
                .append("=")
                .append(memberPhone)
                .append("&")
                .append("clerkPhone")
                .append("=")
                .append(account.getMobilePhone())
                .append("&")
                .append("storeNo")
                .append("=")
                .append(!TextUtils.isEmpty(account.getOrgNo()) ? account.getOrgNo() : "")
                .append("&")
                .append("channelType")
                .append("=")
                .append("1")
                .append("&")
                .append("tag")
                .append("=")
                .append("cg_app_hbm_mslhb")
                .toString();
    }

    /**
     * Refreshes the summary from integralList. The name field gets the first record's member name,
     * and the balance comes from the record passed in. totalCredit adds only the last record's
     * points, so records of 10 and then 20 points show totals of 10 and then 30.
     */
    private void showIntegralProduct(SecurityCodeIntegral securityCodeIntegral) {
        if (integralList.size() <= 0) {
            findRootViewById(R.id.quick_credit_product_list_view).setVisibility(View.GONE);
        } else {
            findRootViewById(R.id.quick_credit_product_list_view).setVisibility(View.VISIBLE);
            String memberName = integralList.get(0).getMemberName();
            nameEt.setText(memberName);
            accountBalanceTv.setText(TextFormatUtils.formatNumber(securityCodeIntegral.getPoiAvailableValue()) + " 积分");
            totalCredit += Integer.valueOf(integralList.get(integralList.size() - 1).getPoints());
            curTotalCreditTv.setText(String.format(context.getResources().getString(R.string.cur_total_credit), totalCredit));
            // Member gender "1" checks the man button, "2" checks the female button, and anything
            // else, including null, clears both. gender follows the same value.
            if (!TextUtils.isEmpty(memberGender) && memberGender.equals("1")) {
                gender = 1;
                ((RadioButton) findRootViewById(R.id.rb_my_personal_information_female)).setChecked(false);
                ((RadioButton) findRootViewById(R.id.rb_my_personal_information_man)).setChecked(true);
            } else if (!TextUtils.isEmpty(memberGender) && memberGender.equals("2")) {
                gender = 2;
                ((RadioButton) findRootViewById(R.id.rb_my_personal_information_man)).setChecked(false);
                ((RadioButton) findRootViewById(R.id.rb_my_personal_information_female)).setChecked(true);
            } else {
                gender = 0;
                ((RadioButton) findRootViewById(R.id.rb_my_personal_information_man)).setChecked(false);
                ((RadioButton) findRootViewById(R.id.rb_my_personal_information_female)).setChecked(false);
            }

        }
    }

    /**
     * Looks up the product for a credited record by its product id. On success it fills the
     * product name, copies the member name and id from the first listed record, and copies the
     * scanned bar code when there is one. It then clears the input and appends the record before
     * refreshing the list and the totals.
     */
    private void loadProductByCode(SecurityCodeIntegral securityCodeIntegral) {
        ApiRequests.getProductByCode(securityCodeIntegral.getProductId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult apiResult = (ApiResult) o;
                if (apiResult.isSuccessful() && apiResult.body() != null) {
                    securityCodeIntegral.setProdName(((Product) apiResult.body()).getProdName());
                    if (integralList != null && integralList.size() > 0) {
                        securityCodeIntegral.setMemberName(integralList.get(0).getMemberName());
                        securityCodeIntegral.setMemberId(integralList.get(0).getMemberId());
                    }
                    if (!TextUtils.isEmpty(barCode)) {
                        securityCodeIntegral.setProductCode(barCode);
                    }
                    // Clearing the field also switches the button back to 扫描 (scan) through the
                    // TextWatcher.
                    securityCodeEt.setText("");
                    if (integralList == null) {
                        integralList = new ArrayList<>();
                    } else {
                        integralList.add(securityCodeIntegral);
                    }
                    // The record is appended before these calls, because showIntegralProduct adds
                    // the points of the last list entry.
                    setAdapter();
                    showIntegralProduct(securityCodeIntegral);
                } else {
                    // On a non-success result, a.() is cast to Product and read when present.
                    toastMsgLong(apiResult.body() != null ? "" + ((Product) apiResult.body()).getMessage() : "查询产品失败");
                }

            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "findProductByProductId");
    }

    /**
     * isScanBar is true for typed or scanned security codes and false for bar-code follow-ups. It
     * decides whether a lottery check runs after success or after a failure that jumps.
     */
    private void submitSecurityCode(boolean isScanBar) {
        // With no logged-in account, it logs out and returns to the login screen instead of
        // sending.
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().backToActivity(LoginActivity.class);
            return;
        }
        // Sends the member phone, the current security and bar codes, and the account's org id and
        // member id.
        ApiRequests.submitSecurityCode(memberPhone, securityCode, barCode, account.getOrgId(), account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult apiResult = (ApiResult) o;
                if (apiResult != null) {
                    // The product lookup does not start here. It starts when the user confirms the
                    // success dialog.
                    showPointSucceedArea();
                    showIntegralSuccessDialog((SecurityCodeIntegral) apiResult.body(), isScanBar);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                String code = response.getCode();
                BaseResponse.ExtInfo extInfo = response.getExtInfo();
                // Codes 20005 and 21005 also record the gift scan, whichever branch below then
                // handles the failure.
                if (code.equals("20005") || code.equals("21005")) {
                    recordGiftScan(memberPhone, securityCode);
                }
                // When the extension info requests a jump, the message is shown inline as a
                // no-point tip. For security codes, a record holding only the error message, code,
                // security code and memberId goes to checkLotteryChance.
                if (extInfo != null && extInfo.isJump()) {
                    showNoPointTips(response.getMessage());
                    if (isScanBar) {
                        SecurityCodeIntegral fakeForGift = new SecurityCodeIntegral();
                        fakeForGift.setErrMsg(response.getMessage());
                        fakeForGift.setErrCode(code);
                        fakeForGift.setAntifakecode(securityCode);
                        fakeForGift.setMemberId(memberId);
                        checkLotteryChance(fakeForGift);
                    }
                } else if (code.equals("20001")) {
                    showScanPrompt(response.getMessage());
                } else {
                    showErrorDialog(response.getMessage());
                }
            }
        }, context), "securityCodeIntegral");
    }

    /**
     * Both callbacks are empty and the subscriber is built without the context, so the result of
     * this request is ignored. A missing account sends 0 as the user id.
     */
    private void recordGiftScan(String memberPhone, String securityCode) {
        long userId = account != null ? account.getMemberId() : 0;
        ApiRequests.sendMemberVerificationCode(memberPhone, securityCode, userId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        }), "scanGiftRecord");
    }

    /**
     * First checks the coupon with the server, sending the take record, the redeem limit, memberId
     * and the account's org id. A CommResult status of 0 means the coupon can be used.
     */
    private void useCoupon(UsableCoupon bean) {
        ApiRequests.submitTakeRecord(bean.getTakeRecordId(), bean.getRedeemLimitId(), memberId, account.getOrgId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult apiResult = (ApiResult) o;
                if (apiResult != null && apiResult.body() != null && ((CommResult) apiResult.body()).getStatus() == 0) {
                    // Type "3" goes to gift registration with the coupon's details, the member
                    // phone and any coupon handed in. Type "6" asks for confirmation first. Every
                    // other type, including empty, is redeemed at once.
                    if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("3")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("takerecord_id", bean.getTakeRecordId());
                        bundle.putString("coupons_id", bean.getCouponsId());
                        bundle.putString("coupons_name", bean.getCouponsName());
                        bundle.putString("coupons_type", bean.getType());
                        bundle.putString("member_phone", memberPhone);

                        if (usableCouponParameter != null) {
                            bundle.putSerializable(KEY_USABLECOUPON_PARAMETER, usableCouponParameter);
                        }
                        ActivityNavigator.navigate(context, GiftRegistrationActivity.class, bundle, "");
                    } else if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("6")) {
                        showCouponSwitchDialog(bean);
                    } else {
                        createCouponUseRecord(bean.getTakeRecordId(), bean.getCouponsId(), bean.getCouponsName(), bean.getType());
                    }

                } else {
                    // A missing body or a non-zero status counts as not usable, and a fixed
                    // message is shown.
                    showErrorDialog("优惠券不可用！");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

                // Code 70001 gets a fixed message about using an eligible store. Any other failure
                // shows the server message.
                if (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("70001")) {
                    showErrorDialog("请在可用门店操作核销，了解可用门店范围请查看优惠券详情");
                } else {
                    showErrorDialog(response.getMessage());
                }
            }
        }, context), "checkCoupon");
    }

    /**
     * Records the redemption. Result status "1" opens the verification success screen and posts
     * CouponUsedEvent with the take record id, so onEventMainThread removes the row. Any other
     * status shows the returned message when there is one; otherwise nothing is shown.
     */
    private void createCouponUseRecord(String takeRecordId, String couponsId, String couponsName, String couponsType) {
        ApiRequests.submitCouponUse(takeRecordId, couponsId, account.getMemberId(), account.getOrgId(), Account.getOrgName(account, storeInfo), account.getMobilePhone(), account.getMemberName(), "", memberPhone, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult apiResult = (ApiResult) o;
                if (apiResult.body() != null && !TextUtils.isEmpty(((UseCouponsRecordResult) apiResult.body()).getStatus()) && ((UseCouponsRecordResult) apiResult.body()).getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coupons_name", couponsName);
                    bundle.putString("coupons_type", couponsType);
                    // The explanation is passed on only when the response has data with a
                    // non-empty explanation.
                    if (((UseCouponsRecordResult) apiResult.body()).getData() != null && !TextUtils.isEmpty(((UseCouponsRecordResult) apiResult.body()).getData().getCouponsExplain())) {
                        bundle.putString("coupons_explain", ((UseCouponsRecordResult) apiResult.body()).getData().getCouponsExplain());
                    }
                    if (usableCouponParameter != null) {
                        bundle.putSerializable(KEY_USABLECOUPON_PARAMETER, usableCouponParameter);
                    }
                    ActivityNavigator.navigate(context, CancellationAfterVerificationSucceedActivity.class, bundle, "");
                    EventBus.getDefault().post(new CouponUsedEvent(takeRecordId));
                } else {
                    if (apiResult.body() != null && !TextUtils.isEmpty(((UseCouponsRecordResult) apiResult.body()).getMsg())) {
                        showErrorDialog(((UseCouponsRecordResult) apiResult.body()).getMsg());
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgShort(response.getMessage());
            }
        }, context), "createMemberUseCouponsRecord");
    }

    /**
     * Shares messageDialog with showScanPrompt and showIntegralSuccessDialog, so a new message
     * replaces whichever of those is open. It is skipped when the activity is destroyed, finishing
     * or cannot commit state.
     */
    private void showErrorDialog(String msg) {
        if (destroyed || (isFinishing() || !isCanUpdateStateEnable())) {
            return;
        }
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
            messageDialog = null;
        }

        messageDialog = new AlertDialogFragment(false);
        messageDialog.setText(msg).setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismissAllowingStateLoss();
                messageDialog = null;
            }
        }).setIcon(R.drawable.warning);

        getSupportFragmentManager().beginTransaction().add(messageDialog, messageDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Confirming opens the scanner in mode 4 for REQUEST_CODE_BAR. onActivityResult then submits
     * the returned bar code together with the last security code.
     */
    private void showScanPrompt(String msg) {
        if (destroyed || (isFinishing() || !isCanUpdateStateEnable())) {
            return;
        }
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
            messageDialog = null;
        }

        messageDialog = new AlertDialogFragment(false);
        messageDialog.setText(msg).setPositiveButtonListener(context.getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismissAllowingStateLoss();
                Intent intent = new Intent(context, ScanCodeActivity.class);
                intent.putExtra("scan_code", 4);
                startActivityForResult(intent, REQUEST_CODE_BAR);
                messageDialog = null;
            }
        }).setIcon(R.drawable.warning);

        getSupportFragmentManager().beginTransaction().add(messageDialog, messageDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Confirmation for type "6" coupons. The negative button 使用优惠券 (use coupon) redeems the coupon
     * through createCouponUseRecord, and the positive button 取消 (cancel) only closes the dialog.
     */
    private void showCouponSwitchDialog(UsableCoupon bean) {
        if (destroyed || (isFinishing() || !isCanUpdateStateEnable())) {
            return;
        }
        if (useCouponDialog != null) {
            useCouponDialog.dismissAllowingStateLoss();
            useCouponDialog = null;
        }

        useCouponDialog = new AlertDialogFragment(false);
        useCouponDialog.setText("有效期内会员最后一瓶产品积分记录可翻倍，是否继续使用优惠券？").setNegativeButtonListener("使用优惠券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCouponDialog.dismissAllowingStateLoss();
                useCouponDialog = null;
                createCouponUseRecord(bean.getTakeRecordId(), bean.getCouponsId(), bean.getCouponsName(), bean.getType());
            }
        }).setIconVisibility(View.GONE).setPositiveButtonListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCouponDialog.dismissAllowingStateLoss();
                useCouponDialog = null;
            }
        });

        getSupportFragmentManager().beginTransaction().add(useCouponDialog, useCouponDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * The product lookup, and for security codes the lottery check, start only when the user taps
     * the button, not as soon as the credit succeeds. A null body skips both, leaving the list
     * unchanged.
     */
    private void showIntegralSuccessDialog(SecurityCodeIntegral securityCodeIntegral, boolean isScanBar) {
        if (destroyed || (isFinishing() || !isCanUpdateStateEnable())) {
            return;
        }
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
            messageDialog = null;
        }

        messageDialog = new AlertDialogFragment(false);
        messageDialog.setText("积分成功!").setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismissAllowingStateLoss();
                messageDialog = null;
                if (securityCodeIntegral != null) {
                    loadProductByCode(securityCodeIntegral);
                    if (isScanBar) {
                        checkLotteryChance(securityCodeIntegral);
                    }
                }
            }
        }).setIcon(R.drawable.warning);

        getSupportFragmentManager().beginTransaction().add(messageDialog, messageDialog.getTag()).commitAllowingStateLoss();
    }


    private void showCouponExplainDialog(String content, String serialNo) {
        // The coupon code line goes last, so the colour span below can measure it from the end of
        // the text.
        String codeText = "\n\n" + "券码：" + serialNo;
        if (destroyed || (isFinishing() || !isCanUpdateStateEnable())) {
            return;
        }

        String tips = "使用说明：\n" + content + codeText;
        SpannableString spannableString = new SpannableString(tips);
        // Bolds the first 6 characters, which are exactly 使用说明： followed by the newline.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours the last serialNo.length() characters. serialNo already ends in a newline, so
        // for a 10-character number the span covers the last 11 characters: the number plus that
        // newline.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF783D")), spannableString.length() - serialNo.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (explainDialog != null) {
            explainDialog.dismissAllowingStateLoss();
            explainDialog = null;
        }

        explainDialog = new AlertDialogFragment(false);
        explainDialog.setText(spannableString).setLineSpacing(5, 1.1f).setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30)).setGravity(Gravity.LEFT).setIconVisibility(View.GONE).setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explainDialog.dismissAllowingStateLoss();
                explainDialog = null;
            }
        });

        getSupportFragmentManager().beginTransaction().add(explainDialog, explainDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Asks the user to confirm the save. The positive button 取消 (cancel) only closes the dialog.
     * The negative button 确定 (confirm) hands every value to SaveProfileClickListener, which
     * updates the profile and then posts the impression.
     */
    private void showSaveConfirmDialog(@NonNull final String memberPhone, final String memberName,
                                       final String memberBirthday,
                                       final String memberGender,
                                       @NonNull final String useType,
                                       final String useName, final String usePhone,
                                       final List<Tag> ageTags, final List<Tag> purposeTags,
                                       final String memo) {

        if (destroyed || (isFinishing() || !isCanUpdateStateEnable())) {
            return;
        }

        if (saveConfirmDialog != null) {
            saveConfirmDialog.dismissAllowingStateLoss();
            saveConfirmDialog = null;
        }

        saveConfirmDialog = new AlertDialogFragment();
        saveConfirmDialog.setText("确定保存资料？");

        // The listener object carries these values, so later edits to the form do not change what
        // a dialog that is already open will save.
        saveConfirmDialog
                .setPositiveButtonListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (saveConfirmDialog != null) {
                            saveConfirmDialog.dismissAllowingStateLoss();
                        }
                        saveConfirmDialog = null;
                    }
                })
                .setNegativeButtonListener("确定", new SaveProfileClickListener(QuickCreditResultActivity.this, memberName, memberBirthday, memberPhone, memberGender, useType, useName, usePhone, ageTags, purposeTags, memo));
        getSupportFragmentManager().beginTransaction().add(saveConfirmDialog, saveConfirmDialog.getTag()).commitAllowingStateLoss();
    }

    private void emptyHook() {

    }

    /**
     * Builds the impression request body. clerkId is always the logged-in account's member id,
     * while the clerkId parameter is written as consumerId. useType and each tag's count and id
     * are parsed from strings, with empty text meaning 0; for example, useType "1" gives 1.
     * Non-numeric text throws NumberFormatException out of this method.
     */
    final String buildImpressionJson(long clerkId, @NonNull String memberPhone,
                                     final String memberName, final String memberBirthday,
                                     final String memberGender, @NonNull final String useType,
                                     final String useName, final String usePhone,
                                     final List<Tag> ageTags, final List<Tag> purposeTags,
                                     final String memo) {
        JSONObject jsonObject = new JSONObject();
        JSONObject impressionObj = new JSONObject();
        JSONArray ageArray = new JSONArray();
        JSONArray purposeArray = new JSONArray();
        JSONArray productInformations = new JSONArray();
        try {
            jsonObject.put("clerkId", account.getMemberId());
            // consumerId is written only when above -1. A missing member_id extra gives 0, which
            // is still sent.
            if (-1L < clerkId)
                jsonObject.put("consumerId", clerkId);
            jsonObject.put("memberPhone", memberPhone);
            jsonObject.put("useType", !TextUtils.isEmpty(useType) ? Integer.parseInt(useType) : 0);
            jsonObject.put("useName", useName);
            jsonObject.put("usePhone", usePhone);
            jsonObject.put("memo", memo);

            // Age and purpose tags have the same element shape. With the empty lists passed from
            // onClick, the body gets "tags":{"age":[],"purpose":[]}.
            for (Tag tag : ageTags) {
                JSONObject jsonObjectOfAge = new JSONObject();
                jsonObjectOfAge.put("count", !TextUtils.isEmpty(tag.getCount()) ? Integer.parseInt(tag.getCount()) : 0);
                jsonObjectOfAge.put("tagId", !TextUtils.isEmpty(tag.getTagId()) ? Long.parseLong(tag.getTagId()) : 0);
                jsonObjectOfAge.put("tagName", tag.getTagName());
                jsonObjectOfAge.put("isTag", tag.isTag());

                ageArray.put(jsonObjectOfAge);
            }
            impressionObj.put("age", ageArray);

            for (Tag tag : purposeTags) {
                JSONObject jsonObjectOfAge = new JSONObject();
                jsonObjectOfAge.put("count", !TextUtils.isEmpty(tag.getCount()) ? Integer.parseInt(tag.getCount()) : 0);
                jsonObjectOfAge.put("tagId", !TextUtils.isEmpty(tag.getTagId()) ? Long.parseLong(tag.getTagId()) : 0);
                jsonObjectOfAge.put("tagName", tag.getTagName());
                jsonObjectOfAge.put("isTag", tag.isTag());

                purposeArray.put(jsonObjectOfAge);
            }
            impressionObj.put("purpose", purposeArray);
            jsonObject.put("tags", impressionObj);
            // Each credited record becomes one product with amount 1, so two scans of the same
            // product give two entries. No products key is written when nothing has been credited.
            if (integralList != null && integralList.size() > 0) {
                for (SecurityCodeIntegral securityCodeIntegral : integralList) {
                    JSONObject productInformation = new JSONObject();
                    productInformation.put("amount", 1);
                    productInformation.put("productId", securityCodeIntegral.getSiebelProdId());
                    productInformation.put("productName", securityCodeIntegral.getProductName());
                    productInformations.put(productInformation);
                }
                jsonObject.put("products", productInformations);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the fields added before it are still returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Asks the server whether the record earned a lottery chance, and tolerates a null record by
     * returning at once. The dialog opens only when fewer than 1 chance has been used and the
     * expiry time parses to a moment after now. Failures are ignored.
     */
    private void checkLotteryChance(final SecurityCodeIntegral pendingIntegral) {
        if (pendingIntegral == null) {
            return;
        }
        ApiRequests.findChance(pendingIntegral, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                FindChanceInfo chance = (FindChanceInfo) ((ApiResult) o).body();
                if (chance != null && chance.getChance_used() < 1 && DateUtils.isAfterNow(DateUtils.parseFlexibleDate(chance.getExpired_time()))) {
                    // The parameter shadows the field, so the field is set explicitly to the
                    // checked record.
                    QuickCreditResultActivity.this.pendingIntegral = pendingIntegral;
                    showIntegralSucceedDialog();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }, context), "checkLotteryChance");
    }

    private void scrollToProfileArea() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, findRootViewById(R.id.quick_credit_result_profile_modify_item_layout).getTop() + findRootViewById(R.id.lyt_my_member_profile_tag).getTop());
            }
        });
    }

}
