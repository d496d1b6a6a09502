/*
 * Loads a tree of role codes (roles, each with secondary roles, each with third-level roles) from
 * a JSON asset, searches such trees for a code, and prunes one tree using another. loadPermisson
 * builds a RetrievePermissionResult with the shared ObjectMapper. hasPermission walks a tree
 * depth-first through hasSecondPermission and hasThirdPermission. repleaseActivePermission calls
 * hasPermission on a second tree to decide which entries under the APP_MINE role of the first tree
 * are kept. The string constants are role codes, compared with case-sensitive equals against
 * getRoleCode.
 */
package com.belrozo.memberapp.common.utils;

import android.content.Context;

import com.belrozo.memberapp.security.beans.RetrievePermissionResult;
import com.belrozo.memberapp.security.beans.Role;
import com.belrozo.memberapp.security.beans.SecondaryRole;
import com.belrozo.memberapp.security.beans.ThirdRole;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * App权限控制类
 */
public class PermissionUtils {
    /**
     * 控制面板 设置
     */
    public static final String APP_CONTROL_PANEL = "APP_CONTROL_PANEL";
    /**
     * APP后台头像
     */
    public static final String APP_HOME= "APP_HOME";


    /**
     * 消息管理
     */
    public static final String APP_MESSAGE = "APP_MESSAGE";
    /**
     * app检查版本
     */
    public static final String APP_CHECKINGVER = "APP_CHECKINGVER";
    /**
     * 提交反馈
     */
    public static final String APP_SUBMIT_FEEDBACK="APP_SUBMIT_FEEDBACK";
    /**
     * 商品信息
     */
    public static final String APP_MINE = "APP_MINE";

    /**
     * 收款账户活动
     */
    public static final String APP_STORE_ACCOUNT = "APP_STORE_ACCOUNT";
    /**
     * 我的收藏
     */
    public static final String APP_POINTS_COLLECTION = "APP_POINTS_COLLECTION";
    /**
     * 查看排名
     */
    public static final String APP_STORE_RANKING = "APP_STORE_RANKING";
    /**
     * 营业点员工管理
     */
    public static final String APP_STORE_CLERK_MANAGE = "APP_STORE_CLERK_MANAGE";
    /**
     * 经营主体负责人管理
     */
    public static final String APP_STORE_SHOP_MANAGER_MANAGE = "APP_STORE_SHOP_MANAGER_MANAGE";
    /**
     * 导购员签到
     */
    public static final String APP_CLERKSIGNINRECORD = "APP_CLERKSIGNINRECORD";
    /**
     * 缺货商品提交
     */
    public static final String APP_SUBMITNEARPRODUCT = "APP_SUBMITNEARPRODUCT";
    /**
     * 定时缺货提交
     */
    public static final String APP_VIEWNEARPRODUCT = "APP_VIEWNEARPRODUCT";
    /**
     * 个人每日业绩登记
     */
    public static final String APP_SUBMITPERFORMANCE = "APP_SUBMITPERFORMANCE";
    /**
     * 个业绩查看
     */
    public static final String APP_VIEWPERFORMANCE = "APP_VIEWPERFORMANCE";
    /**
     * 营业员以上级别的业绩查看
     */
    public static final String APP_VIEWCLERKPERFORMANCE = "APP_VIEWCLERKPERFORMANCE";
    /**
     * 会员信息
     */
    public static final String APP_MEMBER = "APP_MEMBER";
    /**
     * 个人信息
     */
    public static final String APP_PERSONAL_ACCOUNT = "APP_PERSONAL_ACCOUNT";
    /**
     * 导购员签到
     */
    public static final String APP_CLERKSIGNIN = "APP_CLERKSIGNIN";
    /**
     * 消息待办
     */
    public static final String APP_MESSAGE_WARN = "APP_MESSAGE_WARN";
    /**
     * 查询
     */
    public static final String APP_QUERY = "APP_QUERY";
    /**
     * 兑商品管理
     */
    public static final String APP_REDEEM_GIFT = "APP_REDEEM_GIFT";
    /**
     * 上传本地会员兑礼记录
     */
    public static final String APP_REDEEM_GIFT_LOCAL = "APP_REDEEM_GIFT_LOCAL";
    /**
     * 会员关怀
     */
    public static final String APP_MEMBER_CARE = "APP_MEMBER_CARE";
    /**
     * 营业点资料修改
     */
    public static final String APP_STORE_ADRESS = "APP_STORE_ADRESS";
    /**
     * 积分收款
     */
    public static final String APP_ACCRUE_POINTS = "APP_ACCRUE_POINTS";
    /**
     * 操作手册
     */
    public static final String APP_PRODUCT_MANUAL = "APP_PRODUCT_MANUAL";
    /**
     * 保存会员信息
     */
    public static final String APP_SAVE_MEMBERINFO = "APP_SAVE_MEMBERINFO";
    /**
     * 运营管理
     */
    public static final String APP_RUN_MANAGER = "APP_RUN_MANAGER";
    /**
     * 收款
     */
    public static final String APP_ACCRUERAFFLE = "APP_ACCRUERAFFLE";
    /**
     * 活动
     */
    public static final String APP_ACTIVITY = "APP_ACTIVITY";
    /**
     * 兑积分
     */
    public static final String APP_ACCRUEPOINTSREDEEM = "APP_ACCRUEPOINTSREDEEM";
    /**
     * 抽奖设置
     */
    public static final String APP_ACCRUELOTTERY = "APP_ACCRUELOTTERY";

