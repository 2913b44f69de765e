/*
 * Routes share requests to Weibo, WeiXin, QQ, Qzone, SMS and the clipboard, and supplies the text
 * and icon each share type uses. Callers pick a ShareType either directly or from a coefficient
 * string and PK flag through getPKOrRankShareType. getShareContent and getDrawable map that type
 * to a string and a drawable id, and isSaveSuc writes that drawable, or raw image bytes, into the
 * outer share image directory and returns the file path. showSharePlatformDialog builds a
 * SharePlatformDialog, stores it in the static mSharePlatformDialog and shows it; each entry in
 * the dialog dismisses the stored dialog and forwards the choice to a BaseShareListener. The int
 * dialog type decides which platform entries are hidden.
 */
package cn.obnotra.iov.app.share.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.share.listener.BaseShareListener;
import cn.obnotra.iov.app.util.ActionSheetDialog;
import cn.obnotra.iov.app.util.FileUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    public static final int THUMB_SIZE = 300;
    /**
     * Also accepted as a dialog type by SharePlatformDialog.init, where it hides the same
     * copy-link and find entries as NO_COPY_AND_NO_FIND_TYPE.
     */
    public static final int KPLAY_INVITE_SHARE_TYPE = 102; //KPlay邀请分享类型

    /**
     * Dialog type values read by SharePlatformDialog.init. COMMON_TYPE hides nothing, each NO_*
     * value hides the entries it names, and APP_SHARE_TYPE hides the kartor friend and find
     * entries. Any other value, for example 999, also hides nothing.
     */
    public static final int COMMON_TYPE = 200;
    public static final int NO_COPY_LINK_TYPE = 201;
    public static final int NO_COPY_AND_NO_FIND_TYPE = 202;
    public static final int NO_FIND_TYPE = 203;
    public static final int NO_SMS = 204;
    public static final int APP_SHARE_TYPE = 205;

    /**
     * Holds the most recently created dialog. Every click handler in SharePlatformDialog dismisses
     * whatever this field refers to at click time, so it must be set before the dialog can be
     * clicked. showSharePlatformDialog assigns it before calling show().
     */
    public static SharePlatformDialog mSharePlatformDialog;

    /**
     * Selects the share text and icon. Several constants share one icon, and getShareContent gives
     * text to only some of them.
     */
    public enum ShareType {
        CAR_DYNAMIC,
        SHOW_WAY,
        PICK_UP_PERSON,
        HISTORY_TRACE,
        REAL_TIME_TRACE,
        DRIVE_REPORT_DAY,
        DRIVE_REPORT_MONTH,
        DRIVE_REPORT_YEAR,
        DRIVE_REPORT_YEAR_CUSTOM,
        PK_AVER_SPEED,
        PK_COMFORT,
        PK_DRIVE_TIME,
        PK_FUEL,
        PK_MILLEAGE,
        RANK_AVER_SPEED,
        RANK_COMFORT,
        RANK_DRIVE_TIME,
        RANK_FUEL,
        RANK_MILLEAGE,
        RANK_ALL,
        MSG_LINK,
        NEWS_CARD,
        FIND,
        CRASH_BACK,
        CIRCLE_TEAM,
        MEDAL_WALL,//勋章墙
        NEAR_PROMPT,
        APP_SHARE
    }

    /**
     * Calls regToSinaWB before handShareContent on every share. The null last argument is the
     * find-content slot that shareToWeiboByFind fills.
     */
    public static void shareToWeibo(Context context, String title, String summary, ShareType type) {
        ShareSinaWeiBoUtil.regToSinaWB(context);
        ShareSinaWeiBoUtil.handShareContent(context, title, summary, type, null);
    }

    /**
     * Same call order as shareToWeibo, but findContent is passed through as the final argument.
     */
    public static void shareToWeiboByFind(Context context, String title, String summary, String findContent, ShareType type) {
        ShareSinaWeiBoUtil.regToSinaWB(context);
        ShareSinaWeiBoUtil.handShareContent(context, title, summary, type, findContent);
    }

    /**
     * Passes an image URL in place of a ShareType, so no ShareType is supplied on this path.
     */
    public static void shareToWeibo(Context context, String title, String msgContent, String imageUrl) {
        ShareSinaWeiBoUtil.regToSinaWB(context);
        ShareSinaWeiBoUtil.handShareContent(context, title, msgContent, imageUrl);
    }

    /**
     * Calls regToWx before handing the content to ShareWXFriendsUtils. The friends-circle flag is
     * passed on unchanged.
     */
    public static void shareToWeiXin(Context context, String title, String summary, String targetUrl, boolean
            isShareToFriendsCircle, ShareType type) {
        ShareWXFriendsUtils.regToWx(context);
        ShareWXFriendsUtils.handShareContent(context, title, summary, targetUrl, isShareToFriendsCircle, type);
    }

    public static void shareToWeiXinByFind(Context context, String title, String summary, String targetUrl, String
            findContent, boolean isShareToFriendsCircle) {
        ShareWXFriendsUtils.regToWx(context);
        ShareWXFriendsUtils.handShareContent(context, title, summary, targetUrl, findContent, isShareToFriendsCircle);
    }

    /**
     * Same registration-first order, but shares an image URL through sharePic instead of a
     * ShareType.
     */
    public static void shareToWeiXinPic(Context context, String title, String summary, String imageUrl, boolean
            isShareToFriendsCircle) {
        ShareWXFriendsUtils.regToWx(context);
        ShareWXFriendsUtils.sharePic(context, title, summary, imageUrl, isShareToFriendsCircle);
    }

    public static void shareBySMS(Context context, String content) {
        // The smsto: URI carries no number, so no recipient is set; the message text travels in
        // the sms_body extra.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", content);

        PackageManager packageManager = context.getPackageManager();
        // The activity is started only when at least one activity can handle the intent. On a
        // device with no SMS handler the call does nothing, instead of failing with
        // ActivityNotFoundException.
        List<ResolveInfo> activitys = packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = activitys != null && activitys.size() != 0;
        if (isIntentSafe) {
            context.startActivity(it);
        }
    }

    public static void shareByQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        ShareQQUtils.shareToQQ(activity, title, summary, targetUrl, imageUrl);
    }

    public static void shareByQQ(Activity activity, String title, String summary) {
        ShareQQUtils.shareToQQ(activity, title, summary);
    }

    public static void shareByQzone(Activity activity, String title, String summary, String targetUrl, ArrayList<String> imageUrl) {
        ShareQQUtils.shareToQzone(activity, title, summary, targetUrl, imageUrl);
    }

    /**
     * When MyTextUtils.isEmpty reports the label empty, a failure toast is shown and the clipboard
     * is left untouched. Otherwise the text is placed on the clipboard under the clip label
     * share_url, and a success toast follows.
     */
    public static void shareByCopy(Context context, String lable) {
        if (MyTextUtils.isEmpty(lable)) {
            ToastUtils.showFailure(context, context.getString(R.string.copy_failure));
            return;
        }
        ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("share_url", lable);
        copy.setPrimaryClip(clip);
        ToastUtils.showSuccess(context, context.getString(R.string.copy_success));
    }


    /**
     * Maps coefficient and isPk to a ShareType, then saves that type's non-Weibo icon. A null or
     * unmatched coefficient gives a null type, which falls back to the app launcher icon.
     */
    public static String isSaveSuc(Context context, String coefficient, boolean isPk) {

        ShareType shareType = getPKOrRankShareType(coefficient, isPk);

        return isSaveSuc(context, shareType);
    }

    /**
     * Writes the icon chosen for shareType to a file and returns its path. A null shareType saves
     * the launcher icon.
     */
    public static String isSaveSuc(Context context, ShareType shareType) {
        // Opens the non-Weibo drawable id from getDrawable as a raw stream. The finally block
        // closes the stream whether decoding succeeds or throws.
        InputStream inputStream = context.getResources().openRawResource(getDrawable(shareType));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        // The path is chosen first, then FileUtils.deleteDir runs on the share image directory,
        // and only after that is the bitmap saved to the path.
        String filePath = LocalFliePathConfig.createOutterShareImageFilePath();
        FileUtils.deleteDir(LocalFliePathConfig.getOutterShareImageDirPath());
        boolean b = false;
        if (bitmap != null) {
            b = FileUtils.saveBitmapToFile(bitmap, filePath);
        }
        // Returns the path only when decoding produced a bitmap and saveBitmapToFile reported
        // success. A failed decode or a failed save both give null.
        if (b) {
            return filePath;
        } else {
            return null;
        }
    }

    /**
     * Saves raw image bytes instead of a resource. An empty array skips decoding and returns null,
     * and bytes that BitmapFactory cannot decode also give null. A null array throws
     * NullPointerException at bytes.length.
     */
    public static String isSaveSuc(byte[] bytes) {

        Bitmap iconBitmap = null;
        if (bytes.length != 0) {
            iconBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        // The file name is the current time in milliseconds plus .jpg, joined onto the share image
        // directory; for example, 1234567 gives 1234567.jpg. deleteAllFileInPath then runs on that
        // same directory before the save.
        String filePath = FileUtils.joinPath(LocalFliePathConfig.getOutterShareImageDirPath(), System.currentTimeMillis() + ".jpg");

        FileUtils.deleteAllFileInPath(LocalFliePathConfig.getOutterShareImageDirPath());

        boolean b = false;
        if (iconBitmap != null) {
            b = FileUtils.saveBitmapToFile(iconBitmap, filePath);
        }

        if (b) {
            return filePath;
        } else {
            return null;
        }
    }

    /**
     * A null type returns an empty string. So does any type without a case below, for example
     * SHOW_WAY, HISTORY_TRACE, the DRIVE_REPORT types, MSG_LINK, NEWS_CARD, FIND, CRASH_BACK,
     * MEDAL_WALL and APP_SHARE. Strings are read from the application instance, so no Context is
     * taken.
     */
    public static String getShareContent(ShareType shareType) {

        if (shareType == null) {
            return "";
        }

        String content = "";
        switch (shareType) {
            case CAR_DYNAMIC:
                content = KartorApplication.getInstance().getString(R.string.car_dynamic_please_check);
                break;
            case PICK_UP_PERSON:
                content = KartorApplication.getInstance().getString(R.string.my_track_please_check);
                break;
            case REAL_TIME_TRACE:
                content = KartorApplication.getInstance().getString(R.string.my_real_track_please_check);
                break;
            case PK_AVER_SPEED:
                content = KartorApplication.getInstance().getString(R.string.speed_pk_share);
                break;
            case PK_COMFORT:
                content = KartorApplication.getInstance().getString(R.string.comfort_pk_share);
                break;
            case PK_DRIVE_TIME:
                content = KartorApplication.getInstance().getString(R.string.drive_time_pk_share);
                break;
            case PK_FUEL:
                content = KartorApplication.getInstance().getString(R.string.fuel_pk_share);
                break;
            case PK_MILLEAGE:
                content = KartorApplication.getInstance().getString(R.string.mil_pk_share);
                break;
            case RANK_AVER_SPEED:
                content = KartorApplication.getInstance().getString(R.string.seven_days_speed_rank);
                break;
            case RANK_COMFORT:
                content = KartorApplication.getInstance().getString(R.string.seven_days_comfort_rank);
                break;
            case RANK_DRIVE_TIME:
                content = KartorApplication.getInstance().getString(R.string.seven_days_drive_rank);
                break;
            case RANK_FUEL:
                content = KartorApplication.getInstance().getString(R.string.seven_days_fuel_rank);
                break;
            case RANK_MILLEAGE:
                content = KartorApplication.getInstance().getString(R.string.seven_days_mil_rank);
                break;
            case RANK_ALL:
                content = KartorApplication.getInstance().getString(R.string.seven_days_rank);
                break;
            case CIRCLE_TEAM:
                content = KartorApplication.getInstance().getString(R.string.my_real_time_position);
                break;
            case NEAR_PROMPT:
                content = KartorApplication.getInstance().getString(R.string.near_prompt_content);
                break;
        }

        return content;
    }

    /**
     * Weibo variant of the shared private lookup; getDrawable below gives the WeiXin variant.
     */
    public static int getWeiboDrawable(ShareType shareType) {
        return getDrawable(shareType, true);
    }

    public static int getDrawable(ShareType shareType) {
        return getDrawable(shareType, false);
    }

    /**
     * Example: coefficient "2" with isPk false gives RANK_MILLEAGE and the seven_days_mil_rank
     * string. An unmatched coefficient gives a null type and therefore an empty string.
     */
    public static String getPKOrRankShareContent(String coefficient, boolean isPk) {
        return getShareContent(getPKOrRankShareType(coefficient, isPk));

    }

    /**
     * "0" gives RANK_ALL whatever isPk is, since no PK form exists for it. "1" to "5" select fuel,
     * mileage, drive time, average speed and comfort, each in its PK or RANK form; for example,
     * "3" with isPk true gives PK_DRIVE_TIME. A null coefficient or any other string, such as "6"
     * or " 1", returns null.
     */
    public static ShareType getPKOrRankShareType(String coefficient, boolean isPk) {
        ShareType shareType = null;
        if (coefficient != null) {
            switch (coefficient) {
                case "0":
                    shareType = ShareType.RANK_ALL;
                    break;
                case "1":
                    shareType = isPk ? ShareType.PK_FUEL : ShareType.RANK_FUEL;
                    break;
                case "2":
                    shareType = isPk ? ShareType.PK_MILLEAGE : ShareType.RANK_MILLEAGE;
                    break;
                case "3":
                    shareType = isPk ? ShareType.PK_DRIVE_TIME : ShareType.RANK_DRIVE_TIME;
                    break;
                case "4":
                    shareType = isPk ? ShareType.PK_AVER_SPEED : ShareType.RANK_AVER_SPEED;
                    break;
                case "5":
                    shareType = isPk ? ShareType.PK_COMFORT : ShareType.RANK_COMFORT;
                    break;

            }
        }
        return shareType;
    }

    /**
     * Starts from the app launcher icon, which is kept only when shareType is null, because every
     * enum constant has a case below. flagWB picks the Weibo or the WeiXin variant. Several types
     * share one icon, for example the five position types and the two trace types.
     */
    private static int getDrawable(ShareType shareType, boolean flagWB) {
        int resource = R.drawable.app_launcher;
        if (shareType == null) {
            return resource;
        }
        switch (shareType) {
            case CAR_DYNAMIC:
            case PICK_UP_PERSON:
            case REAL_TIME_TRACE:
            case CIRCLE_TEAM:
            case NEAR_PROMPT:
                resource = flagWB ? R.drawable.weibo_share_icon_position_share : R.drawable.weixin_share_icon_position_share;
                break;
            case PK_AVER_SPEED:
                resource = flagWB ? R.drawable.weibo_share_icon_pk_aver_speed : R.drawable.weixin_share_icon_pk_aver_speed;
                break;
            case PK_COMFORT:
                resource = flagWB ? R.drawable.weibo_share_icon_pk_comfort : R.drawable.weixin_share_icon_pk_comfort;
                break;
            case PK_DRIVE_TIME:
                resource = flagWB ? R.drawable.weibo_share_icon_pk_drive_time : R.drawable.weixin_share_icon_pk_drive_time;
                break;
            case PK_FUEL:
                resource = flagWB ? R.drawable.weibo_share_icon_pk_fuel : R.drawable.weixin_share_icon_pk_fuel;
                break;
            case PK_MILLEAGE:
                resource = flagWB ? R.drawable.weibo_share_icon_pk_milleage : R.drawable.weixin_share_icon_pk_milleage;
                break;
            case RANK_AVER_SPEED:
                resource = flagWB ? R.drawable.weibo_share_icon_rank_aver_speed : R.drawable.weixin_share_icon_rank_aver_speed;
                break;
            case RANK_COMFORT:
                resource = flagWB ? R.drawable.weibo_share_icon_rank_comfort : R.drawable.weixin_share_icon_rank_comfort;
                break;
            case RANK_DRIVE_TIME:
                resource = flagWB ? R.drawable.weibo_share_icon_rank_drive_time : R.drawable.weixin_share_icon_rank_drive_time;
                break;
            case RANK_FUEL:
                resource = flagWB ? R.drawable.weibo_share_icon_rank_fuel : R.drawable.weixin_share_icon_rank_fuel;
                break;
            case RANK_MILLEAGE:
                resource = flagWB ? R.drawable.weibo_share_icon_rank_milleage : R.drawable.weixin_share_icon_rank_milleage;
                break;
            case RANK_ALL:
                resource = flagWB ? R.drawable.weibo_share_icon_rank_all : R.drawable.weixin_share_icon_rank_all;
                break;
            case SHOW_WAY:
            case HISTORY_TRACE:
                resource = flagWB ? R.drawable.weibo_share_icon_history_trace : R.drawable.weixin_share_icon_history_trace;
                break;
            // Weibo uses one drive report icon for all four report types, while WeiXin has
            // separate day, month and year icons. DRIVE_REPORT_YEAR_CUSTOM reuses the year icon.
            case DRIVE_REPORT_DAY:
                resource = flagWB ? R.drawable.weibo_share_icon_drive_report : R.drawable.weixin_share_icon_drive_report_day;
                break;
            case DRIVE_REPORT_MONTH:
                resource = flagWB ? R.drawable.weibo_share_icon_drive_report : R.drawable.weixin_share_icon_drive_report_month;
                break;

            case DRIVE_REPORT_YEAR:
                resource = flagWB ? R.drawable.weibo_share_icon_drive_report : R.drawable.weixin_share_icon_drive_report_year;
                break;

            case DRIVE_REPORT_YEAR_CUSTOM:
                resource = flagWB ? R.drawable.weibo_share_icon_drive_report : R.drawable.weixin_share_icon_drive_report_year;
                break;
            case MSG_LINK:
                resource = flagWB ? R.drawable.weibo_share_icon_msg_link : R.drawable.weixin_share_icon_msg_link;
                break;
            case FIND:
            case NEWS_CARD:
                resource = flagWB ? R.drawable.weibo_share_icon_news_card : R.drawable.weixin_share_icon_news_card;
                break;
            case CRASH_BACK:
                resource = flagWB ? R.drawable.weibo_share_icon_creash : R.drawable.weixin_share_icon_creash;
                break;
            // Ignores flagWB: both lookups return the WeiXin medal wall icon.
            case MEDAL_WALL:
                resource = R.drawable.weixin_share_icon_medal_wall;
                break;
            case APP_SHARE:
                resource = flagWB ? R.drawable.app_share_weibo_logo : R.drawable.app_share_weixin_logo;
                break;
        }
        return resource;
    }

    /**
     * In landscape the ActionSheetLandDialog style is used; otherwise theme 0 is passed to
     * ActionSheetDialog. The new dialog replaces mSharePlatformDialog before its titles are set
     * and it is shown. The smallTitle argument ends up in the view named bigTitle, and bigTitle in
     * the view named smallTitle.
     */
    public static void showSharePlatformDialog(Context context, int type, BaseShareListener listener, String smallTitle, String bigTitle) {
        int theme = 0;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            theme = R.style.ActionSheetLandDialog;
        }
        mSharePlatformDialog = new SharePlatformDialog(context, type, listener, theme);
        mSharePlatformDialog.showShareTitles(smallTitle, bigTitle);
        mSharePlatformDialog.show();
    }

    /**
     * Bottom sheet of share entries built from the share_dialog layout. It performs no sharing
     * itself; it only reports the tapped entry to the listener.
     */
    public static class SharePlatformDialog extends ActionSheetDialog {

        /**
         * Container for the two title views. It is hidden only when both titles passed to
         * showShareTitles are null.
         */
        public View invite_view;
        public TextView bigTitle;

        public TextView smallTitle;

        /**
         * init runs inside the constructor, so invite_view and the title views exist before
         * showShareTitles can be called.
         */
        public SharePlatformDialog(final Context context, final int type, final BaseShareListener listener, int theme) {
            super(context, theme);
            init(context, type, listener);
        }

        /**
         * Makes the container visible first, so a dialog hidden by an earlier all-null call shows
         * again. For each title, null hides its view, an empty string becomes a single space so
         * the view gets blank text instead of being hidden, and anything else is shown as given. A
         * title view hidden here is not made visible again by a later call.
         */
        public void showShareTitles(String smallTitle, String bigTitle) {
            if (invite_view.getVisibility() == View.GONE) {
                invite_view.setVisibility(View.VISIBLE);
            }
            // The smallTitle argument is written to the bigTitle view.
            if (smallTitle == null) {
                ViewUtils.gone(this.bigTitle);
            } else if (smallTitle.equals("")) {

                this.bigTitle.setText(" ");
            } else {
                this.bigTitle.setText(smallTitle);
            }
            // The bigTitle argument is written to the smallTitle view.
            if (bigTitle == null) {
                ViewUtils.gone(this.smallTitle);
            } else if (bigTitle.equals("")) {

                this.smallTitle.setText(" ");
            } else {
                this.smallTitle.setText(bigTitle);
            }

            // With both titles null there is nothing to show, so the whole container is hidden.
            if (bigTitle == null && smallTitle == null) {
                invite_view.setVisibility(View.GONE);
            }
        }

        private void init(final Context context, final int type, final BaseShareListener listener) {

            // Inflated without a root, and the title views are looked up on it before
            // setContentView.
            View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
            this.invite_view = view.findViewById(R.id.invite_friend_layout);
            this.bigTitle = (TextView) view.findViewById(R.id.big_title);
            this.smallTitle = (TextView) view.findViewById(R.id.small_title);

            setContentView(view);
            ButterKnife.bind(view);

            TextView kartorFriendTv = (TextView) view.findViewById(R.id.kartor_friend_tv);
            TextView kartorFindTv = (TextView) view.findViewById(R.id.kartor_find_tv);
            TextView weixinFriendTv = (TextView) view.findViewById(R.id.weixin_friend_tv);
            TextView weixinFriendsCircleTv = (TextView) view.findViewById(R.id.weixin_friends_circle_tv);
            TextView qqFriendTv = (TextView) view.findViewById(R.id.qq_friend_tv);
            TextView qqQzoneTv = (TextView) view.findViewById(R.id.qq_qzone_tv);
            TextView weiboTv = (TextView) view.findViewById(R.id.weibo_tv);
            TextView smsTv = (TextView) view.findViewById(R.id.sms_tv);
            TextView copyLinkTv = (TextView) view.findViewById(R.id.copy_link_tv);
            Button cancel = (Button) view.findViewById(R.id.cancel);

            // Hides entries according to type. Hidden entries still get click listeners below, but
            // a view that is gone receives no taps.
            switch (type) {
                case COMMON_TYPE:
                    break;
                case NO_COPY_LINK_TYPE:
                    ViewUtils.gone(copyLinkTv);
                    break;
                case NO_COPY_AND_NO_FIND_TYPE:
                    ViewUtils.gone(copyLinkTv, kartorFindTv);
                    break;
                case NO_FIND_TYPE:
                    ViewUtils.gone(kartorFindTv);
                    break;
                case NO_SMS:
                    ViewUtils.gone(smsTv);
                    break;
                case APP_SHARE_TYPE:
                    ViewUtils.gone(kartorFriendTv);
                    ViewUtils.gone(kartorFindTv);
                    break;
                case KPLAY_INVITE_SHARE_TYPE:
                    ViewUtils.gone(copyLinkTv, kartorFindTv);
                    break;
                default:
                    break;
            }

            // Runs after the type switch, so the find entry is hidden whenever discovery is
            // disabled, even for COMMON_TYPE.
            if (!ProductConfigs.getInstance().funcEnabledDiscovery()) {
                ViewUtils.gone(kartorFindTv);
            }

            // Each entry first dismisses the dialog held in mSharePlatformDialog and then calls
            // its listener method. With a null listener, a tap just closes the dialog.
            kartorFriendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToKartor();
                    }
                }
            });
            kartorFindTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToFind();
                    }
                }
            });
            weixinFriendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToWeiXin();
                    }
                }
            });
            weixinFriendsCircleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToFriendCircle();
                    }
                }
            });
            qqFriendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToQQ();
                    }
                }
            });
            qqQzoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToQzone();
                    }
                }
            });
            weiboTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToWeiBo();
                    }
                }
            });
            smsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToSms();
                    }
                }
            });
            copyLinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mSharePlatformDialog.dismiss();
                    if (listener != null) {
                        listener.shareToCopyLink();
                    }
                }
            });

            // Cancel only dismisses the dialog, with no listener call.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSharePlatformDialog.dismiss();
                }
            });
        }
    }
}
