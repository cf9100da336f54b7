/*
 * Opens the release build of a WeChat mini program through the WeChat open SDK, with a default
 * program id and start page when the caller gives none.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniProgram
{
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * Creates a new IWXAPI on each call; an empty userName or path is replaced by the default
     * below, and a non-empty value passes through unchanged.
     */
    public static void launchMiniProgram(Context context,String userName,String path)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        if(TextUtils.isEmpty(userName)){
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";//原始id
        }else
        {
            req.userName = userName;
        }
        if(TextUtils.isEmpty(path)){
            req.path = "pages/home/index?shareUrl=BD03CA310597CD963E87B9918ADD1371061BD476D41457E3";
        }else
        {
            req.path = path;

        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
