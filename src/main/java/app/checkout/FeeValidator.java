/*
 * Checks that all mandatory extra services of an installment are selected.
 */
package app.checkout;

import android.text.TextUtils;

import com.wellafen.mall.checkout.data.CheckOutBean;

import java.util.List;

import app.toast.Toaster;

public class FeeValidator {
    /**
     * 验证附加费用
     */
    public static boolean checkExtraFees(CheckOutBean.InstallmentItem installment,boolean showToast){
        // No installment, or no fee list, counts as valid.
        if(installment==null)return true;
        List<CheckOutBean.ExtraService> feeList = installment.feeList;
        if(feeList==null||feeList.size()==0)return true;
        for (CheckOutBean.ExtraService extraService: installment.feeList) {
            // Fails on the first service that is unselected with state CanChangeAndMust. When
            // showToast is true it shows that service's warming text, or a fallback message if the
            // text is empty.
            if((!extraService.isSelect)&&extraService.stateSelected== CheckOutBean.ExtraService.StateSelected.CanChangeAndMust.value){
                if(showToast)Toaster.showLongToast(TextUtils.isEmpty(extraService.warming)?"后台返回提示缺失":extraService.warming);
                return false;
            }
        }
        return true;
    }

}
