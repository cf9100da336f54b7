/*
 * Lets the user pick a delivery date and an install date from lists handed in as JSON, then posts
 * a TimeSelectEvent with both ids and closes when "确定" is tapped. Install dates hang off the
 * delivery date: installList holds one DateListBean per delivery id, and getInstallDates returns
 * the dateList whose id matches reservingId. reservingId and installDateId are the shared state;
 * the dialogs change them, onSendDateChosen resets the install date when the delivery date
 * changes, and showSendTime and showInstallTime redraw both rows from them. -1 is the value used
 * when nothing is chosen.
 */
package com.wellafen.mall.index.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;

import java.util.ArrayList;
import java.util.List;

import app.checkout.ChooseDialog;
import app.network.JsonUtil;
import app.util4.EventBus;
import event.TimeSelectEvent;

/**
 * 选择送货时间和安装时间。确定后以 TimeSelectEvent(送货日期id, 安装日期id) 通知确认订单页并关闭。
 * Extras: "reservingList" and "installList" (the order's date lists as JSON), "reservingId" and
 * "installDateId" (the dates chosen so far, -1 for none).
 */
public class ConfirmHouseHoldActivity extends BaseActivity {

    @BindView(R.id.house_hold_send_time)
    TextView sendTimeView;
    @BindView(R.id.house_hold_install_time)
    TextView installTimeView;
    @BindView(R.id.house_hold_send_layout)
    RelativeLayout rlSendTimeLayout;
    @BindView(R.id.house_hold_install_layout)
    RelativeLayout rlInstallTimeLayout;

    /**
     * Null when the caller passed a null list, because Gson writes that as "null" and reads it
     * back as null.
     */
    private List<CreateOrderResponse.ReservingListBean> reservingList;
    private List<CreateOrderResponse.DateListBean> installList;
    /**
     * -1 when no date has been chosen or the extra is missing.
     */
    private long reservingId;
    private long installDateId;

