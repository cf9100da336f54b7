/*
 * Runs the app's login flow. A single shared instance either shows the JVerification one-key auth
 * page, built from agreements fetched from the server, or falls back to LoginActivity. The SDK's
 * result code is handled on the UI thread, and code 6000 leads to a token login, after a privacy
 * dialog if the policy result is not 1. Token login and code login both reach the server through
 * dispatchLogin. On success, onLoginSucceeded stores the user, runs the Actions registered by
 * loginFromContext once, posts events and closes the auth page. The callbacks list, status and
 * privacyDialog are instance state shared by these steps.
 */
package app.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.ArrayMap
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.setting.AppSettings
import app.toast.Dimens
import app.toast.Toaster
import app.home.IndexLoadFlag
import app.util4.EventBus
import app.util4.LocationReporter
import app.util4.UserManager

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean

import com.android.volley.mynet.BaseRequestAgent
import com.google.gson.Gson
import com.wellafen.app.data.BaseBean
import com.wellafen.app.risk.RiskInfo
import com.wellafen.mall.R
import com.wellafen.mall.auth.data.AuthAgreementResponse
import com.wellafen.mall.base.BaseApplication
import com.wellafen.mall.me.view.activity.LoginActivity
import com.wellafen.mall.model.bean.response.LoginResponse
import com.wellafen.mall.model.bean.response.NotifyRecommendSwitchResponse
import com.wellafen.mall.widget.dialog.PrivacyDialog
import com.wellafen.mall.widget.emptyview.CommonLoadingView

import callback.Action
import event.LoginSuccessEvent2

import api.MallApi

import org.json.JSONObject

class OneKeyLoginHelper {

