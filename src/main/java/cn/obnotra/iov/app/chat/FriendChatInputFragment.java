/*
 * Drives the input bar under a friend chat. It reads the conversation's group id and type from the
 * host activity's intent and hands the bar's views to ChatInputPanels for switching. It then turns
 * text, smileys, picked pictures, photos, chosen places and quoted car positions into messages for
 * that conversation. The album, camera, position and car-place screens answer through
 * onActivityResult, keyed by request code, and each answer becomes a message or opens a preview.
 * The location button shows the team map in the host's map container.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.car.CarHomeMap;
import cn.obnotra.iov.app.car.UserCarHomeActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.navi.ShareSetLocationActivity;
import cn.obnotra.iov.app.report.DriveReportActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.Tools;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Input bar of a friend chat (the conversation named by the screen's intent): text, smileys,
 * pictures and photos, and the "more" panel's screens, those of a car for the car chosen among
 * the user's cars. Every state change hides the three panels first and then shows one.
 */
public class FriendChatInputFragment extends Fragment {
    /**
     * Request codes tell onActivityResult which screen is answering, so each must stay distinct.
     */
    private static final int REQUEST_CODE_PHOTOALBUM = 10;
    private static final int REQUEST_CODE_CAMERA = 11;
    private static final int REQUEST_CODE_POSITION = 12;
    private static final int REQUEST_CODE_CAR_PLACE = 13;
    /**
     * The smiley page shows these in this order, one item each; a tap appends the string unchanged
     * to the input.
     */
    private static final String[] SMILEYS = {"😀", "😂", "😍", "😉", "👍", "🙏", "🚗", "🎉"};

    private Unbinder unbinder;
    /**
     * Created in onCreateView after binding, since it needs the bound views; every click handler
     * below assumes it is set.
     */
    private ChatInputPanels mPanels;

