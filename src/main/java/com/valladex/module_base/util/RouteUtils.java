/*
 * Maps each screen of the app to an ARouter path string and wraps every jump in a static helper.
 * Each helper builds a Postcard for a path, attaches extras under fixed key names, and calls
 * navigation(). Pages register under these same constants through @Route, as ChangeVipCardActivity
 * does, so a path or key changed here must also change in the page that reads it. Three getters
 * create tab fragments through the same router, and startUrlActivity routes from a parsed link
 * instead of a constant.
 */
package com.valladex.module_base.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds no instance state: every member is static and every helper goes through the ARouter
 * singleton, which must already be initialised when any helper runs.
 */
public class RouteUtils {
    public static final String Home_Activity = "/home/main";//主页
    public static final String Home_Product_Activity = "/home/product";//商品详情1
    public static final String Home_Product_Detail_Activity = "/home/product_detail";//商品详情2
    public static final String Home_Fragment_Main = "/home/fragment_main";
    public static final String Full_Video_Activity = "/home/full_video";
    public static final String Web_JS_Data_Activity = "/home/web_view_js_data";
    public static final String Web_Activity = "/home/web_view";
    public static final String MySplash_Activity = "/home/splash";
    public static final String MySplash_Http_Activity = "/home/splash_http";


    /**
     * Store pages, all in the /store group.
     */
    public static final String Store_Fragment_Main = "/store/fragment_main";
    public static final String Store_Detail_Activity = "/store/detail";//商家详情
    public static final String Nearby_Store_Activity = "/store/nearby_store";//附近门店
    public static final String Store_Map_Activity = "/store/store_map";//门店地图页面


    /**
     * This route is alone in its own /gooddetail group.
     */
    public static final String GoodDetail_Activity_Main = "/gooddetail/main";

    /**
     * User routes share the /user group, which covers the order, sign-in, comment, profile and
     * settings pages opened by the helpers below.
     */
    public static final String User_Fragment_Main = "/user/fragment_main";
    public static final String User_Activity_Login = "/user/login"; //用户登录
    public static final String Order_Activity = "/user/order";//订单页面
    public static final String Order_Detail_Activity = "/user/order_detail";//订单详情
    public static final String Order_Comment_Activity = "/user/order_comment";//订单评价
    public static final String Sign_Activity = "/user/sign";//签到页面
    public static final String Sign_Red_Packet_Activity = "/user/sign_red_packet";//签到抽取红包页面
    public static final String Continuou_SignDay_Activity = "/user/continuou_signday";//连续签到页面
    public static final String Product_Comment_Activity = "/user/product_comment";//商品评价
    public static final String Service_Comment_Activity = "/user/service_comment";//服务评价
    public static final String Service_Comment_Activity_Look = "/user/service_comment_look";//查看服务评价
    public static final String Wait_Comment_Activity = "/user/wait_comment";//待评价页面
    public static final String Collect_Activity = "/user/collect";//商品和商家收藏
    public static final String Follow_Activity = "/user/follow";//美容师收藏关注
    public static final String Hair_Style_Activity = "/user/hairstyle";//发型设计页面
    public static final String Person_Center_Activity = "/user/person_center";//个人中心
    public static final String Opinion_Activity = "/user/opinion";//反馈
    public static final String Opinion_New_Activity = "/user/opinion_new";//反馈界面优化
    public static final String Settings_Activity = "/user/settings";//设置
    public static final String About_Activity = "/user/about";//关于
    public static final String Change_Person_Activity = "/user/change_person_info";//修改个人信息
    public static final String Show_Image_Activity = "/user/show_image";//显示图片
    public static final String Skin_Care_Activity = "/user/skin_care";//皮肤护理
    public static final String Comment_Landing_Activity = "/user/comment_landing"; //评论上岸界面
    public static final String Service_User = "/user/service";//在线客服
    public static final String Repair_Activity = "/user/repair";//申请维修页面

