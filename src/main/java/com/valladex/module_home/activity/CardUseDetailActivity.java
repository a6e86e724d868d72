/*
 * Shows one card's usage history as a paged list. The type extra picks which of three presenter
 * calls to make, and so which result callback fills the rows. Each callback maps its reply into
 * uniform CardUseBean rows and hands them to showPage, which replaces the list for page 1 and
 * appends to it for later pages. mPage records the page last asked for, and a full page switches
 * load more on. A failed first page shows a retry screen, while a failed later page rolls mPage
 * back and only shows a toast.
 */
package com.valladex.module_home.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RCardServiceDetail;
import com.valladex.module_base.bean.RDepositDetailList;
import com.valladex.module_base.bean.RIntegralDetailList;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.CardUseAdapter;
import com.valladex.module_home.bean.CardUseBean;
import com.valladex.module_home.presenter.CardUseDetailPresenter;
import com.valladex.module_home.view.CardUseDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡使用记录："id" 为会员卡，int "type" 0 服务、1 定金、2 积分；分页，滑到底加载下一页
 */
@Route(path = RouteUtils.Card_Use_Detail_Activity)
public class CardUseDetailActivity extends BaseActivity<CardUseDetailPresenter> implements CardUseDetailView {
    /**
     * Page size sent with every request; a reply of exactly this many rows is taken to mean more
     * may follow.
     */
    private static final int SIZE = 10;
    /**
     * Indexed by mType, so the order matches the type codes 0, 1 and 2.
     */
    private static final String[] TITLES = {"服务记录", "定金记录", "积分记录"};
    private QMUITopBar mQMUITopBar;
    private MyEmptyView mEmptyView;
    private final List<CardUseBean> mDatas = new ArrayList<>();
    private CardUseAdapter mAdapter;
    private LoadMoreAdapter mLoadMoreAdapter;
    private String mId;
    private int mType;
    /**
     * 正在请求（或最近请求）的页
     */
    private int mPage = 1;

    @Override
    protected int layoutRes() {
        return R.layout.activity_card_use_detail;
    }

    @Override
    protected CardUseDetailPresenter createPresenter() {
        return new CardUseDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mEmptyView = findViewById(R.id.q_empty_view);
        RecyclerView list = findViewById(R.id.rc_card_use);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new CardUseAdapter(R.layout.rc_item_card_use, mDatas);
        // Load more starts off and is switched on only by showPage after a full page, so no scroll
        // can trigger it before the first reply.
        mLoadMoreAdapter = LoadMoreWrapper.with(mAdapter)
                .setLoadMoreEnabled(false)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // mPage still holds the last requested page here, e.g. once page 2 has
                        // loaded this asks for page 3.
                        request(mPage + 1);
                    }
                })
                .into(list);
    }

    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");
        int type = getIntent().getIntExtra("type", 0);
        // Out-of-range types such as 5 or -1 fall back to 0, so TITLES[mType] stays in bounds.
        mType = type >= 0 && type < TITLES.length ? type : 0;
        initTopBar(mQMUITopBar, TITLES[mType]);
        // The loading state stays until showPage or onNoHttp replaces it.
        mEmptyView.show(true);
        request(1);
    }

    private void request(int page) {
        // Set before the call so that showPage and onNoHttp know which page their reply answers.
        mPage = page;
        if (mType == 0) {
            mPresenter.getCardServiceDetail(mId, page, SIZE, null, this);
        } else if (mType == 1) {
            mPresenter.getDepositDetailList(mId, page, SIZE, null, this);
        } else {
            // mType is clamped to 0..2, so only type 2 reaches this branch.
            mPresenter.getIntegralDetailList(mId, page, SIZE, null, this);
        }
    }

    @Override
    public void onCardServiceDetail(Object data) {
        List<CardUseBean> rows = new ArrayList<>();
        for (RCardServiceDetail.ListBean item : ((BaseResponse<RCardServiceDetail>) data).getData().getList()) {
            // The count gets a suffix, e.g. 3 is shown as "3次".
            rows.add(new CardUseBean(item.getServiceType(), item.getNumber() + "次", item.getUseTime()));
        }
        showPage(rows);
    }

    @Override
    public void onDepositDetailList(Object data) {
        List<CardUseBean> rows = new ArrayList<>();
        for (RDepositDetailList.ListBean item : ((BaseResponse<RDepositDetailList>) data).getData().getList()) {
            rows.add(new CardUseBean(item.getShopName(), item.getAmount(), item.getTime()));
        }
        showPage(rows);
    }

    @Override
    public void onIntegralDetailList(Object data) {
        List<CardUseBean> rows = new ArrayList<>();
        for (RIntegralDetailList.ListBean item : ((BaseResponse<RIntegralDetailList>) data).getData().getList()) {
            rows.add(new CardUseBean(item.getRemark(), item.getIntegral(), item.getTime()));
        }
        showPage(rows);
    }

    private void showPage(List<CardUseBean> rows) {
        // Page 1 replaces the list, so a retry from the error screen does not duplicate rows.
        if (mPage == 1) {
            mDatas.clear();
        }
        mDatas.addAll(rows);
        mAdapter.notifyDataSetChanged();
        // a full page may have a next one
        boolean more = rows.size() == SIZE;
        mLoadMoreAdapter.setLoadMoreEnabled(more);
        // The no-more footer appears only under a non-empty list. For example, 23 records in pages
        // of 10 end with a 3-row page, and the footer shows. An empty first page shows the empty
        // view instead.
        mLoadMoreAdapter.setShowNoMoreEnabled(!more && !mDatas.isEmpty());
        if (mDatas.isEmpty()) {
            mEmptyView.show(false, null, "暂无记录", "", null);
        } else {
            mEmptyView.hide();
        }
    }

    @Override
    public void onLoadMoreFail() {
        // Stays off until a later full page from showPage switches it back on.
        mLoadMoreAdapter.setLoadMoreEnabled(false);
    }

    @Override
    public void onNoHttp(String emptyTips) {
        mLoadMoreAdapter.setLoadMoreEnabled(false);
        if (mPage > 1) {
            // Rolls back to the last page that loaded and keeps the rows already shown, so mPage
            // again names the last page on screen.
            mPage--;
            ToastUtils.showShortToast(emptyTips);
            return;
        }
        // Only a failed first page reaches this point, and retry restarts from page 1 with the
        // loading state.
        mEmptyView.show(false, R.drawable.error_photo_wifi, emptyTips, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.show(true);
                request(1);
            }
        });
    }

    @Override
    public void onRequestSuccessData(Object data) {
    }
}
