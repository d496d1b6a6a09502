/*
 * Holds the logged-in member's profile and role codes, and keeps the current account in three
 * places: the static AppConstant.CURRENT_ACCOUNT, a JSON copy in PreferenceStore under
 * "USER_INFO", and a database table. getAccount reads those places in that order and stores
 * whichever account it finds in the static field. saveAccount writes all three, and logout clears
 * all three and drops the table. The static role helpers decide everything from the first element
 * of getRoles(), which never returns null or an empty array. In the table, roles travel as JSON
 * text in rolesStr, so saveAccount serialises them before the insert and getAccount parses them
 * back after a database read.
 */
package com.belrozo.memberapp.net.domian;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.utils.AppStateUtils;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.exception.DbException;
import com.shizhefei.db.sql.SqlFactory;
import com.shizhefei.db.table.TableFactory;

import java.io.Serializable;

/**
 * DESC: 会员帐号信息
 */
@Table(name = "AccountTable")
public class Account implements Serializable {
    private String address;
    private String authToken;
    private String availableMoney;
    private String birthday;
    private String company;
    private String createTime;
    private String email;
    private String employeenum;
    private String freezingMoney;
    private String gender;
    private String headimg;
    private String hobby;
    /**
     * Key of the table row; saveAccount empties or drops the table before inserting, so after a
     * save the table holds only the row just inserted.
     */
    @Id
    private String id;
    private String idcard;
    private String incomeMonth;
    private String job;
    private long memberId;
    private String memberName;
    private String memberType;
    private String mobilePhone;
    private String nickName;
    private String regionCityId;
    private String regionCountyId;
    private String regionProvinceId;
    private String status;
    private String telephone;
    private String updateTime;
    private String postCode;
    private String orgId;
    private String orgName;
    private String orgNo;
    /**
     * Role codes, of which only index 0 is consulted by the helpers below; rolesStr carries the
     * JSON form that getAccount turns back into this array after a database read.
     */
    private int[] roles;
    private String rolesStr;
    private String verifyMemberId;
    private String verifyMemberName;
    private String verifyMemberPhone;

