package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.mitenix.kartor3.R;

/**
 * The home tab's floating menu: folded it shows a small icon, opened a bigger one that leads to
 * the menu's page.
 */
public class MainTipView extends FrameLayout {
    @BindView(R.id.icon_main_close)
    ImageView mClose;
    @BindView(R.id.icon_main_open)
    ImageView mOpen;

    private String mUrl;
    private String mMenuId;
    private Bitmap mOpenBitmap;
    private Bitmap mCloseBitmap;
    private MainMenuListener mMenuListener;

    public interface MainMenuListener {
        void goMenu();
    }

    public MainTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_main_tip, this);
        ButterKnife.bind(this);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setMenuId(String menuId) {
        mMenuId = menuId;
    }

    public void setImageDrawable(Bitmap openBitmap, Bitmap closeBitmap) {
        mOpenBitmap = openBitmap;
        mCloseBitmap = closeBitmap;
        mOpen.setImageBitmap(openBitmap);
        mClose.setImageBitmap(closeBitmap);
    }

    /**
     * Whether the menu has a page and both icons, so it may be shown.
     */
    public boolean isVerification() {
        return !TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mMenuId) && mOpenBitmap != null && mCloseBitmap != null;
    }

    public void setMenuListener(MainMenuListener listener) {
        mMenuListener = listener;
    }

    /**
     * Slides the opened icon in from the side.
     */
    public void goOpenAnim() {
        goOpen();
        TranslateAnimation animation = new TranslateAnimation(getWidth(), 0, 0, 0);
        animation.setDuration(300);
        mOpen.startAnimation(animation);
    }

    @OnClick(R.id.icon_main_close)
    void goOpen() {
        mOpen.setVisibility(View.VISIBLE);
        mClose.setVisibility(View.GONE);
    }

    /**
     * Opens the menu's page and folds the icon.
     */
    @OnClick(R.id.icon_main_open)
    void goClose() {
        if (mMenuListener != null) {
            mMenuListener.goMenu();
        }
        mOpen.setVisibility(View.GONE);
        mClose.setVisibility(View.VISIBLE);
    }
}
