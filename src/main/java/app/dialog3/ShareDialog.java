/*
 * Presents a bottom sheet grid of seven share targets and carries out the chosen one. initView
 * fills the grid from parallel icon and title arrays; a tap calls share with the content stored by
 * setShareContent, then dismisses the sheet. share either sends an SMS intent, copies the link to
 * the clipboard, or builds a OnekeyShare request for one platform whose result goes to the
 * ShareCallback with that platform's name. setShareContent and setCallback need to be called
 * before showing, since the tap handlers read those fields.
 */
package app.dialog3;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.toast.Toaster;
import app.util4.DisplayUtil;

public class ShareDialog extends BaseDialog {


    private List<Map<String, Object>> data;

    private GridView gridView;

    private Activity activity;


    /**
     * Used without a null check by the cancel view and by all three OnekeyShare outcomes, so it
     * must be set before any of them can fire.
     */
    public ShareCallback callback;

    private SimpleAdapter adapter;

    private TextView cancelView;

    private String imageUrl;

    private String text;

    private String title;

    private String url;

    private ImageView imageView;

    @Override
    protected void createDialog() {
        super.createDialog();

        Window win = this.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Full screen width and a fixed 480 dp height, anchored to the bottom with the dialog
            // window animation.
            params.width = DisplayUtil.getScreenWidth();
            params.height = DisplayUtil.dp2px(480.0F);
            win.setAttributes(params);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    public ShareDialog(Activity context) {
        super(context,
                R.layout.dialog_share, R.style.customerDialog, Gravity.BOTTOM, true);
        this.activity = context;
    }


    public void setShareContent(String url, String title, String imageUrl, String text) {
        this.url = url;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * pos is the grid position, so cases 0 through 6 must follow the order of icArr and titleArr
     * in initView. A blank url stops everything with a toast, even for the SMS and copy cases.
     */
    public void share(int pos, final String title, final String text, final String imageUrl, final String url) {
        if (TextUtils.isEmpty(url)) {
            Toaster.showLongToast("分享的链接不能为空！");
            return;
        }
        String plantName = "";
        switch (pos) {
            // Position 6 opens the messaging app with title and url joined by a space as the body;
            // the callback is not called.
            case 6:
                //短信分享
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", title + " " + url);
                activity.startActivity(sendIntent);
                return;
            // Position 5 puts only the url on the clipboard and also skips the callback.
            case 5:
                //复制链接
                ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", url);
                clipboard.setPrimaryClip(clip);
                Toaster.showLongToast("已复制链接到剪贴板");
                return;
            case 4:
                //新浪微博
                plantName = SinaWeibo.NAME;
                break;
            case 3:
                //QQ空间
                plantName = QZone.NAME;
                break;
            case 2:
                //QQ好友
                plantName = QQ.NAME;
                break;
            case 1:
                //微信朋友圈
                plantName = WechatMoments.NAME;
                break;
            case 0:
                //微信好友
                plantName = Wechat.NAME;
                break;
        }


        // A position outside 0 to 6 falls through with plantName still empty and reaches this
        // setup.
        final OnekeyShare oks = new OnekeyShare();

        // A null or empty title is replaced by a single space.
        oks.setTitle(TextUtils.isEmpty(title) ? " " : title);
        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();

        // SinaWeibo gets title and url as its text and no image; every other platform gets text,
        // plus the image url only when it is non-empty.
        if (plantName.equals(SinaWeibo.NAME)) {
            //新浪微博
            oks.setText(title + " " + url);
        } else {
            oks.setText(text);
            if (!TextUtils.isEmpty(imageUrl)) {
                oks.setImageUrl(imageUrl);
            }
        }

        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setSiteUrl(url);
        // 设置分享的平台
        oks.setPlatform(plantName);

        oks.setSilent(false);
        // Copied to a final local so the anonymous listener can capture it.
        final String finalPlantName = plantName;
        // Each outcome reports the platform name and dismisses the dialog; the grid tap handler
        // also dismisses it right after share returns.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callback.onShareSuccess(finalPlantName);
                ShareDialog.this.dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callback.onShareError(finalPlantName);
                ShareDialog.this.dismiss();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.onShareCancle(finalPlantName);
                ShareDialog.this.dismiss();
            }
        });
        oks.show(this.activity);
    }

    @Override
    protected void initView(View root) {

        Window win = this.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = DisplayUtil.getScreenWidth();
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.dialogWindowAnim);
        }
        cancelView = (TextView) root.findViewById(R.id.tv_share_cancle);
        gridView = (GridView) root.findViewById(R.id.gridview);
        imageView = (ImageView) root.findViewById(R.id.iv_share_img);

        data = new ArrayList<Map<String, Object>>();
        // The keys in from must match the map keys put below; SimpleAdapter binds each icon
        // resource id to R.id.iv_share and each title to R.id.iv_title.
        String[] from = new String[]{"iv_share", "iv_title"};
        int[] to = new int[]{R.id.iv_share, R.id.iv_title};

        int[] icArr = new int[]{
                R.drawable.ic_share_wx_gv,
                R.drawable.ic_share_wx_friend_gv,
                R.drawable.ic_share_qq,
                R.drawable.ic_share_qzone,
                R.drawable.ic_share_weibo,
                R.drawable.ic_share_link,
                R.drawable.ic_share_sms
        };
        String[] titleArr = new String[]{mAttachActivity.getString(R.string.share_title_wx),
                mAttachActivity.getString(R.string.share_title_wx_friend), mAttachActivity.getString(R.string.share_title_qq),
                mAttachActivity.getString(R.string.share_title_qzone), mAttachActivity.getString(R.string.share_title_weibo),
                mAttachActivity.getString(R.string.share_title_link), mAttachActivity.getString(R.string.share_title_sms)};

        Map<String, Object> itemMap;
        // icArr and titleArr must keep the same length and order; for example index 5 is the link
        // icon and title, which share treats as copy to clipboard.
        for (int i = 0; i < icArr.length; i++) {
            itemMap = new HashMap<>();
            itemMap.put("iv_share", icArr[i]);
            itemMap.put("iv_title", titleArr[i]);
            data.add(itemMap);
        }
        adapter = new SimpleAdapter(mAttachActivity, data, R.layout.item_share, from, to);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the fields set by setShareContent; if it was never called they are null,
                // and the url check in share shows its toast.
                share(position, title, text, imageUrl, url);
                ShareDialog.this.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports an empty platform name, unlike a platform cancel, which reports that
                // platform's name.
                callback.onShareCancle("");
                ShareDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Receives the platform name chosen in share; onShareCancle also gets an empty string from the
     * cancel view.
     */
    public interface ShareCallback {
        void onShareSuccess(String platform);

        void onShareError(String platform);

        void onShareCancle(String platform);
    }

}
