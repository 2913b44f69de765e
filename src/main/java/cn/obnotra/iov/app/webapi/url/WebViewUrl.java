package cn.obnotra.iov.app.webapi.url;

import android.net.Uri;

import cn.obnotra.iov.app.manager.DynamicDomainManager;

/**
 * Web pages on the app server's domain (see DynamicDomainManager.getAppServerUrl): /h5/...
 */
public final class WebViewUrl {
    public static final String KARTOR_AGREEMENT = "/h5/agreement";
    public static final String SDK_AUTH_LIST = "/h5/sdk/auth/list";
    public static final String CAR_REPORT_MONTH = "/h5/report/month";
    public static final String CAR_REPORT_YEAR = "/h5/report/year";
    /**
     * Questions and answers on traffic violations.
     */
    public static final String VIOLATION_FAQ = "/h5/violation/faq";

    /**
     * The page listing the other apps the user authorised (AuthActivity) and their rights.
     */
    public static String getSdkAuthList() {
        return DynamicDomainManager.getAppServerUrl(SDK_AUTH_LIST);
    }

    /**
     * The car's month report page for the month starting at start (seconds).
     */
    public static String getCarReportMonth(String carId, long start) {
        return DynamicDomainManager.getAppServerUrl(CAR_REPORT_MONTH) + "?cid=" + carId + "&start=" + start;
    }

    /**
     * The car's year report page for the year starting at start (seconds).
     */
    public static String getCarReportYear(String carId, long start) {
        return DynamicDomainManager.getAppServerUrl(CAR_REPORT_YEAR) + "?cid=" + carId + "&start=" + start;
    }

    public static final String NEWS_CARD = "/h5/news/card";

    /**
     * A news card article's page; from names who sent the card.
     */
    public static String getNewCardUrl(String id, String from) {
        return DynamicDomainManager.getAppServerUrl(NEWS_CARD) + "?id=" + id + "&from=" + Uri.encode(from);
    }

    public static final String MERCHANT_HOME = "/h5/merchant/home";
    public static final String MERCHANT_NEWS_ACTIVITY_LIST = "/h5/merchant/news";

    /**
     * A service provider's (merchant's) home page.
     */
    public static String getMerchantHomeUrl(String merchantId, String groupType) {
        return DynamicDomainManager.getAppServerUrl(MERCHANT_HOME) + "?merchantid=" + merchantId
                + "&gtype=" + groupType;
    }

    /**
     * A service provider's news ("1") or activities ("2").
     */
    public static String getNewsActivityListUrl(String merchantId, String groupType, String type) {
        return DynamicDomainManager.getAppServerUrl(MERCHANT_NEWS_ACTIVITY_LIST) + "?merchantid=" + merchantId
                + "&gtype=" + groupType + "&type=" + type;
    }
}
