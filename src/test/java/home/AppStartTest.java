/*
 * Starts the app from its splash screen under Robolectric, agrees to the privacy consent, follows
 * the started intent into MainActivity, waits until the home page has loaded its modules, and
 * prints what each screen shows. print hands a view tree to collectShown, which walks it depth
 * first. collectShown appends visible texts to a single StringBuilder and returns how many images
 * it passed. The test checks only that the splash leads to MainActivity and that at least one
 * request reached the server. The printed texts and images are not checked.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.SplashActivity;
import com.wellafen.mall.widget.CustomTextSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import app.home.IndexAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README, "Start"): Robolectric hosts the app (BaseApplication), the mall server
 * stand-in answers it; the splash shows the privacy consent, which is agreed to, then the main
 * screen opens with the home page. Prints what each screen shows.
 */
@Config(qualifiers = "w360dp-h780dp")
public class AppStartTest extends HomeTestCase {

    @Test
    public void startTheApp() {
        // the image loader's unclosed local streams would fill the output with warnings
        dalvik.system.CloseGuard.setEnabled(false);
        System.out.println("\n==== 示例商城 (" + RuntimeEnvironment.getApplication().getClass().getName()
                + ")，商城服务 stand-in: " + server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is found by a view that only its layout holds, taking the newest
        // showing dialog whose screen is not finishing.
        Dialog consent = dialogWith(R.id.tv_content_2);
        print("启动页 SplashActivity，隐私政策弹窗", consent.getWindow().getDecorView(), false);
        consent.findViewById(R.id.tv_agree).performClick();
        System.out.println("-> 点击「同意」");

        // waitForStart polls the splash's started activities for up to 10 s, until the agree tap
        // has led to one.
        Intent next = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // All three conditions must hold before printing: the seckill request was made, all three
        // keyword searches were sent, and four modules are in the adapter. Without this wait the
        // modules could print before their goods arrive.
        waitFor(() -> called("/goods/seckill") && callsTo("/goods/search-by-keyword") == 3
                && homeList(main).getAdapter().getItemCount() == 4);
        // Moving the looper clock 300 ms lets the app's delayed posts run, so the printed views
        // are in their settled state.
        idle(300);
        RecyclerView list = homeList(main);
        System.out.println("\n---- 主页 MainActivity：首页，底部导航 "
                + ((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildCount() + " 项 ----");
        // onScreenOnly is true here so only the search bar's views inside the screen print; the
        // pages beside the current one are left out.
        print("搜索栏", main.findViewById(R.id.ll_search), true);
        // the home page's modules, top to bottom
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView lays out only positions near the scroll position; without this scroll,
            // findViewByPosition returns null for later modules and print reports them as not laid
            // out.
            list.scrollToPosition(i);
            idle(100);
            print("首页模块 " + (i + 1) + "（" + ((IndexAdapter) list.getAdapter()).getBeans().get(i).typeValue + "）",
                    list.getLayoutManager().findViewByPosition(i), false);
        }
        // getShownDialogs also lists dialogs that were shown and then dismissed, so isShowing
        // keeps only those still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                print("弹窗 " + (dialog.findViewById(R.id.iv_lottery) != null ? "LotteryDialog（弹窗广告）"
                        : dialog.getClass().getSimpleName()), dialog.getWindow().getDecorView(), false);
            }
        }
        // distinct keeps each path once, in the order first called; reduce joins them with spaces,
        // and orElse gives an empty string when there were no calls.
        System.out.println("\n请求: " + server.calls().stream().map(call -> call.path).distinct()
                .reduce((a, b) -> a + " " + b).orElse(""));
        assertTrue(server.calls().size() > 0);
    }

    /**
     * Prints the texts shown under root in screen order (onScreenOnly: those within the screen,
     * leaving out the pages beside the current one), and how many images it shows.
     */
    private static void print(String title, View root, boolean onScreenOnly) {
        System.out.println("\n---- " + title + " ----");
        if (root == null) {
            System.out.println("(not laid out)");
            return;
        }
        StringBuilder line = new StringBuilder();
        int images = collectShown(root, line, onScreenOnly);
        // trim removes the trailing space left by the last " | ", so "a | b | " prints as "a | b
        // |".
        System.out.println(line.toString().trim() + (images > 0 ? " [图片 " + images + " 张]" : ""));
    }

    private static int collectShown(View view, StringBuilder line, boolean onScreenOnly) {
        // A hidden view adds no text and no images for its whole subtree. With onScreenOnly,
        // getGlobalVisibleRect is false for a view that lies wholly outside the visible area.
        if (view.getVisibility() != View.VISIBLE || (onScreenOnly && !view.getGlobalVisibleRect(new Rect()))) {
            return 0;
        }
        int images = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? 1 : 0;
        // The switcher prints its current tip and returns at once without visiting its children,
        // so its TextView pages do not print their texts a second time. Images inside it are not
        // counted.
        if (view instanceof CustomTextSwitcher && ((CustomTextSwitcher) view).getNowText() != null) {
            line.append("搜索: ").append(((CustomTextSwitcher) view).getNowText().getTipText()).append(" | ");
            return 0;
        }
        // Newlines become spaces so each screen's texts stay on one output line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images += collectShown(((ViewGroup) view).getChildAt(i), line, onScreenOnly);
            }
        }
        return images;
    }
}