    companion object {
        /**
         * dispatchLogin sends TYPE_LOGIN to submitCodeLogin. Any other value, TYPE_REGISTER and
         * TYPE_BIND included, goes to submitTokenLogin.
         */
        private const val TYPE_LOGIN = 0 //验证码登录
        private const val TYPE_REGISTER = 1
        private const val TYPE_BIND = 2 //一键登录/一键注册
        /**
         * 返回一键登录的类型
         */
        fun getBindType(): Int = TYPE_BIND

        /**
         * The instance is created when InstanceHolder is first touched, so every caller gets the
         * same helper and the same callbacks list.
         */
        @JvmStatic
        fun getInstance(): OneKeyLoginHelper {
            return InstanceHolder.getInstance()
        }

        private object InstanceHolder {
            @JvmField val instance = OneKeyLoginHelper()

            fun getInstance(): OneKeyLoginHelper {
                return InstanceHolder.instance
            }
        }

        /**
         * Opens LoginActivity in code-login mode without forcing, then closes the SDK auth page,
         * so the user lands on the code form.
         */
        private fun onLoginCodeClicked(
            helper: OneKeyLoginHelper,
            activity: Activity,
            view: View
        ) {
            helper.openLoginActivity(activity, TYPE_LOGIN, false)
            JVerificationInterface.dismissLoginAuthActivity(true) { _, _ -> }
        }

        private fun onCustomViewClick(context: Context, view: View) {
            // no-op
        }

        /**
         * Handling shows a dialog or starts activities, so it is posted to the UI thread with
         * runOnUiThread. Only the code, the token and riskInfo are passed on.
         */
        private fun onLoginAuthResult(
            activity: Activity,
            helper: OneKeyLoginHelper,
            riskInfo: RiskInfo?,
            code: Int,
            token: String?,
            operator: String?,
            operatorReturn: JSONObject?
        ) {
            activity.runOnUiThread {
                handleAuthResult(code, helper, activity, token, riskInfo)
            }
        }

        private fun handleAuthResult(
            code: Int,
            helper: OneKeyLoginHelper,
            activity: Activity,
            token: String?,
            riskInfo: RiskInfo?
        ) {
            // Code 6000 is the only code that goes on to a server login. Code 6002 only logs and
            // leaves the auth page as it is. Every other code, listed or not, logs and opens the
            // fallback login page.
            when (code) {
                6000 -> {
                    helper.status = TYPE_BIND
                    // When the stored privacy-policy result is already 1, the token is sent at
                    // once. Otherwise the token is sent only after the user agrees in the dialog.
                    if (AppSettings.getPrivacyPolicyResult() == 1) {
                        helper.loginWithRiskInfo(
                            activity,
                            getBindType(),
                            mLoginToken = token,
                            riskInfo = riskInfo ?: RiskInfo()
                        )
                        return
                    }
                    // The dialog is created the first time it is needed and reused for later
                    // results on this shared helper.
                    if (helper.privacyDialog == null) {
                        helper.privacyDialog = PrivacyDialog(activity)
                    }
                    val dialog = helper.privacyDialog ?: return
                    dialog.show(object : PrivacyDialog.CallBack {
                        override fun onAgree() {
                            helper.loginWithRiskInfo(
                                activity,
                                getBindType(),
                                mLoginToken = token,
                                riskInfo = riskInfo ?: RiskInfo()
                            )
                        }

                        // Disagreeing sends nothing, so no login happens and the auth page stays
                        // open.
                        override fun onDisAgree() {}
                    })
                }

                6001 -> {
                    Log.e("OneKeyLogin", "获取loginToken失败")
                    helper.openLoginPage(activity)
                }

                6002 -> {
                    Log.e("OneKeyLogin", "取消")
                }

                2005 -> {
                    Log.e("OneKeyLogin", "请求超时")
                    helper.openLoginPage(activity)
                }

                2016 -> {
                    Log.e("OneKeyLogin", "当前网络环境不支持认证")
                    helper.openLoginPage(activity)
                }

                2003 -> {
                    Log.e("OneKeyLogin", "网络连接不通")
                    helper.openLoginPage(activity)
                }

                2010 -> {
                    Log.e("OneKeyLogin", "未开启读取手机状态权限")
                    helper.openLoginPage(activity)
                }

                6006 -> {
                    Log.e("OneKeyLogin", "预取号结果超时，需要重新预取号")
                    helper.openLoginPage(activity)
                }

                else -> {
                    Log.e("OneKeyLogin", "返回码---$code")
                    helper.openLoginPage(activity)
                }
            }
        }

        private fun onDismissAfterSuccess(code: Int, content: String?) {
            // no-op
        }
    }

    private var forceLogin: Boolean = false

    /**
     * Starts as TYPE_BIND and is set to TYPE_BIND again on each 6000 result.
     */
    var status: Int = TYPE_BIND

    var privacyDialog: PrivacyDialog? = null

    /**
     * Holds the Actions to run once after the next successful login. loginFromContext empties it
     * before adding, and onLoginSucceeded clears it after running.
     */
    private val callbacks: ArrayList<Action> = ArrayList()