    /**
     * Membership card routes sit in the /vip group; ChangeVipCardActivity registers under
     * Change_Vip_Card_Activity.
     */
    public static final String Bar_Code_Activity = "/vip/barcode";//条形码页面
    public static final String Change_Vip_Card_Activity = "/vip/changecard";//切换会员卡
    public static final String Vip_Rights_Activity = "/vip/rights";//会员权益页面
    public static final String Vip_Bound_Activity = "/vip/bound";//绑定会员卡
    public static final String Vip_Center_Activity = "/vip/center";//会员中心
    public static final String Card_Use_Detail_Activity = "/vip/use_detail";//会员卡使用纪录

    /*====切换会员卡界面====*/
    public static void startChangeVipCardActivity() {
        // The route is built with no extras and no Context, so ARouter starts the page from the
        // context it was initialised with. The other no-argument helpers below follow the same
        // pattern.
        ARouter.getInstance().build(Change_Vip_Card_Activity).navigation();
    }

    /*====权益说明界面====*/
    public static void startVipRightsActivity() {
        ARouter.getInstance().build(Vip_Rights_Activity).navigation();
    }

    /*====绑定会员卡====*/
    public static void startVipBoundActivity() {
        ARouter.getInstance().build(Vip_Bound_Activity).navigation();
    }

    /*====使用明细界面====*/
    public static void startCardUseDetailActivity(String id, int type) {
        // The page reads the card under "id" and the usage kind as an int under "type". Keys are
        // case-sensitive, so renaming either side breaks the hand-off.
        ARouter.getInstance().build(Card_Use_Detail_Activity)
                .withString("id", id)
                .withInt("type", type)
                .navigation();
    }

    /*====条形码界面====*/
    public static void startBarCodeActivity(String code) {
        // The code to display travels under the "code" key.
        ARouter.getInstance().build(Bar_Code_Activity).withString("code", code).navigation();
    }

    /*====会员中心界面====*/
    public static void startVipCenterActivity() {
        ARouter.getInstance().build(Vip_Center_Activity).navigation();
    }

    /*====会员中心界面====*/
    public static void startVipCenterActivity(String type) {
        // This overload adds a string "type"; the no-argument version above sends no extras, so in
        // that case the page gets no "type" value.
        ARouter.getInstance().build(Vip_Center_Activity).withString("type", type).navigation();
    }

    /*==商家详情页==*/
    public static void startStoreDetailActivity(String id) {
        // The parameter is named id, but the value travels under the "shopID" key, which is the
        // key the store detail page has to read.
        ARouter.getInstance().build(Store_Detail_Activity).withString("shopID", id).navigation();
    }

    /*==附近门店Activity==*/
    public static void startNearbyStoreActivity() {
        ARouter.getInstance().build(Nearby_Store_Activity).navigation();
    }

    /*==门店地图页==*/
    public static void startStoreMapActivity() {
        ARouter.getInstance().build(Store_Map_Activity).navigation();
    }

    /*==美容师关注页面==*/
    public static void startFollowActivity() {
        ARouter.getInstance().build(Follow_Activity).navigation();
    }

    /* === 我的收藏页面 === */
    public static void startCollectActivity() {
        ARouter.getInstance().build(Collect_Activity).navigation();
    }

    /* === 定制或预约待评价列表Activity === */
    public static void startWaitCommentActivity() {
        ARouter.getInstance().build(Wait_Comment_Activity).navigation();
    }

    /* === 商品评价Activity === */
    public static void startProductCommentActivity(String orderDetailID, String type) {

        // Both values are strings, under keys that match the parameter names.
        ARouter.getInstance()
                .build(Product_Comment_Activity)
                .withString("orderDetailID", orderDetailID)
                .withString("type", type)
                .navigation();
    }

    /* === 服务评价Activity === */
    public static void startServiceCommentActivity(String orderDetailID) {

        // The write page and the view page below both take "orderDetailID", so the same id can
        // open either route.
        ARouter.getInstance()
                .build(Service_Comment_Activity)
                .withString("orderDetailID", orderDetailID)
                .navigation();
    }

    /* === 查看服务评价 === */
    public static void startServiceCommentLookActivity(String orderDetailID) {

        ARouter.getInstance()
                .build(Service_Comment_Activity_Look)
                .withString("orderDetailID", orderDetailID)
                .navigation();
    }

