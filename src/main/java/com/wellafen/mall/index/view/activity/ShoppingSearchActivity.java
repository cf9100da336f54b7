/*
 * Runs the goods search screen: saved history and hot words shown as tags above a results pane
 * that holds a ShoppingListFragment loading by keyword. Pressing search in the box, tapping a
 * history tag or tapping a hot word ends in search or openTip; search records the keyword, hides
 * the keyboard, swaps the scroll area for the results pane and asks the fragment to load. History
 * lives in historyWords, saved to AppSettings as a JSON list and capped at MAX_HISTORY; hot words
 * come from the home page's cached index JSON. Back from the results returns to the tags before
 * leaving the page.
 */
package com.wellafen.mall.index.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.index.view.fragment.ShoppingListFragment;
import com.wellafen.mall.model.bean.local.SearchTip;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.NoScrollListView;
import com.wellafen.mall.widget.flowlayout.FlowLayout;
import com.wellafen.mall.widget.flowlayout.TagAdapter;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.TrackingEvents;
import app.home.PerfLog;
import app.network.JsonUtil;
import app.setting.AppSettings;
import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.StringUtils;

/**
 * 商品搜索：搜索历史、热门搜索，输入关键词后在本页下方展示搜索结果。
 * The "searchTip" extra (optional) is the hint shown in the search box; searching with an empty
 * box uses it.
 */
public class ShoppingSearchActivity extends BaseActivity {

    /**
     * At most this many keywords are kept in the history, newest first.
     */
    private static final int MAX_HISTORY = 10;