    /**
     * 配置一键登录授权页
     */
    private fun configureAuthView(
        activity: Activity,
        privacyMap: ArrayMap<String, String>
    ) {
        // Builds the SDK auth-page style. The numeric sizes and offsets are handed to the builder
        // unchanged. The image paths are resource names the SDK looks up.
        val builder = JVerifyUIConfig.Builder().apply {
            setStatusBarColorWithNav(true)
            setStatusBarDarkMode(true)
            setNavColor(Color.WHITE)
            setNavTextColor(0xFF363636.toInt())
            setNavText("手机账号一键登录")
            setNavTextSize(15)
            setNavReturnImgPath("icon_close_login")
            setNavReturnBtnWidth(24)
            setNavReturnBtnHeight(24)
            setNavReturnBtnOffsetX(16)
            setLogoImgPath("umcsdk_mobile_logo")
            setLogoWidth(50)
            setLogoHeight(50)
            setLogoOffsetY(112)
            setNumberColor(0xFF363636.toInt())
            setNumberSize(40)
            setNumFieldOffsetY(183)
            setSloganOffsetY(240)
            setLogBtnText("本机号一键登录")
            setLogBtnTextColor(Color.WHITE)
            setLogBtnOffsetY(331)
            setLogBtnWidth(250)
            setLogBtnHeight(40)
            setLogBtnTextSize(16)
            setLogBtnImgPath("shape_rect_solid_d09e54_22")
            setNeedStartAnim(false)
            setNeedCloseAnim(false)
        }
        // Each agreement becomes a PrivacyBean with its display name as key, its URL as value and
        // "和" as separator. The order follows ArrayMap's iteration order, which is by key hash,
        // not the server's order.
        val privacyList = ArrayList<PrivacyBean>(privacyMap.size)
        for ((key, value) in privacyMap) {
            privacyList.add(PrivacyBean(key, value, "和"))
        }
        builder.setPrivacyNameAndUrlBeanList(privacyList.toList())

        // Below API 30 a custom toast with a styled TextView is built. From API 30 on, a plain
        // text toast is made instead, because custom toast views are restricted there.
        val toast = if (Build.VERSION.SDK_INT < 30) {
            val toastTv = TextView(activity)
            toastTv.setBackgroundResource(R.drawable.la_shape_rect_solid_d09e54_21)
            toastTv.text = "请先阅读并同意相关协议"
            toastTv.setTextColor(Color.WHITE)
            toastTv.setPadding(Dimens.dpToPx(24f), Dimens.dpToPx(8f), Dimens.dpToPx(24f), Dimens.dpToPx(8f))
            toastTv.gravity = Gravity.CENTER
            Toast(activity).apply {
                setGravity(Gravity.CENTER, 0, 0)
                view = toastTv
            }
        } else {
            Toast.makeText(activity, "请先阅读并同意相关协议", Toast.LENGTH_SHORT)
        }
        builder.enableHintToast(true, toast)

        // The view is inflated with a null parent, so its XML layout params are dropped.
        // RelativeLayout params that centre it are therefore set by hand.
        val loadView = LayoutInflater.from(activity)
            .inflate(R.layout.la_loading_dialog, null, false)
        RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
            loadView.layoutParams = this
        }
        builder.setLoadingView(loadView, null)
        builder.setPrivacyTopOffsetY(394)
        builder.setPrivacyTextSize(13)
        builder.setPrivacyCheckboxSize(17)
        builder.setPrivacyMarginL(10)
        builder.setPrivacyMarginR(10)
        builder.setCheckedImgPath("icon_common_checkbox_agree")
        builder.setUncheckedImgPath("icon_common_checkbox_disagree")
        builder.setAppPrivacyColor(0xFFA8A8A8.toInt(), 0xFF363636.toInt())
        builder.setPrivacyText("我已阅读并同意", "，并授权获取本机号码")

