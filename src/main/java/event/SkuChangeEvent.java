package event;

/**
 * EventBus event sent by the points sku dialog when quantity or price changes; the detail page
 * shows points times quantity plus price times quantity.
 */
public class SkuChangeEvent {

    public int quantity;

    /**
     * Points of one item, as a whole number in text.
     */
    public String points;

    /**
     * Cash part of one item; null for points-only goods.
     */
    public String price;

    public SkuChangeEvent(int quantity, String points) {
        this(quantity, points, null);
    }

    public SkuChangeEvent(int quantity, String points, String price) {
        this.quantity = quantity;
        this.points = points;
        this.price = price;
    }
}