    /* === 发型设计 === */
    public static void startHairStyleActivity(String hairList) {

        // The whole hair style list travels as one string under "hairList".
        ARouter.getInstance().build(Hair_Style_Activity).withString("hairList", hairList).navigation();
    }

    /* === 订单列表 === */
    public static void startOrderActivity() {

        ARouter.getInstance().build(Order_Activity).navigation();
    }

    /* === 订单详情 === */
    public static void startOrderDetailActivity(String orderId) {

        // Order detail and order comment read the order under "orderId", unlike the comment pages
        // above, which use "orderDetailID".
        ARouter.getInstance().build(Order_Detail_Activity).withString("orderId", orderId).navigation();
    }

    /* === 订单评论 === */
    public static void startOrderCommentActivity(String orderId) {

        ARouter.getInstance().build(Order_Comment_Activity).withString("orderId", orderId).navigation();
    }


    public static Fragment getHomeFragment() {
        // Here navigation() returns the object ARouter creates for a fragment route instead of
        // starting a page. The cast needs the registered class to be a support-library Fragment,
        // and a path with no match yields null.
        return (Fragment) ARouter.getInstance().build(Home_Fragment_Main).navigation();
    }

    public static Fragment getStoreFragment() {
        return (Fragment) ARouter.getInstance().build(Store_Fragment_Main).navigation();
    }

    public static Fragment getUserFragment() {
        return (Fragment) ARouter.getInstance().build(User_Fragment_Main).navigation();
    }

    /*==登陆页==*/
    public static void startLoginActivity(boolean isLogin) {
        // The flag is sent as a primitive boolean under "isLogin".
        ARouter.getInstance().build(RouteUtils.User_Activity_Login)
                .withBoolean("isLogin", isLogin)
                .navigation();
    }

    /*==主页==*/
    public static void startHomeActivity(int type) {
        // The int goes under "type" for the home page, a different extra from the string "type"
        // sent to the member center.
        ARouter.getInstance().build(RouteUtils.Home_Activity)
                .withInt("type", type)
                .navigation();
    }

    public static void startMySplashActivity() {
        ARouter.getInstance().build(RouteUtils.MySplash_Activity).navigation();
    }

    /*==商品详情==*/
    public static void startProductDetail1Activity(String productId,Boolean isVideo,String photos,String video) {
        // isVideo is a boxed Boolean but withBoolean takes a primitive, so passing null unboxes
        // and throws NullPointerException before any navigation. The photos argument is stored
        // under the singular "photo" key.
        ARouter.getInstance().build(RouteUtils.Home_Product_Activity).withString("id", productId).withBoolean("isVideo",isVideo).withString("photo",photos).withString("video",video).navigation();
    }

    /**
     * Opens the same product page with only "id" set, leaving isVideo, photo and video absent.
     */
    public static void startProductDetail1Activity(String productId) {
        ARouter.getInstance().build(RouteUtils.Home_Product_Activity).withString("id", productId).navigation();
    }
    /**
     * Opens the second product route, a separate page from startProductDetail1Activity, with the
     * same "id" key.
     */
    public static void startProductDetail2Activity(String productId) {
        ARouter.getInstance().build(RouteUtils.Home_Product_Detail_Activity).withString("id", productId).navigation();
    }
    public static void startFullVideoActivity(String path) {
        // The video location goes under "path".
        ARouter.getInstance().build(Full_Video_Activity).withString("path", path).navigation();
    }


    public static void startGoodDetailActivity(String goodName) {
        ARouter.getInstance().build(RouteUtils.GoodDetail_Activity_Main)
                .withString("goodName", goodName)
                .navigation();
    }
    /* === 反馈页面 === */
    public static void startOpinionActivity() {

        ARouter.getInstance().build(Opinion_Activity).navigation();
    }
    /* === 反馈页面优化 === */
    public static void startOpinionNewActivity() {

        ARouter.getInstance().build(Opinion_New_Activity).navigation();
    }
    /* === 设置页面 === */
    public static void startSettingsActivity() {

        ARouter.getInstance().build(Settings_Activity).navigation();
    }