    /**
     * 营业点
     */
    public static final String APP_STOREMANAGE = "APP_STOREMANAGE";

    /**
     * 医生处方
     */
    public static final String APP_HEALTHCAR_S = "APP_HEALTHCAR_S";


    /**
     * 导购员处方
     */
    public static final String APP_HEALTHCAR_B = "APP_HEALTHCAR_B";

    /**
     * 兑礼管理-上传商品
     */
    public static final String APP_UPLOAD_STORE_GIFT = "APP_UPLOAD_STORE_GIFT";

    /**
     * 修改登录密码
     */
    public static final String APP_CHANGE_PASSWORD = "APP_CHANGE_PASSWORD";
    /**
     * 修改交易密码
     */
    public static final String APP_TRADE_PASSWORD = "APP_TRADE_PASSWORD";


    public static final String APP_ACCOUNT = "APP_ACCOUNT";

    public static final String APP_HOTLINE = "APP_HOTLINE";



    /**
     * One mapper is shared by every call, and the static block below configures it once before any
     * method can use it.
     */
    private static ObjectMapper om=new ObjectMapper();
    static{
        // A JSON field holding a single object where a list is declared is read as a one-element
        // list, so a role list written without brackets still loads.
        om.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        // JSON fields that the bean classes do not declare are ignored instead of aborting the
        // whole parse.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * The asset name is filename with "roleList.json" appended, so filename works as a prefix:
     * "shop_" opens shop_roleList.json. A read or parse failure is only printed, and the caller
     * gets the freshly constructed RetrievePermissionResult rather than null, so it cannot tell a
     * missing asset from a failed parse.
     */
    public static RetrievePermissionResult loadPermisson(Context context,String filename){
        InputStream inputStream;
        RetrievePermissionResult r = new RetrievePermissionResult();
        try {
            inputStream = context.getAssets().open(filename+"roleList.json");
            // r is replaced only when readValue completes; any exception leaves the default object
            // in place.
            r = om.readValue(inputStream, RetrievePermissionResult.class);
        } catch (JsonParseException e) {
            // The Jackson exceptions and FileNotFoundException are subclasses of IOException, so
            // they must be caught before it; reversing the order would not compile.
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Removes entries under the first APP_MINE role of r whose codes o does not hold at any level;
     * r is changed in place and o is only read. Only the nine secondary-level codes and ten
     * third-level codes tested below can be removed, and every other code stays whatever o holds.
     * If o is null or has no roles, every flag becomes false and all nineteen listed codes are
     * pruned.
     */
    public static void repleaseActivePermission(RetrievePermissionResult r, RetrievePermissionResult o) {
        // Each flag starts true and is cleared only when hasPermission finds no match anywhere in
        // o. Because the search spans all levels, a code that o holds only at third level still
        // keeps a secondary entry in r with that code.
        boolean appQuery = true;
        boolean appOrderRedeemGift = true;
        boolean appMemberCare = true;
        boolean appProductManual = true;
        boolean appRunmanager = true;
        boolean appAccrueRaffle = true;
        boolean appActivity = true;
        boolean appAccruePointsRedeem = true;
        boolean appAccrueLottery = true;
        boolean appHealthCarB = true;
        boolean appHealthCarS = true;
        boolean appStoreManage = true;
        boolean appClerkSignIn = true;
        boolean appClerkSigninRecord = true;
        boolean appSubmitPerformance = true;
        boolean appViewPerformance = true;
        boolean appViewClerkPerformance = true;
        boolean appSubmitNearProduct = true;
        boolean appViewNearProduct = true;
        // All lookups into o finish before r is touched, so pruning cannot change the answers,
        // even when r and o are the same object.
        if (!hasPermission(o, PermissionUtils.APP_QUERY)) {
            appQuery = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_REDEEM_GIFT)) {
            appOrderRedeemGift = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_MEMBER_CARE)) {
            appMemberCare = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_PRODUCT_MANUAL)) {
            appProductManual = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_RUN_MANAGER)) {
            appRunmanager = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_ACCRUERAFFLE)) {
            appAccrueRaffle = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_ACTIVITY)) {
            appActivity = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_ACCRUEPOINTSREDEEM)) {
            appAccruePointsRedeem = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_ACCRUELOTTERY)) {
            appAccrueLottery = false;
        }

        if (!hasPermission(o, PermissionUtils.APP_HEALTHCAR_S)) {
            appHealthCarS = false;
        }

        if (!hasPermission(o, PermissionUtils.APP_HEALTHCAR_B)) {
            appHealthCarB = false;
        }

        if (!hasPermission(o, PermissionUtils.APP_STOREMANAGE)) {
            appStoreManage = false;
        }

        if (!hasPermission(o, PermissionUtils.APP_CLERKSIGNIN)) {
            appClerkSignIn = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_CLERKSIGNINRECORD)) {
            appClerkSigninRecord = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_SUBMITPERFORMANCE)) {
            appSubmitPerformance = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_VIEWPERFORMANCE)) {
            appViewPerformance = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_VIEWCLERKPERFORMANCE)) {
            appViewClerkPerformance = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_SUBMITNEARPRODUCT)) {
            appSubmitNearProduct = false;
        }
        if (!hasPermission(o, PermissionUtils.APP_VIEWNEARPRODUCT)) {
            appViewNearProduct = false;
        }
        // Only the first role coded APP_MINE is processed; the return after its pruning skips any
        // later APP_MINE role, and other top-level roles are never modified.
        for (Role ritem : r.getRoleList()) {
            if (ritem.getRoleCode().equals(PermissionUtils.APP_MINE)) {

                // Matches are collected and removed after the loop, because removing inside an
                // index loop would shift the next entry into the current index and skip it.
                List<SecondaryRole> removeList = new ArrayList<>();

                for (int j = 0; j <ritem.getSecondaryRoleList().size(); j++) {
                    SecondaryRole i = ritem.getSecondaryRoleList().get(j);

                    // && binds tighter than ||, so each line reads "this code and not granted".
                    // With o lacking APP_ACTIVITY, a secondary role coded APP_ACTIVITY is queued,
                    // while one coded APP_MEMBER is never queued because no line tests it.
                    if (i.getRoleCode().equals(PermissionUtils.APP_QUERY) && !appQuery
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_REDEEM_GIFT) && !appOrderRedeemGift
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_MEMBER_CARE) && !appMemberCare
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_PRODUCT_MANUAL) && !appProductManual
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_RUN_MANAGER) && !appRunmanager
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_ACCRUERAFFLE) && !appAccrueRaffle
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_CLERKSIGNIN) && !appClerkSignIn
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_STOREMANAGE) && !appStoreManage
                            ||
                            i.getRoleCode().equals(PermissionUtils.APP_ACTIVITY) && !appActivity) {
                        removeList.add(i);
                    }
                    // Third-level pruning runs for every secondary role, including one already
                    // queued for removal above; a null or empty third-level list is skipped.
                    if (i.getThirdlyRoleList() != null && i.getThirdlyRoleList().size() > 0) {
                        List<ThirdRole> thirdRoleRemoveList = new ArrayList<>();
                        for (ThirdRole thirdRole : i.getThirdlyRoleList()) {
                            // Only the ten third-level flags are tested here, so a third-level
                            // entry coded APP_QUERY, for instance, is never removed.
                            if (thirdRole.getRoleCode().equals(PermissionUtils.APP_ACCRUELOTTERY) && !appAccrueLottery
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_HEALTHCAR_S) && !appHealthCarS
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_HEALTHCAR_B) && !appHealthCarB
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_CLERKSIGNINRECORD) && !appClerkSigninRecord
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_SUBMITPERFORMANCE) && !appSubmitPerformance
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_VIEWPERFORMANCE) && !appViewPerformance
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_VIEWCLERKPERFORMANCE) && !appViewClerkPerformance
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_SUBMITNEARPRODUCT) && !appSubmitNearProduct
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_VIEWNEARPRODUCT) && !appViewNearProduct
                                    ||
                                    thirdRole.getRoleCode().equals(PermissionUtils.APP_ACCRUEPOINTSREDEEM) && !appAccruePointsRedeem
                                    ) {
                                thirdRoleRemoveList.add(thirdRole);
                            }
                        }
                        // Removing while the for-each is running would make a standard list's
                        // iterator throw ConcurrentModificationException, so removal waits until
                        // it ends. removeAll drops every entry equal to a queued one, so
                        // duplicates go together.
                        i.getThirdlyRoleList().removeAll(thirdRoleRemoveList);
                    }
                }

                // The same deferred removal is applied to secondary roles, after all their
                // third-level lists have been pruned.
                ritem.getSecondaryRoleList().removeAll(removeList);
                return;
            }
        }
    }

	/**
	 * 判断权限结果中（含二级、三级权限）是否包含指定权限码
	 * 
	 * @param result
	 * @param roleCode
	 * @return
	 */
	public static boolean hasPermission(RetrievePermissionResult result,
			String roleCode) {
		// The search is depth-first: it checks a role's own code, then its secondary roles and
		// their third-level roles, before moving to the next top-level role. For o = [Role X →
		// SecondaryRole Y → ThirdRole APP_HEALTHCAR_S], asking for APP_HEALTHCAR_S fails on X,
		// enters hasSecondPermission, fails on Y, then matches in hasThirdPermission, and true is
		// returned up both levels.
		boolean b = false;
		// A null tree or null code gives false rather than an exception.
		if (result == null || roleCode == null) {
			return b;
		}
		List<Role> roleList = result.getRoleList();
		if (roleList == null || roleList.size() == 0) {
			return b;
		}
		for (int i = 0; i < roleList.size(); i++) {
			Role item = roleList.get(i);
			String iRoleCode = item.getRoleCode();
			if (iRoleCode == null) {
				return b;
			}
			if (iRoleCode.equals(roleCode)) {
				b = true;
				return b;
			}
			if (hasSecondPermission(item.getSecondaryRoleList(), roleCode)) {
				b = true;
				return b;
			}
		}
		return b;
	}

	/**
	 * Scans the secondary level the same way: each role's own code, then its third-level list. It
	 * returns false for a null or empty list or a null code.
	 */
	private static boolean hasSecondPermission(
			List<SecondaryRole> secondaryRoleList, String roleCode) {
		boolean b = false;
		if (secondaryRoleList == null || roleCode == null
				|| secondaryRoleList.size() == 0) {
			return b;
		}
		for (int i = 0; i < secondaryRoleList.size(); i++) {
			SecondaryRole item = secondaryRoleList.get(i);
			String iRoleCode = item.getRoleCode();
			if (iRoleCode == null) {
				return b;
			}
			if (iRoleCode.equals(roleCode)) {
				b = true;
				return b;
			}
			if (hasThirdPermission(item.getThirdlyRoleList(), roleCode)) {
				b = true;
				return b;
			}
		}
		return b;
	}

	/**
	 * Innermost level: it compares each third-level code and has no deeper list to descend into.
	 */
	private static boolean hasThirdPermission(List<ThirdRole> secondaryRoleList,
			String roleCode) {
		boolean b = false;
		if (secondaryRoleList == null || roleCode == null
				|| secondaryRoleList.size() == 0) {
			return b;
		}
		for (int i = 0; i < secondaryRoleList.size(); i++) {
			ThirdRole item = secondaryRoleList.get(i);
			String iRoleCode = item.getRoleCode();
			if (iRoleCode == null) {
				return b;
			}
			if (iRoleCode.equals(roleCode)) {
				b = true;
				return b;
			}
		}
		return b;
	}
}
