/*
 * Declares no fields and only fixes the BaseBean argument to a list of SkuIntroductionResponse.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class SkuIntroductionListResponse extends BaseBean<List<SkuIntroductionResponse>> {
}
