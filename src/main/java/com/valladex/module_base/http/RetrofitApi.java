/*
 * Declares the app's server endpoints for Retrofit, which generates the implementation: each
 * method becomes one HTTP call whose reply is parsed into BaseResponse and emitted by an RxJava
 * Observable. Nothing is sent until subscription, and every new subscription sends the request
 * again. JSON calls post a BaseRequestBean, which BaseHttpData.setBaseRequestBean can fill with
 * the shared credentials; multipart calls post caller-built parts. Paths start with '/', so they
 * resolve from the host root of the base URL. Some replies share types:
 * /app/store/getStoreInfoById is read as both RShopDetailInfoBean and RChatWindowUserInfo, and the
 * sign calls and their V2 paths share RUserSign and RUserSignInfo.
 */
package com.valladex.module_base.http;

import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RAddOrderJudgement;
import com.valladex.module_base.bean.RAppStartPageImages;
import com.valladex.module_base.bean.RCardInfo;
import com.valladex.module_base.bean.RCardInfoNew;
import com.valladex.module_base.bean.RCardServiceDetail;
import com.valladex.module_base.bean.RCareShop;
import com.valladex.module_base.bean.RChatWindowUserInfo;
import com.valladex.module_base.bean.RClientVersionRelatedInfo;
import com.valladex.module_base.bean.RCollectProduct;
import com.valladex.module_base.bean.RCurrUserNeedJudgeProductBean;
import com.valladex.module_base.bean.RDepositDetailList;
import com.valladex.module_base.bean.REmployeeByStoreId;
import com.valladex.module_base.bean.RHomePageTopInfo;
import com.valladex.module_base.bean.RIndexproductListInfoBean;
import com.valladex.module_base.bean.RIntegralDetailList;
import com.valladex.module_base.bean.RIsWeiXinBindCustomer;
import com.valladex.module_base.bean.RJudgeDetailInfoBean;
import com.valladex.module_base.bean.RLevelOnePageInfoBean;
import com.valladex.module_base.bean.RLevelTwoPageInfoBean;
import com.valladex.module_base.bean.RLoginByValidateCodeBean;
import com.valladex.module_base.bean.RLoginWeiXinBind;
import com.valladex.module_base.bean.RMyCareListBean;
import com.valladex.module_base.bean.RMyCollectListBean;
import com.valladex.module_base.bean.RMyOrderInfo;
import com.valladex.module_base.bean.RNeedReviewRemind;
import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_base.bean.ROrderAddJudge;
import com.valladex.module_base.bean.ROrderDateList;
import com.valladex.module_base.bean.ROrderDetailInfo;
import com.valladex.module_base.bean.ROrderInfo;
import com.valladex.module_base.bean.ROrderJudgeBean;
import com.valladex.module_base.bean.ROrderReviewInfo;
import com.valladex.module_base.bean.RPraiseProduct;
import com.valladex.module_base.bean.RProductJudgeInfoListBean;
import com.valladex.module_base.bean.RProductStatus;
import com.valladex.module_base.bean.RSeeJudgeDetail;
import com.valladex.module_base.bean.RShopDetailInfoBean;
import com.valladex.module_base.bean.RShopJudgeInfoListBean;
import com.valladex.module_base.bean.RShopOutlineInfoListBean;
import com.valladex.module_base.bean.RSpdiInfo;
import com.valladex.module_base.bean.RTimeAndSwitch;
import com.valladex.module_base.bean.RUpdateCardBindBean;
import com.valladex.module_base.bean.RUpdateUserBaseInfoBean;
import com.valladex.module_base.bean.RUploadFeedbackBean;
import com.valladex.module_base.bean.RUserBaseInfoList;
import com.valladex.module_base.bean.RUserCardListBean;
import com.valladex.module_base.bean.RUserInfo;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.bean.RUserSign;
import com.valladex.module_base.bean.RUserSignInfo;
import com.valladex.module_base.bean.RValidateCodeSendBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 存放所有接口
 */

