/*
 * Converts between objects and JSON strings through one shared Gson instance, and builds two JSON
 * payloads by hand with org.json from an Account and an optional StoreInfo. The Gson wrappers
 * return null when an exception is thrown, except fromJsonOrThrow, which passes the exception to
 * the caller. buildStoreMemberJson spreads the account across nested userExt, user, auth,
 * storeMember and store objects. buildUserDetailJson builds a mostly flat object with an optional
 * store object, roles array and privileges array, the privileges coming from the local database.
 * Both builders return an empty string when the account is null or a JSONException occurs.
 */
package com.belrozo.memberapp.utils;

import android.content.Context;

import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.shizhefei.db.DBExecutor;

public class JsonUtils {

    /**
     * One Gson shared by every wrapper; each wrapper is static synchronized, so calls to them are
     * serialized on the class lock.
     */
    private static Gson gson = new Gson();

    /**
     * Uses the token's type rather than src's runtime class, so generic arguments such as the
     * element type of a List are kept during serialization; any exception yields null.
     */
    public static synchronized <T> String toJson(Object src, TypeToken<T> token) {
        try {
            return gson.toJson(src, token.getType());
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Unlike fromJson(String, Class), a parse failure reaches the caller instead of becoming null.
     */
    public static synchronized <T> T fromJsonOrThrow(String json, Class<T> classOfT) throws Exception {
        Exception exception = null;
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            exception = e;
        }
        // Only reached when fromJson threw, so exception was set in the catch block and is never
        // null here.
        throw exception;
    }
    /**
     * Serializes by src's runtime class, so generic type information is not available to Gson; any
     * exception yields null.
     */
    public static synchronized String toJson(Object src) {
        try {
            return gson.toJson(src);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * A null result can mean either a swallowed exception or input that Gson itself maps to null,
     * such as a null string.
     */
    public static synchronized <T> T fromJson(String json, TypeToken<T> token) {
        try {
            return gson.fromJson(json, token.getType());
        } catch (Exception e) {

        }
        return null;
    }

    public static synchronized <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Needs account.getRoles() to have at least one element, since index 0 is read without a check
     * for roleType, usertype and memberType. A null or empty array raises an unchecked exception
     * that the JSONException handler does not catch.
     */
    public static String buildStoreMemberJson(Account account, StoreInfo currentStore) {
        if (account != null) {
            JSONObject root = new JSONObject();
            JSONObject userExt = new JSONObject();
            JSONObject user = new JSONObject();
            JSONObject auth = new JSONObject();
            JSONObject storeMember = new JSONObject();
            JSONObject mStore = new JSONObject();


                // JSONObject.put with a null value removes the key instead of storing JSON null,
                // so any null getter result leaves that key out of the output.
                try {
                    root.put("roleType", account.getRoles()[0]);
                    userExt.put("clerks", 0);
                    userExt.put("gender", account.getGender());
                    userExt.put("phone", account.getMobilePhone());
                    // endDate is filled from the account's update time, not from a separate end
                    // date.
                    userExt.put("endDate", account.getUpdateTime());
                    userExt.put("storeNum", account.getOrgNo());
                    userExt.put("userName", account.getMemberName());
                    userExt.put("birthday", account.getBirthday());
                    // The store name is added only when a store is given; otherwise the key is
                    // absent rather than empty.
                    if(currentStore != null) {
                        userExt.put("storeName", currentStore.getOrgName());
                    }

                    root.put("userExt", userExt);


                    root.put("isShow", false);

                    // Several keys repeat one value: outteruserid here and userId, bhMemberId and
                    // bhStoreClerkid below all take memberId, and usercode, usertel and userName
                    // in auth all take the mobile phone.
                    user.put("outteruserid", account.getMemberId());
                    user.put("outterusername", account.getMemberName());
                    user.put("createdon", account.getCreateTime());
                    user.put("usertype", account.getRoles()[0]);
                    user.put("modifiedon", account.getUpdateTime());
                    user.put("usertel", account.getMobilePhone());
                    user.put("username", account.getMemberName());
                    user.put("usercode", account.getMobilePhone());
                    user.put("privilegesmodifydatetime", 0);

                    root.put("user", user);

                    auth.put("memberType", account.getRoles()[0]);
                    auth.put("authenticationId", account.getAuthToken());
                    auth.put("userId", account.getMemberId());
                    auth.put("userName", account.getMobilePhone());


                    root.put("auth",auth);


                    storeMember.put("bhName", account.getMemberName());

                    // With no current store, bhStoreidname is omitted, but bhStoreid is still set
                    // from the account's own orgId.
                    if(currentStore != null) {
                        storeMember.put("bhStoreidname", currentStore.getOrgName());
                    }
                    storeMember.put("bhPhoneNumber", account.getMobilePhone());
                    storeMember.put("bhStoreid", account.getOrgId());
                    storeMember.put("bhMemberId", account.getMemberId());
                    storeMember.put("bhStoreClerkid", account.getMemberId());
                    storeMember.put("bh_money", account.getAvailableMoney());

                    root.put("storeMember", storeMember);
                    // Without a store, the store object still holds the member, points and date
                    // fields, just without name, number, coordinates and parent.
                    if(currentStore != null) {
                        mStore.put("bhName", currentStore.getOrgName());
                    }
                    mStore.put("bhMemberId", account.getMemberId());
                    // bhTotalPoints and bhAvailablePoint both take the available money, while gift
                    // and product points are fixed at 0.
                    mStore.put("bhTotalPoints", account.getAvailableMoney());
                    mStore.put("bhGiftPoint", 0);
                    mStore.put("bhEnddate", account.getUpdateTime());
                    mStore.put("bhAvailablePoint", account.getAvailableMoney());
                    mStore.put("bhStoreid", account.getOrgId());
                    mStore.put("bhProductPoint", 0);

                    if(currentStore != null) {
                        mStore.put("bhNo", currentStore.getOrgNo());
                        mStore.put("bhLatidue", currentStore.getLatitude());
                        mStore.put("bhSupperStore",currentStore.getParentId());
                        mStore.put("bhLongtidue", currentStore.getLongitude());
                    }

                    root.put("store", mStore);

                    // Returns compact JSON; the sub-objects are attached to root before this
                    // point, so later edits to them would still show in the string.
                    return root.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


        }
        // Reached when the account is null or a JSONException was caught and printed; callers get
        // "" rather than null in both cases.
        return "";


    }

    /**
     * Unlike buildStoreMemberJson, this tolerates null or empty roles, and a null context simply
     * skips the privileges lookup.
     */
    public static String buildUserDetailJson(Context context, Account account, StoreInfo storeInfo) {
        if (account != null) {
            JSONObject root = new JSONObject();

            try {
                root.put("orgNo", account.getOrgNo());
                root.put("birthday", account.getBirthday());
                root.put("nickName", account.getNickName());
                root.put("status", account.getStatus());
                root.put("freezingMoney", account.getFreezingMoney());
                root.put("availableMoney", account.getAvailableMoney());
                root.put("telephone", account.getTelephone());
                root.put("updateTime", account.getUpdateTime());
                root.put("regionProvinceId", account.getRegionProvinceId());
                // The store is nested as a complete object only when storeInfo is present;
                // otherwise no store key appears at all.
                if (storeInfo != null) {
                    JSONObject mStore = new JSONObject();
                    mStore.put("orgNo", storeInfo.getOrgNo());
                    mStore.put("address", storeInfo.getAddress());
                    mStore.put("p3no", storeInfo.getP3no());
                    mStore.put("p1name", storeInfo.getP1name());
                    mStore.put("status", storeInfo.getStatus());
                    mStore.put("districtName", storeInfo.getDistrictName());
                    mStore.put("regionId", storeInfo.getRegionId());
                    mStore.put("orgType", storeInfo.getOrgType());
                    mStore.put("latitude", storeInfo.getLatitude());
                    mStore.put("parentNo", storeInfo.getParentNo());
                    mStore.put("regionName", storeInfo.getRegionName());
                    mStore.put("p2name", storeInfo.getP2name());
                    mStore.put("provinceName", storeInfo.getProvinceName());
                    mStore.put("provinceId", storeInfo.getProvinceId());
                    mStore.put("cityId", storeInfo.getCityId());
                    mStore.put("parentId", storeInfo.getParentId());
                    mStore.put("p1no", storeInfo.getP1no());
                    mStore.put("p3name", storeInfo.getP3name());
                    mStore.put("orgName", storeInfo.getOrgName());
                    mStore.put("districtId", storeInfo.getDistrictId());
                    mStore.put("p2no", storeInfo.getP2no());
                    mStore.put("clubStoreFlag", storeInfo.getClubStoreFlag());
                    mStore.put("orgId", storeInfo.getOrgId());
                    mStore.put("beginDate", storeInfo.getBeginDate());
                    mStore.put("cityName", storeInfo.getCityName());

                    root.put("store", mStore);
                }
                root.put("authToken", account.getAuthToken());
                root.put("incomeMonth", account.getIncomeMonth());
                root.put("mobilePhone", account.getMobilePhone());
                root.put("idcard", account.getIdcard());
                root.put("job", account.getJob());
                root.put("regionCityId", account.getRegionCityId());
                root.put("gender", account.getGender());
                // Roles are copied only when there is at least one; an empty array leaves the
                // roles key out rather than writing [].
                if (account.getRoles() != null && account.getRoles().length > 0) {
                    JSONArray rolesArray = new JSONArray();

                    // Keeps the original role order, so roles[0] here matches the roleType used by
                    // buildStoreMemberJson.
                    for (int i = 0; i < account.getRoles().length; i++) {
                        rolesArray.put(account.getRoles()[i]);
                    }

                    root.put("roles", rolesArray);
                }
                root.put("email", account.getEmail());
                root.put("memberType", account.getMemberType());
                root.put("memberName", account.getMemberName());
                root.put("regionCountyId", account.getRegionCountyId());
                root.put("employeenum", account.getEmployeenum());
                root.put("hobby", account.getHobby());
                if (context != null) {
                    // permissions stored locally for the logged-in user
                    List<UserPermission> list = (List<UserPermission>) DBExecutor.getInstance(context).findAll(UserPermission.class);
                    // Reads every stored UserPermission row; a null or empty result omits
                    // privileges entirely instead of writing an empty array.
                    if (list != null && list.size() > 0) {
                        JSONArray arrays = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            // Each permission becomes a two-field object, for example
                            // {"displayOnly":true,"code":...}, appended in the order the database
                            // returned.
                            JSONObject object = new JSONObject();
                            object.put("displayOnly", list.get(i).isDisplayOnly());
                            object.put("code", list.get(i).getCode());
                            arrays.put(object);
                        }
                        root.put("privileges", arrays);
                    }
                }
                root.put("postCode", account.getPostCode());
                root.put("memberId", account.getMemberId());
                root.put("orgId", account.getOrgId());
                root.put("createTime", account.getCreateTime());
                root.put("headimg",account.getHeadimg());
                root.put("address",account.getAddress());

                // The account fields are written in a fixed sequence around the nested parts, but
                // JSON object key order carries no meaning for readers of this string.
                return root.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same fallback as the store-member builder: a null account or a JSONException gives an
        // empty string.
        return "";
    }
}
