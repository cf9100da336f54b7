/*
 * Receives the result of the set-default request started by DefaultCheckClickListener. An error
 * only shows a toast; success rewrites every row's isDefault flag in the adapter's data, redraws
 * the list and confirms with a toast.
 */
package app.address.list;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import app.toast.Toaster;

class SetDefaultResponseListener implements BaseRequestAgent.ResponseListener<BaseBean> {
    final DefaultCheckClickListener parent;

    SetDefaultResponseListener(DefaultCheckClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(BaseBean baseBean) {
        CommonLoadingView.showErrorToast(baseBean);
    }

    /**
     * After success exactly one row, the clicked one, is "1" and all others are "0".
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        // Set first because the loop compares each index against it, e.g. with position 2 of 4
        // rows, the flags become "0","0","1","0".
        parent.outer.selectedPosition=parent.position;
        for (int i = 0; i < parent.outer.mDatas.size(); i++) {
            if(i!=parent.outer.selectedPosition)
                parent.outer.mDatas.get(i).isDefault = "0";
            else
                parent.outer.mDatas.get(parent.outer.selectedPosition).isDefault = "1";
        }

        parent.outer.notifyDataSetChanged();
        Toaster.showLongToast("设置默认地址成功");
    }
}
