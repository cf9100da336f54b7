/*
 * Maps numeric order status codes to Chinese display labels covering payment, shipping,
 * completion, closing, review and top-up states. Codes with no case, such as 7, 8 or 10, return an
 * empty string rather than null.
 */
package order.status;

public class OrderStatusText {

    public static String getStatusText(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return "待付款";
            case 2:
                return "待首付";
            case 3:
                return "待发货";
            case 4:
                return "已发货，待签收";
            case 5:
                return "已完成";
            case 6:
                return "已关闭";
            case 9:
                return "待审核";
            case 20:
                return "充值中";
            case 21:
                return "充值成功";
            case 22:
                return "充值失败";
        }
        return "";
    }
}