    /**
     * The lists go as JSON because their beans are not Serializable; either may be null.
     */
    public static void start(Activity activity, List<CreateOrderResponse.ReservingListBean> reservingList,
                             List<CreateOrderResponse.DateListBean> installList, long reservingId, long installDateId) {
        Intent intent = new Intent(activity, ConfirmHouseHoldActivity.class);
        // Gson turns a null list into the JSON text "null", which initView reads back as null.
        intent.putExtra("reservingList", JsonUtil.getGson().toJson(reservingList));
        intent.putExtra("installList", JsonUtil.getGson().toJson(installList));
        intent.putExtra("reservingId", reservingId);
        intent.putExtra("installDateId", installDateId);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_house_hold);
        baseLayout.setTitle("选择送货安装时间");
        baseLayout.setRightTextWithListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts whatever ids are current, -1 included, and closes right after; nothing is
                // checked first.
                EventBus.post(new TimeSelectEvent(reservingId, installDateId));
                finish();
            }
        });

        reservingList = JsonUtil.getGson().fromJson(getIntent().getStringExtra("reservingList"),
                new TypeToken<List<CreateOrderResponse.ReservingListBean>>() {
                }.getType());
        installList = JsonUtil.getGson().fromJson(getIntent().getStringExtra("installList"),
                new TypeToken<List<CreateOrderResponse.DateListBean>>() {
                }.getType());
        reservingId = getIntent().getLongExtra("reservingId", -1);
        installDateId = getIntent().getLongExtra("installDateId", -1);
    }

    @Override
    public void setData() {
        // The delivery row hides when there are no delivery dates, so its dialog is never opened
        // with an empty list.
        rlSendTimeLayout.setVisibility(reservingList == null || reservingList.isEmpty() ? View.GONE : View.VISIBLE);
        showSendTime();
        showInstallTime();
    }

    private void showSendTime() {
        CreateOrderResponse.ReservingListBean bean = findDate(reservingList, reservingId);
        // Shown as "date week"; an id that matches no bean, such as -1, leaves the text empty.
        sendTimeView.setText(bean == null ? "" : bean.date + " " + bean.week);
    }

    /**
     * The install dates depend on the delivery date: only the dates listed under the chosen
     * delivery date can be picked. The row hides when there are none.
     */
    private void showInstallTime() {
        List<CreateOrderResponse.ReservingListBean> dates = getInstallDates();
        // Example: reservingId 7 with an install entry {id 7, dateList [21, 22]} shows the row; a
        // delivery id with no entry hides it.
        rlInstallTimeLayout.setVisibility(dates.isEmpty() ? View.GONE : View.VISIBLE);
        CreateOrderResponse.ReservingListBean bean = findDate(dates, installDateId);
        installTimeView.setText(bean == null ? "" : bean.date + " " + bean.week);
    }

    private List<CreateOrderResponse.ReservingListBean> getInstallDates() {
        if (installList != null) {
            for (CreateOrderResponse.DateListBean bean : installList) {
                // The first entry with a matching id and a non-null dateList wins; a match whose
                // dateList is null is skipped and the loop goes on.
                if (bean.id == reservingId && bean.dateList != null) {
                    return bean.dateList;
                }
            }
        }
        // An empty list instead of null, so callers can call isEmpty and get(0) checks safely.
        return new ArrayList<>();
    }

    /**
     * Linear search by id; a null list or no match gives null.
     */
    private static CreateOrderResponse.ReservingListBean findDate(List<CreateOrderResponse.ReservingListBean> dates, long id) {
        if (dates != null) {
            for (CreateOrderResponse.ReservingListBean bean : dates) {
                if (bean.id == id) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * A new delivery date resets the install date to the first one listed for it, or -1.
     */
    private void onSendDateChosen(long id) {
        // Picking the current delivery date again keeps the chosen install date.
        if (reservingId == id) {
            return;
        }
        reservingId = id;
        List<CreateOrderResponse.ReservingListBean> dates = getInstallDates();
        // Example: switching to delivery date 9 whose install dates have ids 21 and 22 sets
        // installDateId to 21; if 9 has none it becomes -1 and the install row hides.
        installDateId = dates.isEmpty() ? -1 : dates.get(0).id;
        showSendTime();
        showInstallTime();
    }

    private void showDateDialog(String title, List<CreateOrderResponse.ReservingListBean> dates, long selectedId, final boolean isSendDate) {
        ChooseDialog<CreateOrderResponse.ReservingListBean> dialog = new ChooseDialog<CreateOrderResponse.ReservingListBean>(this, dates) {
            @Override
            public void convert2(ViewHolder holder, final CreateOrderResponse.ReservingListBean item, int position, long id) {
                holder.setText2(R.id.dialog_choose_item_text, item.date + " " + item.week);
                // An item is ticked when its id equals the id ChooseDialog passes to convert2.
                holder.setChecked2(R.id.dialog_choose_item_text, item.id == id);
                holder.setOnClickListener2(R.id.dialog_choose_item_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A delivery pick goes through onSendDateChosen so the install date
                        // follows it; an install pick only stores the id and redraws its row.
                        if (isSendDate) {
                            onSendDateChosen(item.id);
                        } else {
                            installDateId = item.id;
                            showInstallTime();
                        }
                        // The dialog closes after any pick.
                        dismiss();
                    }
                });
            }
        };
        dialog.setTitle(title);
        dialog.show(selectedId);
    }

    @Override
    @OnClick({R.id.house_hold_send_layout, R.id.house_hold_install_layout})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.house_hold_send_layout:
                showDateDialog("送货时间", reservingList, reservingId, true);
                break;
            case R.id.house_hold_install_layout:
                // The install dialog lists only the dates under the current delivery date.
                showDateDialog("安装时间", getInstallDates(), installDateId, false);
                break;
            default:
                break;
        }
    }
}
