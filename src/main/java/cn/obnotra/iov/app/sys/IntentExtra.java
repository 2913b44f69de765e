package cn.obnotra.iov.app.sys;

import android.content.Intent;

import cn.obnotra.iov.app.webview.CommonWebViewActivity.CommonWebviewHeaderController;

/**
 * Reads and writes the extras that screens pass each other in their intents.
 */
public final class IntentExtra {
    private static final String PAGE_INFO = "pageInfo";
    private static final String WEB_VIEW_URL = "webViewUrl";
    private static final String HEADER_CONTROLLER = "headerController";
    private static final String IS_SHOW_BTN = "isShowBtn";
    private static final String CAR_ID = "carId";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";

    /**
     * The opening screen's PageInfo, or null when the intent has none.
     */
    public static PageInfo getPageInfo(Intent intent) {
        return (PageInfo) intent.getSerializableExtra(PAGE_INFO);
    }

    /**
     * The page a web view screen opens.
     */
    public static void setWebViewUrl(Intent intent, String url) {
        intent.putExtra(WEB_VIEW_URL, url);
    }

    public static String getWebViewUrl(Intent intent) {
        return intent.getStringExtra(WEB_VIEW_URL);
    }

    /**
     * What the header of CommonWebViewActivity shows; null when the intent has none.
     */
    public static void setHeaderController(Intent intent, CommonWebviewHeaderController controller) {
        intent.putExtra(HEADER_CONTROLLER, controller);
    }

    public static CommonWebviewHeaderController getHeaderController(Intent intent) {
        return (CommonWebviewHeaderController) intent.getSerializableExtra(HEADER_CONTROLLER);
    }

    /**
     * False makes CommonWebViewActivity show the quote button; true when the intent has none.
     */
    public static boolean getIsShowBtn(Intent intent) {
        return intent.getBooleanExtra(IS_SHOW_BTN, true);
    }

    /**
     * The car the screen is about.
     */
    public static void setCarId(Intent intent, String carId) {
        intent.putExtra(CAR_ID, carId);
    }

    public static String getCarId(Intent intent) {
        return intent.getStringExtra(CAR_ID);
    }

    /**
     * A title passed to the screen, such as the one of the page it shares.
     */
    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    /**
     * A text passed to the screen, or returned by one in its result.
     */
    public static String getContent(Intent intent) {
        return intent.getStringExtra(CONTENT);
    }
}
