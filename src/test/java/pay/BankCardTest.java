/*
 * Drives the bank-card screens under Robolectric against the test mall server. One test opens the
 * card list and binds the card to a product behind the trade password, then checks the bind
 * request and the server's stored card for that product. The other adds a card from the cashier:
 * first the redirect to the real-name check, then the two add-card steps with the bank picker in
 * between. Each step waits for the server calls it causes with awaitCalls before reading the
 * screen, so assertions see replies already handled on the main thread.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.auth.name.AuthNameActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.index.view.activity.TransactionPwdActivity;
import com.wellafen.mall.me.view.activity.AddBankCardFirstActivity;
import com.wellafen.mall.me.view.activity.AddBankCardSecondActivity;
import com.wellafen.mall.me.view.activity.BankActivity;
import com.wellafen.mall.me.view.activity.MyBankCardActivity;
import com.wellafen.mall.widget.PassWordInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util4.UserInfoCache;
import mallserver.MallServer;
import mallserver.PayEndpoints;

/**
 * My bank cards (MyBankCardActivity with BankCardPresenter, MyBankCardAdapter and the product
 * dialog), and adding a card from the cashier (AddBankCardFirstActivity, BankActivity,
 * AddBankCardSecondActivity).
 */
public class BankCardTest extends PayCase {

