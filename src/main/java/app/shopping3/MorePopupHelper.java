/*
 * Builds the shopping pages' "more" popup: it inflates the menu layout, fills the unread-message
 * badge, and wires four entries that each open a destination and then dismiss the popup. The badge
 * is filled only when the popup is created. updateMsgBadge can be called again to refresh it from
 * the login state and the cached unread count.
 */
package app.shopping3;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ShoppingSearchActivity;

import app.track.SchemeRouter;

import app.util4.DisplayUtil;
import app.util4.UserInfoCache;
import app.util4.UserManager;

public class MorePopupHelper {

    public static PopupWindow createMorePopup(Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.shopping_pop_more, null, false);
        // The width wraps the content, and the height is 236 dp converted to pixels, so it scales
        // with screen density.
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(236.0F));
        popup.setOutsideTouchable(true);
        updateMsgBadge((TextView)contentView.findViewById(R.id.tv_more_msg));

        contentView.findViewById(R.id.container_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SchemeRouter receives fixed route codes. Search instead starts
                // ShoppingSearchActivity directly, and category also passes "-1".
                SchemeRouter.route(v.getContext(), "16", null, null);
                popup.dismiss();
            }
        });

        contentView.findViewById(R.id.container_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeRouter.route(v.getContext(), "1", null, null);
                popup.dismiss();
            }
        });

        contentView.findViewById(R.id.container_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShoppingSearchActivity.class);
                v.getContext().startActivity(intent);

                popup.dismiss();
            }
        });

        contentView.findViewById(R.id.container_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeRouter.route(v.getContext(), "13", "-1", null);
                popup.dismiss();
            }
        });

        return popup;
    }

    public static void updateMsgBadge(TextView textView) {
        if (textView == null) {
            return;
        }

        // The text is cleared first, so a hidden badge keeps no old count.
        textView.setText("");
        if (UserManager.getInstance().isLogin() && UserInfoCache.getInstance().getMsgUnreadCount() > 0) {
            textView.setVisibility(View.VISIBLE);

            // Counts above 99 are capped for display: 150 shows "99+" and 7 shows "7". A
            // logged-out user or a zero count hides the badge.
            if (UserInfoCache.getInstance().getMsgUnreadCount() > 99) {
                textView.setText("99+");
            } else {
                textView.setText(UserInfoCache.getInstance().getMsgUnreadCount() + "");
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
