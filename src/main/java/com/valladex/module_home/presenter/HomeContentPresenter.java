/*
 * Requests the home page's product list, either as a fresh load or as a later page, and records
 * product-click statistics. The two list methods build the same HIndexProductListInfo payload
 * (page, size, type id, sub-type id) on a bean filled by BaseHttpData.setBaseRequestBean and call
 * the same HomeContentModel endpoint. They differ in where results go: success goes to
 * onRequestSuccessData or to onLoadMoreData, while failures go to onProductRefresh. The statistics
 * call fills an HStatistics record with user, device, version, platform and timestamp fields and
 * ignores the response.
 */
package com.valladex.module_home.presenter;

import android.accounts.NetworkErrorException;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HStatistics;
import com.valladex.module_base.bean.RIndexproductListInfoBean;
import com.valladex.module_base.http.BaseHttpData;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.http.entity.HIndexProductListInfo;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.FRToast;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_home.model.HomeContentModel;
import com.valladex.module_home.model.ProductPhotoModel;
import com.valladex.module_home.view.HomeContentView;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class HomeContentPresenter extends BasePresenter<HomeContentView> {
    public HomeContentPresenter(HomeContentView view) {
        attachView(view);
    }

    public void getIndexProductListInfo(int page, int size, String typeId, String subTypeId, BaseImpl baseImpl) {
        BaseRequestBean<HIndexProductListInfo> mHData = new BaseRequestBean<>();
        BaseHttpData.setBaseRequestBean(mHData);
        HIndexProductListInfo hParam = new HIndexProductListInfo();
        hParam.setPage(page);
        hParam.setSize(size);
        hParam.setTypeID(typeId);
        hParam.setSubTypeID(subTypeId);
        mHData.setData(hParam);
        HomeContentModel.getInstance().getIndexProductListInfo(mHData, new CygBaseObserver<BaseResponse<RIndexproductListInfoBean>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RIndexproductListInfoBean> data) {
                super.onBaseNext(data);
                getView().onRequestSuccessData(data);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                // Starts empty and gets exactly one text appended; for example, an
                // UnknownHostException yields the network-error text asking the user to check WiFi
                // or mobile data.
                StringBuffer errorString = new StringBuffer();
                errorString.append("");
                if (t instanceof NetworkErrorException || t instanceof UnknownHostException || t instanceof ConnectException) {
                    errorString.append("网络异常,请检查WIFI或数据网络");
                } else if (t instanceof SocketTimeoutException || t instanceof InterruptedIOException || t instanceof TimeoutException) {
                    errorString.append("请求超时");
                } else if (t instanceof JsonSyntaxException) {
                    // Gson's JsonSyntaxException extends JsonParseException, so this branch must
                    // stay ahead of the parse-error branch below, or syntax errors would get the
                    // parse-error text.
                    errorString.append("请求不合法");
                } else if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
                    errorString.append("解析错误");
                } else {
                    // Any other throwable contributes its own message; when getMessage() returns
                    // null, StringBuffer appends the four characters "null", which the view then
                    // shows.
                    errorString.append(t.getMessage());
                }
                // Errors and fail responses on this path both end in onProductRefresh, carrying
                // either the mapped text or the server's message.
                getView().onProductRefresh(errorString.toString());
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                getView().onProductRefresh(msg);
            }
        });
    }

    /**
     * Sends the same request as getIndexProductListInfo; the caller supplies the page number, and
     * success goes to onLoadMoreData rather than onRequestSuccessData.
     */
    public void getMoreIndexProductListInfo(int page, int size, String typeId, String subTypeId, BaseImpl observerTarget) {
        BaseRequestBean<HIndexProductListInfo> mHData = new BaseRequestBean<>();
        BaseHttpData.setBaseRequestBean(mHData);
        HIndexProductListInfo hParam = new HIndexProductListInfo();
        hParam.setPage(page);
        hParam.setSize(size);
        hParam.setTypeID(typeId);
        hParam.setSubTypeID(subTypeId);
        mHData.setData(hParam);
        HomeContentModel.getInstance().getIndexProductListInfo(mHData, new CygBaseObserver<BaseResponse<RIndexproductListInfoBean>>(observerTarget) {
            @Override
            protected void onBaseNext(BaseResponse<RIndexproductListInfoBean> data) {
                super.onBaseNext(data);
                getView().onLoadMoreData(data);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                // A fail response on a later page is still reported through onProductRefresh, the
                // callback the first-page load uses.
                getView().onProductRefresh(msg);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                StringBuffer errorString = new StringBuffer();
                errorString.append("");
                if (t instanceof NetworkErrorException || t instanceof UnknownHostException || t instanceof ConnectException) {
                    errorString.append("网络异常,请检查WIFI或数据网络");
                } else if (t instanceof SocketTimeoutException || t instanceof InterruptedIOException || t instanceof TimeoutException) {
                    errorString.append("请求超时");
                } else if (t instanceof JsonSyntaxException) {
                    errorString.append("请求不合法");
                } else if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
                    errorString.append("解析错误");
                } else {
                    // Unlike the first-page path, an unmapped error is shown as a toast and
                    // returns before onProductRefresh, so the view gets no callback for it.
                    FRToast.showToastSafe(t.getMessage());
                    return;
                }
                getView().onProductRefresh(errorString.toString());
            }
        });
    }

    //添加商品统计
    public void addGoodsStatistics(String eventType, String eventId, String eventName, String remark, BaseImpl observerTarget) {
        BaseRequestBean<HStatistics> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HStatistics param = new HStatistics();
        param.setEventType(eventType);
        param.setEventId(eventId);
        param.setEventName(eventName);
        // User id and app version are read back from the bean after
        // MyApplication.setBaseRequestBean has run on it, so that call has to stay before these
        // reads.
        param.setUserId(baseRequestBean.getUserID());
        String mIMEI = MyApplication.mIMEI;
        // The cached MyApplication.mIMEI is used when set; only an empty or null value falls back
        // to AppUtils.getIMEI, which needs observerTarget to supply a Context.
        if (TextUtils.isEmpty(mIMEI)) {
            mIMEI = AppUtils.getIMEI(observerTarget.getContext());
        }
        param.setMobileDeviceNum(mIMEI);
        param.setAppVesion(baseRequestBean.getAppVersion());
        param.setPlatform("android");
        String time = "";
        try {
            // Click time uses the pattern year-month-day hour:minute:second, in the default time
            // zone, taken from the current system clock.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            time = simpleDateFormat.format(date);
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }
        // If formatting threw, time is still the empty string, so the click time is sent as an
        // empty string rather than left unset.
        if (TextUtils.isEmpty(time)) {
            time = "";
        }
        param.setClickTime(time);
        param.setRemark(remark);
        baseRequestBean.setData(param);
        // A raw observer with an empty loading text is used, and its callbacks only defer to the
        // base class, so the statistics result never reaches the view.
        ProductPhotoModel.getInstance().addGoodsStatistics(baseRequestBean, new CygBaseObserver(observerTarget, "", "不显示") {
            @Override
            protected void onBaseNext(Object data) {
                super.onBaseNext(data);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
            }
        });
    }
}
