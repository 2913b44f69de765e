/*
 * A grab bag of static helpers for views. They switch visibility, handle the soft keyboard,
 * convert dp to pixels and highlight query matches in text. They also render parking icons to
 * bitmaps, move a view around a circle by animation, size an album header, and format counts and
 * place names. Nothing is shared between calls except the animation duration constant. Most
 * helpers that inflate a layout build a detached view and then measure and draw it by hand, so no
 * layout pass from a window is involved.
 */
package cn.obnotra.iov.app.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.ui.anim.PathEvaluator;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.mitenix.kartor3.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ViewUtils {

    /**
     * Length of one loop of the animator from getPathAnimator, in milliseconds: 120000 ms is two
     * minutes per turn, and the loop repeats forever.
     */
    static final long mAnimDuration = 120000L;

    /**
     * Null entries are skipped, so callers can pass views that may not exist in the current
     * layout.
     */
    public static void visible(View... targets) {
        for (View view : targets) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void invisible(View... targets) {
        for (View view : targets) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void gone(View... targets) {
        for (View view : targets) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike gone(), there is no null check here, and false maps to GONE, not INVISIBLE.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void updateEmptyView(Context mContext, ListView mListView, Integer resid, String content) {
        // A fresh empty view is inflated on every call. The old one is removed from the list's
        // parent before the new one is added, so repeated calls don't stack views. If the list has
        // no parent yet, the new view is only registered with the list and not attached anywhere.
        View emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.common_list_empty_view, null);
        ImageView logoIv = (ImageView) emptyView.findViewById(R.id.none_data_prompt_logo);
        // A null resid keeps whatever logo the layout defines.
        if (resid != null) {
            logoIv.setImageResource(resid);
        }
        TextView contentTv = (TextView) emptyView.findViewById(R.id.none_data_prompt_tv);
        contentTv.setText(content);

        ViewGroup parent = (ViewGroup) mListView.getParent();
        if (parent != null) {
            View oldEmptyView = mListView.getEmptyView();
            if (oldEmptyView != null) {
                parent.removeView(oldEmptyView);
            }
            parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mListView.setEmptyView(emptyView);
    }

    public static void hideSoftInput(final Activity activity) {
        // Each step can yield null (no activity, no service, no focused view, no window token);
        // any null ends the call quietly.
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                View focusView = activity.getCurrentFocus();
                if (focusView != null) {
                    IBinder token = focusView.getWindowToken();
                    if (token != null) {
                        imm.hideSoftInputFromWindow(token, 0);
                    }
                }
            }
        }
    }

    public static void openSoftInput(final Activity activity, final EditText editText) {
        InputMethodManager mInputManager = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (mInputManager != null) {
            // Whatever currently has focus is hidden first. getCurrentFocus can return null, and
            // the catch swallows the resulting exception so the keyboard is still forced open for
            // editText.
            try {
                mInputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            } catch (Exception e) {
                //NullPointerException
            }
            mInputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 长短轨迹线
     */
    public static void showShortOrLongLine(View longTrackView, View shortTrackView, int
            trackViewType, int lineType) {
        if (longTrackView == null || shortTrackView == null) {
            return;
        }

        // Exactly one of the two views ends up visible: the short one when the types match, the
        // long one otherwise.
        if (trackViewType == lineType) {
            longTrackView.setVisibility(View.GONE);
            shortTrackView.setVisibility(View.VISIBLE);
        } else {
            longTrackView.setVisibility(View.VISIBLE);
            shortTrackView.setVisibility(View.GONE);
        }
    }

    public static CharSequence highlightSearchStr(String query, String origin, int colorResId) {
        if (origin == null || query == null) {
            return origin;
        }
        final SpannableStringBuilder style = new SpannableStringBuilder(origin);
        int startPos = 0;
        int endPos = 0;

        // Matching ignores case by lowercasing both strings, and Pattern.quote makes regex
        // characters in the query literal. Offsets found in the lowercased copy are applied to the
        // original text. For example, query "ab" in "xAbyab" colours 1–3 and 4–6. The colour
        // argument goes to ForegroundColorSpan as a colour value.
        Pattern pattern = Pattern.compile(Pattern.quote(query.toLowerCase()));
        Matcher matcher = pattern.matcher(origin.toLowerCase());
        while (matcher.find()) {
            startPos = matcher.start();
            endPos = matcher.end();
            style.setSpan(new ForegroundColorSpan(colorResId), startPos, endPos, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    public static SpannableStringBuilder highlightString(String query, String origin, int colorResId) {
        // An empty origin gives null, not an empty builder; an empty query returns the text with
        // no spans.
        if (TextUtils.isEmpty(origin)) {
            return null;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(origin);
        if (TextUtils.isEmpty(query)) {
            return style;
        }

        int startPos = 0;
        int endPos = 0;

        Pattern pattern = Pattern.compile(Pattern.quote(query.toLowerCase()));
        Matcher matcher = pattern.matcher(origin.toLowerCase());
        while (matcher.find()) {
            startPos = matcher.start();
            endPos = matcher.end();
            style.setSpan(new ForegroundColorSpan(colorResId), startPos, endPos, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    public static String highlightSearchString(String query, String origin, int colorResId) {
        if (origin == null || query == null) {
            return origin;
        }

        int startPos = 0;
        int endPos = 0;

        // Builds an HTML string instead of spans, copying the text between matches and each match
        // itself from the original, so case is kept. With colour N, query "ab" in "xAby" gives
        // "x<font color=N>Ab</font>y", and the colour is written as a decimal int.
        Pattern pattern = Pattern.compile(Pattern.quote(query.toLowerCase()));
        Matcher matcher = pattern.matcher(origin.toLowerCase());

        StringBuilder stringBuilder = new StringBuilder();
        int lastIndex = 0;
        while (matcher.find()) {
            startPos = matcher.start();
            stringBuilder.append(origin.substring(lastIndex, startPos));
            endPos = matcher.end();
            lastIndex = endPos;

            stringBuilder.append("<font color=" + colorResId + ">" + origin.substring(startPos,
                    endPos) + "</font>");
        }
        // Appends the tail after the last match. With no match, lastIndex is still 0, so the whole
        // origin is copied.
        if (lastIndex < origin.length()) {
            stringBuilder.append(origin.substring(lastIndex, origin.length()));
        }

        return stringBuilder.toString();
    }

    public static void setTextContent(TextView textView, String firstString, SpannableStringBuilder
            builder, String lastString) {
        // The result is prefix + builder + suffix; setText followed by append keeps the builder's
        // spans. A null builder clears the view, and a null prefix or suffix counts as "".
        if (textView == null) {
            return;
        }
        if (builder == null) {
            textView.setText("");
            return;
        }
        if (TextUtils.isEmpty(firstString)) {
            firstString = "";
        }
        if (TextUtils.isEmpty(lastString)) {
            lastString = "";
        }

        textView.setText(firstString);
        textView.append(builder);
        textView.append(lastString);
    }

    public static void setContentTextNeedGone(TextView textView, String firstString,
                                              SpannableStringBuilder builder, String lastString) {
        // Same as setTextContent, but a null builder hides the view instead of clearing it, and
        // any other builder makes it visible again.
        if (textView == null) {
            return;
        }
        if (builder == null) {
            ViewUtils.gone(textView);
            return;
        } else {
            ViewUtils.visible(textView);
        }

        if (TextUtils.isEmpty(firstString)) {
            firstString = "";
        }
        if (TextUtils.isEmpty(lastString)) {
            lastString = "";
        }

        textView.setText(firstString);
        textView.append(builder);
        textView.append(lastString);
    }

    public static void clearTextView(TextView view) {
        if (view != null) {
            view.setText(null);
        }
    }

    public static BitmapDrawable getSmallParkingDrawable(Context context, int freeNum, int totalNum) {
        //车位剩余信息
        View carLotView = (View) LayoutInflater.from(context).inflate(R.layout.parking_icon_view, null);
        int imageId = getParkingDrawableSrc(freeNum, totalNum);
        LinearLayout carLayout = (LinearLayout) carLotView.findViewById(R.id.parking_icon_ll);
        carLayout.setBackgroundResource(imageId);

        TextView freeNumTV = ((TextView) carLotView.findViewById(R.id.parking_num_left));
        TextView totalNumTV = ((TextView) carLotView.findViewById(R.id.parking_num_total));
        // This check must name the same drawable that getParkingDrawableSrc returns by default, or
        // the counts would show on the full icon.
        if (imageId == R.drawable.parking_icon_full) {
            // 如果停车位满|无停车数据，则空位和总数都不显示
            freeNumTV.setText("");
            totalNumTV.setText("");
        } else {
            freeNumTV.setText(freeNum + "");
            totalNumTV.setText(totalNum + "");
        }
        Bitmap parkingBitmap = convertViewToBitmap(carLotView);
        return new BitmapDrawable(context.getResources(), parkingBitmap);
    }

    public static BitmapDrawable getBigParkingDrawable(Context context, int freeNum, int totalNum) {
        //车位剩余信息
        View carLotView = (View) LayoutInflater.from(context)
                .inflate(R.layout.parking_icon_view_select, null);
        int imageId = getSelectParkingDrawableSrc(freeNum, totalNum);
        LinearLayout carLayout = (LinearLayout) carLotView.findViewById(R.id.parking_icon_ll);
        carLayout.setBackgroundResource(imageId);

        TextView freeNumTV = ((TextView) carLotView.findViewById(R.id.parking_num_left));
        TextView totalNumTV = ((TextView) carLotView.findViewById(R.id.parking_num_total));
        // Mirrors getSmallParkingDrawable with the selected layout and icons, which
        // getSelectParkingDrawableSrc picks.
        if (imageId == R.drawable.parking_icon_full_selected) {
            // 如果停车位满|无停车数据，则空位和总数都不显示
            freeNumTV.setText("");
            totalNumTV.setText("");
        } else {
            freeNumTV.setText(freeNum + "");
            totalNumTV.setText(totalNum + "");
        }
        Bitmap parkingBitmap = convertViewToBitmap(carLotView);
        return new BitmapDrawable(context.getResources(), parkingBitmap);
    }

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size. It must be measured and laid out before
        // the drawing cache can be built. The old cache is destroyed first so a stale bitmap is
        // not returned. The bitmap belongs to the view's drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.destroyDrawingCache();
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 把view对象转为bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap getBitmapFromView(View view, int h, int w) {
        // Bitmap.createBitmap takes width first, so w and h are swapped against this method's
        // parameter order. The canvas is shifted by the negative scroll so scrolled content lands
        // at the origin. The background, or plain white if there is none, is drawn under the view.
        Bitmap returnedBitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * 充电动画路径动画
     */
    public static ValueAnimator getPathAnimator(final View view, final float wholeWidth, final float
            wholeHeight, final float width, final float height, float radius, float chargingSpeed) {
        // Moves the view around a circle centred on the whole area by rewriting its top and left
        // margins on each frame. The view must have RelativeLayout.LayoutParams, or the cast in
        // the listener throws. For a point at (200,150) on a 40×20 view, the margins become 180
        // and 140, which centres the view on the point.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(mAnimDuration);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        Path path = getCirclePath(wholeWidth / 2, wholeHeight / 2, radius, chargingSpeed);
        PathEvaluator evaluator = new PathEvaluator(path);
        valueAnimator.setObjectValues(evaluator.getStartPosition());
        valueAnimator.setEvaluator(evaluator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                layoutParams.setMargins((int) (pointF.x - width / 2 + 0.5), (int) (pointF.y -
                        height / 2 + 0.5), 0, 0);
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * 根据屏幕中心、半径得到path
     *
     * @param widthRatio  圆心x坐标
     * @param heightRatio 圆心y坐标
     */
    private static Path getCirclePath(float widthRatio, float heightRatio, float radius, float
            chargingSpeed) {
        // chargingSpeed is used as a rotation in degrees about the centre. This moves the circle's
        // starting point but not its shape.
        Path path = new Path();
        path.addCircle(widthRatio, heightRatio, radius, Path.Direction.CW);
        Matrix matrix = new Matrix();
        matrix.postRotate(chargingSpeed, widthRatio, heightRatio);
        path.transform(matrix);
        return path;
    }

    /**
     * 设置相册背景的高度
     *
     * @param activity
     * @param groupPullHeadLayout
     * @param n                   图片数量
     */
    public static void setAlbumBgHeight(Activity activity, GroupPullHeadLayout groupPullHeadLayout, int n) {
        // Thumbnails are square, four per row across the screen width minus 10dp. More than four
        // pictures gives two rows, and any larger n still gives two. For example, on a 1080px
        // screen where 10dp is 30px, each side is 262, and n = 5 adds 524 to the default height.
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outMetrics);
        int heightDefault = ImageUtils.dip2px(activity, 70); //控件默认高度
        int sideLength = (outMetrics.widthPixels - ImageUtils.dip2px(activity, 10)) / 4;
        //控件默认高度 + n排按正方形布局的小图高度
        int height;
        if (n > 4) {
            height = heightDefault + sideLength * 2;
        } else {
            height = heightDefault + sideLength;
        }
        groupPullHeadLayout.changeViewHeight(height);
    }

    /**
     * 获取完整的地址
     */
    public static String getCityName(String provinceCode, String cityCode) {
        // Returns null only when MyTextUtils.isAllEmpty reports both codes empty. If province and
        // city resolve to the same name, that name is returned once; otherwise the two are joined
        // with a space.
        if (MyTextUtils.isAllEmpty(provinceCode, cityCode)) {
            return null;
        }
        AppHelper appHelper = AppHelper.getInstance();
        String provinceName = appHelper.getCityData().getProvinceName(provinceCode);
        String cityName = appHelper.getCityData().getCityName(cityCode);

        if (provinceName.equals(cityName)) {
            return cityName;
        } else {
            return provinceName + " " + cityName;
        }
    }

    /**
     * 把数字大于一万的转化为 “j万”形式
     *
     * @param context
     * @param value
     * @return
     */
    public static String getNumStr(Context context, String value) {
        // Text that doesn't parse keeps num at 99 and is returned unchanged, as is any value below
        // 10000. Larger counts are rounded up to whole units of 10000: 12345 has a remainder of
        // 2345, so pnum_wan gets 2, while 20000 gets 2 exactly. Values above 990000 use
        // pnum_znum_max.
        if (MyTextUtils.isEmpty(value)) {
            return "0";
        }
        int num = 99;
        try {
            num = Integer.valueOf(value);
        } catch (NumberFormatException e) {

        }
        if (num < 10000) {
            return value;
        }
        if (num > 990000) {
            return context.getString(R.string.pnum_znum_max);
        }

        if (num % 10000 > 0) {
            return context.getString(R.string.pnum_wan, num / 10000 + 1);
        } else {
            return context.getString(R.string.pnum_wan, num / 10000);
        }
    }

    public static int getColorFromStr(String str) {
        // Expects decimal "r,g,b" components and always uses alpha 255, so "255,0,0" gives opaque
        // red.
        String[] argbStr = str.split(",");
        if (MyTextUtils.isNotBlank(str) || !MyTextUtils.isNotBlank(str.split(",") + "")) {
            return Color.argb(255, Integer.valueOf(argbStr[0]), Integer.valueOf(argbStr[1]), Integer.valueOf(argbStr[2]));
        }
        return Color.BLACK;
    }

    public static boolean isPortrait(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT);
    }

    public static int getDecorViewHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen height in pixels minus the status bar, which counts as 0 if it cannot be read.
        return displayMetrics.heightPixels - getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        // The internal dimen id is looked up by reflection. Any failure is logged, and the method
        // returns 0.
        try {
            //获取status_bar_height资源的ID
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int result = Integer.parseInt(clazz.getField("status_bar_height").get(object)
                    .toString());
            height = context.getResources().getDimensionPixelSize(result);
        } catch (Exception e) {
            Log.e("ViewUtils", "get screen status bar height failed. " + e.getMessage());
        }
        return height;
    }

    // 停车场小图标
    private static int getParkingDrawableSrc(int freeNum, int totalNum) {
        // Free/total ratio bands: above 0.5 is green, over 0.1 up to 0.5 is yellow, and 0.1 or
        // less is red. For example, 3 of 40 (0.075) is red and 10 of 40 (0.25) is yellow. A zero
        // or negative count keeps the full icon.
        int imageId = R.drawable.parking_icon_full;
        if (totalNum > 0 && freeNum > 0) {
            double rate = (double) freeNum / totalNum;
            if (rate <= 0.5 && rate > 0.1) {
                imageId = R.drawable.parking_icon_yellow;
            } else if (rate <= 0.1) {
                imageId = R.drawable.parking_icon_red;
            } else {
                imageId = R.drawable.parking_icon_green;
            }
        }
        return imageId;
    }

    // 停车场大图标
    private static int getSelectParkingDrawableSrc(int freeNum, int totalNum) {
        // Uses the same bands as getParkingDrawableSrc with the selected icons; the two must
        // change together, and the full default must match the check in getBigParkingDrawable.
        int imageId = R.drawable.parking_icon_full_selected;
        if (totalNum > 0 && freeNum > 0) {
            double rate = (double) freeNum / totalNum;
            if (rate <= 0.5 && rate > 0.1) {
                imageId = R.drawable.parking_icon_yellow_selected;
            } else if (rate <= 0.1) {
                imageId = R.drawable.parking_icon_red_selected;
            } else {
                imageId = R.drawable.parking_icon_green_selected;
            }
        }

        return imageId;
    }
}