    /**
     * Hot-word tags, drawn from hotWords.
     */
    @BindView(R.id.shopping_search_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.shopping_search_content)
    FrameLayout contentLayout;
    @BindView(R.id.shopping_search_history_list)
    TagFlowLayout historyView;
    @BindView(R.id.shopping_search_history_clear)
    ImageView clearView;
    @BindView(R.id.search_history_ll)
    ConstraintLayout historyLayout;
    @BindView(R.id.shopping_search_layout)
    LinearLayout layout;
    @BindView(R.id.hot_search_recycler)
    NoScrollListView hotSearchRecycler;
    @BindView(R.id.scroll_layout)
    ScrollView scrollView;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.et_search)
    EditText etSearch;

    private SearchTip searchTip;
    /**
     * Both lists are the ones handed to the tag adapters, so they are changed in place and redrawn
     * with notifyDataChanged.
     */
    private final List<String> historyWords = new ArrayList<>();
    private final List<SearchTip> hotWords = new ArrayList<>();
    private TagAdapter<String> historyAdapter;
    private TagAdapter<SearchTip> hotAdapter;
    /**
     * Added once in initView; every search reuses it inside the hidden results pane.
     */
    private ShoppingListFragment listFragment;

    /**
     * tip may be null; then the box shows its own hint.
     */
    public static void start(Context context, SearchTip tip) {
        Intent intent = new Intent(context, ShoppingSearchActivity.class);
        intent.putExtra("searchTip", tip);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_search);
        // The page draws its own search bar, so the standard title bar is turned off.
        baseLayout.setTitleBarVisible(false, true);
        baseLayout.setTopBarBackgroundColor(R.color.white);

        // Read as a Parcelable; null when start() was given no tip.
        searchTip = getIntent().getParcelableExtra("searchTip");
        if (searchTip != null && StringUtils.isNotEmpty(searchTip.getTipText())) {
            etSearch.setHint(searchTip.getTipText());
        }
        // Banner, hot list and results pane all start hidden; search shows the results pane.
        imgBanner.setVisibility(View.GONE);
        hotSearchRecycler.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        historyAdapter = new TagAdapter<String>(historyWords) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                return createTagView(parent, word);
            }
        };
        historyView.setAdapter(historyAdapter);
        hotAdapter = new TagAdapter<SearchTip>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, SearchTip tip) {
                return createTagView(parent, tip.getTipText());
            }
        };
        mFlowLayout.setAdapter(hotAdapter);

        // replace() puts the fragment into the results container, which stays hidden until the
        // first search.
        listFragment = ShoppingListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shopping_search_content, listFragment)
                .commit();
    }

    private View createTagView(FlowLayout parent, String text) {
        // Inflated with the parent for layout params but not attached, since the flow layout adds
        // the view itself.
        TextView tagView = (TextView) LayoutInflater.from(mBaseContext).inflate(R.layout.shopping_search_tag_item, parent, false);
        tagView.setText(text);
        return tagView;
    }

    @Override
    public void setListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action or a hardware Enter key-down triggers a search; the
                // matching key-up returns false, so one press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchInput();
                    return true;
                }
                return false;
            }
        });
        historyView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, boolean selected, FlowLayout parent) {
                // The tap position indexes historyWords directly because the adapter draws from
                // that list.
                String word = historyWords.get(position);
                etSearch.setText(word);
                // Puts the cursor after the filled-in word.
                etSearch.setSelection(word.length());
                search(word);
                return true;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, boolean selected, FlowLayout parent) {
                openTip(hotWords.get(position));
                return true;
            }
        });
    }

    @Override
    public void setData() {
        loadHistory();
        loadHotWords();
    }

    /**
     * Searches the typed text; an empty box falls back to the hint passed in.
     */
    private void searchInput() {
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // An empty box with no usable tip does nothing.
            if (searchTip != null && StringUtils.isNotEmpty(searchTip.getTipText())) {
                openTip(searchTip);
            }
            return;
        }
        search(keyword);
    }

    /**
     * A tip with its own jump goes there (like the rotating tips on the home page); any other tip
     * is searched by its text.
     */
    private void openTip(SearchTip tip) {
        // A tracking event is sent only when the tip carries a bury point.
        if (StringUtils.isNotEmpty(tip.getBuryPoint())) {
            TrackingEvents.track(tip.getBuryPoint(), null);
        }
        // A tip with a valid jump type is recorded in history and routed, without showing the
        // results pane; a tip with neither a valid jump nor text does nothing.
        if (StringUtils.isNotEmpty(tip.getJumpType()) && StringUtils.isValidJumpType(tip.getJumpType())) {
            addHistory(tip.getTipText());
            SchemeRouter.route(mBaseContext, tip.getJumpType(), tip.getJumpParam(), tip.getTipText());
        } else if (StringUtils.isNotEmpty(tip.getTipText())) {
            etSearch.setText(tip.getTipText());
            etSearch.setSelection(tip.getTipText().length());
            search(tip.getTipText());
        }
    }

    /**
     * Remembers the keyword and shows its goods below the search box.
     */
    private void search(String keyword) {
        // History is updated before the fragment loads, so the keyword is kept even if the results
        // then fail.
        addHistory(keyword);
        CommonUtils.hideKeyboard(this);
        scrollView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        listFragment.loadByKeyWordCode(keyword);
    }

    private void loadHistory() {
        historyWords.clear();
        String json = AppSettings.getSearchHistory();
        if (StringUtils.isNotEmpty(json)) {
            try {
                // Unreadable stored JSON is printed and skipped, leaving the history empty instead
                // of ending the page.
                List<String> saved = JsonUtil.getGson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (saved != null) {
                    historyWords.addAll(saved);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showHistory();
    }

    /**
     * The keyword moves to the front; a repeated keyword is kept once.
     */
    private void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Removing first keeps each word once; e.g. [a, b, c] plus b becomes [a, c] and then [b,
        // a, c].
        historyWords.remove(keyword);
        historyWords.add(0, keyword);
        // With eleven words the oldest, at the end, is dropped to keep MAX_HISTORY.
        while (historyWords.size() > MAX_HISTORY) {
            historyWords.remove(historyWords.size() - 1);
        }
        // The whole list is saved after every change, so the stored order matches the tags.
        AppSettings.setSearchHistory(JsonUtil.getGson().toJson(historyWords));
        showHistory();
    }

    private void showHistory() {
        // The history section hides when there is nothing to show.
        historyLayout.setVisibility(historyWords.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.notifyDataChanged();
    }

    /**
     * The hot words are the search-box tips of the search page, which the home page stores under
     * "searchIndexData" (module CDT00036).
     */
    private void loadHotWords() {
        hotWords.clear();
        // Unreadable or missing data leaves no hot words and hides their tags.
        String indexData = PerfLog.getString(mBaseContext, "searchIndexData");
        if (StringUtils.isNotEmpty(indexData)) {
            try {
                IndexResponseNew response = JsonUtil.getGson().fromJson(indexData, IndexResponseNew.class);
                if (response != null && response.data != null && response.data.normal != null) {
                    for (IndexResponseNew.NormalBean normalBean : response.data.normal) {
                        // Only the first module with type "CDT00036" is used; the break skips any
                        // later one.
                        if ("CDT00036".equals(normalBean.typeValue) && normalBean.decorations != null) {
                            for (IndexResponseNew.NormalBean.DecorationsBean decoration : normalBean.decorations) {
                                // Decorations without words are skipped, so every hot tag has
                                // text.
                                if (StringUtils.isNotEmpty(decoration.words)) {
                                    hotWords.add(new SearchTip(decoration.jumpType, decoration.jumpParam, decoration.words, decoration.buryPoint, ""));
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hot tags hide when none were found.
        mFlowLayout.setVisibility(hotWords.isEmpty() ? View.GONE : View.VISIBLE);
        hotAdapter.notifyDataChanged();
    }

    @Override
    @OnClick({R.id.shopping_search_history_clear, R.id.tv_cancel})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.shopping_search_history_clear:
                historyWords.clear();
                // loadHistory skips an empty stored value, so the next load starts with no
                // history.
                AppSettings.setSearchHistory("");
                showHistory();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Back from the results returns to the history and hot words.
     */
    @Override
    public void onBackPressed() {
        // While results are showing, back only returns to the tags; the page closes on the next
        // back.
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
}
