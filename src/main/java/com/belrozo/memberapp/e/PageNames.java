/*
 * Defines string identifiers for app pages; every value starts with app_ and no two are equal. As
 * constant fields their values are copied into callers at build time, and any comparison sees the
 * literal, which need not follow the constant's own name, so callers should refer to the constant
 * rather than retype the text.
 */
package com.belrozo.memberapp.e;

/**
 * pageName集合类
 */
public class PageNames {

    /*商品管理*/
    public static final String PAGE_PRODUCT_MANAGE = "app_productm";

    /**
     * app_sale_summary and PAGE_ORDER_SUMMARY's app_order_summary share the _summary ending, so
     * only a full comparison separates them.
     */
    public static final String PAGE_SALE_SUMMARY = "app_sale_summary";

    public static final String PAGE_STORE_APPLY = "app_store_apply";

    /*产品信息扫码*/
    public static final String PAGE_INDEX_SCAN_PRODUCT = "app_index_scan_product";

    /*店员活动*/
    public static final String PAGE_CLERK_ACTIVE = "app_clerk_active";

    public static final String PAGE_MEMBER_ACTIVE = "app_member_active";

    public static final String PAGE_MEMBER_EXCHANGE = "app_member_exchange";

    public static final String PAGE_CLERK_ACHIEVEMENTS = "app_clerk_achivements";

    public static final String PAGE_RECENT_ACHIEVEMENTS = "app_recent_archivements";

    /*产品展示*/
    public static final String PAGE_PRODUCT_PRESENTATION = "app_product_presentation";

    /**
     * Compare against this constant, not a string typed from its name; the value spelled here is
     * the one that matches.
     */
    public static final String PAGE_PRIZE_DETAILS = "app_prize_deatils";

    public static final String PAGE_REDPACKET_DETAIL = "app_redpacket_detail";

    /**
     * This value is the start of PAGE_STORE_MANAGE_FOR_CHAIN's value, so a prefix test would match
     * both pages; compare whole strings with equals.
     */
    public static final String PAGE_STORE_MANAGE = "app_store_manage";

    /**
     * app_my_honour, like app_my_transformat and app_my_advise, begins with PAGE_MY's app_my, so
     * only an exact comparison tells these pages apart.
     */
    public static final String PAGE_MY_HONOUR = "app_my_honour";

    public static final String PAGE_MY_TRANSFORMAT = "app_my_transformat";

    public static final String PAGE_MY_ADVISE = "app_my_advise";

    public static final String PAGE_CLOUD_CALL = "app_cloud_call";

    /*会员详情页*/
    public static final String PAGE_MEMBER_DETAIL_INFO = "app_member_detail_info";

    public static final String PAGE_MEMBER_HEAD_PIC = "app_member_head_pic";

    public static final String PAGE_SC_DRAW = "app_sc_draw";

    public static final String PAGE_ORDER_SUMMARY = "app_order_summary";

    /*健康咨询*/
    public static final String PAGE_HEALTH_CONSULTANT = "app_health_consultant";

    /*门店管理【连锁】*/
    public static final String PAGE_STORE_MANAGE_FOR_CHAIN = "app_store_manage_for_chain";

    public static final String PAGE_PRODUCT_STATISTICS = "app_product_statistics";

    public static final String PAGE_STOREMANAGER_MANAGE = "app_storemanager_manage";

    public static final String PAGE_CLERK_SIGN = "app_clerk_sign";

    /*店员订单页面*/
    public static final String PAGE_CLERK_ORDER = "app_clerk_order";

    /*会员订单列表*/
    public static final String PAGE_MEMBER_ORDER = "app_member_order";

    /*门店地址显示页面*/
    public static final String PAGE_STORE_ADDRESS = "app_store_address";

    /**
     * app_index begins many other values here, such as app_index_coupons, so only an exact match
     * picks out this page.
     */
    public static final String PAGE_INDEX = "app_index";

    /*交互*/
    public static final String PAGE_INTERACTION = "app_interaction";

    /*学习*/
    public static final String PAGE_LEARNING = "app_learing";

    /*我的*/
    public static final String PAGE_MY = "app_my";

    public static final String PAGE_MEMBER_LM2 = "app_member_lm2";

    public static final String PAGE_INDEX_INTEGRATION = "app_index_intergration";

    /*首页精准关怀*/
    public static final String PAGE_INDEX_ACCURATE_CARE = "app_index_accurate_care";

    /*门店成就*/
    public static final String PAGE_STORE_ACHIEVEMENTS = "app_store_achivements";

    public static final String PAGE_INDEX_SELF_INTEGRATION = "app_index_self_intergration";

    public static final String PAGE_INDEX_COUPONS = "app_index_coupons";

    public static final String PAGE_INDEX_MEMBER_MANAGE = "app_index_member_manage";

    public static final String PAGE_INDEX_TRYOUT_APPLY_CODE = "app_index_tryout_apply_code";

    /*找回密码*/
    public static final String PAGE_INDEX_FIND_PASSWORD = "app_inde_find_password";

    /**
     * 会员详情页面
     */
    public static final String PAGE_INDEX_MEMBER_DETAILS = "app_index_member_datails";

    public static final String PAGE_INDEX_FIND_PRODUCT = "app_index_find_product";

    public static final String PAGE_FUCODE_ACTIVE = "app_fucode_active";

    /**
     * Shares the _promotion ending with PAGE_GOODS_PROMOTION, so matching on that ending would not
     * separate them.
     */
    public static final String PAGE_ACTIVITY_PROMOTION = "app_activity_promotion";

    public static final String PAGE_GOODS_PROMOTION = "app_goods_promotion";

    /**
     * 直播间页面
     */
    public static final String PAGE_DIRECT_BROADCAST = "app_direct_brocast";

    /**
     * 门店订单列表
     */
    public static final String PAGE_STORE_ORDER = "app_store_order";
}
