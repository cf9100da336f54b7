/*
 * Shows the user's bank cards and sends card taps and modify taps to BankCardPresenter. initView
 * reads the canModifyDefault extra, sets up the adapter with this activity as its click listener,
 * and then creates the presenter. setData and onReload ask the presenter for the cards, which
 * arrive in setBankCards. A card tap and the modify dialog's listener both call showSituations
 * with the same card.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.BankCardListResponse;
import com.wellafen.mall.widget.dialog.BottomChangeBankDialog;

import java.util.List;

import bankcard.BankCardView;

/**
 * 我的银行卡: the user's cards with their products. Tapping a card offers its products to bind it
 * to (BankCardPresenter: pick a product, enter the pay password, bind); "modify" opens the card's
 * signing and phone change pages, and, where allowed, the same product choice as its default
 * card.
 */
public class MyBankCardActivity extends BaseActivity implements BankCardView, MyBankCardAdapter.OnBankCardClickListener {

    @BindView(R.id.rv_my_bank_card)
    RecyclerView mRecyclerView;

    private BankCardPresenter presenter;
    private MyBankCardAdapter adapter;
    /**
     * Read once from the launch intent in initView and used only when building the modify dialog.
     */
    private boolean canModifyDefault;

    /**
     * canModifyDefault: whether a card's modify dialog offers making it the default card of a
     * product.
     */
    public static void start(Activity activity, boolean canModifyDefault) {
        Intent intent = new Intent(activity, MyBankCardActivity.class);
        intent.putExtra("canModifyDefault", canModifyDefault);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bank_card);
        baseLayout.setTitle("我的银行卡");
        // A caller that leaves out the extra gets false, so its dialogs never offer the
        // default-card choice.
        canModifyDefault = getIntent().getBooleanExtra("canModifyDefault", false);
        adapter = new MyBankCardAdapter();
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mRecyclerView.setAdapter(adapter);
        // Created after the adapter; initPresenters returns this field, so it would hand out null
        // if read before initView has run.
        presenter = new BankCardPresenter(this);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setData() {
        presenter.loadBankCards();
    }

    @Override
    public void onReload() {
        // Hides the base layout's current state before reloading; setBankCards later chooses
        // between the empty view and the content.
        baseLayout.hideLoading();
        presenter.loadBankCards();
    }

    @Override
    public void setBankCards(List<BankCardListResponse.BankInfoListBean> bankCards) {
        adapter.setBankCards(bankCards);
        adapter.notifyDataSetChanged();
        // The empty view is chosen from the adapter's item count once it holds the new cards, not
        // from the list passed in.
        if (adapter.getItemCount() == 0) {
            baseLayout.showDefaultEmpty("暂无银行卡");
        } else {
            baseLayout.hideLoading();
        }
    }

    @Override
    public void onBankCardClick(BankCardListResponse.BankInfoListBean bankInfo, int position) {
        presenter.showSituations(bankInfo);
    }

    @Override
    public void onModifyClick(final BankCardListResponse.BankInfoListBean bankInfo) {
        // A null card does nothing: no dialog opens.
        if (bankInfo == null) {
            return;
        }
        // The last argument is true only when all three hold: canModifyDefault is set, and the
        // card has a non-null, non-empty product list. For example, canModifyDefault true with an
        // empty product list gives false.
        BottomChangeBankDialog dialog = new BottomChangeBankDialog(this, bankInfo.bankSigningUrl, bankInfo.modifyPhoneUrl,
                canModifyDefault && bankInfo.bankProductList != null && !bankInfo.bankProductList.isEmpty());
        // The listener captures the same final card, so choosing the default option runs the same
        // product choice as a card tap.
        dialog.setDialogListener(() -> presenter.showSituations(bankInfo));
        dialog.show();
    }
}