    /**
     * ==关于页面==
     */
    public static void startAboutActivity() {
        ARouter.getInstance().build(About_Activity).navigation();
    }

    /**
     * ==个人中心==
     */
    public static void startPersonCenterActivity() {
        ARouter.getInstance().build(Person_Center_Activity).navigation();
    }

    /**
     * ==修改个人信息==
     */
    public static void startChangePersonActivity(String title, String key, String type, String content) {
        // Four strings travel under keys that match the parameter names.
        ARouter.getInstance().build(Change_Person_Activity)
                .withString("title", title)
                .withString("key", key)
                .withString("type", type)
                .withString("content", content)
                .navigation();
    }


    public static void startWebJsDataActivity(String title, String url) {
        // Title and URL as in startWebActivity (the URL under "url" here), but it goes to the JS-data web page.
        ARouter.getInstance().build(RouteUtils.Web_JS_Data_Activity)
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }

    /**
     * Unlike startWebJsDataActivity, this helper puts the address under "httpurl", so each web
     * page must read the key its own helper writes.
     */
    public static void startWebActivity(String title, String url) {
        ARouter.getInstance().build(RouteUtils.Web_Activity)
                .withString("title", title)
                .withString("httpurl", url)
                .navigation();
    }

    /*==签到==*/
    public static void startSignActivity() {
        ARouter.getInstance().build(Sign_Activity)
                .navigation();
    }

    /*==签到抽取红包==*/
    public static void startSignRedPacketActivity(String cardId, String relatedId, String cardNo) {
        // Three card identifiers, each a string under its parameter name.
        ARouter.getInstance().build(Sign_Red_Packet_Activity)
                .withString("cardId", cardId)
                .withString("relatedId", relatedId)
                .withString("cardNo", cardNo)
                .navigation();
    }

    /*==连续签到==*/
    public static void startContinuouSignDayActivity(String score, String day) {
        // The score parameter travels as "signscore" and the day count as "day", both as strings.
        ARouter.getInstance().build(Continuou_SignDay_Activity)
                .withString("signscore", score)
                .withString("day", day)
                .navigation();
    }

    public static void startMySplashHttpActivity() {
        ARouter.getInstance().build(RouteUtils.MySplash_Http_Activity).navigation();
    }

    /* === 查看图片Activity === */
    public static void startShowImageActivity(String url) {

        // A single image address under "url".
        ARouter.getInstance().build(Show_Image_Activity).withString("url", url).navigation();

    }

    /* === 皮肤护理 === */
    public static void startSkinCareActivity() {

        ARouter.getInstance().build(Skin_Care_Activity).navigation();
    }

    /*==评论==*/
    public static void startCommentLandingActivity(String info, int integral) {
        // The comment text goes under "info" and the integral count as an int under "integral".
        ARouter.getInstance().build(RouteUtils.Comment_Landing_Activity)
                .withString("info", info)
                .withInt("integral", integral)
                .navigation();
    }

    public static void startRepairActivity(String title) {
        ARouter.getInstance().build(RouteUtils.Repair_Activity)
                .withString("title", title)
                .navigation();
    }

    /**
     * 通过URL链接进入指定界面
     *
     * @param url URL
     */
    public static void startUrlActivity(Context context, String url) {
        // Uri.parse does not validate the text, so a malformed link still produces a Uri, and the
        // router decides whether any page matches it.
        Uri uri = Uri.parse(url);

        // Only an authority equal to the empty string stops the jump. A link with no authority
        // gives null from getAuthority, "".equals(null) is false, so that case still navigates.
        if (!"".equals(uri.getAuthority())) {
            LogUtil.d("devuser", "uri:" + uri.getAuthority());
            // Unlike the path helpers, this passes the caller's Context and a callback, and
            // ARouter resolves the route from the Uri's path.
            ARouter.getInstance().build(uri).navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    // NavCallback leaves its found, lost and interrupt handlers empty, so only a
                    // successful arrival is logged and an unmatched link does nothing here.
                    LogUtil.d("" + postcard.toString());
                }
            });
        }
    }
}