public interface RetrofitApi {
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);

    //获取启动页面需要下载的图片地址集合
    @POST("/user/v1/opt/appStartPageImages")
    Observable<BaseResponse<List<RAppStartPageImages>>> getAppStartPageImages(@Body BaseRequestBean o);

    //获取今日上班的员工信息列表
    @POST("/app/store/getEmployeeByStoreId")
    Observable<BaseResponse<List<REmployeeByStoreId>>> getEmployeeByStoreId(@Body BaseRequestBean o);

    //开启行为日志开关以及请求时间间隔
    @POST("/user/v1/behaviorLog/getTimeAndSwitch")
    Observable<BaseResponse<RTimeAndSwitch>> getTimeAndSwitch(@Body BaseRequestBean o);

    //获取登陆 token 以及登陆短信发送结果
    @POST("/user/v1/opt/validateCodeSend")
    Observable<BaseResponse<RValidateCodeSendBean>> getValidateCodeSend(@Body BaseRequestBean o);

    //验证登陆短信发送结果以及登陆
    @POST("/user/v1/opt/loginByValidateCode")
    Observable<BaseResponse<RLoginByValidateCodeBean>> getLoginByValidateCode(@Body BaseRequestBean o);

    //显示步骤信息
    @POST("/user/v1/opt/getUserBaseInfoList")
    Observable<BaseResponse<RUserBaseInfoList>> getUserBaseInfoList(@Body BaseRequestBean o);

    /**
     * Multipart: each MultipartBody.Part is sent as given, in list order, so the caller names
     * every field and attaches any files itself. No BaseRequestBean is involved, so token and
     * userID reach the server only if the caller adds them as parts.
     */
    @Multipart
    @POST("/user/v1/opt/UpdateUserBaseInfo")
    Observable<BaseResponse<RUpdateUserBaseInfoBean>> getUpdateUserBaseInfo(@Part List<MultipartBody.Part> parts);

    //获取门店列表
    @POST("/app/store/getRecentlyStoreList")
    Observable<BaseResponse<RShopOutlineInfoListBean>> getShopOutlineInfoList(@Body BaseRequestBean o);

    //根据门店id获取门店评价信息
    @POST("/app/store/getJudgementByStoreId")
    Observable<BaseResponse<RShopJudgeInfoListBean>> getShopJudgeInfoList(@Body BaseRequestBean o);

    //根据门店id获取门店信息
    @POST("/app/store/getStoreInfoById")
    Observable<BaseResponse<RShopDetailInfoBean>> getShopDetailInfo(@Body BaseRequestBean o);

    //获取我的关心列表
    @POST("/user/v1/mycare/getMyCareList")
    Observable<BaseResponse<RMyCareListBean>> getMyCareListBean(@Body BaseRequestBean o);

    /**
     * Only this call uses the /adminHtml prefix. Like every JSON call it sends just what the bean
     * holds, so a bean that skipped BaseHttpData.setBaseRequestBean carries no shared token or
     * userID unless they were set another way.
     */
    @POST("/adminHtml/v1/opt/userInfo")
    Observable<BaseResponse<RUserInfo>> getUserInfo(@Body BaseRequestBean o);

    //获取固话
    @POST("/user/v1/card/getCardInfo")
    Observable<BaseResponse<RCardInfo>> getCardInfo(@Body BaseRequestBean o);

    /**
     * Only a non-2xx HTTP status reaches the subscriber as onError, as an HttpException; any 2xx
     * reply is parsed and emitted through onNext, whatever status code the BaseResponse wrapper
     * carries.
     */
    @POST("/user/v1/card/getCardServiceDetail")
    Observable<BaseResponse<RCardServiceDetail>> getCardServiceDetail(@Body BaseRequestBean o);

    /**
     * The card list arrives as one RUserCardListBean, so the data field here is a JSON object,
     * unlike List-typed endpoints such as getAppStartPageImages, whose data must be an array.
     */
    @POST("/user/v1/card/getUserCardList")
    Observable<BaseResponse<RUserCardListBean>> getUserCardList(@Body BaseRequestBean o);

    /**
     * getCardInfo and getCardInfoNew use different paths and reply beans, so moving a caller
     * between them changes which fields it can read.
     */
    @POST("/user/v1/card/getCardInfoNew")
    Observable<BaseResponse<RCardInfoNew>> getCardInfoNew(@Body BaseRequestBean o);

    /**
     * The path names an update rather than a read, yet the call is built like the getters; since
     * each subscription sends a fresh request, subscribing twice posts the update twice.
     */
    @POST("/user/v1/card/updateCardBind")
    Observable<BaseResponse<RUpdateCardBindBean>> getUpdateCardBind(@Body BaseRequestBean o);

    @POST("/user/v1/card/getSpdiInfo")
    Observable<BaseResponse<RSpdiInfo>> getSpdiInfo(@Body BaseRequestBean o);

    /**
     * Feedback is multipart too: the parts list is the entire request body, with no
     * BaseRequestBean fields added automatically.
     */
    @Multipart
    @POST("/user/v1/feedback/uploadFeedback")
    Observable<BaseResponse<RUploadFeedbackBean>> getUploadFeedback(@Part List<MultipartBody.Part> parts);

    @POST("/product/v1/opt/getHomePageTopInfo")
    Observable<BaseResponse<RHomePageTopInfo>> getHomePageTopInfo(@Body BaseRequestBean o);

    @POST("/product/v1/opt/userReviewLike")
    Observable<BaseResponse<RUserReviewLike>> getUserReviewLike(@Body BaseRequestBean o);

    /**
     * Order calls use two path prefixes: getOrderDateList, getOrderInfo and the judgement reads
     * use /order/v1/opt, while getMyOrderList and getOrderDetailId use /app/order; each parses
     * into its own bean.
     */
    @POST("/order/v1/opt/getOrderDateList")
    Observable<BaseResponse<ROrderDateList>> getOrderDateList(@Body BaseRequestBean o);

    @POST("/order/v1/opt/getOrderInfo")
    Observable<BaseResponse<ROrderInfo>> getOrderInfo(@Body BaseRequestBean o);

    //获取某一商品被多少用户赞
    @POST("/product/v1/opt/praiseProduct")
    Observable<BaseResponse<RPraiseProduct>> getPraiseProduct(@Body BaseRequestBean o);

    //商品收藏
    @POST("/product/v1/opt/collectProduct")
    Observable<BaseResponse<RCollectProduct>> getCollectProduct(@Body BaseRequestBean o);

    //获取我的收藏列表
    @POST("/user/v1/mycollect/getMyCollectList")
    Observable<BaseResponse<RMyCollectListBean>> getMyCollectList(@Body BaseRequestBean o);

    @POST("/order/v1/opt/seeJudgeDetail")
    Observable<BaseResponse<RSeeJudgeDetail>> getSeeJudgeDetail(@Body BaseRequestBean o);

    @POST("/order/v1/opt/getJudgeDetailInfo")
    Observable<BaseResponse<RJudgeDetailInfoBean>> getJudgeDetailInfo(@Body BaseRequestBean o);

    //显示商品评价列表
    @POST("/product/v1/opt/getProductJudgeInfoList")
    Observable<BaseResponse<RProductJudgeInfoListBean>> getProductJudgeInfoListBean(@Body BaseRequestBean o);

    //获取商品状态
    @POST("/product/v1/opt/getProductStatus")
    Observable<BaseResponse<RProductStatus>> getProductStatus(@Body BaseRequestBean o);

    /**
     * careShop is the only path under /product/v1/shop; the matching care list is fetched from
     * /user/v1/mycare by getMyCareListBean.
     */
    @POST("/product/v1/shop/careShop")
    Observable<BaseResponse<RCareShop>> getCareShop(@Body BaseRequestBean o);

    //获取所有的一级分类信息
    @POST("/product/v1/opt/getOnlieProductType")
    Observable<BaseResponse<List<ROnlieProductTypeBean>>> getOnlieProductType(@Body BaseRequestBean o);

    //获取一级标签对应的商品信息和子标签信息
    @POST("/product/v1/opt/getLevelOnePageInfo")
    Observable<BaseResponse<RLevelOnePageInfoBean>> getLevelOnePageInfo(@Body BaseRequestBean o);

    //获取二级标签对应的商品信息
    @POST("/product/v1/opt/getLevelTwoPageInfo")
    Observable<BaseResponse<RLevelTwoPageInfoBean>> getLevelTwoPageInfo(@Body BaseRequestBean o);

    //获取首页商品推荐
    @POST("/product/v1/opt/getIndexProductListInfo")
    Observable<BaseResponse<RIndexproductListInfoBean>> getIndexProductListInfo(@Body BaseRequestBean o);

    //获取积分明细
    @POST("/integral/v1/opt/getIntegralDetailList")
    Observable<BaseResponse<RIntegralDetailList>> getIntegralDetailList(@Body BaseRequestBean o);

    //积分链接地址
    @POST("/integral/v1/opt/getIntegralHtml")
    Observable<BaseResponse<String>> getIntegralHtml(@Body BaseRequestBean o);

    //定金明细
    @POST("/user/v1/card/getDepositDetailList")
    Observable<BaseResponse<RDepositDetailList>> getDepositDetailList(@Body BaseRequestBean o);

    //我的订单
    @POST("/app/order/getMyOrderList")
    Observable<BaseResponse<RMyOrderInfo>> getMyOrderList(@Body BaseRequestBean o);

    @POST("/order/v1/opt/getOrderReviewInfo")
    Observable<BaseResponse<ROrderReviewInfo>> getOrderReviewInfo(@Body BaseRequestBean o);

    @POST("/app/order/getOrderDetailId")
    Observable<BaseResponse<ROrderDetailInfo>> getOrderDetailId(@Body BaseRequestBean o);

    /**
     * Three multipart judgement uploads follow, each with its own path and reply bean: orderJudge
     * and orderAddJudge under /order/v1/opt, and addOrderJudgement under /app/order. Picking the
     * wrong one posts the same parts to a different endpoint.
     */
    @Multipart
    @POST("/order/v1/opt/orderJudge")
    Observable<BaseResponse<ROrderJudgeBean>> getOrderJudge(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("/order/v1/opt/orderAddJudge")
    Observable<BaseResponse<ROrderAddJudge>> getOrderAddJudge(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("/app/order/addOrderJudgement")
    Observable<BaseResponse<RAddOrderJudgement>> addOrderJudgement(@Part List<MultipartBody.Part> parts);

    /**
     * RCurrUserNeedJudgeProductBean is parsed two ways: here data is a JSON array of it, while
     * getCurrUserNeedJudgeProduct reads one object of the same class from /app/order, so a field
     * change to that class affects both.
     */
    @POST("/order/v1/opt/getCurrUserNeedAddJudgeProduct")
    Observable<BaseResponse<List<RCurrUserNeedJudgeProductBean>>> getCurrUserNeedAddJudgeProduct(@Body BaseRequestBean o);

    //获取未评论
    @POST("/app/order/getMyOrderAwaitJudgementList")
    Observable<BaseResponse<RCurrUserNeedJudgeProductBean>> getCurrUserNeedJudgeProduct(@Body BaseRequestBean o);

    //获取评论提醒
    @POST("/app/order/getMyOrderAwaitJudgementNumber")
    Observable<BaseResponse<RNeedReviewRemind>> getNeedReviewRemind(@Body BaseRequestBean o);

    //用户签到
    @POST("/integral/v1/opt/userSign")
    Observable<BaseResponse<RUserSign>> getUserSign(@Body BaseRequestBean o);

    //查询用户签到情况
    @POST("/integral/v1/opt/getUserSignInfo")
    Observable<BaseResponse<RUserSignInfo>> getUserSignInfo(@Body BaseRequestBean o);

    //用户签到
    @POST("/integral/v1/opt/userSignV2")
    Observable<BaseResponse<RUserSign>> getUserSignV2(@Body BaseRequestBean o);

    //查询用户连续签到天数
    @POST("/integral/v1/opt/getUserSignInfoV2")
    Observable<BaseResponse<RUserSignInfo>> getUserSignInfoV2(@Body BaseRequestBean o);

    /**
     * The body carries only the bean's fields. BaseHttpData.setBaseRequestBean sets key, device
     * type, token and userID but no version, so any version value has to come from the caller.
     */
    @POST("/user/v1/opt/clientVersionRelatedInfo")
    Observable<BaseResponse<RClientVersionRelatedInfo>> getClientVersionRelatedInfo(@Body BaseRequestBean o);


    //客户查看微信绑定状态
    @POST("/user/v1/opt/isWeiXinBindCustomer")
    Observable<BaseResponse<RIsWeiXinBindCustomer>> isWeiXinBindCustomer(@Body BaseRequestBean o);

    //客户微信绑定登陆
    @POST("/user/v1/opt/loginWeiXinBind")
    Observable<BaseResponse<RLoginWeiXinBind>> getLoginWeiXinBind(@Body BaseRequestBean o);

    //获取IM申请门店，查询IM服务状态基本信息
    @POST("/app/store/getStoreInfoById")
    Observable<BaseResponse<RChatWindowUserInfo>> getStoreInfoById(@Body BaseRequestBean o);

    //获取服务门店数据，服务门店ID、地址、电话
    @POST("/user/v1/card/getChatWindowUserInfo")
    Observable<BaseResponse<RChatWindowUserInfo>> getChatWindowUserInfo(@Body BaseRequestBean o);

    //添加商品统计
    @POST("/user/v1/opt/addGoodsStatistics")
    Observable<BaseResponse> addGoodsStatistics(@Body BaseRequestBean o);

    /**
     * Like addGoodsStatistics, this returns the raw BaseResponse type, so the payload has no
     * declared type and only the wrapper's own fields are typed. Each subscription uploads the log
     * again.
     */
    @POST("/user/v1/behaviorLog/uploadBehaviorLog")
    Observable<BaseResponse> uploadBehaviorLog(@Body BaseRequestBean o);
}
