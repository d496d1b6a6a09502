/*
 * Drives the profile screen whose title is R.string.my: initView binds the header, store fields
 * and menu rows, and refreshPermissions shows or hides rows by the permission levels stored in the
 * local database. onClick checks the same levels again and then opens the matching activity. Two
 * remote calls fill the screen: one loads up to three medal icons, the other copies province, city
 * and country lists into local tables. Each call runs under a subscription tag that onDestroyView
 * cancels. EventBus handlers on the main thread update the account, head image, store fields and
 * permissions when other screens post changes.
 */
package com.belrozo.memberapp.ui.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.model.DistrictChangeEvent;
import com.belrozo.memberapp.model.AccountEvent;
import com.belrozo.memberapp.model.AccountUpdateEvent;
import com.belrozo.memberapp.model.PermissionRefreshEvent;
import com.belrozo.memberapp.model.StoreInfoEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.City;
import com.belrozo.memberapp.net.domian.Country;
import com.belrozo.memberapp.net.domian.MyMedalInfo;
import com.belrozo.memberapp.net.domian.Province;
import com.belrozo.memberapp.net.domian.RegionInfo;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.index.activity.ClerkIntegralActActivity;
import com.belrozo.memberapp.ui.index.activity.EnjoyEventActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.me.activity.AboutUsActivity;
import com.belrozo.memberapp.ui.me.activity.AccountSafeActivity;
import com.belrozo.memberapp.ui.me.activity.ChangeStoreActivity;
import com.belrozo.memberapp.ui.me.activity.FeedBackClassificationActivity;
import com.belrozo.memberapp.ui.me.activity.MyMedalActivity;
import com.belrozo.memberapp.ui.me.activity.MyTomBiActivity;
import com.belrozo.memberapp.ui.me.activity.PerfectDataActivity;
import com.belrozo.memberapp.ui.me.activity.PrivacyActivity;
import com.belrozo.memberapp.ui.me.activity.RulesTcpActivity;
import com.belrozo.memberapp.ui.me.activity.StoreManageActivity;
import com.belrozo.memberapp.ui.me.activity.WinningRecordActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.PopupHelper;
import com.belrozo.memberapp.ui.view.SingleSelectWheelDialog;
import com.belrozo.memberapp.ui.view.TitleBarHolder;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.SmsUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.StatusBarUtils;

import app.typed.ApiResult;

import java.util.List;

