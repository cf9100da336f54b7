/*
 * Lists the user's saved travellers and lets them tick entries, either to delete them on the
 * server or to return exactly the requested number to the caller. startForResult passes the mode
 * and the required count. initView wires the title-bar action for the mode and builds the adapter
 * over travelList, and setData fetches the list and refreshes the adapter. Both actions first run
 * collectSelected, which rebuilds selectedTravels and the comma-joined travelIds from the select
 * flags. The list is fetched again after a successful delete, or when AddTravelActivity returns
 * OK.
 */
package com.wellafen.mall.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.model.bean.response.TravelListResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.MallApi;
import app.toast.Toaster;
import app.util4.XLog;
import travel.TravelEditAdapter;

public class TravelManageActivity extends BaseActivity
{

	@BindView(R.id.ptrlv) ListView ptrlv;
	@BindView(R.id.tv_add_travel) TextView tvAddTravel;

	/**
	 * Values for EXTRA_MODE. Only MODE_DELETE gets the delete action; any other value, including
	 * the default 0 when the extra is missing, gets the select-and-return action.
	 */
	public static int MODE_SELECT             = 2, MODE_DELETE = 1, MODE_MANAGE = 3;
	/**
	 * Intent keys: the mode and traveller count come in, and the selected list goes out under
	 * EXTRA_RESULT_LIST.
	 */
	public static String EXTRA_MODE           = "SELECT",
			EXTRA_RESULT_LIST                 = "TRANSFORM",
			EXTRA_TRAVEL_NUM                  = "TRAVELNUM";
	private TravelEditAdapter adapter;
	List<TravelListResponse> travelList;
	List<TravelListResponse> selectedTravels;
	/**
	 * Comma-joined ids of the ticked travellers; rebuilt by each collectSelected call and sent by
	 * deleteSelected.
	 */
	private String travelIds;
	/**
	 * Sends travelIds to the server, so it must follow a collectSelected call that returned true.
	 * On success it shows the message and reloads through setData; on error it only shows the
	 * message.
	 */
	private void deleteSelected()
	{
		MallApi.deleteTravelRecord(mBaseContext, travelIds,new BaseRequestAgent.ResponseListener()
		{
			@Override public void onError(BaseBean bean)
			{
				Toaster.showLongToast(bean.message);
			}

			@Override public void onSuccess(BaseBean response)
			{
				Toaster.showLongToast(response.message);
				setData();
			}
		});
	}
	/**
	 * Scans travelList for select flags, e.g. ticked ids 7 and 9 give travelIds "7,9" and two
	 * entries in selectedTravels. Returns false and leaves travelIds null when nothing is ticked.
	 */
	private boolean collectSelected()
	{
		selectedTravels.clear();
		travelIds = null;
		boolean hasSelected = false;
		for (TravelListResponse response : travelList) {
			if (response.select) {
				hasSelected = true;
				selectedTravels.add(response);
				if (TextUtils.isEmpty(travelIds)) {
					travelIds = response.travelId + "";
				} else {
					travelIds += "," + response.travelId;
				}
			}
		}

		return hasSelected;
	}

	public static void startForResult(Activity activity, int mode, int requestCode, int travelNum)
	{
		Intent intent = new Intent(activity, TravelManageActivity.class);
		intent.putExtra(EXTRA_MODE, mode);
		intent.putExtra(EXTRA_TRAVEL_NUM, travelNum);

		activity.startActivityForResult(intent, requestCode);
	}

	@Override public void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_travel_manage);
		baseLayout.setTitle("旅客信息");
		baseLayout.setRightTextColor(R.color.color_434343);

		if (getIntent().getIntExtra(EXTRA_MODE, 0) == MODE_DELETE) {
			baseLayout.setRightTextWithListener("删除", new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					if (collectSelected()) {
						deleteSelected();
					} else {
						Toaster.showLongToast("请选择要删除的旅客");
					}

				}
			});
		} else {
			baseLayout.setRightTextWithListener("完成", new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					if (collectSelected()) {
						// The selection must match the requested count exactly, e.g. asking for 2
						// and ticking 3 shows the prompt and keeps the screen open. The count
						// defaults to 0 when the extra is missing.
						if (selectedTravels.size() != getIntent().getIntExtra(EXTRA_TRAVEL_NUM, 0)) {
							Toaster.showLongToast("请选择" + getIntent().getIntExtra(EXTRA_TRAVEL_NUM, 0) + "名旅客");
							return;
						}
						Intent intent = new Intent();
						XLog.debug(selectedTravels.size()+"---->");
						// The ArrayList is cast to Serializable so the whole list travels in the
						// result intent. Every TravelListResponse in it must therefore be
						// serializable too.
						intent.putExtra(EXTRA_RESULT_LIST, (Serializable) selectedTravels);

						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						Toaster.showLongToast("请选择旅客");
					}
				}
			});
		}

		// Both lists must exist before the adapter and setData use them. setData later refills
		// travelList in place so the adapter keeps seeing the same list.
		travelList = new ArrayList<>();
		selectedTravels = new ArrayList<>();
		adapter = new TravelEditAdapter(mBaseContext, travelList);
		adapter.setListener(new TravelEditAdapter.TravelEditListener()
		{

			@Override public void onSelectionChanged(List<TravelListResponse> selectionList)
			{
				for (TravelListResponse response : selectionList) {
					XLog.debug(response.travelId + "--->" + response.select);
				}
				// Points travelList at the adapter's list, so collectSelected reads selection
				// flags from it and setData clears and refills this same list.
				travelList = selectionList;
			}

			@Override public void onEditClick(int position)
			{
				// Editing and adding both pass AddTravelActivity.statusCode, which
				// onActivityResult compares before reloading.
				AddTravelActivity.startForEdit(mBaseContext,position,AddTravelActivity.statusCode);
			}
		});
		ptrlv.setAdapter(adapter);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so only an OK result carrying statusCode triggers a reload.
		if ((-1 == resultCode) && (requestCode == AddTravelActivity.statusCode)) {
			setData();
		}
	}

	@Override public void setData()
	{
		MallApi.getTravelList(mBaseContext, new BaseRequestAgent.ResponseListener<TravelListResponse>()
		{
			@Override public void onSuccess(TravelListResponse response)
			{
				// A null response or null data leaves the current list on screen. Otherwise the
				// list is replaced in place and the adapter told to redraw.
				if (response != null && response.data != null) {
					travelList.clear();
					travelList.addAll(response.data);
					adapter.notifyDataSetChanged();
				}
			}

			@Override public void onError(BaseBean bean)
			{
				CommonLoadingView.showErrorToast(bean);
			}
		});
	}

	@Override public void setListener()
	{
		super.setListener();
		tvAddTravel.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				AddTravelActivity.start(mBaseContext,AddTravelActivity.statusCode);
			}
		});
	}

}
