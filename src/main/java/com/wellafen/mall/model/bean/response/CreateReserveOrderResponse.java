package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class CreateReserveOrderResponse extends BaseBean<CreateReserveOrderResponse> {

	public String remark; // 状态消息
	/**
	 * remark and url are both strings and stay null unless set.
	 */
	public String url;
}