import com.shizhefei.db.DBExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every clickable row, button and popup entry on this screen uses this fragment as its click
 * listener, so onClick tells them apart by view id alone. Both the contact popup and the alert
 * dialog are kept in single fields, and any earlier one is dismissed before a new one is created.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    public static int TAB_INDEX;

    /**
     * Set to true only as the last step of initView, so onLazyLoad cannot reach dbManager or the
     * views before they are assigned.
     */
    private boolean viewReady = false;

    private TitleBarHolder titleBar;
    //上方头部整个区域
    private ViewGroup headLayout;
    private ImageView headImage;
    private ImageView integralEntryIcon;
    private TextView nameText;
    private TextView positionText;
    private TextView versionText;

    private TextView storeNoText;//门店编号
    private TextView storeNameText;//门店名称

    private ViewGroup myMedalLayout;//我的徽章

    private View myMedalDivider;

    private TextView myTomBiText;

    private TextView storeManagerText;

    private View storeManagerDivider;

    private TextView winningDetailsText;

    private View winningDetailsDivider;

    private TextView redPacketText;

    private View redPacketDivider;

    private TextView feedbackText;//意见反馈

    private View feedbackDivider;

    private TextView accountSafeText;//账户安全
    private TextView privacyText;//隐私协议
    private TextView changeStoreText;//切换门店
    private TextView rulesTcpText;//规则
    private TextView aboutAppText;//关于APP
    private TextView contactUsText;//联系我们

    private View changeStoreDivider;

    private ViewGroup updateVersionLayout;  //版本升级

    //退出身份
    private Button exitButton;

    private Button changeRoleButton;

    private ImageView medalIcon1;
    private ImageView medalIcon2;
    private ImageView medalIcon3;

    /**
     * Assigned in initView and used to write the region-initialised flag once the country list has
     * been stored.
     */
    private PreferenceStore preferences;
    /**
     * Local database handle, assigned in initView. It serves two jobs: reading permission levels,
     * and caching the region tables.
     */
    private DBExecutor dbManager;
    /**
     * Holds the contact popup while it exists; dismissContactDialog sets it back to null. That
     * lets showContactDialog and the popup's own buttons call dismiss without checking first.
     */
    private PopupHelper contactDialog;
    /**
     * Points into the popup currently built by showContactDialog and is rebound each time the
     * popup is rebuilt; the hotline click reads the number from it.
     */
    private TextView hotlineText;//电话号码

    /**
     * Its tag, not its text, holds the phone number dialled for the city manager row; the tag is
     * set only when showContactDialog receives a non-empty phone.
     */
    private TextView cityManagerText;//城市经理
    private SingleSelectWheelDialog roleDialog;
    private int medalCount = 0;
    /**
     * Holds the alert dialog currently shown by showAlertDialog, or null; dismissAlertDialog
     * dismisses it and clears the field.
     */
    private AlertDialogFragment alertDialog3;

    /**
     * The field is cleared even when the popup was already hidden. A second call then does
     * nothing, and showContactDialog always builds a new popup rather than reusing an old one.
     */
    private void dismissContactDialog(){
        if (contactDialog != null) {
            if (contactDialog.isShowing()) {
                contactDialog.dismiss();
            }
            contactDialog = null;
        }
    }

    //请求地区信息
    private void requestRegionInfo() {
        // The flag key joins a fixed prefix with AppConstant.SESSION_TOKEN. The flag is written
        // below as "YES" under that exact key.
        final String regionInitFlag = "IS_FIRST_START"
                + AppConstant.SESSION_TOKEN;
        // The ProgressSubscriber is registered under the tag "findAddrList", and onDestroyView
        // cancels that same tag, so a reply cannot arrive after the view is gone.
        ApiRequests.getRegionInfo(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    try {
                        // The three lists are handled one after another, each on its own. For
                        // example, a reply with provinces but an empty city list replaces the
                        // province table and leaves the stored cities as they were. If a step
                        // throws, the catch below ends the whole pass quietly: lists already
                        // written stay written, later ones are skipped, and the flag is not set.
                        List<Province> provinceList = ((RegionInfo) result.body()).getProvinceList();
                        List<City> cityList = ((RegionInfo) result.body()).getCityList();
                        List<Country> countryList = ((RegionInfo) result.body()).getCountryList();
                        // A null or empty list never clears its table, so an empty reply keeps the
                        // cached rows instead of wiping them.
                        if (provinceList != null && provinceList.size() > 0) {

                            // For each type, dbManager.deleteAll runs only when dbManager.tableIsExist returns true
                            // for that class, and always before dbManager.insertAll stores the new list
                            // for it.
                            if (dbManager.tableIsExist(Province.class)) {
                                dbManager.deleteAll(Province.class);
                            }

                            dbManager.insertAll(provinceList);
                        }

                        if (cityList != null && cityList.size() > 0) {
                            if (dbManager.tableIsExist(City.class)) {
                                dbManager.deleteAll(City.class);
                            }
                            dbManager.insertAll(cityList);
                        }

                        if (countryList != null && countryList.size() > 0) {
                            if (dbManager.tableIsExist(Country.class)) {
                                dbManager.deleteAll(Country.class);
                            }
                            dbManager.insertAll(countryList);
                            // The flag is written only after the country list has been stored,
                            // which is the last of the three steps. A pass that fails earlier, or
                            // that gets no countries, leaves the flag unset.
                            preferences.putString(regionInitFlag, "YES");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // On failure, both the cached tables and the preference flag stay unchanged.
            @Override
            public void onFailure(BaseResponse response) {

            }
        }), "findAddrList");
    }

    /**
     * 显示解绑提示
     */
    private void showUnbindNotice() {
        // The message is built from the member name and the role string, then a string resource,
        // the org name (taken from account plus storeInfo), and a second resource. account must be
        // non-null when this runs.
        String message = "尊敬的" + account.getMemberName() + Account.getRoleString(account) + getString(R.string.tips_unwrap1) + Account.getOrgName(account, storeInfo) + getString(R.string.tips_unwrap2);
        // Both buttons only close the dialog, so confirming and cancelling behave the same here.
        showAlertDialog(0, message, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAlertDialog();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAlertDialog();
            }
        });
    }

    /**
     * Fetches the user's medals and fills the three header icons in list order: the first medal
     * goes to medalIcon1, the second to medalIcon2, the third to medalIcon3. Any medals after the
     * third are ignored.
     */
    private void loadMedals() {
        // Registered under the tag "showUserMedals", which onDestroyView cancels.
        ApiRequests.fetchMyMedal(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                // The reply can arrive after the fragment has left its activity. This check stops
                // getResources and the view updates from running on a detached fragment.
                if (getActivity() != null && !getActivity().isFinishing() && isAdded() && result.body() != null) {
                    medalCount = ((MyMedalInfo) result.body()).getCount();
                    // A null or empty medal list skips the whole block, so the three icons keep
                    // whatever visibility and image they had before.
                    if (((MyMedalInfo) result.body()).getUserMedals() != null && ((MyMedalInfo) result.body()).getUserMedals().size() > 0) {
                        ServiceStarRankDetail medal1 = ((MyMedalInfo) result.body()).getUserMedals().get(0);
                        // medal2 and medal3 stay null when the list is too short. Their icons are
                        // then hidden below. For example, a two-item list shows icons 1 and 2 and
                        // hides icon 3.
                        ServiceStarRankDetail medal2 = null, medal3 = null;
                        if (((MyMedalInfo) result.body()).getUserMedals().size() > 1) {
                            medal2 = ((MyMedalInfo) result.body()).getUserMedals().get(1);
                        }

                        if (((MyMedalInfo) result.body()).getUserMedals().size() > 2) {
                            medal3 = ((MyMedalInfo) result.body()).getUserMedals().get(2);
                        }
                        //处理显示逻辑
                        if (medal1 != null) {
                            // resId1 stays 0 when dataType is not "1", "2" or "3" (the match
                            // ignores case). It is also 0 when getIdentifier finds no mipmap with
                            // the built name. In both cases the icon is still made visible with
                            // resource 0.
                            int resId1 = 0;
                            //图标名称：按dataType选前缀，后接firstDayOfMonth格式化后的日期
                            if (medal1.getDataType().equalsIgnoreCase("1")) {
                                // Resource lookup by name: the sale prefix is joined with
                                // firstDayOfMonth, parsed by DateUtils.parseDate and formatted by
                                // DateUtils.formatMonth. The result is looked up as a mipmap in
                                // the app package.
                                resId1 = getResources().getIdentifier("icon_my_medal_sale_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal1.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            } else if (medal1.getDataType().equalsIgnoreCase("2")) {
                                resId1 = getResources().getIdentifier("icon_my_medal_share_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal1.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            } else if (medal1.getDataType().equalsIgnoreCase("3")) {
                                resId1 = getResources().getIdentifier("icon_my_medal_care_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal1.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            }
                            medalIcon1.setVisibility(View.VISIBLE);
                            medalIcon1.setImageResource(resId1);
                        } else {
                            medalIcon1.setVisibility(View.GONE);
                        }

                        // Same rule as the first icon: the prefix is chosen by dataType and
                        // followed by the formatted month, and a resource id of 0 is still shown.
                        if (medal2 != null) {
                            int resId2 = 0;
                            //图标名称：按dataType选前缀，后接firstDayOfMonth格式化后的日期
                            if (medal2.getDataType().equalsIgnoreCase("1")) {
                                resId2 = getResources().getIdentifier("icon_my_medal_sale_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal2.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            } else if (medal2.getDataType().equalsIgnoreCase("2")) {
                                resId2 = getResources().getIdentifier("icon_my_medal_share_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal2.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            } else if (medal2.getDataType().equalsIgnoreCase("3")) {
                                resId2 = getResources().getIdentifier("icon_my_medal_care_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal2.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            }
                            medalIcon2.setVisibility(View.VISIBLE);
                            medalIcon2.setImageResource(resId2);
                        } else {
                            medalIcon2.setVisibility(View.GONE);
                        }

                        // Same name-building rule for the third slot. It runs only when the list
                        // held at least three medals.
                        if (medal3 != null) {
                            int resId3 = 0;
                            if (medal3.getDataType().equalsIgnoreCase("1")) {
                                resId3 = getResources().getIdentifier("icon_my_medal_sale_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal3.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            } else if (medal3.getDataType().equalsIgnoreCase("2")) {
                                resId3 = getResources().getIdentifier("icon_my_medal_share_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal3.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            } else if (medal3.getDataType().equalsIgnoreCase("3")) {
                                resId3 = getResources().getIdentifier("icon_my_medal_care_small_" + DateUtils.formatMonth(DateUtils.parseDate(medal3.getFirstDayOfMonth()).getTime())
                                        , "mipmap", AppApplication.getInstance().getPackageName());
                            }
                            medalIcon3.setVisibility(View.VISIBLE);
                            medalIcon3.setImageResource(resId3);
                        } else {
                            medalIcon3.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Shows the server message as a long toast. The icons are left untouched.
            @Override
            public void onFailure(BaseResponse response) {
                showLongToast(response.getMessage());
            }
        }), "showUserMedals");
    }

    /**
     * Reads one permission level per feature from dbManager and sets each row and its divider
     * together. A level of 0 hides the row and any other value shows it. The integral icon is the
     * exception: it is shown only for a level above 0. onClick later requires a level of at least
     * 2, so a row with level 1 is visible but only shows the no-permission message when tapped.
     */
    private void refreshPermissions() {
        if (UserPermission.getUserPermission(dbManager, "app_index_self_intergration") > 0) {
            integralEntryIcon.setVisibility(View.VISIBLE);
        } else {
            integralEntryIcon.setVisibility(View.GONE);
        }

        if (UserPermission.getUserPermission(dbManager, "app_my_transformat") == 0) {
            changeStoreText.setVisibility(View.GONE);
            changeStoreDivider.setVisibility(View.GONE);
        } else {
            changeStoreText.setVisibility(View.VISIBLE);
            changeStoreDivider.setVisibility(View.VISIBLE);
        }

        if (UserPermission.getUserPermission(dbManager, "app_my_honour") == 0) {
            myMedalLayout.setVisibility(View.GONE);
            myMedalDivider.setVisibility(View.GONE);
        } else {
            // Medals are fetched again on every permission refresh that leaves the medal row
            // visible; when the row is hidden, no request is made.
            loadMedals();
            myMedalLayout.setVisibility(View.VISIBLE);
            myMedalDivider.setVisibility(View.VISIBLE);
        }

        if (UserPermission.getUserPermission(dbManager, "app_prize_deatils") == 0) {
            winningDetailsText.setVisibility(View.GONE);
            winningDetailsDivider.setVisibility(View.GONE);
        } else {
            winningDetailsText.setVisibility(View.VISIBLE);
            winningDetailsDivider.setVisibility(View.VISIBLE);
        }

        if (UserPermission.getUserPermission(dbManager, "app_redpacket_detail") == 0) {
            redPacketText.setVisibility(View.GONE);
            redPacketDivider.setVisibility(View.GONE);
        } else {
            redPacketText.setVisibility(View.VISIBLE);
            redPacketDivider.setVisibility(View.VISIBLE);
        }

        if (UserPermission.getUserPermission(dbManager, "app_store_manage") == 0) {
            storeManagerText.setVisibility(View.GONE);
            storeManagerDivider.setVisibility(View.GONE);
        } else {
            storeManagerText.setVisibility(View.VISIBLE);
            storeManagerDivider.setVisibility(View.VISIBLE);
        }

        if (UserPermission.getUserPermission(dbManager, "app_my_advise") == 0) {
            feedbackText.setVisibility(View.GONE);
            feedbackDivider.setVisibility(View.GONE);
        } else {
            feedbackText.setVisibility(View.VISIBLE);
            feedbackDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On data setup, row visibility is decided once from the stored permission levels. This also
     * starts the medal request when the medal row is allowed.
     */
    @Override
    protected void initData() {
        refreshPermissions();
    }

    @Override
    public void onClick(View view) {
        // Popup rows ll_hotline, ll_city_manager and btn_cancel reach this switch too, because
        // showContactDialog sets this fragment as their listener.
        switch (view.getId()) {
            //头像
            case R.id.ll_head:
                // isAccountHasBind must return true before the profile editor opens. If it does
                // not, the tap is ignored silently and nothing is tracked.
                if (!isAccountHasBind()) {
                    return;
                }
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(getString(R.string.perfect_data)));
                PerfectDataActivity.actionIntent(hostContext, account);
                break;
            //自助积分
            case R.id.iv_integral_self_entry:
                // The row may be visible at level 1, but opening it needs level 2 or more. Below
                // that, showWithoutPermission runs and no tracking event is sent.
                if (UserPermission.getUserPermission(dbManager, "app_index_self_intergration") < 2) {
                    showWithoutPermission();
                    return;
                }
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams("自助积分"));
                ClerkIntegralActActivity.actionIntent(hostContext);
                break;
            case R.id.me_my_tombi_tv:
                MyTomBiActivity.actionIntent(hostContext, account);
                break;
            //我的徽章
            case R.id.me_my_medal_lyt:
                if (UserPermission.getUserPermission(dbManager, "app_my_honour") < 2) {
                    showWithoutPermission();
                    return;
                }
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(getString(R.string.my_medal)));
                MyMedalActivity.actionIntent(hostContext, account);
                break;
            //我的门店管理
            case R.id.me_store_manager_tv:
                if (UserPermission.getUserPermission(dbManager, "app_store_manage") < 2) {
                    showWithoutPermission();
                    return;
                }
                // For these rows, the tracking label is the row's own displayed text rather than a
                // string resource, so changing the text on screen changes the tracked label.
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                StoreManageActivity.actionIntent(hostContext, account);
                break;
            //中奖记录
            case R.id.me_winning_details_tv:
                if (UserPermission.getUserPermission(dbManager, "app_prize_deatils") < 2) {
                    showWithoutPermission();
                    return;
                }
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                WinningRecordActivity.actionIntent(hostContext, account);
                break;
            //红包明细
            case R.id.red_packet_details_tv:
                if (UserPermission.getUserPermission(dbManager, "app_redpacket_detail") < 2) {
                    showWithoutPermission();
                    return;
                }
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                EnjoyEventActivity.actionIntent(hostContext, 1, false, null, account);
                break;
            //意见反馈
            case R.id.me_feedback_tv:
                if (UserPermission.getUserPermission(dbManager, "app_my_advise") < 2) {
                    showWithoutPermission();
                    return;
                }
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                FeedBackClassificationActivity.actionIntent(hostContext, "", "1", account);
                break;
            //账户安全
            case R.id.me_account_safe_tv:
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                AccountSafeActivity.actionIntent(hostContext, account);
                break;
            //隐私协议
            case R.id.tv_privacy:
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                PrivacyActivity.actionIntent(hostContext,account);
                break;
            //切换门店
            case R.id.me_change_store_tv:
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                ChangeStoreActivity.actionIntent(hostContext, account);
                break;
            //关于APP
            case R.id.me_about_app_tv:
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                AboutUsActivity.actionIntent(hostContext, account);
                break;
            //联系我们
            case R.id.me_contact_us_tv:
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                showContactDialog(null,null);
                break;
            //版本升级
            case R.id.me_update_version_lyt:
                // The host activity is cast to MainActivity, so this row works only while the
                // fragment is attached to a MainActivity.
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(getString(R.string.updata_version)));
                ((MainActivity) getActivity()).getUpdateVersionInfo(true);
                break;
            case R.id.tv_rules_tcp:
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(((TextView) view).getText().toString()));
                RulesTcpActivity.actionIntent(hostContext, account);
                break;
            //退出会员身份
            case R.id.btn_exit:
                EventTracker.trackEventWithParams(hostContext, "tcbj_048", SessionUtil.getMenuParams(getString(R.string.exit_login)));
                // Leaving the identity only posts a DistrictChangeEvent with enabled false.
                // Whatever subscribes to that event does the actual work, and this fragment does
                // nothing more.
                DistrictChangeEvent event = new DistrictChangeEvent();
                event.enabled = false;
                EventBus.getDefault().post(event);
                break;
            case R.id.btn_change_role:
                // The role dialog is created in initView and shown only when it is not already
                // showing, which avoids opening a second copy.
                if (roleDialog != null && !roleDialog.isShowing()) {
                    roleDialog.show();
                }
                break;
            //客服电话
            case R.id.ll_hotline:
                // hotlineText keeps its reference after the popup is dismissed, so the number can
                // still be read after the popup closes.
                dismissContactDialog();
                SmsUtils.callPhone(hostContext, String.valueOf(hotlineText.getText()));
                break;
            //城市经理电话
            case R.id.ll_city_manager:
                dismissContactDialog();
                // Dials the number stored in the tag. When showContactDialog got no phone, the tag
                // was never set and the row was hidden, so this case is reached only when both a
                // name and a phone were given.
                SmsUtils.callPhone(hostContext, String.valueOf(cityManagerText.getTag()));
                break;
            case R.id.btn_cancel:
                dismissContactDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // These tags match the ones given to the two ProgressSubscriber requests. Cancelling them
        // here stops replies from touching views after the view is destroyed.
        SubscriptionRegistry.getInstance().unsubscribe("showUserMedals");
        SubscriptionRegistry.getInstance().unsubscribe("findAddrList");
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountUpdateEvent eventBus) {
        // The account is reloaded from the application first. The head image is then set on that
        // fresh copy, so the in-memory account matches the new avatar until the next reload.
        this.account = Account.getAccount(AppApplication.getInstance());
        // getSecond carries the new display name and getFirst carries the new head image location.
        // An empty value leaves that field on screen as it was.
        if (!TextUtils.isEmpty(eventBus.getSecond())) {
            nameText.setText(eventBus.getSecond());
        }
        if (!TextUtils.isEmpty(eventBus.getFirst())) {
            if (this.account != null) {
                this.account.setHeadimg(eventBus.getFirst());
            }
            // R.mipmap.pic_member_class_avator is the placeholder that ImageLoader is given for
            // the head image.
            ImageLoader.loadImageFitted(hostContext, eventBus.getFirst(), R.mipmap.pic_member_class_avator, headImage);
        }
    }

    @Override
    public void onLazyLoad() {
        // This runs only once the view is ready and while lazyLoaded is false. Setting lazyLoaded
        // at the end prevents repeat checks for as long as the flag stays true.
        if (viewReady && !lazyLoaded) {
            List<Province> provinceList = dbManager.findAll(Province.class);
            List<City> cityList = dbManager.findAll(City.class);
            List<Country> countryList = dbManager.findAll(Country.class);
            // If any one of the three cached region tables is null or empty, the full region list
            // is requested again; the reply then refills only the lists that come back non-empty.
            if (provinceList == null || provinceList.size() <= 0
                    || cityList == null || cityList.size() <= 0
                    || countryList == null || countryList.size() <= 0) {
                requestRegionInfo();
            }
            lazyLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The account is saved under "KEYACCOUNT", so the Account type has to be Serializable for
        // putSerializable to accept it.
        outState.putSerializable("KEYACCOUNT",account);
    }

    private void dismissAlertDialog() {
        if (alertDialog3 != null) {
            // dismissAllowingStateLoss lets the dialog close even after instance state has been
            // saved; clearing the field turns repeated calls into no-ops.
            alertDialog3.dismissAllowingStateLoss();
            alertDialog3 = null;
        }
    }

    @Override
    protected void initView(View rootView) {

        // dbManager and preferences are obtained before anything else, because refreshPermissions
        // and onLazyLoad both depend on them once the view is marked ready.
        dbManager = DBExecutor.getInstance(getActivity());
        preferences = PreferenceStore.getInstance();

        titleBar = new TitleBarHolder(rootView);
        StatusBarUtils.fitTitleBar(titleBar.rootView);
        // The back button is made invisible rather than gone, so the title bar keeps its layout
        // spacing while the back arrow is hidden.
        titleBar.backView.setVisibility(View.INVISIBLE);
        titleBar.titleText.setText(R.string.my);

        headLayout = (ViewGroup) findView(rootView, R.id.ll_head);
        myMedalLayout = (ViewGroup) findView(rootView, R.id.me_my_medal_lyt);
        updateVersionLayout = (ViewGroup) findView(rootView, R.id.me_update_version_lyt);
        storeNoText = (TextView) findView(rootView, R.id.me_store_no_tv);
        storeNameText = (TextView) findView(rootView, R.id.me_store_name_tv);
        myTomBiText = (TextView) findView(rootView, R.id.me_my_tombi_tv);
        storeManagerText = (TextView) findView(rootView, R.id.me_store_manager_tv);
        winningDetailsText = (TextView) findView(rootView, R.id.me_winning_details_tv);
        redPacketText = (TextView) findView(rootView, R.id.red_packet_details_tv);
        feedbackText = (TextView) findView(rootView, R.id.me_feedback_tv);
        accountSafeText = (TextView) findView(rootView, R.id.me_account_safe_tv);
        privacyText = (TextView) findView(rootView, R.id.tv_privacy);
        changeStoreText = (TextView) findView(rootView, R.id.me_change_store_tv);
        rulesTcpText = (TextView) findView(rootView, R.id.tv_rules_tcp);
        aboutAppText = (TextView) findView(rootView, R.id.me_about_app_tv);
        contactUsText = (TextView) findView(rootView, R.id.me_contact_us_tv);
        changeStoreDivider = findView(rootView, R.id.me_change_store_divider_line);
        myMedalDivider = findView(rootView, R.id.me_my_medal_divider_line);
        winningDetailsDivider = findView(rootView, R.id.me_winning_details_divider_line);
        redPacketDivider = findView(rootView, R.id.red_packet_details_divider_line);
        storeManagerDivider = findView(rootView, R.id.me_store_manager_divider_line);
        feedbackDivider = findView(rootView, R.id.me_feedback_divider_line);

        headImage = (ImageView) findView(rootView, R.id.iv_head);
        integralEntryIcon = (ImageView) findView(rootView, R.id.iv_integral_self_entry);
        nameText = (TextView) findView(rootView, R.id.tv_name);
        positionText = (TextView) findView(rootView, R.id.tv_position);
        versionText = (TextView) findView(rootView, R.id.tv_version_num);
        // The version label shows "v" followed by AppConstant.SESSION_TOKEN, which is the same
        // value used in the region flag key.
        versionText.setText("v" + AppConstant.SESSION_TOKEN);

        exitButton = (Button) findView(rootView, R.id.btn_exit);
        changeRoleButton = (Button) findView(rootView, R.id.btn_change_role);

        medalIcon1 = (ImageView) findView(rootView, R.id.iv_my_medal_icon_1);
        medalIcon2 = (ImageView) findView(rootView, R.id.iv_my_medal_icon_2);
        medalIcon3 = (ImageView) findView(rootView, R.id.iv_my_medal_icon_3);
        // refreshAccountInfo writes to the header and store fields, so it must run after every
        // findView call above.
        refreshAccountInfo(true);

        // These rows share the single onClick switch. Any new clickable row needs both a listener
        // here and a case in that switch.
        headLayout.setOnClickListener(this);
        integralEntryIcon.setOnClickListener(this);
        myTomBiText.setOnClickListener(this);
        myMedalLayout.setOnClickListener(this);
        storeManagerText.setOnClickListener(this);
        winningDetailsText.setOnClickListener(this);
        redPacketText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        accountSafeText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        changeStoreText.setOnClickListener(this);
        updateVersionLayout.setOnClickListener(this);
        rulesTcpText.setOnClickListener(this);

        aboutAppText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        changeRoleButton.setOnClickListener(this);

        // The confirm listener does nothing, so picking an entry in the role dialog changes no
        // state in this fragment.
        roleDialog = new SingleSelectWheelDialog(getActivity());
        roleDialog.setOnConfirmListener(new SingleSelectWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int selectedPosition, String selectedTxt) {

            }
        });

        // Set last, so onLazyLoad only proceeds once every field above has been assigned.
        viewReady = true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent eventBus) {
        // A null account in the event is ignored, which keeps the current account and the header
        // as they were.
        if (eventBus.getAccount() != null) {
            account = eventBus.getAccount();
            refreshAccountInfo(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionRefreshEvent eventBus) {
        // Runs the base handler first and then re-applies row visibility. Because
        // refreshPermissions is called again, it also fetches the medals again whenever the medal
        // row stays visible.
        super.onEventMainThread(eventBus);
        refreshPermissions();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfoEvent storeEvent) {
        // After the base handler runs, the position text comes from the account reloaded from the
        // application. The store number and the org check use the account field. account must be
        // non-null at this point.
        super.onEventMainThread(storeEvent);
        positionText.setText(!TextUtils.isEmpty(account.getOrgId()) ? Account.getRoleString(Account.getAccount(AppApplication.getInstance())) : "未绑定");
        storeNoText.setText(!TextUtils.isEmpty(account.getOrgId()) ? account.getOrgNo() : "未绑定");
        String shopName = Account.getOrgName(account, storeInfo);
        storeNameText.setText(!TextUtils.isEmpty(shopName) ? shopName : "未绑定");
    }

    private void refreshAccountInfo(boolean isRefreshHead){
        // A missing or empty member name leaves the previous name on screen instead of clearing
        // it.
        if (account != null && !TextUtils.isEmpty(account.getMemberName())) {
            nameText.setText(account.getMemberName());
        }
        if (account != null) {
            // An empty org id shows "未绑定" for both the position and the store number. The store
            // name falls back to that label when Account.getOrgName returns an empty value.
            positionText.setText(!TextUtils.isEmpty(account.getOrgId()) ? Account.getRoleString(account) : "未绑定");
            storeNoText.setText(!TextUtils.isEmpty(account.getOrgId()) ? account.getOrgNo() : "未绑定");
            String shopName = Account.getOrgName(account, storeInfo);
            storeNameText.setText(!TextUtils.isEmpty(shopName) ? shopName : "未绑定");
            if(isRefreshHead){
                // With an empty head image location, ImageLoader is given "" together with the
                // placeholder. This replaces any old avatar with the default image instead of
                // keeping it.
                if (account != null && !TextUtils.isEmpty(account.getHeadimg())) {
                    ImageLoader.loadImageFitted(hostContext, account.getHeadimg(), R.mipmap.pic_member_class_avator, headImage);
                } else {
                    ImageLoader.loadImageFitted(hostContext, "", R.mipmap.pic_member_class_avator, headImage);
                }
            }
        }
    }

    private void showContactDialog(String cityName,String cityPhone) {
        // Any earlier popup is removed first, so only one contact popup exists and the text-view
        // fields point into the new one.
        dismissContactDialog();
        contactDialog = new PopupHelper(getActivity(), R.layout.contact_us_layout);
        View contactView=contactDialog.getContentView();
        LinearLayout hotline = (LinearLayout) contactView.findViewById(R.id.ll_hotline);
        LinearLayout cityManager = (LinearLayout) contactView.findViewById(R.id.ll_city_manager);
        hotline.setOnClickListener(this);
        cityManager.setOnClickListener(this);
        hotlineText = (TextView) contactView.findViewById(R.id.tv_hotline);
        cityManagerText=(TextView)contactView.findViewById(R.id.tv_city_manager);
        hotlineText.setText(R.string.kf_tel);
        // The phone goes into the tag and the name into the text. If the name is empty, the city
        // manager row is hidden even when a phone was given.
        if (!TextUtils.isEmpty(cityPhone)){
            cityManagerText.setTag(cityPhone);
        }
        if (!TextUtils.isEmpty(cityName)){
            cityManagerText.setText(cityName);
        }else {
            cityManager.setVisibility(View.GONE);
        }
        contactView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The popup is shown over contactUsText with center gravity and no offset.
        contactDialog.show(contactUsText, Gravity.CENTER, 0, 0);
    }

    /***
     * 显示“提示”对话框
     *
     * @param iconResId     图标资源id
     * @param text          提示文本
     * @param btnOkText     确定按钮的文字
     * @param btnCancelText 取消按钮的文字
     */
    private void showAlertDialog(int iconResId, String text,
                                 String btnOkText, View.OnClickListener btnOkListener,
                                 String btnCancelText, View.OnClickListener btnCancelListener) {
        // Returns without doing anything while the fragment is detached or its activity is
        // finishing, since the fragment manager is needed below.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        dismissAlertDialog();
        alertDialog3 = new AlertDialogFragment();
        // The dialog cannot be cancelled by the user, so it closes only through one of the two
        // button listeners.
        alertDialog3.setIcon(iconResId)
                .setText(text)
                .setCancelableByUser(false)
                .setPositiveButtonListener(btnOkText, btnOkListener)
                .setNegativeButtonListener(btnCancelText, btnCancelListener);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state.
        ft.add(alertDialog3, alertDialog3.getTag()).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        // The layout given here must contain every view id that initView looks up.
        return R.layout.fragment_me;
    }
}
