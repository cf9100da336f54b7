package status;

/**
 * Texts of the after-sale statuses, as the after-sale detail names them.
 */
public class OrderStatusUtils {

    /**
     * 1 applied, 2 refused, 4 in the merchant's hands, 5 done; any other code returns an empty
     * string.
     */
    public static String getStatusText(int status) {
        switch (status) {
            case 1:
                return "申请已提交，等待商家处理中";
            case 2:
                return "退货退款失败";
            case 4:
                return "商家正在处理中";
            case 5:
                return "售后处理已完成";
        }
        return "";
    }
}