    /**
     * Lays the card list out first so its adapter has bound child rows; child 0 is the first card,
     * the one whose bank and last digits the first test checks.
     */
    private static View firstRow(MyBankCardActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_my_bank_card);
        layout(list);
        return list.getChildAt(0);
    }

    /**
     * Taps the card, then the product in the dialog that lists its products.
     */
    private static void bindProduct(MyBankCardActivity page, String productName) {
        // The tap opens the product dialog, and running the main looper 10 ms lets it show before
        // its list is read.
        firstRow(page).findViewById(R.id.ll_bank_cardd_item).performClick();
        idleFor(10);
        // dialogView reads the latest dialog, so this relies on the product dialog being the last
        // one opened.
        RecyclerView products = dialogView(R.id.rv_agreement_nor);
        layout(products);
        tap(products, productName);
    }

    @Test
    public void cardIsMadeTheRepaymentCardOfAProductAfterThePayPassword() {
        login();
        verifyRealName();
        // setup takes the page to resumed, which makes the first card list request awaited next.
        MyBankCardActivity page = Robolectric.buildActivity(MyBankCardActivity.class,
                new Intent(context, MyBankCardActivity.class).putExtra("canModifyDefault", false)).setup().get();
        awaitCalls("/bank/cards", 1);
        View row = firstRow(page);
        assertEquals("招商银行", text(page, R.id.tv_item_bank_name));
        assertEquals("5678", text(page, R.id.tv_item_bank_number));
        textView(row, "爱花");

        // without a trade password it is to be set first
        bindProduct(page, "爱花");
        // With no trade password yet, tapping the product must start TransactionPwdActivity;
        // nextStarted fails the test if anything else, or nothing, was started.
        nextStarted(TransactionPwdActivity.class);

        // setTradePassword logs in again so the app knows a password exists, and the second bind
        // then reaches the password dialog.
        setTradePassword("135790");
        bindProduct(page, "爱花");
        PassWordInputView input = dialogView(R.id.inputview_dialog);
        input.setText("000000");
        awaitCalls("/user/pay-password/verify", 1);
        // The wrong six digits go to the verify call, whose reply reports 4 chances left in the
        // dialog's content text.
        assertEquals("交易密码错误，您还有4次机会", dialogText(R.id.tv_content));
        input.setText("135790");
        // The right password leads to the bind call, whose body carries card id 1 and product code
        // AH.
        awaitCalls("/bank/bind-product-code", 1);
        MallServer.Call bind = lastCall("/bank/bind-product-code");
        assertEquals("1", bind.str("bankCardId"));
        assertEquals("AH", bind.str("productCode"));
        assertEquals("设置成功！", toast());
        // After the success toast the card list is loaded a second time, and the server's
        // payProductCards now maps AH to card 1.
        awaitCalls("/bank/cards", 2);
        assertEquals(1, server.data().getAsJsonObject("payProductCards").get("AH").getAsInt());
    }

    @Test
    public void cardAddedFromTheCashierAfterTheRealNameCheck() {
        login();
        // placeOrder(128) stores an unpaid order with total 128.00 and returns its number for
        // EXTRA_ORDER_NO.
        Intent intent = new Intent(context, CheckoutFromMallActivity.class).putExtra("EXTRA_ORDER_NO", placeOrder(128));
        CheckoutFromMallActivity cashier = Robolectric.buildActivity(CheckoutFromMallActivity.class, intent).setup().get();
        awaitCalls("/bank/cards", 1);

        // an unverified user is sent to the real-name check
        tap(CheckoutMallTest.row(cashier, "添加银行卡"), "添加银行卡");
        // startUnverified left the cached identity false, so the add-card row opens
        // AuthNameActivity with onlyRealName set.
        Intent next = nextStarted(AuthNameActivity.class);
        assertTrue(next.getBooleanExtra("onlyRealName", false));

        // After the real-name check the same row leads to the first add-card step instead.
        verifyRealName();
        UserInfoCache.getInstance().setIdentity(true);
        tap(CheckoutMallTest.row(cashier, "添加银行卡"), "添加银行卡");
        AddBankCardFirstActivity first = startNext(AddBankCardFirstActivity.class);
        // The holder name field is filled from the /bank/auth reply, so it is read only after that
        // call; it matches the name verifyRealName sent.
        awaitCalls("/bank/auth", 1);
        assertEquals("王小明", text(first, R.id.et_username));
        type(first, R.id.et_banknumber, "6217001234567890");

        first.findViewById(R.id.tv_banklist).performClick();
        BankActivity banks = startNext(BankActivity.class);
        awaitCalls("/bank/list", 1);
        ListView list = banks.findViewById(R.id.lv_bank);
        layout(list);
        // Clicking position 2 picks the third bank of the loaded list; the picker finishes and the
        // first step shows the chosen bank.
        list.performItemClick(list.getChildAt(2), 2, 2);
        idleFor(10);
        assertTrue(banks.isFinishing());
        assertEquals("建设银行", text(first, R.id.tv_banklist));

        first.findViewById(R.id.tv_next).performClick();
        AddBankCardSecondActivity second = startNext(AddBankCardSecondActivity.class);
        // The second step waits for the agreement call and shows the bank chosen in step one.
        awaitCalls("/auth/agreement-by-person", 1);
        assertEquals("建设银行", text(second, R.id.et_bank_name));
        type(second, R.id.et_bank_phone, "13900139000");
        second.findViewById(R.id.tv_send_code).performClick();
        // callsTo counts every request to a path during the test, so the count of 2 takes in a
        // send to this path made before this step as well as this one.
        awaitCalls("/bank/sms-code-for-product/send", 2);
        // lastSmsCode reads the code the server issued for the new phone number.
        type(second, R.id.et_send_code, PayEndpoints.lastSmsCode(server, "13900139000"));
        ((CheckBox) second.findViewById(R.id.cb_read_agree)).setChecked(true);
        second.findViewById(R.id.tv_commit).performClick();
        awaitCalls("/bank/bind-card-for-product", 1);
        // The bind sends the card number typed in step one.
        assertEquals("6217001234567890", lastCall("/bank/bind-card-for-product").str("cardNumber"));
        assertEquals("绑卡成功", toast());
        // the card list of the cashier is read again, and both steps close
        awaitCalls("/bank/cards", 2);
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        // row throws when no row shows the text, so this line asserts the reloaded cashier lists
        // the new card by bank name and last four digits.
        CheckoutMallTest.row(cashier, "建设银行(7890)");
    }
}
