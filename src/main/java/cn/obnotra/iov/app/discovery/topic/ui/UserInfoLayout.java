/*
 * Shows the author header of a topic: avatar, nickname, sex, grade, certification icon, car list,
 * up to two label tags and an optional operate button. The constructor inflates item_top_layout
 * into this layout, finds the child views and sizes the avatar and nickname from XML attributes.
 * setUserData stores the TopicDetailTop and hides every optional view. It then shows only what the
 * data calls for and attaches this as the click listener. onClick reads the same stored data to
 * open a profile, public-account page or topic list, or passes an operate-button click to the
 * registered callback, while setCurrentAct only selects which statistics event an avatar or name
 * click sends.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.UserInfoUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.LabelResJo;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.HashMap;

public class UserInfoLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Avatar side length in dp when the attribute at index 0 is absent, converted to pixels with
     * ImageUtils.dip2px.
     */
    private static final int DEFAULT_HEIGHT_DP = 44;
    /**
     * Margin in dp applied on all four sides of the avatar.
     */
    private static final int DEFAULT_MARGIN_DP = 10;
    /**
     * Nickname size in dp when the attribute at index 1 is absent; it is converted to pixels and
     * applied as COMPLEX_UNIT_PX, so it is not rescaled as sp.
     */
    private static final int DEFAULT_SIZE_TEXT_DP = 14;
    LinearLayout layout;
    private CircularImage mUserAvatar;
    private TextView mNickName;
    private ImageView mUserSex;
    private ImageView mGradesImg;
    private ImageView mPersonalIcon;
    private TextView mOperateBtn;
    private TextView mTagTv1;
    private TextView mTagTv2;
    private LinearLayout mCarLayout;
    /**
     * Data from the last non-null setUserData call; click listeners are attached only after it is
     * assigned, so it is set whenever onClick runs.
     */
    private TopicDetailTop mTopInfo;
    /**
     * Selects the statistics event for avatar and name clicks: 0 and 3 each map to an event, and
     * the default -1 sends none.
     */
    private int mCurrentAct = -1;
    private Context mContext;

    /**
     * Receives operate-button clicks; may stay null, in which case those clicks do nothing.
     */
    private OnClickListenerCallback mListenerCallback;

    /**
     * Overloads View.setOnClickListener with a different parameter type, so it only registers the
     * operate-button callback and leaves this layout's own click handling in place.
     */
    public void setOnClickListener(OnClickListenerCallback listener) {
        this.mListenerCallback = listener;
    }

    public interface OnClickListenerCallback {
        void setOperateBtnClick();
    }

    public UserInfoLayout(Context context) {
        this(context, null);
    }

    public UserInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // defStyleAttr is passed through so a theme style can supply the sizes; the array is
        // recycled at the end of the constructor after both values are read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TopicUserInfoLayout, defStyleAttr, 0);
        // index 0: avatar size, index 1: nickname text size
        final int avatar_size = attributes.getDimensionPixelSize(0
                , ImageUtils.dip2px(mContext, DEFAULT_HEIGHT_DP));
        final int text_size = attributes.getDimensionPixelSize(1
                , ImageUtils.dip2px(mContext, DEFAULT_SIZE_TEXT_DP));

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the children directly to this layout, which is what
        // lets the findViewById calls below find them.
        mInflater.inflate(R.layout.item_top_layout, this);

        layout = (LinearLayout) findViewById(R.id.topic_user_info_layout);
        mUserAvatar = (CircularImage) findViewById(R.id.topic_avatar);
        mNickName = (TextView) findViewById(R.id.name);
        mUserSex = (ImageView) findViewById(R.id.sex);
        mGradesImg = (ImageView) findViewById(R.id.grades_img);
        mPersonalIcon = (ImageView) findViewById(R.id.identification);
        mOperateBtn = (TextView) findViewById(R.id.operate_btn);
        mTagTv1 = (TextView) findViewById(R.id.tag_1_tv);
        mTagTv2 = (TextView) findViewById(R.id.tag_2_tv);
        mCarLayout = (LinearLayout) findViewById(R.id.car_layout);

        int margin_value = ImageUtils.dip2px(mContext, DEFAULT_MARGIN_DP);
        // The avatar is forced square: with no attribute, the default 44dp becomes a 44dp by 44dp
        // box plus 10dp on every side.
        LinearLayout.LayoutParams lp_avatar = new LinearLayout.LayoutParams(avatar_size, avatar_size);
        lp_avatar.setMargins(margin_value, margin_value, margin_value, margin_value);
        mUserAvatar.setLayoutParams(lp_avatar);

        // getDimensionPixelSize already returns pixels, so the size is applied in COMPLEX_UNIT_PX
        // to avoid scaling it twice; zero or less keeps the layout's own text size.
        if (text_size > 0) {
            mNickName.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        }
        attributes.recycle();
    }

    /**
     * Binds one author record; isShow true shows the operate button instead of the label tags. A
     * null record returns at once and leaves the previous content and listeners as they were.
     */
    public void setUserData(TopicDetailTop data, boolean isShow) {
        if (data == null) {
            return;
        }
        mTopInfo = data;
        // Hide every optional view first so a reused layout keeps no icons or tags from earlier
        // data; the branches below only turn views back on.
        ViewUtils.gone(mUserSex, mPersonalIcon, mOperateBtn, mTagTv1, mTagTv2, mCarLayout, mGradesImg);

        if (isShow) {
            ViewUtils.visible(mOperateBtn);
        } else if (mTopInfo.labels != null && mTopInfo.labels.size() > 0) {
            for (int i = 0; i < mTopInfo.labels.size(); i++) {
                switch (i) {
                    case 0:
                        ViewUtils.visible(mTagTv1);
                        mTagTv1.setText(mTopInfo.labels.get(0).name);
                        break;
                    case 1:
                        ViewUtils.visible(mTagTv2);
                        mTagTv2.setText(mTopInfo.labels.get(1).name);
                        break;
                }
            }
        }

        //公众号标识
        if ("8".equals(data.promulgatorType)) {
            // promulgatorType "8" gets the public-account look (its own placeholder avatar, blue
            // name and business identity icon), and grade, sex and cars stay hidden.
            mUserAvatar.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
            mNickName.setTextColor(ContextCompat.getColor(mContext, R.color.blue_text));
            mPersonalIcon.setImageResource(R.drawable.public_identify_business);
            ViewUtils.visible(mPersonalIcon);
        } else {
            // Any other promulgatorType gets the user placeholder and a grade icon every time; the
            // certification icon shows only when vip, turned into text, equals "1".
            mUserAvatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
            if ("1".equals(String.valueOf(data.vip))) {
                mPersonalIcon.setImageResource(R.drawable.ico_certif_24);
                ViewUtils.visible(mPersonalIcon);
            }
            ViewUtils.visible(mGradesImg);
            mGradesImg.setImageResource(UserInfoUtils.getDrawableRes(data.lv, true, mContext));
            // Sex 1 and 2 each pick an icon; any other value leaves the sex icon hidden from the
            // reset above.
            switch (data.sex) {
                case 1:
                    ViewUtils.visible(mUserSex);
                    mUserSex.setImageResource(R.drawable.icon_sex_man_28);
                    break;
                case 2:
                    ViewUtils.visible(mUserSex);
                    mUserSex.setImageResource(R.drawable.icon_sex_woman_28);
                    break;
            }
            TopicDataUtil.addCarLayout(mContext, data.cars, mCarLayout);
            mNickName.setTextColor(ContextCompat.getColor(mContext, R.color.common_list_content_color));
        }

        // Runs after the branch, so the placeholder chosen there is already on the view when the
        // avatar at data.path is requested.
        ImageLoaderHelper.displayAvatar(data.path, mUserAvatar);
        // An empty nickname is replaced by a single full-width space character rather than left
        // blank.
        mNickName.setText(MyTextUtils.isEmpty(data.nickName) ? "　" : data.nickName);

        // Listeners are attached on every bind, including on hidden tags; a hidden view takes no
        // clicks, so a tag click means its label exists.
        mUserAvatar.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mOperateBtn.setOnClickListener(this);
        mTagTv1.setOnClickListener(this);
        mTagTv2.setOnClickListener(this);

    }

    public void setCurrentAct(int value) {
        mCurrentAct = value;
    }

    @Override
    public void onClick(View v) {
        // The context must be a BaseActivity, since the avatar, name and tag branches cast it to
        // navigate and to get page info.
        switch (v.getId()) {
            case R.id.topic_avatar:
            case R.id.name:
                if ("8".equals(mTopInfo.promulgatorType)) {
                    ActivityNav.publicAccount()
                            .startPublicDetailActivity(mContext, mTopInfo.promulgatorId,
                                    mTopInfo.nickName, ((BaseActivity) mContext).getPageInfo());
                } else {
                    TopicDataUtil.setUserInfoNav((BaseActivity) mContext, mTopInfo.promulgatorId, mTopInfo.nickName);

                    // Statistics go out only for a non-empty promulgatorId, and only when
                    // setCurrentAct chose 0 or 3.
                    if (!MyTextUtils.isEmpty(mTopInfo.promulgatorId)) {
                        if (mCurrentAct == 0) {
                            KartorStatsCommonAgent.onADEvent(mContext, "ad3021", mTopInfo.promulgatorId);
                        } else if (mCurrentAct == 3) {
                            KartorStatsCommonAgent.onADEvent(mContext, "ad3025", mTopInfo.promulgatorId);
                        }
                    }
                }
                break;
            case R.id.operate_btn:
                if (mListenerCallback != null) {
                    mListenerCallback.setOperateBtnClick();
                }
                break;
            case R.id.tag_1_tv:
                // Tag 1 is visible only when labels has at least one entry, so index 0 exists; the
                // label's type goes in the "type" parameter and its name is passed along with it.
                LabelResJo labelResJo1 = mTopInfo.labels.get(0);
                HashMap<String, String> params_1 = new HashMap<>();
                params_1.put("type", labelResJo1.type);
                ActivityNav.discovery().startTopicList(mContext, labelResJo1.name, params_1,
                        ((BaseActivity) mContext).getPageInfo());
                break;
            case R.id.tag_2_tv:
                // Tag 2 is visible only when there are two or more labels, so index 1 exists here.
                LabelResJo labelResJo2 = mTopInfo.labels.get(1);
                HashMap<String, String> params_2 = new HashMap<>();
                params_2.put("type", labelResJo2.type);
                ActivityNav.discovery().startTopicList(mContext, labelResJo2.name, params_2,
                        ((BaseActivity) mContext).getPageInfo());
                break;
            default:
                break;
        }
    }
}