    @BindView(R.id.chat_more_type_btn)
    Button mMoreTypeBtn;
    @BindView(R.id.keyboard_1)
    Button mKeyboardPlus;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.friend_chat_voice_input_btn)
    VoiceButtonView mVoiceInputBtn;
    @BindView(R.id.friend_chat_smile_switch_btn)
    Button mExpressBtn;
    @BindView(R.id.keyboard_2)
    Button mKeyboardSmile;
    @BindView(R.id.friend_chat_voice_switch_btn)
    Button mVoiceBtn;
    @BindView(R.id.friend_chat_send_btn)
    Button mSendBtn;
    @BindView(R.id.keyboard_3)
    Button mKeyboardVoice;
    @BindView(R.id.friend_chat_more_panel)
    RelativeLayout mMoreTypeLayout;
    @BindView(R.id.friend_chat_more_panel_me)
    LinearLayout mMoreTypeLayoutMe;
    @BindView(R.id.more_type_dial_ll)
    LinearLayout mDailLayout;
    @BindView(R.id.friend_chat_more_panel_car)
    LinearLayout mMoreTypeLayoutCar;
    @BindView(R.id.friend_chat_more_panel_people)
    LinearLayout mFriendChatMorePanelPeople;
    @BindView(R.id.more_type_car_break_rule_ll)
    LinearLayout mCarBreakRuleLayout;
    @BindView(R.id.more_type_car_drive_report_ll)
    LinearLayout mCarDriveReportLayout;
    @BindView(R.id.more_type_pk_layout)
    RelativeLayout mPkLayout;
    /**
     * Holds one radio button per car, in mCars order; checkedCarId relies on a button's child
     * index equalling its car's list index.
     */
    @BindView(R.id.more_type_car_choose_bar_ll)
    RadioGroup mRadioGroup;
    @BindView(R.id.expression_layout)
    RelativeLayout mExpressionLayout;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.exp_choose_layout)
    LinearLayout mExpChooseLinearLayout;
    @BindView(R.id.more_exp_rg)
    LinearLayout mExpLinearLayout;

    private Activity mActivity;
    private String mGroupId;
    private String mGroupType;
    /**
     * Filled once by showCars and kept in the same order as the radio buttons.
     */
    private ArrayList<CarInfo> mCars;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FriendChatActivity writes the group id and type into its intent before attaching this
        // fragment, so both are read here at view creation.
        mActivity = getActivity();
        mGroupId = IntentExtra.getGroupId(mActivity.getIntent());
        mGroupType = IntentExtra.getGroupType(mActivity.getIntent());
        View view = inflater.inflate(R.layout.fragment_friend_chat_input, container, false);
        // Binding must come before any use of the annotated views below.
        unbinder = ButterKnife.bind(this, view);
        // The voice button gets the same conversation that text messages go to.
        mVoiceInputBtn.setConversation(mGroupId, mGroupType);
        mViewPager.setAdapter(new SmileyPagerAdapter());
        // The indicator follows the pager, which has one page of smileys.
        mIndicator.setViewPager(mViewPager);
        mPanels = new ChatInputPanels(mActivity, mInputEdit, mSendBtn, mMoreTypeBtn, mKeyboardPlus, mMoreTypeLayout,
                mExpressBtn, mKeyboardSmile, mExpressionLayout, mVoiceBtn, mKeyboardVoice, mVoiceInputBtn);
        // Starts in the text-row state: no panel open, and send or more-types matching the current
        // text.
        mPanels.showTextRow();
        showCars();
        return view;
    }

    /**
     * The user's cars in the car chooser, the first one chosen; without a car, no car entries.
     */
    private void showCars() {
        // The signed-in user's cars; each becomes a radio button labelled with its display name.
        mCars = AppHelper.getInstance().getCarData().getMyCarList(AppHelper.getInstance().getUserId());
        for (CarInfo car : mCars) {
            RadioButton button = new RadioButton(mActivity);
            // RadioGroup checks and reports buttons by id, so each new button needs its own
            // generated id.
            button.setId(View.generateViewId());
            button.setText(car.getDisplayName());
            mRadioGroup.addView(button);
        }
        if (!mCars.isEmpty()) {
            // Checks the first car, so a car is chosen as soon as the list has one.
            mRadioGroup.check(mRadioGroup.getChildAt(0).getId());
        }
        // The car entries of the more panel show only when the user has at least one car.
        ViewUtils.setVisible(mMoreTypeLayoutCar, !mCars.isEmpty());
    }

    /**
     * Maps the checked button back to its car by child position. For example, with cars A and B
     * and the second button checked, indexOfChild gives 1 and B's id is returned. This requires
     * the group to hold only the car buttons, added in mCars order.
     */
    private String checkedCarId() {
        View checked = mRadioGroup.findViewById(mRadioGroup.getCheckedRadioButtonId());
        return mCars.get(mRadioGroup.indexOfChild(checked)).carId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(getView());
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super releases the bound views and click listeners; nothing here may
        // touch them afterwards.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.chat_more_type_btn)
    public void setMoreTypeBtn() {
        mPanels.showMoreTypes();
    }

    /**
     * Each keyboard button leaves its panel for the text row with the soft keyboard open.
     */
    @OnClick(R.id.keyboard_1)
    public void setMoreTypeKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        // Tapping the field closes any open panel but does not itself request the keyboard.
        mPanels.showTextRow();
    }

    @OnClick(R.id.friend_chat_smile_switch_btn)
    public void setExpressBtn() {
        mPanels.showSmileys();
    }

    @OnClick(R.id.keyboard_2)
    public void setExpressKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.friend_chat_voice_switch_btn)
    public void setVoiceBtn() {
        mPanels.showVoice();
    }

    @OnClick(R.id.keyboard_3)
    public void setVoiceKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.friend_chat_send_btn)
    public void setSendBtn() {
        // Trimming only decides whether there is anything to send; the untrimmed text goes out.
        // For example, "  hi " is sent with its spaces, while "   " is ignored.
        String text = mInputEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        sendText(text);
        // Clearing fires the panels' text watcher, which hides send and shows more-types again
        // unless the more-types panel is open.
        mInputEdit.setText("");
    }

    private void sendText(String text) {
        // Each message is built for the signed-in user and this fragment's conversation, then
        // handed to the message controller under the same user id.
        String userId = AppHelper.getInstance().getUserId();
        Message message = new OutgoingMessageFactory(userId, mGroupId, mGroupType).createTextMessage(text);
        AppHelper.getInstance().getMessageController().sendMessage(userId, message);
    }

    /**
     * A PK belongs to a screen this app does not have.
     */
    private void showUnavailable() {
        ToastUtils.show(mActivity, getString(R.string.function_unavailable));
    }

    @OnClick({R.id.choose_more_type_msg_car_place, R.id.p_choose_more_type_msg_car_place})
    public void setCarPlaceBtn() {
        // The car is read at tap time. The map screen opens only after the server returns that
        // car's status. Its latitude, longitude and REQUEST_CODE_CAR_PLACE are passed on with this
        // fragment, whose onActivityResult later turns the answer into text.
        final String carId = checkedCarId();
        CarWebService.getInstance().getUserCarStatus(true, carId,
                new MyAppServerGetTaskCallback<GetUserCarHomeStatusTask.QueryParams, GetUserCarHomeStatusTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarHomeStatusTask.QueryParams q, Void b, GetUserCarHomeStatusTask.ResJO resJO) {
                        CarHomeMap.startCarMapForResult(FriendChatInputFragment.this, carId, resJO.result.lat,
                                resJO.result.lng, ((BaseActivity) mActivity).getPageInfo(), REQUEST_CODE_CAR_PLACE);
                    }
                });
    }

    @OnClick({R.id.choose_more_type_msg_track, R.id.p_choose_more_type_msg_track})
    public void setTrackBtn() {
        // The track declaration screen receives the checked car and this conversation's group id
        // and type.
        Intent intent = new Intent(mActivity, TrackPrivateDeclareActivity.class);
        IntentExtra.setCarId(intent, checkedCarId());
        IntentExtra.setGroupId(intent, mGroupId);
        IntentExtra.setGroupType(intent, mGroupType);
        IntentExtra.setTrackListStartType(intent, TrackListActivity.StartType.NORMAL);
        IntentExtra.setPageInfo(intent, ((BaseActivity) mActivity).getPageInfo());
        startActivity(intent);
    }

    @OnClick({R.id.location_sharing_btn, R.id.p_location_sharing_btn})
    public void setLocationSharingBtn() {
        // Reuses the team map if one is already in the host's map container, showing it again
        // after TeamMapFragment hid itself. Otherwise it adds a new one, with the activity's
        // extras as its arguments.
        Fragment map = getFragmentManager().findFragmentById(R.id.chat_map_layout);
        if (map == null) {
            map = new TeamMapFragment();
            map.setArguments(mActivity.getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.chat_map_layout, map).commit();
        } else {
            getFragmentManager().beginTransaction().show(map).commit();
        }
        // The bar returns to the text row once the map is up.
        mPanels.showTextRow();
    }

    @OnClick({R.id.choose_more_type_msg_car_condition, R.id.p_choose_more_type_msg_car_condition})
    public void setCarConditionBtn() {
        CarHomeMap.startCarAction(mActivity, UserCarHomeActivity.ACTION_CAR_CONDITION, checkedCarId(),
                ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.choose_more_type_msg_my_drive_report)
    public void setDriveReportBtn() {
        // Calendar months count from zero, so the +1 passes 1 to 12; in March MONTH is 2 and 3 is
        // passed.
        Calendar now = Calendar.getInstance();
        DriveReportActivity.startReportPage(mActivity, checkedCarId(), now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1);
    }

    @OnClick(R.id.choose_more_type_msg_pk)
    public void setPkBtn() {
        showUnavailable();
    }

    @OnClick(R.id.choose_more_type_msg_my_pos)
    public void setPersionPositionBtn() {
        // The answer comes back under REQUEST_CODE_POSITION and is sent as a text message.
        startActivityForResult(new Intent(mActivity, ShareSetLocationActivity.class), REQUEST_CODE_POSITION);
        mPanels.showTextRow();
    }

    @OnClick(R.id.more_type_dial_btn)
    public void setDailBtn() {
        // Only the failure path has an effect: it shows the unavailable toast.
        Tools.dail(mActivity, "", new Tools.OnCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
                showUnavailable();
            }
        });
    }

    @OnClick(R.id.choose_more_type_msg_choose_pic)
    public void setPicBtn() {
        // The picked pictures come back under REQUEST_CODE_PHOTOALBUM.
        ActivityNavCommon.getInstance().startForResultAlbumPicker(this, ((BaseActivity) mActivity).getPageInfo(),
                9, REQUEST_CODE_PHOTOALBUM);
        mPanels.showTextRow();
    }

    @OnClick(R.id.choose_more_type_msg_capture_photo)
    public void setCapturePhotoBtn() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the capture URI instead of returning the picture in the result.
        // This is why onActivityResult looks up a temp file path rather than reading the data
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_use_photo_app)),
                REQUEST_CODE_CAMERA);
        mPanels.showTextRow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album answer is accepted only with result code 91, not RESULT_OK. Each picture in
        // the list is then sent as its own image message, in list order.
        if (requestCode == REQUEST_CODE_PHOTOALBUM && resultCode == 91 && data != null) {
            ArrayList<PictureModel> list = data.getParcelableArrayListExtra("chooselist");
            if (list != null) {
                for (PictureModel model : list) {
                    MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, model.getPicUrl());
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // A taken photo is not sent here; it opens the preview screen with the image path and
            // this conversation.
            Intent intent = new Intent(mActivity, PhotoPreviewActivity.class);
            IntentExtra.setImagePath(intent, TempFileProvider.getTempFilePath(mActivity, 101));
            IntentExtra.setGroupId(intent, mGroupId);
            IntentExtra.setGroupType(intent, mGroupType);
            startActivity(intent);
        } else if (requestCode == REQUEST_CODE_POSITION && resultCode == Activity.RESULT_OK) {
            // The chosen place's keywords become one plain text message.
            sendText(IntentExtra.getKeywords(data));
        } else if (requestCode == REQUEST_CODE_CAR_PLACE && resultCode == Activity.RESULT_OK) {
            // The quoted car by its name, at the map's position.
            for (CarInfo car : mCars) {
                // A returned car id that matches none of mCars sends nothing; a match sends one
                // text built from the format resource.
                if (car.carId.equals(IntentExtra.getCarId(data))) {
                    sendText(getString(R.string.friend_chat_car_place, car.getDisplayName(),
                            IntentExtra.getPositionLat(data), IntentExtra.getPositionLng(data)));
                }
            }
        }
    }

    /**
     * One page of smileys; a tap adds the smiley to the text.
     */
    private class SmileyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single page holds all the smileys, so nothing pages.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so comparing by
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a fresh page with one inflated item per smiley; destroyItem removes
            // it again.
            LinearLayout page = new LinearLayout(mActivity);
            for (final String smiley : SMILEYS) {
                TextView item = (TextView) LayoutInflater.from(mActivity)
                        .inflate(R.layout.car_chat_command_item, page, false);
                item.setText(smiley);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // append keeps any text already typed and fires the text watcher, so send
                        // appears after the first smiley.
                        mInputEdit.append(smiley);
                    }
                });
                page.addView(item);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
