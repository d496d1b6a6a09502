/*
 * Lets a clerk complete a member's marketing profile and save it as one JSON request: basic
 * details, who takes the medication, purchased products, age and purpose tags, and a memo.
 * initView reads the launch extras and binds the views, initData builds the tag adapters and
 * starts the tag fetch, and EventBus handlers keep the chosen products and the address in step
 * with other screens. On submit, onClick validates the form, showSaveConfirmDialog asks for
 * confirmation, and for actionType 2 the member is registered first so the returned id can go into
 * the JSON. Each tag group has a loaded baseline of counts and flags; keepTags saves it after a
 * fetch and restoreTags reapplies it before each submit.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.adapter.AddProductAdapter;
import com.belrozo.memberapp.model.AddressRefreshEvent;
import com.belrozo.memberapp.model.MemberSearchEvent;
import com.belrozo.memberapp.model.ProductAmountChangedEvent;
import com.belrozo.memberapp.model.ProductSelectedEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.MemberTagInfo;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.Tag;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.me.activity.ShippingAddressSingleActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.flowlayout.FlowLayout;
import com.belrozo.memberapp.ui.view.flowlayout.TagAdapter;
import com.belrozo.memberapp.ui.view.flowlayout.TagFlowLayout;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.LogUtils;

import com.shizhefei.db.DBExecutor;
import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMemberProfileMarketingModifyActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup productObjectGroup;
    private LinearLayout medicationNameLayout;
    private LinearLayout medicationPhoneLayout;
    private Button finishUpdateButton;
    private Button addProductButton;
    private ListView productListView;
    private ScrollView scrollView;
    private AddProductAdapter productAdapter;
    private DBExecutor dbManager;
    private List<Product> productList = new ArrayList<>();
    /**
     * Products the clerk picked, each with an amount string that the selection handler keeps
     * between 1 and 99. The same list object is handed to AddProductAdapter, so it is changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<Product> selectedProducts = new ArrayList<>();

    private EditText memoEt;
    private EditText medicationNameEt;
    private EditText medicationPhoneEt;

    private ImageView femaleIv;
    private ImageView maleIv;
    private DatePickerDialog birthdatePicker;
    private TextView birthdateTv;
    AlertDialogFragment alertDialog;
    /**
     * 1、2：显示会员资料区，2：登记会员
     */
    int actionType;

    private String memberPhone;//用户手机号码
    private TextView addressTv;
    private String gender = "-1";//1男，2女，默认-1
    private EditText phoneEt;
    private EditText nameEt;
    private String memberName;//姓名
    private String spareText1;
    private String spareText2;
    private String useType = "1";// 1本人用药 2家人用药 3他人用药
    private String medicationName;// 用药人姓名（本人用药为空）
    private String medicationPhone;// 用药人手机号（本人用药为空）
    private String memo;
    /**
     * Defaults to -1 when the extra is missing and is overwritten by memberInfo's id when that is
     * present. getLoadingDialog sends 0 for any value of 0 or below, and buildSaveRequestJson
     * leaves consumerId out only for negative values.
     */
    long memberId;
    /**
     * Backing lists of the two tag adapters; the fetch clears and refills them in place so the
     * adapters keep seeing the same list objects.
     */
    private ArrayList<Tag> ageTags = new ArrayList<>();
    private ArrayList<Tag> purposeTags = new ArrayList<>();
    private List<Tag> selectedAgeTags = new ArrayList<>();
    private List<Tag> selectedPurposeTags = new ArrayList<>();
    /**
     * Baseline counts and isTag flags, index-aligned with ageTags and purposeTags. keepTags writes
     * them after each fetch and restoreTags reads them before each submit, so pressing submit
     * several times does not stack the increments.
     */
    private List<String> ageBaseCounts = new ArrayList<>();
    private List<Boolean> ageBaseFlags = new ArrayList<>();
    private List<String> purposeBaseCounts = new ArrayList<>();
    private List<Boolean> purposeBaseFlags = new ArrayList<>();

    private TagAdapter<Tag> ageTagAdapter;
    private TagAdapter<Tag> purposeTagAdapter;

    private TagFlowLayout ageTagLayout;
    private TagFlowLayout purposeTagLayout;

    private TextView ageTagLabelTv;
    private TextView purposeTagLabelTv;
    /**
     * Set only by the AddressRefreshEvent handler; while it is null, the registration call sends
     * empty strings for the region ids and the street.
     */
    MemberAddress memberAddress;
    private TextView addProductTv;
    private TextView surplusCountTv;

    private static final String MEMBER_PHONE_KEY = "MEMBERPHONEKEY";
    private static final String MEMBER_NAME_KEY = "MEMBERNAMEKEY";
    private static final String ACTION_TYPE_KEY = "INTENTACTIONTYPEKEY";
    private static final String MEMBER_ID_KEY = "MEMBERIDKEY";//会员Id
    private static final String MEMBER_INFO_KEY = "MYMEMBERINFOKEY";
    private MyMemberInfo memberInfo;

    /**
     * @param activity      上下文
     * @param memberId      会员ID
     * @param memberPhone   会员手机号
     * @param memberName    会员姓名
     * @param intentType    1、2：显示会员资料区，2：登记会员
     */
    public static void actionIntent(Context activity, long memberId, String memberPhone, String memberName, int intentType) {
        // initView reads MEMBER_NAME_KEY only when intentType is 2, so this form fits
        // registration; with any other type the name extra is ignored and memberInfo stays null.
        Intent intent = new Intent(activity, MyMemberProfileMarketingModifyActivity.class);
        intent.putExtra(MEMBER_ID_KEY, memberId);//会员Id
        intent.putExtra(MEMBER_PHONE_KEY, memberPhone);
        intent.putExtra(MEMBER_NAME_KEY, memberName);
        intent.putExtra(ACTION_TYPE_KEY, intentType);
        activity.startActivity(intent);

    }

    /**
     * Passes the whole MyMemberInfo as a Serializable extra. initView takes the id and phone from
     * it, overriding the separate extras, and for actionType 1 it also fills in the profile fields
     * and locks them.
     */
    public static void actionIntent(Context activity, MyMemberInfo memberInfo, int intentType) {
        Intent intent = new Intent(activity, MyMemberProfileMarketingModifyActivity.class);
        intent.putExtra(MEMBER_INFO_KEY, memberInfo);
        intent.putExtra(ACTION_TYPE_KEY, intentType);
        activity.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member_profile_marketing_modify;
    }

    @Override
    public void initData() {
        // This method reads dbManager, productListView and both tag layouts, which initView sets,
        // so initView must run first. The picker writes the chosen date into birthdateTv in ISO
        // form, and submit passes that text unchanged as the birthday.
        birthdatePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        birthdatePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                birthdateTv.setText(DateUtils.formatDateIso(date));
            }
        });

        // Copies every stored Product into productList; a null or empty result leaves the list
        // empty.
        List<Product> productArrayList = dbManager.findAll(Product.class);
        if (null != productArrayList && productArrayList.size() > 0) {
            productList.addAll(productArrayList);
        }
        // The adapter is given selectedProducts itself, so the event handlers only need to call
        // notifyDataSetChanged after changing that list.
        productAdapter = new AddProductAdapter(context, selectedProducts);
        productListView.setAdapter(productAdapter);
        // Renders each age tag as its name followed by a smaller "(count)" suffix, leaving the
        // suffix off when the count is "0". For the name "Kids" with count "3", the text is
        // "Kids(3)": characters 0 to 3 at normal size and the 3-character suffix at 0.8 size.
        ageTagAdapter = new TagAdapter<Tag>(ageTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_label, ageTagLayout, false);

                String tagName = tag.getTagName();
                String countStr = tag.getCount();
                String countText = "";
                if (!TextUtils.isEmpty(countStr+"") && !(countStr+ "").equals("0")) {
                    countText = "(" + tag.getCount() + ")";
                }

                SpannableString builder = new SpannableString(tagName + countText);

                RelativeSizeSpan normalSize = new RelativeSizeSpan(1.0f);
                RelativeSizeSpan smallSize = new RelativeSizeSpan(0.8f);

                builder.setSpan(normalSize, 0, tagName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The small span starts where the name ends; when there is no suffix it covers
                // zero characters.
                builder.setSpan(smallSize, tagName.length(), tagName.length() + countText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tv.setText(builder);

                return tv;
            }
        };
        ageTagLayout.setAdapter(ageTagAdapter);

        // Same rendering as the age adapter, but bound to purposeTags and inflated against
        // purposeTagLayout.
        purposeTagAdapter = new TagAdapter<Tag>(purposeTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_label, purposeTagLayout, false);


                String tagName = tag.getTagName();
                String countStr = tag.getCount();
                String countText = "";
                if (!TextUtils.isEmpty(countStr+"") && !(countStr+ "").equals("0")) {
                    countText = "(" + tag.getCount() + ")";
                }

                SpannableString builder = new SpannableString(tagName + countText);

                RelativeSizeSpan normalSize = new RelativeSizeSpan(1.0f);
                RelativeSizeSpan smallSize = new RelativeSizeSpan(0.8f);

                builder.setSpan(normalSize, 0, tagName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(smallSize, tagName.length(), tagName.length() + countText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tv.setText(builder);
                return tv;
            }
        };
        purposeTagLayout.setAdapter(purposeTagAdapter);

        // The tag fetch starts last because its callback calls notifyDataChanged on both adapters,
        // which must already exist.
        getLoadingDialog();
    }


    @Override
    public void initView() {
        // dbManager is set here, before initData first reads it.
        dbManager = DBExecutor.getInstance(context);
        if (null != getIntent()) {
            // A missing type gives 0. That hides the profile block below and skips both the
            // fill-in and the locking branches.
            actionType = getIntent().getIntExtra(ACTION_TYPE_KEY, 0);
            memberPhone = getIntent().getStringExtra(MEMBER_PHONE_KEY);
            memberId = getIntent().getLongExtra(MEMBER_ID_KEY, -1);
            // For registration only the name extra is read; every other type expects a
            // MyMemberInfo extra instead.
            if (actionType == 2) {
                memberName = getIntent().getStringExtra(MEMBER_NAME_KEY);
            } else {
                memberInfo = (MyMemberInfo) getIntent().getSerializableExtra(MEMBER_INFO_KEY);
            }
        }
        // When present, memberInfo takes precedence over the separate id and phone extras.
        if (null != memberInfo) {
            memberId = memberInfo.getMemberId();
            memberPhone = memberInfo.getMobilePhone();
        }
        // Types 1 and 2 show the profile block, hide the avatar row and restyle the phone row; any
        // other type hides the whole profile block.
        if (actionType == 1 || actionType == 2) {
            findRootViewById(R.id.my_member_profile_modify_layout_lyt).setVisibility(View.VISIBLE);
            findRootViewById(R.id.my_member_profile_modify_avator_ryt).setVisibility(View.GONE);
            findRootViewById(R.id.my_member_profile_modify_phone_ryt).setBackgroundResource(R.drawable.border_bg_gray_gray_top);
        } else {
            findRootViewById(R.id.my_member_profile_modify_layout_lyt).setVisibility(View.GONE);
        }
        this.titleNameText.setText(getResources().getString(R.string.perfect_data));
        phoneEt = ((EditText) findRootViewById(R.id.my_member_profile_modify_phone_et));
        phoneEt.setEnabled(false);

        ageTagLabelTv = ((TextView) findRootViewById(R.id.tv_my_member_age_tag));
        purposeTagLabelTv = ((TextView) findRootViewById(R.id.tv_my_member_purpose_tag));
        ageTagLayout = ((TagFlowLayout) findRootViewById(R.id.tf_my_member_age_tag));
        purposeTagLayout = ((TagFlowLayout) findRootViewById(R.id.tf_my_member_purpose_tag));
        nameEt = ((EditText) findRootViewById(R.id.my_member_profile_modify_name_et));
        nameEt.setText("" + memberName);
        birthdateTv = ((TextView) findRootViewById(R.id.my_member_profile_modify_birthdate_tv));
        addressTv = ((TextView) findRootViewById(R.id.my_member_profile_modify_address_tv));
        this.femaleIv = ((ImageView) findRootViewById(R.id.my_member_profile_modify_female_iv));
        this.maleIv = ((ImageView) findRootViewById(R.id.my_member_profile_modify_male_iv));

        findRootViewById(R.id.my_member_profile_modify_birthdate_ryt).setOnClickListener(this);
        findRootViewById(R.id.my_member_profile_modify_address_lyt).setOnClickListener(this);
        findRootViewById(R.id.my_member_profile_modify_address_lyt).setVisibility(View.GONE);
        femaleIv.setOnClickListener(this);
        maleIv.setOnClickListener(this);
        productObjectGroup = ((RadioGroup) findRootViewById(R.id.rg_my_member_profile_take_product_object));
        medicationNameLayout = ((LinearLayout) findRootViewById(R.id.lyt_my_member_profile_take_medication_name));
        medicationPhoneLayout = ((LinearLayout) findRootViewById(R.id.lyt_my_member_profile_take_medication_phone));
        medicationNameEt = ((EditText) findRootViewById(R.id.edt_my_member_profile_take_medication_name));
        medicationPhoneEt = ((EditText) findRootViewById(R.id.edt_my_member_profile_take_medication_phone));
        addProductButton = ((Button) findRootViewById(R.id.btn_my_member_profile_add_product));
        addProductButton.setOnClickListener(this);
        addProductTv = ((TextView) findRootViewById(R.id.tv_my_member_profile_add_product));
        addProductTv.setOnClickListener(this);
        // Registration preselects male (gender "1") and shows the phone it was launched with. Type
        // 1 fills the fields from memberInfo and then disables them all, leaving only the
        // medication, product, tag and memo inputs active. A gender other than "1" or "2" leaves
        // both icons unselected and gender at "-1".
        if (actionType == 2) {
            maleIv.setSelected(true);
            gender = "1";
            phoneEt.setText(memberPhone);
        } else if (actionType == 1) {
            if (null != memberInfo) {
                phoneEt.setText("" + memberInfo.getMobilePhone());
                nameEt.setText(!TextUtils.isEmpty(memberInfo.getMemberName()) ? memberInfo.getMemberName() : "");
                birthdateTv.setText(!TextUtils.isEmpty(memberInfo.getBirthday()) ? memberInfo.getBirthday() : "");
                addressTv.setText(!TextUtils.isEmpty(memberInfo.getAddress()) ? memberInfo.getAddress() : "");
                if (!TextUtils.isEmpty(memberInfo.getGender()) && memberInfo.getGender().equals("1")) {
                    maleIv.setSelected(true);
                    gender = "1";
                } else if (null != memberInfo.getGender() && memberInfo.getGender().equals("2")) {
                    femaleIv.setSelected(true);
                    gender = "2";
                }

            }
            phoneEt.setEnabled(false);
            nameEt.setEnabled(false);
            birthdateTv.setEnabled(false);
            addressTv.setEnabled(false);
            maleIv.setEnabled(false);
            femaleIv.setEnabled(false);
            findRootViewById(R.id.my_member_profile_modify_birthdate_ryt).setEnabled(false);
            findRootViewById(R.id.my_member_profile_modify_address_lyt).setEnabled(false);
        }
        scrollView = ((ScrollView) findRootViewById(R.id.sv_my_member_profile_marketing_modify));
        scrollView.smoothScrollTo(0, 20);
        productListView = ((ListView) findRootViewById(R.id.nslv_my_member_profile_add_product_list));

        surplusCountTv = ((TextView) findRootViewById(R.id.tv_my_member_surplus_count));
        memoEt = ((EditText) findRootViewById(R.id.edt_my_member_add_word));
        finishUpdateButton = ((Button) findRootViewById(R.id.btn_my_member_finish_update));
        finishUpdateButton.setVisibility(View.VISIBLE);
        finishUpdateButton.setOnClickListener(this);

        // Starts with the empty-product placeholder and a memo counter of 0 typed out of 50.
        addProductTv.setText(Html.fromHtml("暂无产品，请<font color='#FFA500'>添加</font>"));
        surplusCountTv.setText(Html.fromHtml("剩余字数 " + "0" + "/<font color='#FFA500'>" + 50 + "</font>"));

        // Each radio choice records useType and clears both the medication name and phone, in the
        // fields and in the stored values. Choice 1 slides the two rows up and hides them when the
        // animation ends; choices 2 and 3 slide them down and show them at once. The isShown
        // checks stop the animation from replaying when moving between 2 and 3, or when choosing 1
        // while the rows are already hidden.
        productObjectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_my_member_profile_self_medication://本人用药
                        if (medicationNameLayout.isShown()) {
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_down_to_up);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Hiding waits for the animation to end; hiding at once would
                                    // cut the slide-up short.
                                    medicationNameLayout.setVisibility(View.GONE);
                                    medicationPhoneLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            medicationNameLayout.startAnimation(animation);
                            medicationPhoneLayout.startAnimation(animation);
                        }
                        useType = "1";
                        medicationName = "";
                        medicationPhone = "";
                        medicationNameEt.setText("");
                        medicationPhoneEt.setText("");
                        break;
                    case R.id.rb_my_member_profile_family_medication://家人用药
                        if (!medicationNameLayout.isShown()) {
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_up_to_down);
                            medicationNameLayout.startAnimation(animation);
                            medicationPhoneLayout.startAnimation(animation);
                            medicationNameLayout.setVisibility(View.VISIBLE);
                            medicationPhoneLayout.setVisibility(View.VISIBLE);
                        }
                        useType = "2";
                        medicationName = "";
                        medicationPhone = "";
                        medicationNameEt.setText("");
                        medicationPhoneEt.setText("");
                        break;
                    case R.id.rb_my_member_profile_other_people_medication://他人用药
                        if (!medicationNameLayout.isShown()) {
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_up_to_down);
                            medicationNameLayout.startAnimation(animation);
                            medicationPhoneLayout.startAnimation(animation);
                            medicationNameLayout.setVisibility(View.VISIBLE);
                            medicationPhoneLayout.setVisibility(View.VISIBLE);
                        }
                        useType = "3";
                        medicationName = "";
                        medicationPhone = "";
                        medicationNameEt.setText("");
                        medicationPhoneEt.setText("");
                        break;
                    default:
                        break;
                }
            }
        });

        memoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length, then 50 minus that length; for 12 characters it reads
                // 12/38.
                surplusCountTv.setText(Html.fromHtml("剩余字数 " + s.length() + "/<font color='#FFA500'>" + (50 - s.length()) + "</font>"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_my_member_finish_update://提交
            {
                // Turns the selected positions of each flow layout into Tag objects. These entries
                // are the same objects held in ageTags and purposeTags, so the restore and the
                // increments below change them as well.
                selectedAgeTags.clear();
                Set<Integer> ageSelectedList = ageTagLayout.getSelectedList();
                if (null != ageSelectedList && ageSelectedList.size() > 0) {
                    Iterator<Integer> iterator = ageSelectedList.iterator();
                    while (iterator.hasNext()) {
                        Integer integer = iterator.next();
                        selectedAgeTags.add(ageTags.get(integer));
                    }
                }

                selectedPurposeTags.clear();
                Set<Integer> purposeSelectedList = purposeTagLayout.getSelectedList();
                if (null != purposeSelectedList && purposeSelectedList.size() > 0) {
                    Iterator<Integer> iterator = purposeSelectedList.iterator();
                    while (iterator.hasNext()) {
                        Integer integer = iterator.next();
                        selectedPurposeTags.add(purposeTags.get(integer));
                    }
                }
//判断输入姓名是否符合规范
                if (actionType == 2) {
                    memberName = nameEt.getText().toString();
                    if (TextUtils.isEmpty(memberName)) {
                        toastMsgShort("姓名不能为空");
                        return;
                    } else {
                        if (memberName.contains("新会员")) {
                            toastMsgShort("请输入新姓名");
                            return;
                        }
                        if (memberName.length() < 2) {
                            toastMsgShort("姓名长度在2-10个字符");
                            return;
                        }
                    }
                }

                // A product is required, and this is checked only after the name passes.
                if (selectedProducts == null || selectedProducts.size() == 0) {
                    toastMsgShort("请添加购买的产品");
                    return;
                }

                // Needs at least two picks across both groups combined: one age tag plus one
                // purpose tag passes, a single tag does not.
                if (2 <= (selectedAgeTags.size() + selectedPurposeTags.size())) {
                    restoreTags(ageTags, ageBaseCounts, ageBaseFlags);
                    restoreTags(purposeTags, purposeBaseCounts, purposeBaseFlags);
                    // Each picked age tag's count is raised by one on the matching entry in
                    // ageTags and that entry is marked as tagged; a null or empty count counts
                    // as 0, while a non-numeric count throws here.
                    for (Tag tag1 : selectedAgeTags) {
                        for (int i = 0; i < ageTags.size(); i++) {
                            if (tag1.getTagId().equals(ageTags.get(i).getTagId())) {
                                // The tags are reset to their loaded counts and flags first,
                                // so pressing submit again after cancelling the dialog raises
                                // a count of 3 to 4 only once.
                                ageTags.get(i).setCount(parseCount(tag1.getCount()) + 1 + "");
                                ageTags.get(i).setTag(true);
                            }
                        }
                    }

                    // The selected list is refilled with every tag of the group, so the request
                    // carries all tags with their counts and isTag flags, not only the picked
                    // ones.
                    selectedAgeTags.clear();
                    selectedAgeTags.addAll(ageTags);

                    for (Tag tag : selectedPurposeTags) {
                        for (int i = 0; i < purposeTags.size(); i++) {
                            if (tag.getTagId().equals(purposeTags.get(i).getTagId())) {
                                purposeTags.get(i).setCount(parseCount(tag.getCount()) + 1 + "");
                                purposeTags.get(i).setTag(true);
                            }
                        }
                    }

                    selectedPurposeTags.clear();
                    selectedPurposeTags.addAll(purposeTags);
                    // Values are only gathered here; nothing is sent until the dialog's confirm
                    // button is pressed.
                    medicationName = medicationNameEt.getText().toString().trim();
                    medicationPhone = medicationPhoneEt.getText().toString().trim();
                    memo = memoEt.getText().toString().trim();
                    showSaveConfirmDialog(memberPhone, memberName, gender, birthdateTv.getText().toString(),
                            useType, medicationName, medicationPhone, selectedAgeTags, selectedPurposeTags, memo);
                } else {
                    toastMsgLong("请给会员打两个以上标签哦！");
                }
            }


            break;
            case R.id.btn_my_member_profile_add_product:
            case R.id.tv_my_member_profile_add_product:
                // Opens product search with no extras.
                ActivityNavigator.startActivity(context, SearchProductActivity.class, null, "");
                break;
            case R.id.my_member_profile_modify_address_lyt://添加地址
                // Passes source 3 together with the member's phone and id to the address screen.
                Bundle bundle = new Bundle();
                bundle.putInt("source", 3);
                bundle.putString("member_phone_num", memberPhone);
                bundle.putLong("member_id", memberId);
                ActivityNavigator.startActivity(context, ShippingAddressSingleActivity.class, bundle, "");
                break;
            case R.id.my_member_profile_modify_birthdate_ryt://选择日期
                // Opens the picker anchored at the bottom over nameEt, starting from the date that
                // birthdateTv currently shows.
                birthdatePicker.show(nameEt, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(birthdateTv.getText().toString()));
                break;
            case R.id.my_member_profile_modify_female_iv://女
                // A tap on the icon that is already selected does nothing. Otherwise gender
                // changes and updateGenderSelection leaves only the tapped icon selected.
                if (!femaleIv.isSelected()) {
                    gender = "2";
                    updateGenderSelection(view.getId());
                }
                break;
            case R.id.my_member_profile_modify_male_iv://男
                if (!maleIv.isSelected()) {
                    gender = "1";
                    updateGenderSelection(view.getId());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tag fetch and the save request by the same keys they were started with.
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerImpression");
        SubscriptionRegistry.getInstance().unsubscribe("addImpression");
    }

    /**
     * 收到传递过来的增加产品的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSelectedEvent event) {
        // Products are matched by product id. A repeat pick adds one to the amount, capped at 99:
        // 50 becomes 51, 98 becomes 99 and 99 stays 99. A new product is stored as the event's own
        // object with amount "1". The stored amount must be numeric text, or parseInt throws.
        boolean isSelected = false;
        for (int i = 0; i < selectedProducts.size(); i++) {
            if (selectedProducts.get(i).getProductId().equals(event.product.getProductId())) {
                if (Integer.parseInt(selectedProducts.get(i).getAmount()) + 1 >= 99) {
                    selectedProducts.get(i).setAmount("99");
                } else {
                    selectedProducts.get(i).setAmount(Integer.parseInt(selectedProducts.get(i).getAmount()) + 1 + "");
                }

                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            event.product.setAmount("1");
            selectedProducts.add(event.product);
        }
        // Every pick shows the list and hides the empty-product placeholder.
        productAdapter.notifyDataSetChanged();
        productListView.setVisibility(View.VISIBLE);
        addProductTv.setVisibility(View.GONE);
    }

    /**
     * 收到传递过来的产品数量变化的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductAmountChangedEvent event) {
        // Only the first entry with the same product id is updated. An amount of 0 removes it; any
        // other numeric amount replaces the stored one, so "05" is stored as "5". No match changes
        // nothing. Removing inside the loop is safe to index because the loop breaks right after.
        for (int i = 0; i < selectedProducts.size(); i++) {
            if (selectedProducts.get(i).getProductId().equals(event.product.getProductId())) {
                if (Integer.parseInt(event.product.getAmount()) != 0) {
                    selectedProducts.get(i).setAmount(Integer.parseInt(event.product.getAmount()) + "");
                } else {
                    selectedProducts.remove(i);
                }
                break;
            }
        }
        productAdapter.notifyDataSetChanged();
        // The placeholder returns only once the last product is removed.
        if (selectedProducts.size() == 0) {
            productListView.setVisibility(View.GONE);
            addProductTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches both tag groups under the key "findConsumerImpression", sending 0 for a memberId of
     * 0 or below, so the -1 default goes out as 0. A group is replaced only when the response
     * holds a non-empty list for it; its baseline is then saved with keepTags before the adapter
     * refreshes. The loading dialog is dismissed on both success and failure.
     */
    private void getLoadingDialog() {
        showLoadingDialog2();
        long memberId = this.memberId <= 0 ? 0 : this.memberId;
        ApiRequests.fetchMemberTag(memberId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object baseResponse) {
                dismissLoadingDialog2();
                ApiResult<MemberTagInfo> apiResult = (ApiResult) baseResponse;
                if (null != apiResult.getData() && null != apiResult.getData().getTags()) {
                    if (null != apiResult.getData().getTags().getAge() && apiResult.getData().getTags().getAge().size() > 0) {
                        ageTags.clear();
                        ageTags.addAll(apiResult.getData().getTags().getAge());
                        keepTags(ageTags, ageBaseCounts, ageBaseFlags);
                        ageTagAdapter.notifyDataChanged();
                    }
                    if (null != apiResult.getData().getTags().getPurpose() && apiResult.getData().getTags().getPurpose().size() > 0) {
                        purposeTags.clear();
                        purposeTags.addAll(apiResult.getData().getTags().getPurpose());
                        keepTags(purposeTags, purposeBaseCounts, purposeBaseFlags);
                        purposeTagAdapter.notifyDataChanged();
                    }
                }

            }

            @Override
            public void onFailure(BaseResponse e) {
                dismissLoadingDialog2();
                toastMsgLong(e.getMessage());
            }
        }), "findConsumerImpression");
    }

    /**
     * Returns the first address whose isDefault text contains "1", otherwise the first address; a
     * null or empty list gives null.
     */
    private MemberAddress pickDefaultAddress(List<MemberAddress> tmpList) {
        if (tmpList == null || tmpList.size() == 0) return null;


        for (int i = 0; i < tmpList.size(); i++) {
            final MemberAddress tmp = tmpList.get(i);
            final String isDefault = tmp.getIsDefault();
            if (isDefault != null && isDefault.contains("1")) {
                return tmp;
            }
        }

        if (null != tmpList && tmpList.size() > 0) {
            return tmpList.get(0);
        }
        return null;
    }

    /**
     * Posts the built JSON under the key "addImpression". The caller must already have shown the
     * loading dialog, because both outcomes dismiss it. On success it posts MemberSearchEvent with
     * the member's phone and closes the screen; on failure it shows the server message and stays
     * open.
     */
    private void submitImpressionRequest(String saveRequestJson) {

        ApiRequests.postRawJson(saveRequestJson, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object baseResponse) {
                dismissLoadingDialog2();
                EventBus.getDefault().post(new MemberSearchEvent(memberPhone));
                toastMsgLong("保存成功");
                finish();
            }

            @Override
            public void onFailure(BaseResponse e) {
                dismissLoadingDialog2();
                toastMsgLong(e.getMessage());
            }
        }), "addImpression");

    }

    /**
     * Null or empty gives 0; otherwise parseInt is used, and non-numeric text throws
     * NumberFormatException.
     */
    private int parseCount(String count) {
        return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
    }

    /**
     * Snapshots each tag's count and isTag into the two lists at matching indexes, replacing any
     * earlier snapshot.
     */
    private void keepTags(List<Tag> tags, List<String> counts, List<Boolean> flags) {
        counts.clear();
        flags.clear();
        for (Tag t : tags) {
            counts.add(t.getCount());
            flags.add(t.isTag());
        }
    }

    /**
     * Writes the snapshot back by index, stopping at the shorter of tags and counts; before any
     * snapshot exists, nothing changes. It relies on flags being as long as counts, which keepTags
     * guarantees.
     */
    private void restoreTags(List<Tag> tags, List<String> counts, List<Boolean> flags) {
        for (int i = 0; i < tags.size() && i < counts.size(); i++) {
            tags.get(i).setCount(counts.get(i));
            tags.get(i).setTag(flags.get(i));
        }
    }

    /**
     * Takes a view id, selects the icon whose id matches it and deselects the other; any other id
     * deselects both.
     */
    private void updateGenderSelection(int position) {
        femaleIv.setSelected(position == femaleIv.getId());
        maleIv.setSelected(position == maleIv.getId());
    }

    /**
     * 获取默认地址
     */
    private String getDefaultAddressText(List<MemberAddress> list) {
        // The text counterpart of pickDefaultAddress: the full address of the first default entry,
        // otherwise the first entry's full address. It also falls back to the first entry when the
        // default's full address is empty. A null list gives "".
        if (list == null) return "";
        String addr = "";

        for (int i = 0; i < list.size(); i++) {
            final MemberAddress tmp = list.get(i);
            final String isDefault = tmp.getIsDefault();
            if (isDefault != null && isDefault.contains("1")) {
                addr = tmp.getFullAddress();
                break;
            }
        }

        if (addr.isEmpty() && list.size() > 0) {
            addr = list.get(0).getFullAddress();
        }
        return addr;
    }

    /**
     * 地址更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressRefreshEvent event) {
        // Null events and empty lists are ignored, so an address chosen earlier stays in place.
        // Otherwise both the shown text and memberAddress, which the registration call uses, are
        // updated.
        if (event != null) {
            final List<MemberAddress> addresses = event.getAddresses();
            if (addresses != null && addresses.size() > 0) {
                addressTv.setText(getDefaultAddressText(addresses));
                memberAddress = pickDefaultAddress(addresses);
            }
        }
    }

    /**
     * 确认保存资料
     *
     * @param userPhone 会员手机号
     * @param userName  会员姓名
     * @param gender    性别
     * @param birthday  生日
     * @param useType   用药类型
     * @param usName    用药人姓名
     */
    private void showSaveConfirmDialog(
            @NonNull final String userPhone,
            final String userName,
            final String gender,
            final String birthday,
            @NonNull final String useType,
            final String usName,
            final String usePhone,
            final List<Tag> ageTags,
            final List<Tag> purposeTags,
            final String memo) {

        // Returns without showing anything when the activity is destroyed, finishing or unable to
        // update state, so that submit tap does nothing.
        if (this.destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // Dismisses any dialog still open so that only one is attached.
        if (alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
            alertDialog = null;
        }
        alertDialog = new AlertDialogFragment();
        alertDialog.setText("确定保存资料？");
        // The listener set through setPositiveButtonListener carries the cancel label and only
        // closes the dialog; the one set through setNegativeButtonListener carries the confirm
        // label and does the save.
        alertDialog.setPositiveButtonListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismissAllowingStateLoss();
                alertDialog = null;
            }
        }).setNegativeButtonListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismissAllowingStateLoss();
                alertDialog = null;
                // The loading dialog shown here is dismissed by whichever request callback ends
                // the chain.
                showLoadingDialog2();
                // Registration first calls updateMemberInfo with an empty second argument, plus
                // the region ids and street from memberAddress or empty strings. The member id in
                // the response then becomes consumerId for the save. A response with no data ends
                // with a failure toast and no save request.
                if (2 == actionType) {
                    ApiRequests.updateMemberInfo(
                            userName,
                            "",
                            userPhone,
                            gender,
                            birthday,
                            memberAddress != null ? (memberAddress.getProvinceId() + "") : "",
                            memberAddress != null ? (memberAddress.getCityId() + "") : "",
                            memberAddress != null ? (memberAddress.getCountyId() + "") : "",
                            memberAddress != null ? (memberAddress.getStreet() + "") : "",
                            new ProgressSubscriber(new ResultCallback() {
                                @Override
                                public void onSuccess(Object baseResponse) {
                                    ApiResult<Account> apiResult = (ApiResult) baseResponse;
                                    if (null != apiResult.getData()) {
                                        long consumerId = apiResult.getData().getMemberId();
                                        String json = buildSaveRequestJson(consumerId, userPhone, userName, gender,
                                                birthday, useType, usName, usePhone,
                                                ageTags, purposeTags, memo);

                                        submitImpressionRequest(json);
                                    } else {
                                        dismissLoadingDialog2();
                                        toastMsgLong("保存失败");
                                    }

                                }

                                @Override
                                public void onFailure(BaseResponse e) {
                                    dismissLoadingDialog2();
                                    toastMsgLong(e.getMessage());
                                }
                            }), "registerConsumer");

                } else {
                    // Other types save against memberId, which comes from the launch extras or
                    // from memberInfo.
                    String json = buildSaveRequestJson(memberId, userPhone, userName, gender,
                            birthday, useType, usName, usePhone,
                            ageTags, purposeTags, memo);

                    submitImpressionRequest(json);
                }
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, where a plain commit would throw.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(alertDialog, alertDialog.getTag());
        ft.commitAllowingStateLoss();
    }


    /**
     * 组拼要提交的json
     *
     * @param userPhone 会员手机号
     * @param userName  会员姓名
     * @param gender    性别
     * @param birthday  生日
     * @param useType   用药类型
     * @param usName    用药人姓名
     */
    final String buildSaveRequestJson
    (
            long consumerId,
            @NonNull final String userPhone,
            final String userName,
            final String gender,
            final String birthday,
            @NonNull final String useType,
            final String usName,
            final String usePhone,
            final List<Tag> ageTags,
            final List<Tag> purposeTags,
            final String memo) {
        // The request carries clerkId, an optional consumerId, memberPhone, useType, useName,
        // usePhone and memo, a tags object holding age and purpose arrays, and a products array.
        JSONObject main = new JSONObject();
        JSONObject tags = new JSONObject();
        JSONArray jsonArray1 = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        JSONArray jsonArray3 = new JSONArray();


        try {
            // clerkId is the member id of the inherited account field.
            main.put("clerkId", account.getMemberId());//导购ID
            // consumerId is left out only when it is negative, so the -1 default omits it while 0
            // is still sent.
            if (-1 < consumerId) {
                main.put("consumerId", consumerId);
            }
            main.put("memberPhone", userPhone);
            // useType is sent as a number: "2" becomes 2, and empty becomes 0.
            main.put("useType", !TextUtils.isEmpty(useType) ? (Integer.parseInt(useType)) : 0);
            main.put("useName", usName);
            main.put("usePhone", usePhone);
            main.put("memo", memo);

            for (Tag tag : ageTags) {
                JSONObject jo = new JSONObject();
                // count and tagId are parsed to numbers, with empty giving 0. Non-numeric text
                // throws NumberFormatException, which the JSONException handler below does not
                // catch.
                jo.put("count", !TextUtils.isEmpty(tag.getCount()) ? (Integer.parseInt(tag.getCount())) : 0);
                jo.put("tagId", !TextUtils.isEmpty(tag.getTagId()) ? (Long.parseLong(tag.getTagId())) : 0L);
                jo.put("tagName", tag.getTagName());
                jo.put("isTag", tag.isTag());
                jsonArray1.put(jo);
            }
            tags.put("age", jsonArray1);


            for (Tag tag : purposeTags) {
                JSONObject jo = new JSONObject();
                jo.put("count", !TextUtils.isEmpty(tag.getCount()) ? (Integer.parseInt(tag.getCount())) : 0);
                jo.put("tagId", !TextUtils.isEmpty(tag.getTagId()) ? (Long.parseLong(tag.getTagId())) : 0L);
                jo.put("tagName", tag.getTagName());
                jo.put("isTag", tag.isTag());

                jsonArray2.put(jo);
            }

            tags.put("purpose", jsonArray2);
            main.put("tags", tags);


            // Products are read from the selectedProducts field, not from a parameter. productId
            // here uses a different getter from the getProductId that the event handlers use for
            // matching.
            for (Product product : selectedProducts) {
                JSONObject jo = new JSONObject();
                jo.put("amount", !TextUtils.isEmpty(product.getAmount()) ? Integer.parseInt(product.getAmount()) : 0);
                jo.put("productId", product.getSiebelProdId());
                jo.put("productName", product.getProdName());
                jo.put("bhcode", product.getBarcode());
                jsonArray3.put(jo);
            }
            main.put("products", jsonArray3);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.debug("showNoticeDialog", main.toString());
        return main.toString();
    }
}