        // The bottom view is pinned to the parent's bottom edge with a 30dp bottom margin,
        // converted to pixels by Dimens.dpToPx.
        val customView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_one_key_login_bottom_view, null, false)
        RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            setMargins(0, 0, 0, Dimens.dpToPx(30f))
            customView.layoutParams = this
        }
        val codeLoginView = customView.findViewById<TextView>(R.id.tv_login_code)
        // Tapping the code-login text in the bottom view switches to the code login page through
        // onLoginCodeClicked.
        codeLoginView.setOnClickListener { view ->
            onLoginCodeClicked(this@OneKeyLoginHelper, activity, view)
        }
        builder.addCustomView(customView, false) { context, _ ->
            onCustomViewClick(context, customView)
        }

        // The built config is applied globally. verifyAndLogin calls this method right before
        // loginAuth, so each auth page uses the latest agreement list.
        JVerificationInterface.setCustomUIWithConfig(builder.build())
    }

    /**
     * This is the fallback for the failure paths. It launches LoginActivity, then dismisses the
     * auth page and ignores the dismiss result.
     */
    private fun openLoginPage(activity: Activity) {
        LoginActivity.launch(activity)
        JVerificationInterface.dismissLoginAuthActivity(true) { _, _ ->
        }
    }

    private fun openLoginActivity(activity: Activity, type: Int, forceLogin: Boolean) {
        LoginActivity.launchWithType(activity, type, forceLogin)
    }

    /**
     * 初始化一键登录
     */
    private fun startAuthFlow(activity: Activity) {
        // The one-key path is taken only when the switch is on and the privacy result is 1.
        // Example: switch on and result 0 opens code login with forceLogin set to true.
        if (AppSettings.isOneKeySwitch() && AppSettings.getPrivacyPolicyResult() == 1) {
            loadAgreements(activity, null)
        } else {
            openLoginActivity(activity, TYPE_LOGIN, true)
        }
    }

    private fun verifyAndLogin(
        activity: Activity,
        riskInfo: RiskInfo?,
        privacyMap: ArrayMap<String, String>
    ) {
        // If the SDK reports verification as unavailable, the flow stops here and the fallback
        // page is opened before any UI is configured.
        if (!JVerificationInterface.checkVerifyEnable(activity)) {
            Log.e("OneKeyLogin", "当前网络环境不支持认证")
            openLoginPage(activity)
            return
        }
        JVerificationInterface.clearPreLoginCache()
        configureAuthView(activity, privacyMap)
        // The SDK result is forwarded with this helper and riskInfo to the companion's handler.
        JVerificationInterface.loginAuth(
            activity,
            false
        ) { code, token, operator, operatorReturn ->
            onLoginAuthResult(activity, this@OneKeyLoginHelper, riskInfo, code, token, operator, operatorReturn)
        }
    }

    private fun loadAgreements(activity: Activity, riskInfo: RiskInfo?) {
        fetchAuthAgreements(activity, riskInfo)
    }

    /**
     * 获取认证协议
     * @param activity 当前页
     */
    fun fetchAuthAgreements(activity: Activity, riskInfo: RiskInfo?) {
        // Requests the "RE" agreement group. Only entries whose group is "RE" are kept, and their
        // children are flattened into a name-to-URL map. A duplicate name keeps the later URL.
        // When data is null, nothing is shown and no page opens.
        MallApi.getAgreementByGroup(activity, "RE", object :
            BaseRequestAgent.ResponseListener<AuthAgreementResponse> {
            override fun onSuccess(response: AuthAgreementResponse?) {
                val agreements = response?.data
                if (agreements == null) return
                val privacyMap = ArrayMap<String, String>()
                for (agreement in agreements) {
                    if (agreement.group == "RE") {
                        for (childAgreement in agreement.chiId) {
                            privacyMap[childAgreement.protocolElucidation] =
                                childAgreement.protocolUrl
                        }
                    }
                }
                // One-key login goes ahead only if the SDK initialised. Otherwise the code login
                // page is used.
                if (JVerificationInterface.isInitSuccess()) {
                    verifyAndLogin(activity, riskInfo, privacyMap)
                } else {
                    openLoginPage(activity)
                }
            }

            // Any request failure shows a long toast and falls back, so the user is never left
            // without a login page.
            override fun onError(bean: BaseBean<*>?) {
                Toaster.showLongToast("获取协议失败")
                openLoginPage(activity)
            }

        })
    }
    /**
     * Applies the server's notification choices locally. A value of 0 turns a switch on. Example:
     * pushNotify 0 gives setNotificationSwitch(true), while individuationNotify 1 gives
     * setGoodsRecommendSwitch(false).
     */
    private class RecommendSwitchListener : BaseRequestAgent.ResponseListener<NotifyRecommendSwitchResponse?> {

        override fun onSuccess(response: NotifyRecommendSwitchResponse?) {
            // With no data, nothing is saved and the sync flag stays unchanged.
            val dataDTO: NotifyRecommendSwitchResponse = response?.data ?: return

            AppSettings.setSyncRecommendNotify(true)

            val pushNotify = dataDTO.pushNotify
            AppSettings.setNotificationSwitch(0 == pushNotify)

            val individuationNotify = dataDTO.individuationNotify
            AppSettings.setGoodsRecommendSwitch(0 == individuationNotify)
        }

        override fun onError(bean: BaseBean<*>?) {
        }

    }

    /**
     * 发送验证码后回调 block
     */
    private class BlockResponseListener(private val block: () -> Any) :
        BaseRequestAgent.ResponseListener<BaseBean<*>> {

        /**
         * On failure the error toast is shown and block is not run.
         */
        override fun onError(errorBean: BaseBean<*>) {
            CommonLoadingView.showErrorToast(errorBean)
        }

        /**
         * The block runs only after the request reports success, and its return value is ignored.
         */
        override fun onSuccess(response: BaseBean<*>) {
            block.invoke()
        }
    }

    /**
     * 登录成功
     */
    fun onLoginSucceeded(context: Activity, data: LoginResponse) {
        if (UserManager.getInstance().isLogin && data.userId == UserManager.getInstance().userId) {

        }

        // The current user is always logged out before the new one is saved, even when the same
        // user logs in again.
        UserManager.getInstance().logout()
        Toaster.showShortToast("登录成功")

        // data 数据非空
        UserManager.getInstance().saveUser(data, true)

        // Fetches the notification switches for the new account, and RecommendSwitchListener
        // stores them.
        MallApi.getNotifyRecommendSwitch(context, RecommendSwitchListener())

        // 应用回调接口
        for (callback in callbacks) {
            // Callbacks run in list order, synchronously, before the login events are posted.
            callback.run()
        }

        IndexLoadFlag.reset()
        // Two events are posted in order: first a LoginSuccessEvent2 marker, then the
        // LoginResponse itself for listeners that need the user data.
        EventBus.post(LoginSuccessEvent2())
        EventBus.post(data)

        // Closes the SDK auth page if it is open. The result is passed to onDismissAfterSuccess.
        JVerificationInterface.dismissLoginAuthActivity(true) { code, content -> onDismissAfterSuccess(code, content) }
        // Only LoginActivity is finished here. Any other activity that started the login stays
        // open.
        if (context is LoginActivity) {
            context.finish()
        }

        // The list is cleared after running, so the same Actions do not fire again on a later
        // login.
        callbacks.clear()
    }

    @SuppressLint("CheckResult")
    fun startLogin(
        context: Activity,
        type: Int,
        mAccount: String?,
        mPassword: String?,
        mSmsCode: String?,
        mNationCode: String?,
        mLoginToken: String?,
        mAuthType: String?
    ) {
        // Always sends a new default RiskInfo. Callers with risk data use loginWithRiskInfo
        // instead.
        dispatchLogin(context, type, mAccount, mPassword, mSmsCode, mNationCode, mLoginToken, mAuthType, RiskInfo())
    }

    /**
     * The defaults let the one-key path pass only the type, the token and riskInfo. mAuthType
     * defaults to an empty string, not null.
     */
    fun loginWithRiskInfo(
        context: Activity,
        type: Int,
        mAccount: String? = null,
        mPassword: String? = null,
        mSmsCode: String? = null,
        mNationCode: String? = null,
        mLoginToken: String? = null,
        mAuthType: String? = "",
        riskInfo: RiskInfo = RiskInfo()
    ) {
        dispatchLogin(context, type, mAccount, mPassword, mSmsCode, mNationCode, mLoginToken, mAuthType, riskInfo)
    }

    /**
     * 登录
     */
    private fun dispatchLogin(
        context: Activity,
        type: Int,
        mAccount: String?,
        mPassword: String?,
        mSmsCode: String?,
        mNationCode: String?,
        mLoginToken: String?,
        mAuthType: String?,
        riskInfo: RiskInfo
    ) {
        // The route depends only on type. Code login ignores the token, and token login ignores
        // the account, password and SMS fields.
        if (type == TYPE_LOGIN) {
            submitCodeLogin(context, mAccount, mPassword, mAuthType, riskInfo)
        } else {
            submitTokenLogin(context, mLoginToken, mAuthType, riskInfo)
        }
    }

    fun submitTokenLogin(
        activity: Activity,
        mLoginToken: String?,
        mAuthType: String?,
        riskInfo: RiskInfo
    ) {
        // riskInfo is sent as JSON produced by Gson. On error the fallback page is opened, so a
        // failed token login still ends on the code login screen.
        MallApi.loginWithToken(activity, mLoginToken, null, Gson().toJson(riskInfo), mAuthType,
                object : BaseRequestAgent.ResponseListener<LoginResponse>{
                    override fun onSuccess(response: LoginResponse?) {
                        val data = response?.data;
                        if (data != null) {
                            // A success response with null data does nothing: no user is saved and
                            // no page is opened.
                            onLoginSucceeded(activity, data)

                            // request loc
                            LocationReporter(BaseApplication.getInstance().baseContext, 1).requestLocation()
                        }
                    }

                    override fun onError(errorBean: BaseBean<*>) {
                        CommonLoadingView.showErrorToast(errorBean)
                        openLoginPage(activity)
                    }
                })
    }

    fun submitCodeLogin(
        activity: Activity,
        mAccount: String?,
        mPassword: String?,
        mAuthType: String?,
        riskInfo: RiskInfo
    ) {
        // Unlike token login, an error here only shows a toast, so the user stays on the current
        // form to retry.
        MallApi.loginByMobile(activity, mAccount, mPassword, null, Gson().toJson(riskInfo), mAuthType,
                object : BaseRequestAgent.ResponseListener<LoginResponse> {
                    override fun onSuccess(response: LoginResponse?) {
                        val data = response?.data;
                        if (data != null) {
                            // After a successful save, a location request is started with the
                            // application context.
                            onLoginSucceeded(activity, data)

                            // request loc
                            LocationReporter(BaseApplication.getInstance().baseContext, 1).requestLocation()
                        }
                    }

                    override fun onError(errorBean: BaseBean<*>) {
                        CommonLoadingView.showErrorToast(errorBean)
                    }
                })
    }

    fun loginFromContext(context: Context, action: Action?, force: Boolean) {
        // Removing from the last index down to 0 empties the list, so at most one Action from this
        // call is queued.
        for (index in callbacks.size - 1 downTo 0 ) {
            callbacks.removeAt(index)
        }

        if (null != action) {
            callbacks.add(action)
        }

        forceLogin = force
        // An Activity starts the full auth flow. For any other Context, LoginActivity is launched
        // directly, with forceLogin set to the inverse of one-key availability. Example: switch on
        // and policy result 1 gives forceLogin false.
        if (context is Activity) {
            startAuthFlow(context)
        } else {
            val forceLogin = !(AppSettings.isOneKeySwitch() && AppSettings.getPrivacyPolicyResult() == 1)
            LoginActivity.launchWithType(context, TYPE_LOGIN, forceLogin)
        }
    }

    fun requestSmsCode(
        context: Activity,
        phone: String,
        codeType: String,
        block: () -> Any
    ) {
        // block runs only when the SMS request succeeds. Errors show a toast through
        // BlockResponseListener.
        MallApi.sendSmsCodeWithAgency(context, phone, codeType, BlockResponseListener(block))
    }

    /**
     * Returns the live list, not a copy, so anything added to it runs at the next successful
     * login.
     */
    fun getCallbacksList(): ArrayList<Action> {
        return callbacks
    }

}
