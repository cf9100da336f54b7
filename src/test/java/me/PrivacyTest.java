/*
 * Walks the privacy centre reached from the settings screen's privacy row and checks which page or
 * screen each entry opens. It also checks what the personal-info and cancellation screens show and
 * send. Web pages are identified by the "webUrl" extra of the CustomWebViewActivity start. Dialogs
 * are fetched through ShadowDialog after pending work has run. Server effects are read from the
 * test server's recorded calls and its data arrays.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.wellafen.mall.R;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.me.view.activity.AccountManagementActivity;
import com.wellafen.mall.me.view.activity.CancelAccountActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.FilingsActivity;
import com.wellafen.mall.me.view.activity.MyBankCardActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import com.wellafen.mall.me.view.activity.PrivacyCenterActivity;
import com.wellafen.mall.me.view.activity.PrivacyInfoManagerActivity;
import com.wellafen.mall.me.view.activity.PrivacyPersonInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.network.AgreementConfig;
import app.util4.UserInfoCache;

/**
 * The privacy centre (from the settings): policy pages, filings, personal data with its download
 * notice, and the account cancellation.
 */
public class PrivacyTest extends MeTestCase {

    /**
     * Starts settings directly, clicks its privacy row and takes the resulting
     * PrivacyCenterActivity start, so that navigation is covered too.
     */
    private PrivacyCenterActivity openPrivacyCentre() {
        AccountManagementActivity settings = start(AccountManagementActivity.class, new Intent(app, AccountManagementActivity.class));
        click(settings, R.id.ll_privacy_policy);
        return open(PrivacyCenterActivity.class);
    }

    /**
     * Returns the webUrl extra of the last CustomWebViewActivity start. For the agreement entries
     * this is an AgreementConfig key rather than a full address.
     */
    private String openedPage() {
        return started(CustomWebViewActivity.class).getStringExtra("webUrl");
    }

    /**
     * waitFor with a literal true is used only to let queued work run so the dialog gets shown.
     * The method then asserts that the latest dialog is showing and returns its decor view for
     * button lookups.
     */
    private static View shownDialog() {
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void policyPagesAndFilingsOpenWithoutLogin() {
        PrivacyCenterActivity privacy = openPrivacyCentre();
        click(privacy, R.id.tv_privacy_policy);
        assertEquals(AgreementConfig.AgreementKeys.PRIVACY_POLICY, openedPage());
        click(privacy, R.id.tv_personal_information_collection_list);
        assertEquals(AgreementConfig.AgreementKeys.PERSONAL_INFO_COLLECTION, openedPage());
        click(privacy, R.id.tv_sdk_list);
        assertEquals(AgreementConfig.AgreementKeys.SDK_LIST, openedPage());
        click(privacy, R.id.tv_filings);
        Activity filings = open(FilingsActivity.class);
        // The filings screen's own entry opens the public filing site in the web view.
        click(filings, R.id.tv_filings);
        assertEquals("https://beian.miit.gov.cn", openedPage());
    }

    @Test
    public void personalDataShowsTheMaskedAccountAndItsLinks() {
        login();
        // Sets a membership name on user 10001 in the server data before the info is read, so the
        // saved info carries it.
        user("10001").addProperty("vipName", "黄金会员");
        // the Me tab keeps the user's info
        UserInfoCache.getInstance().saveInfo(readUserInfo());
        PrivacyCenterActivity privacy = openPrivacyCentre();
        click(privacy, R.id.tv_privacy_info_manager);
        PrivacyInfoManagerActivity manager = open(PrivacyInfoManagerActivity.class);
        click(manager, R.id.tv_order_record);
        // The order record entry opens the order list with flag "0".
        assertEquals("0", started(MyOrderActivity.class).getStringExtra("flag"));
        click(manager, R.id.tv_person_info);
        PrivacyPersonInfoActivity person = open(PrivacyPersonInfoActivity.class);
        View screen = person.getWindow().getDecorView();
        // Both labels join a fixed prefix with a value from the cached info: the masked account
        // and the vipName set above.
        assertEquals("登录账号：王*明", text(screen, R.id.tv_login_account));
        assertEquals("会员身份：黄金会员", text(screen, R.id.tv_vip_level));

        click(person, R.id.btn_download_person_info);
        // Acknowledging the download notice closes it; the check reads the latest dialog again
        // rather than reusing the view.
        shownDialog().findViewById(R.id.btn_i_know).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(person, R.id.tv_bank_info);
        // For the bank card and address entries, only the start of each screen is checked.
        started(MyBankCardActivity.class);
        click(person, R.id.tv_address);
        started(AddressManageActivity.class);
    }

    @Test
    public void accountCancellationIsConfirmedAndSentOnce() {
        login();
        PrivacyCenterActivity privacy = openPrivacyCentre();
        click(privacy, R.id.tv_account_cancellation);
        CancelAccountActivity cancel = open(CancelAccountActivity.class);

        // cancelling the dialog sends nothing
        click(cancel, R.id.btn_continue);
        shownDialog().findViewById(R.id.btn_cancel).performClick();
        click(cancel, R.id.btn_continue);
        // Confirming sends one request to /user/open-notice, and the server records a cancellation
        // request under the user's id.
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        awaitCalls("/user/open-notice", 1);
        assertEquals("您的注销申请已提交成功，如无任何待还款订单，账号将注销成功，请耐心等待！", toast());
        assertEquals("10001", server.data().getAsJsonArray("meCancelRequests").get(0).getAsJsonObject()
                .get("userId").getAsString());

        // A second confirmation is still sent, but the server replies with its duplicate message
        // and adds no second record.
        click(cancel, R.id.btn_continue);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        awaitCalls("/user/open-notice", 2);
        assertEquals("注销申请已提交，请勿重复提交", toast());
        assertEquals(1, server.data().getAsJsonArray("meCancelRequests").size());
        // Two calls in total, since the dismissed dialog sent none.
        assertEquals(2, callsTo("/user/open-notice"));
    }
}