    public String getAddress() {
        return address;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAvailableMoney() {
        return availableMoney;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompany() {
        return company;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeenum() {
        return employeenum;
    }

    public String getFreezingMoney() {
        return freezingMoney;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getHobby() {
        return hobby;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIncomeMonth() {
        return incomeMonth;
    }

    public String getJob() {
        return job;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegionCityId() {
        return regionCityId;
    }

    public String getRegionCountyId() {
        return regionCountyId;
    }

    public String getRegionProvinceId() {
        return regionProvinceId;
    }

    public String getStatus() {
        return status;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeenum(String employeenum) {
        this.employeenum = employeenum;
    }

    public void setFreezingMoney(String freezingMoney) {
        this.freezingMoney = freezingMoney;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIncomeMonth(String incomeMonth) {
        this.incomeMonth = incomeMonth;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegionCityId(String regionCityId) {
        this.regionCityId = regionCityId;
    }

    public void setRegionCountyId(String regionCountyId) {
        this.regionCountyId = regionCountyId;
    }

    public void setRegionProvinceId(String regionProvinceId) {
        this.regionProvinceId = regionProvinceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Falls back to a new one-element array holding 0 when roles is null or empty, so callers can
     * read index 0 without checks. The fallback is created fresh on each call and not stored back,
     * so writes into it are lost.
     */
    public int[] getRoles() {
        if (roles != null && roles.length > 0) {
            return roles;
        } else {
            return new int[1];
        }
    }

    public void setRoles(int[] roles) {
        this.roles = roles;
    }

    public String getVerifyMemberId() {
        return verifyMemberId;
    }

    public String getVerifyMemberName() {
        return verifyMemberName;
    }

    public String getVerifyMemberPhone() {
        return verifyMemberPhone;
    }

    public void setVerifyMemberId(String verifyMemberId) {
        this.verifyMemberId = verifyMemberId;
    }

    public void setVerifyMemberName(String verifyMemberName) {
        this.verifyMemberName = verifyMemberName;
    }

    public void setVerifyMemberPhone(String verifyMemberPhone) {
        this.verifyMemberPhone = verifyMemberPhone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getRolesStr() {
        return rolesStr;
    }

    public void setRolesStr(String rolesStr) {
        this.rolesStr = rolesStr;
    }

    /**
     * True when the first role is 50, the code getRoleString labels 营养顾问; a null account also
     * gives true. Because getRoles never returns null, the second check only matters through the
     * null-account path.
     */
    public static boolean isYygw(Account account) {
        if (account != null && account.getRoles() != null) {
            return account.getRoles()[0] == 50;
        }
        return true;
    }

    /**
     * Role 2, false for a null account; an account with no roles reads 0 from the fallback, so
     * this and the other single-role checks give false for it.
     */
    public static boolean isUnBind(Account account) {
        return account != null && account.getRoles() != null && account.getRoles()[0] == 2;
    }

    public static boolean isStoreManager(Account account) {
        return account != null && account.getRoles() != null && account.getRoles()[0] == 4;
    }

    public static boolean isStoreClerk(Account account) {
        return account != null && account.getRoles() != null && account.getRoles()[0] == 1;
    }

    /**
     * Variants taking a bare role code, for callers that already hold the code rather than an
     * Account; they use the same codes 1 and 4 as the Account versions.
     */
    public static boolean isStoreClerk(int mStoreRole) {
        return mStoreRole == 1;
    }

    public static boolean isStoreManager(int mStoreRole) {
        return mStoreRole == 4;
    }

    /**
     * Unlike isStoreClerk and isStoreManager, a null account counts as a match here: true for
     * null, or for a first role of 1 or 4.
     */
    public static boolean isClerkOrStoreManager(Account account) {
        return account == null || account.getRoles() == null || account.getRoles()[0] == 1 || account.getRoles()[0] == 4;
    }

    /**
     * Roles 10 and 11; a null account gives false.
     */
    public static boolean isChainManagement(Account account) {
        if (account != null && account.getRoles() != null) {
            return account.getRoles()[0] == 10 || account.getRoles()[0] == 11;
        }
        return false;
    }

    /**
     * Roles 5 and 6; like isClerkOrStoreManager, a null account gives true.
     */
    public static boolean isDistributor(Account account) {
        return account == null || account.getRoles() == null || account.getRoles()[0] == 5 || account.getRoles()[0] == 6;
    }

    /**
     * A null context returns null before any cache is read, even when CURRENT_ACCOUNT is set.
     * Otherwise it tries the static cache, then the preference JSON, then the first table row, and
     * stores any hit in CURRENT_ACCOUNT so later calls return that same instance. If all three
     * miss it returns null and the static field stays null.
     */
    public static Account getAccount(Context mContext) {
        if (mContext == null) return null;
        if (AppConstant.CURRENT_ACCOUNT != null) {
            return AppConstant.CURRENT_ACCOUNT;
        } else {
            // Reads the plain "USER_INFO" key that saveAccount writes the JSON to, not the
            // session-suffixed flag key.
            String userJson = PreferenceStore.getInstance().getString("USER_INFO");
            Account mAccount = JsonUtils.fromJson(userJson, Account.class);
            if (mAccount == null) {
                DBExecutor db = DBExecutor.getInstance(mContext);
                // Queries only when the table exists, since logout drops it.
                if (db.tableIsExist(Account.class)) {
                    mAccount = (Account) db.executeQueryGetFirstEntry(SqlFactory.find(Account.class));
                }
                if (mAccount != null) {
                    // Rebuilds the array from rolesStr, which saveAccount filled before the
                    // insert; without this step the role helpers would see the fallback array
                    // holding 0.
                    mAccount.setRoles(JsonUtils.fromJson(mAccount.getRolesStr(), int[].class));
                    AppConstant.CURRENT_ACCOUNT = mAccount;
                }
            } else {
                AppConstant.CURRENT_ACCOUNT = mAccount;
            }
            return mAccount;
        }
    }


    /**
     * Clears the static cache and the preference JSON, then empties and drops the table, so the
     * next getAccount finds nothing. Only the plain "USER_INFO" key is removed; the flag key with
     * the session suffix keeps its value.
     */
    public static void logout(Context mContext) {
        AppConstant.CURRENT_ACCOUNT = null;
        PreferenceStore.getInstance().remove("USER_INFO");
        DBExecutor db = DBExecutor.getInstance(mContext);
        if (db.tableIsExist(Account.class)) {
            // Rows are deleted before the drop; after the drop saveAccount recreates the table on
            // its next run.
            db.deleteAll(Account.class);
            db.getDBHelper().getDatabase().execSQL(SqlFactory.dropTable(Account.class));
        }
    }

    /**
     * account must not be null, since rolesStr is filled from getRoles() before anything else.
     * This happens even when the context is null and the method returns early, so an account with
     * no roles still gets the JSON of the fallback array.
     */
    public static void saveAccount(Context mContext, Account account) {
        account.setRolesStr(JsonUtils.toJson(account.getRoles()));
        if (mContext == null) return;
        // Updating the static cache first makes the account visible to getAccount at once, even if
        // the database steps below fail.
        AppConstant.CURRENT_ACCOUNT = account;
        PreferenceStore mPreferenceStore = PreferenceStore.getInstance();
        // Flag key: "USER_INFO" plus the session suffix, separate from the plain key that holds
        // the JSON.
        String prefKey = "USER_INFO" + AppStateUtils.getSessionSuffix();
        // Removing before putting replaces any earlier JSON under the plain key.
        mPreferenceStore.remove("USER_INFO");
        mPreferenceStore.putString("USER_INFO", JsonUtils.toJson(account));

        DBExecutor db = DBExecutor.getInstance(mContext);
        if (db.tableIsExist(Account.class)) {
            // The table handling depends on the flag. An empty flag means no successful insert
            // this session, so the same SQL step used by logout runs; otherwise db.deleteAll runs instead.
            if (TextUtils.isEmpty(mPreferenceStore.getString(prefKey))) {
                db.getDBHelper().getDatabase().execSQL(SqlFactory.dropTable(Account.class));
            } else {
                db.deleteAll(Account.class);
            }
        }
        // A DbException from the insert is caught and its message is written into the flag key. A later
        // save then sees a non-empty flag and takes the db.deleteAll branch.
        try {
            // Recreates the table when the branch above dropped it; when only rows were deleted,
            // the existing table is reused.
            db.createTableIfNotExist(db.getDBHelper().getDatabase(), TableFactory.getTable(Account.class));
            boolean isInsert = false;
            if (db.tableIsExist(Account.class)) {
                // The flag becomes "YES" only when insert reports success; a false result leaves
                // the flag as it was.
                isInsert = db.insert(account);
                if (isInsert) {
                    mPreferenceStore.putString(prefKey, "YES");
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            mPreferenceStore.putString(prefKey, "DBExecutor插入数据库异常" + e.getMessage());
        }
    }

    /**
     * Maps the first role code to its label through the switch. A code that is not listed, such as
     * 0 from the getRoles fallback, leaves roleStr null, so the result is null rather than "". A
     * null account returns "" instead.
     */
    public static String getRoleString(Account account) {
        if (account != null) {
            String roleStr = null;
            if (account.getRoles() != null && account.getRoles().length > 0) {
                switch (account.getRoles()[0]) {
                    case 1:
                        roleStr = "店员";
                        break;
                    case 2:
                        roleStr = "未绑定";
                        break;
                    case 4:
                        roleStr = "店长";
                        break;
                    case 50:
                        roleStr = "营养顾问";
                        break;
                    case 47:
                        roleStr = "商超经销商";
                        break;
                    case 18:
                        roleStr = "城市经理";
                        break;
                    case 14:
                        roleStr = "大区经理";
                        break;
                    case 15:
                        roleStr = "大区推广经理";
                        break;
                    case 13:
                        roleStr = "销售总监";
                        break;
                    case 16:
                        roleStr = "区域经理";
                        break;
                    case 17:
                        roleStr = "区域助理";
                        break;
                    case 5:
                        roleStr = "经销商管理员";
                        break;
                    case 6:
                        roleStr = "经销商业务员";
                        break;
                    case 20:
                        roleStr = "市场代表";
                        break;
                    case 10:
                        roleStr = "连锁管理员";
                        break;
                    case 11:
                        roleStr = "连锁业务员";
                        break;
                    case 7:
                        roleStr = "培训经理";
                        break;
                    case 8:
                        roleStr = "培训主管";
                        break;
                    case 9:
                        roleStr = "项目主管";
                        break;
                }
            }
            return roleStr;
        } else {
            return "";
        }
    }

    /**
     * Maps status "0" through "3" to their labels; for these digit strings equalsIgnoreCase acts
     * like equals. A null account, a null or empty status, or any other value gives "".
     */
    public static String getAccountStatus(Account account) {
        if (account != null && !TextUtils.isEmpty(account.getStatus())) {
            if ("0".equalsIgnoreCase(account.getStatus())) {
                return "未激活";
            } else if ("1".equalsIgnoreCase(account.getStatus())) {
                return "使用中";
            } else if ("2".equalsIgnoreCase(account.getStatus())) {
                return "已停用";
            } else if ("3".equalsIgnoreCase(account.getStatus())) {
                return "已作废";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * The name comes from info, not from the account's own orgName field; the account only has to
     * carry a non-empty orgId. Any missing piece gives "".
     */
    public static String getOrgName(Account account, StoreInfo info) {
        if (account != null && !TextUtils.isEmpty(account.getOrgId()) && info != null && !TextUtils.isEmpty(info.getOrgName())) {
            return info.getOrgName();
        } else {
            return "";
        }
    }

}
