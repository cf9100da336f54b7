/*
 * BaseBean typed to a list of AdResponse, adding no members of its own.
 */
package com.wellafen.mall.ad.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class AdResponses extends BaseBean<List<AdResponse>> {
}
