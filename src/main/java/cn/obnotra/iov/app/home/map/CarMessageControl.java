package cn.obnotra.iov.app.home.map;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.home.card.CardsAdapterHelper;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.ui.anim.XExpandAnimation;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.mitenix.kartor3.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the latest message of the selected car's group chat on the home map, with an expandable
 * bar and an unread count.
 */
public class CarMessageControl {

    Activity mActivity;
    View mMsgLayout;
    String mCarId;
    String mGroupId;

    LinkedHashMap<String, GroupChatCard> mHashMap;
    Map<String, ImportantCarMessageTask.Result> importMessageDataMap;
    CarCard mCarCard;

    boolean isShown = true;

    @BindView(R.id.home_map_msg_lin)
    View mLayout;

    @BindView(R.id.home_map_msg_button)
    Button mButton;

    @BindView(R.id.home_map_msg_close_button)
    ImageButton mCloseButton;

    @BindView(R.id.home_map_msg_count)
    CountIcon mCountIcon;

    @BindView(R.id.home_map_msg_dot_alert)
    SmallDotView mDot;

    @BindView(R.id.home_map_msg_content)
    TextView mContent;

    @BindView(R.id.home_map_msg_time)
    TextView mTime;

    XExpandAnimation mAnimation;
    private int maxWidth;

    public CarMessageControl(Activity activity, View chatView) {
        // Screen size must be initialised before onCreate reads getScreenW.
        ScreenUtils.initScreen(activity);
        mActivity = activity;
        mMsgLayout = chatView;
        onCreate();
        onResume();
    }

    public void onCreate() {

        ButterKnife.bind(this, mMsgLayout);
        mAnimation = new XExpandAnimation(mLayout);
        // 500 ms matches the postDelayed in closeMesLayout, so the views swap only after the
        // collapse finishes.
        mAnimation.setDuration(500);

        // The expanded width is the screen width less 25dp. For example, 1080px at density 3 gives
        // 1080 - 75 = 1005px.
        maxWidth = ScreenUtils.getScreenW() - ViewUtils.dip2px(mActivity, 25);
    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public GroupChat getCurrentChat() {
        if (mCarCard != null) {
            return mCarCard.getGroupChat();
        }
        return null;
    }

    public boolean isMessageShown() {
        return isShown;
    }

    public void updateCar(String cid, String groupId) {

        // Selecting the same car again is a no-op.
        if (mCarId != null && mCarId.equals(cid)) {
            return;
        }
        mCarId = cid;
        mGroupId = groupId;

        // The card lookup waits until updateCarMessages has supplied a map.
        if (mHashMap != null) {
            mCarCard = getCarCard(mGroupId);
        }

        if (mCarCard != null) {
            mCarCard.update();
            updateView();
        }
    }

    public void updateCarMessages(LinkedHashMap<String, GroupChatCard> hashMap) {
        mHashMap = hashMap;
        // If no car has been selected yet, mGroupId is null and the lookup uses a null key.
        mCarCard = getCarCard(mGroupId);

        if (mCarCard != null) {
            mGroupId = mCarCard.getGroupId();
            mCarCard.update();
        }
        updateView();
    }

    public void setImportCarMessageMap(Map<String, ImportantCarMessageTask.Result> importCarMessageMap) {
        importMessageDataMap = importCarMessageMap;
        updateView();
    }

    /**
     * Returns the group's card only if it is a CarCard, and also stores a match in mCarCard.
     */
    private CarCard getCarCard(String groupId) {
        GroupChatCard groupChatCard = mHashMap.get(groupId);
        if (groupChatCard != null && groupChatCard instanceof CarCard) {
            mCarCard = (CarCard) groupChatCard;
            return mCarCard;
        }
        return null;
    }

    @OnClick(R.id.home_map_msg_button)
    public void openMsgButton() {
        openMesLayout();
    }

    @OnClick(R.id.home_map_msg_close_button)
    public void closeMsgButton() {
        closeMesLayout();
    }

    @OnClick(R.id.home_map_msg_lin)
    public void goMsgButton(){

        if(MyTextUtils.isAllNotBlank(mGroupId,mCarId))
            ActivityNav.chat().startCarChat(mActivity, mGroupId,mCarId, null);
    }

    private void updateView() {

        // Texts are reset first, so a count, content or time never carries over to a car that
        // lacks them.
        mCountIcon.setText("");
        mContent.setText(mActivity.getString(R.string.chat_message_no_anymore));
        mTime.setText("");

        // Without a car card the whole message view is hidden, not just its content.
        if(mCarCard==null){
            ViewUtils.invisible(mMsgLayout);
            return;
        }

        ViewUtils.visible(mMsgLayout);
        if(importMessageDataMap!=null){
            if(importMessageDataMap.containsKey(mCarId)){
                // Only an entry for this car with isread equal to 2 shows the type-prefixed text.
                // Every other case shows the plain card content.
                if(importMessageDataMap.get(mCarId).isread==2){
                    setImportText(importMessageDataMap.get(mCarCard.carInfo.carId).type,mCarCard.getContent());
                }else{
                    setContentText();
                }
            }else{
                setContentText();
            }
        }else{
            setContentText();
        }

        if(MyTextUtils.isNotBlank(mCarCard.getTimeString())) {
            mTime.setText(mCarCard.getTimeString());
        }
        CardsAdapterHelper.setCarUnreadAlertView(mCarCard.getGroupChat(), mCountIcon);
    }

    private void setImportText(String type,String content){
        String msg = type + (content == null ? "" : content);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(msg);
        // Only the type prefix is red. For example, type "ab" with content "xyz" colours
        // characters 0 to 2 of "abxyz".
        spanStr.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(spanStr);
    }

    private void setContentText(){
        // Blank content keeps the default no-more-messages text set in updateView.
        if(MyTextUtils.isNotBlank(mCarCard.getContent())) {
            mContent.setText(mCarCard.getContent());
        }
    }

    private void openMesLayout() {

        // The bar starts at the button's width, so the expansion grows from where the button was.
        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
        layoutParams.width = mButton.getMeasuredWidth();
        mLayout.setLayoutParams(layoutParams);

        ViewUtils.visible(mLayout, mCloseButton);
        ViewUtils.invisible(mButton);

        mAnimation.setExpand(mButton.getMeasuredWidth(), maxWidth);
        mLayout.startAnimation(mAnimation);

        // isShown turns true at once when opening, but turns false only after the close animation.
        isShown = true;
    }

    private void closeMesLayout() {

        mAnimation.setExpand(maxWidth, mButton.getMeasuredWidth());
        mLayout.startAnimation(mAnimation);
        mLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.invisible(mLayout, mCloseButton);
                ViewUtils.visible(mButton);
                isShown = false;
            }
        }, 500);
    }


}
