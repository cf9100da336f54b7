package app.network;

import app.config.ApiConfig;

/**
 * Addresses on the mall server: the device-token endpoint and the H5 pages of agreements,
 * notices and member rights. They are built from the host in use when this class loads.
 */
public class AgreementConfig {

    /**
     * POST {deviceId, platform}; answers {code, data{accessToken, tokenStatus}}.
     */
    public static final String tokenUrl = ApiConfig.getV1Url() + "token";

    /**
     * H5 pages opened in the web view; the titles in 《》 of the privacy dialog link to the
     * CONTENT_* pages in order.
     */
    public static class AgreementKeys {
        private static final String H5 = ApiConfig.getBaseUrl() + "h5/";

        /** 《用户服务协议》, the first title of the privacy dialog's first paragraph. */
        public static final String CONTENT_ONE_FIRST_TITLE = H5 + "agreement/user-service";
        /** 《隐私政策》, the second title of the privacy dialog's first paragraph. */
        public static final String CONTENT_ONE_SECOND_TITLE = H5 + "agreement/privacy-policy";
        /** The title in the privacy dialog's third paragraph. */
        public static final String CONTENT_THREE_TITLE = H5 + "agreement/personal-info-collection";
        /** 隐私政策 (privacy centre). */
        public static final String PRIVACY_POLICY = H5 + "agreement/privacy-policy";
        /** 个人信息收集清单. */
        public static final String PERSONAL_INFO_COLLECTION = H5 + "agreement/personal-info-collection";
        /** SDK列表 (third-party SDKs the app contains). */
        public static final String SDK_LIST = H5 + "agreement/sdk-list";
        /** 会员 page (member level and rights). */
        public static final String MEMBER_URL = H5 + "member/index";
        /** 会员指南. */
        public static final String VIP_GUIDE_URL = H5 + "member/guide";
        /** 开通会员 from a goods page. */
        public static final String VIP_URL = H5 + "member/open";
        /** Purchase notice shown when confirming an order. */
        public static final String NOTICE_URL = H5 + "notice/purchase";
        /** Operation notice shown when confirming an order. */
        public static final String operationNoticeUrl = H5 + "notice/operation";
        /** 《预定须知及注意事项》 of travel orders. */
        public static final String bookingNotice = H5 + "notice/booking";
        /** Page the YIPAY H5 cashier returns to. */
        public static final String yipayReturnUrl = H5 + "pay/result";
        /** Page the Fuiou H5 cashier returns to; the order number is appended. */
        public static final String fuiouReturnPrefix = H5 + "pay/result?orderNo=";
    }
}
