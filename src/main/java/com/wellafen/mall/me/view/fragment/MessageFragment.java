/*
 * Shows a paged, pull-to-refresh list of messages and marks a message read when it is opened.
 * initView reads the message type, registers on the event bus and binds the layout. initDataDelay
 * creates the adapter over the shared messages list and loads page 1 unless the type is
 * privateLetter, which only shows the empty text. Pull down reloads from page 1, and pull up loads
 * the page held in pageNo. loadMessages tags each request with requestSeq so that only the newest
 * reply updates the list. Opening an unread message calls the server, and on success posts a
 * refresh event that this fragment answers by reloading.
 */
package com.wellafen.mall.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.model.bean.response.MessageListResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshBase;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import api.MallApi;

import event.RefreshEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util4.CommonUtils;
import app.util4.EventBus;
import app.util4.NotificationSettingsUtil;
import app.util4.StringUtils;
import app.util4.UserManager;

import app.adapter2.MessageAdapter;

import app.track.SchemeRouter;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.lv_message)
    PullToRefreshListView ptrlv;
    /**
     * Created in initDataDelay over the messages list; the item click handler reads rows through
     * it.
     */
    private MessageAdapter messageAdapter;

    @BindView(R.id.tv_head)
    TextView tvHead;

    @BindView(R.id.btn_open_notice)
    TextView btnOpenNotice;


    /**
     * Opens the system notification settings for this app's package; the clicked view is not used.
     */
    private void openNotificationSettings(View view) {
        NotificationSettingsUtil.openNotificationSetting(mBaseContext, mBaseContext.getPackageName());
    }

    @Override
    protected void setListener() {
        // Each direction turns off the other while its request runs: pull down disables load-more
        // and pull up disables refresh. beforeSuccessAndError turns refresh back on, and load-more
        // comes back only after a reply that reports more pages.
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
                ptrlv.setPullLoadEnable(false);
                reloadMessages();
            }

            @Override
            public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
                ptrlv.setPullRefreshEnable(false);
                loadMessages();
            }
        });
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView,
                int position, long id) {
                // The list view counts one row ahead of the adapter. Position 0 becomes -1 and is
                // ignored, like any index past the adapter's end. For example, list position 3 is
                // adapter row 2, the third message.
                position = position - 1;
                if (position >= 0 && position < messageAdapter.getCount()) {
                    String jumpFlag = messageAdapter.getData().get(position).jumpFlag;
                    String jumpType = messageAdapter.getData().get(position).jumpType;
                    String skuId = messageAdapter.getData().get(position).jumpParam;
                    String muId = messageAdapter.getData().get(position).muId;
                    // Any status other than 1 is treated as unread; a status of 2, for example,
                    // becomes 0 and the message is marked read.
                    int readFlag = messageAdapter.getData().get(position).readStatus;
                    if (readFlag == 1) {
                        readFlag = 1;
                    } else {
                        readFlag = 0;
                    }
                    // Only a logged-in user's unread message changes. The row shows as read at
                    // once, before the server call, and stays read even if that call fails.
                    if (UserManager.getInstance().isLogin()
                        && readFlag == 0) {
                        messageAdapter.getData().get(position).readStatus = 1;
                        messageAdapter.notifyDataSetChanged();
                        markMessageRead(muId);
                    }
                    // Navigation needs both a jump flag of "1" and a jump type that
                    // isValidJumpType accepts. The jump parameter is passed on as the sku id, with
                    // an empty last argument.
                    if ("1".equals(jumpFlag) && StringUtils
                        .isValidJumpType(jumpType)) {
                        SchemeRouter.route(getContext(), jumpType, skuId,
                            "");
                    }
                }
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The type decides loading: privateLetter shows the empty text here and is skipped by
            // initDataDelay and onRefreshEvent.
            messageType = getArguments().getString("message");
        }
        baseLayout.setTitleBarVisible(false, false);
        // Registering here lets this fragment receive the RefreshEvent that it posts itself in
        // markMessageRead.
        registerEventBus();
        if ("privateLetter".equals(messageType)) {
            baseLayout.showDefaultEmpty("抱歉，没有消息哦");
        }
        View view = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initDataDelay() {
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(mBaseContext, messages);
        ptrlv.setAdapter(messageAdapter);
        // Mode BOTH allows pulling from either end, but load-more stays off until a reply reports
        // more pages.
        ptrlv.setPullRefreshEnable(true);
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setPullLoadEnable(false);
        ptrlv.setScrollingWhileRefreshingEnabled(true);

        userId = UserManager.getInstance().getUserId();
        if (!"privateLetter".equals(messageType)) {
            reloadMessages();
        }
    }

    /**
     * Paging state. pageNo is the next page to request and advances only when a reply brings rows.
     * requestSeq counts requests so that older replies can be told apart.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private int requestSeq;
    private String userId;
    private ArrayList<MessageListResponse.ResultListBean> messages;
    private String messageType = "";

    private void loadMessages() {
        // Each call takes a new number, and a reply whose number is no longer the latest returns
        // without touching the list. For example, two quick refreshes get seq 1 and 2, and a late
        // reply for 1 is dropped.
        final int seq = ++requestSeq;
        MallApi.getMessageList(mBaseContext, (pageNo + ""), (pageSize + ""),
            new BaseRequestAgent.ExpandResponseListener<MessageListResponse>() {

                @Override
                public void onSuccess(MessageListResponse rsp) {
                    // A reply to a request superseded by a newer one is ignored.
                    if (seq != requestSeq) {
                        return;
                    }
                    // Load-more is turned off for every reply and switched back on below only when
                    // more pages remain.
                    ptrlv.setPullLoadEnable(false);
                    // An empty first page clears the rows and shows the empty text. An empty later
                    // page only shows the end marker and leaves pageNo as it is.
                    if (pageNo == 1 && (null == rsp.data || CommonUtils
                        .isEmptyList(rsp.data.list))) {
                        messages.clear();
                        baseLayout.showDefaultEmpty("抱歉，没有消息哦");
                    }
                    if (pageNo != 1 && (null == rsp.data || CommonUtils
                        .isEmptyList(rsp.data.list))) {
                        ptrlv.showEnd("没有更多数据了");
                    }
                    if (null != rsp.data && CommonUtils
                        .isNotEmptyList(rsp.data.list)) {
                        // A first page replaces the rows, so during a reload the old rows stay on
                        // screen until its reply arrives.
                        if (pageNo == 1) {
                            messages.clear();
                        }
                        // More pages are offered only if the server reports pages beyond the
                        // current one and this page was full. With pageNo 1, pages 3 and 20 rows,
                        // load-more is enabled and pageNo becomes 2. With 15 rows, or on page 3 of
                        // 3, the end marker is shown instead.
                        if (rsp.data.pages > pageNo
                            && rsp.data.list.size() >= pageSize) {
                            ptrlv.setPullLoadEnable(true);
                        } else {
                            ptrlv.showEnd("没有更多数据了");
                        }
                        pageNo++;
                        messages.addAll(rsp.data.list);
                    }
                    messageAdapter.notifyDataSetChanged();
                }

                @Override
                public void beforeSuccessAndError() {
                    // Ends the refresh animation and turns pull-down refresh back on after a
                    // pull-up disabled it.
                    ptrlv.setPullRefreshEnable(true);
                    ptrlv.onRefreshComplete();
                }

                @Override
                public void onError(BaseBean response) {
                    // On error the existing rows stay in the list, under the empty message.
                    CommonLoadingView.showErrorToast(response);
                    baseLayout.showDefaultEmpty("抱歉，没有消息哦");
                }
            });
    }

    private void markMessageRead(String muId) {
        // Errors are ignored, so after a failed call the row stays shown as read and no reload
        // follows.
        MallApi.getMuInfo(muId, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // Type -1 is the value onRefreshEvent reacts to, so this fragment reloads from
                // page 1 once the server confirms.
                EventBus.post(new RefreshEvent(-1));
            }

            @Override
            public void onError(BaseBean response) {

            }
        });
    }

    private void reloadMessages() {
        // Resetting pageNo makes loadMessages fetch the first page, whose reply then replaces the
        // rows.
        pageNo = 1;
        loadMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type == -1) {
            if (!"privateLetter".equals(messageType)) {
                reloadMessages();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the header and button hide once notifications have been
        // turned on in settings. The click listener is set again each time they are shown.
        if (NotificationSettingsUtil.isNotificationEnabled(mBaseContext)) {
            tvHead.setVisibility(View.GONE);
            btnOpenNotice.setVisibility(View.GONE);
        } else {
            tvHead.setVisibility(View.VISIBLE);
            btnOpenNotice.setVisibility(View.VISIBLE);
            btnOpenNotice.setOnClickListener(view -> openNotificationSettings(view));
        }
    }
}
