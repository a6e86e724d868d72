/*
 * Builds a settings screen from two QMUI group-list sections: a customer-service phone entry and
 * an about entry, then a separate sign-out entry. initView looks up the top bar and list, and
 * initData relies on both of those fields being set. One click listener serves all three items and
 * picks the action by comparing the item's displayed text. The phone item dials after a
 * confirmation dialog, and the about item routes to the about screen. Sign-out, once confirmed,
 * removes the stored session keys, logs out of QiYuHelper, resets the JPush alias and the shared
 * request bean, posts refresh events and closes the screen.
 */
package com.valladex.module_user.activity;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.event.RedUpdateEvent;
import com.valladex.module_base.event.UserInfoEvent;
import com.valladex.module_base.helper.QiYuHelper;
import com.valladex.module_base.util.CallPhoneUtils;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

/**
 * Registers this activity with ARouter under this path so it can be opened by path string.
 */
@Route(path = "/user/settings")
public class SettingsActivity extends BaseActivity {
    private QMUITopBar mQMUITopBar;
    private QMUIGroupListView mGroupListView;

    @Override
    protected int layoutRes() {
        return R.layout.activity_settings;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen has no presenter and makes no requests of its own, so mPresenter must not be
        // used anywhere in this class.
        return null;
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mGroupListView = findViewById(R.id.settings_group_list);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar,"设置");
        // Each label passed to createItemView is also the key that the click listener compares
        // with equals. Renaming a label here without changing the matching check leaves that item
        // doing nothing when tapped.
        QMUICommonListItemView itemWithPhone = mGroupListView.createItemView("客服电话");
        itemWithPhone.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemWithAbout = mGroupListView.createItemView("关于我们");
        itemWithAbout.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemWithSignOut = mGroupListView.createItemView("退出登录");
        // The sign-out row gets no chevron. Its text is centered and colored red so it stands
        // apart from the navigation rows above it.
        itemWithSignOut.getTextView().setGravity(Gravity.CENTER);
        itemWithSignOut.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.comment_red));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only list item views carry the text used for dispatch; a click from any other
                // view falls through without action.
                if (v instanceof QMUICommonListItemView) {
                    CharSequence text = ((QMUICommonListItemView) v).getText();
                    // The item's current text selects the branch, so exactly one branch runs per
                    // tap, and text matching none of the labels does nothing.
                    if ("客服电话".equals(text)){
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle("咨询客服")
                                .setMessage("拨打电话4001234567")
                                .addAction(0, "取消", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("拨号", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // The user already confirmed in this dialog, so the
                                        // no-dialog variant dials directly. The number also
                                        // appears inside the message string, and the two must be
                                        // changed together.
                                        CallPhoneUtils.callPhoneNoDialog(mContext,"4001234567");
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else if ("关于我们".equals(text)){
                        RouteUtils.startAboutActivity();
                    } else if ("退出登录".equals(text)){
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle("提示")
                                .setMessage("确定要退出登录吗？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "注销", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Each stored session value is removed one key at a time:
                                        // the user id, token, private key, mobile login and
                                        // binding flags, card binding flag, nickname, avatar and
                                        // WeChat fields. A key saved elsewhere but missing from
                                        // this list survives sign-out.
                                        SharedUtils.removeShare(mContext, "userID");
                                        SharedUtils.removeShare(mContext, "token");
                                        SharedUtils.removeShare(mContext, "privateKey");
                                        SharedUtils.removeShare(mContext, "is_login_mobile");
                                        SharedUtils.removeShare(mContext, "my_mobile");
                                        SharedUtils.removeShare(mContext, "is_bound_mobile");
                                        SharedUtils.removeShare(mContext, "is_bound_card");
                                        SharedUtils.removeShare(mContext, "nike_name");
                                        SharedUtils.removeShare(mContext, "user_img");
                                        SharedUtils.removeShare(mContext, "weixin_openid");
                                        SharedUtils.removeShare(mContext, "weixin_iconurl");
                                        SharedUtils.removeShare(mContext, "weixin_name");
                                        QiYuHelper.logOut();
                                        // Sets the JPush alias for this device to an empty value,
                                        // with 101 as the sequence number that JPush returns to
                                        // its alias callback.
                                        JPushInterface.setAlias(getApplicationContext(), 101, "");
                                        // Resets the application-wide base request bean once the
                                        // stored credentials above have been removed.
                                        MyApplication.resetBaseRequestBean();
                                        // Other screens learn of the sign-out through EventBus: a
                                        // UserInfoEvent, then two RedUpdateEvents carrying 1 and
                                        // 2.
                                        EventBusUtils.post(new UserInfoEvent());
                                        EventBusUtils.post(new RedUpdateEvent(1));
                                        EventBusUtils.post(new RedUpdateEvent(2));
                                        ToastUtils.showShortToast( "注销成功");
                                        dialog.dismiss();
                                        // The toast and dismiss come first, and then finish closes
                                        // the settings screen and returns to the previous one.
                                        finish();
                                    }
                                })
                                .show();
                    }
                }
            }
        };
        // Sections appear in the order they are added, so phone and about form the first group and
        // sign-out sits alone in a second group below.
        QMUIGroupListView.newSection(getContext())
                .addItemView(itemWithPhone, onClickListener)
                .addItemView(itemWithAbout, onClickListener)
                .addTo(mGroupListView);
        QMUIGroupListView.newSection(getContext())
                .addItemView(itemWithSignOut, onClickListener)
                .addTo(mGroupListView);


    }
}
