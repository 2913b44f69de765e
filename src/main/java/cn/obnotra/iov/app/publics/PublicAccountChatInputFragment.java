/*
 * Builds the input bar for a public account's conversation from the launching intent's extras.
 * groupId names the conversation that every send goes to, publicId selects the account whose menus
 * are fetched, and message may prefill the text. ChatInputPanels switches between the keyboard,
 * smiley, extra-type and voice panels, while onClickMoreService swaps the whole text row for the
 * menu row. Text goes out through sendText, and pictures come back through onActivityResult into
 * sendPictures. sendText, sendPictures, startCapturePhoto and initSmileys are static: they take
 * the conversation or views as arguments and hold no fragment state.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.chat.ChatInputPanels;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.sys.navi.ActivityNavPublicAccount;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetServiceTypeTask;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Input bar of the chat with a public account (the extras of ActivityNavPublicAccount.ACTION_PUBLIC_CHAT):
 * text, smileys, pictures and photos, or the account's service menu instead of the text row: its
 * home page and the account's own menus from the server, each sending its text to the account.
 */
public class PublicAccountChatInputFragment extends Fragment {
    /**
     * Group type of a public account's conversation.
     */
    public static final String PUBLIC_GROUP_TYPE = "4";
    /**
     * onActivityResult passes these request codes on to sendPictures, which uses them to tell an
     * album pick from a camera shot.
     */
    public static final int REQUEST_CODE_PHOTOALBUM = 10;
    static final int REQUEST_CODE_CAMERA = 11;
    /**
     * The fixed smileys that initSmileys lays out, in this order, on its single page.
     */
    private static final String[] SMILEYS = {"😀", "😂", "😍", "😉", "👍", "🙏", "🚗", "🎉"};

    private Unbinder unbinder;
    /**
     * Created in onCreateView after binding. Every panel button below goes through it, so it must
     * exist before any click is handled.
     */
    private ChatInputPanels mPanels;

    @BindView(R.id.plus_more_type_btn)
    Button mPlusMoreTypeBtn;
    @BindView(R.id.keyboard_1)
    Button mKeyboardPlus;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.friend_chat_voice_input_btn)
    VoiceButtonView mVoiceInputBtn;
    @BindView(R.id.expression_btn)
    Button mExpressBtn;
    @BindView(R.id.keyboard_2)
    Button mKeyboardSmile;
    @BindView(R.id.voice_switch_btn)
    Button mVoiceBtn;
    @BindView(R.id.friend_chat_send_btn)
    Button mSendBtn;
    @BindView(R.id.keyboard_3)
    Button mKeyboardVoice;
    @BindView(R.id.plus_more_panel)
    RelativeLayout mPlusMoreTypeLayout;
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
    @BindView(R.id.public_more_service)
    ImageView mMoreServiceBtn;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.service_first_menu_layout)
    LinearLayout mFirstMenuLayout;
    @BindView(R.id.public_more_service_layout)
    LinearLayout mMoreServiceLayout;

    private Activity mActivity;
    private String mGroupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        final Intent intent = mActivity.getIntent();
        // Read once here; every send from this fragment, including menu items and pictures, uses
        // this conversation id.
        mGroupId = intent.getStringExtra("groupId");
        View view = inflater.inflate(R.layout.fragment_public_account_chat_input, container, false);
        unbinder = ButterKnife.bind(this, view);
        initSmileys(mViewPager, mIndicator, mInputEdit);
        // The home item is added before the server request starts, so it sits ahead of the menus
        // that the reply adds later.
        TextView home = (TextView) inflater.inflate(R.layout.car_chat_command_item, mFirstMenuLayout, false);
        home.setText(R.string.public_chat_account_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavPublicAccount.getInstance().startPublicDetailActivity(mActivity,
                        intent.getStringExtra("publicId"), intent.getStringExtra("publicName"),
                        ((BaseActivity) mActivity).getPageInfo());
            }
        });
        mFirstMenuLayout.addView(home);
        // Fetches the account's menus asynchronously with PUBLIC_GROUP_TYPE. Each returned item
        // becomes an entry whose click sends its instruct text, not its name, to the conversation.
        UserWebService.getInstance().getServiceType(true, intent.getStringExtra("publicId"), PUBLIC_GROUP_TYPE,
                new MyAppServerGetTaskCallback<GetServiceTypeTask.QueryParams, GetServiceTypeTask.ResJO>() {
                    @Override
                    public void onSuccess(GetServiceTypeTask.QueryParams queryParams, Void body,
                                          GetServiceTypeTask.ResJO resJO) {
                        for (final GetServiceTypeTask.ResJO.Result.ResultItem menu : resJO.result.category) {
                            TextView item = (TextView) LayoutInflater.from(mActivity)
                                    .inflate(R.layout.car_chat_command_item, mFirstMenuLayout, false);
                            item.setText(menu.name);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendText(mGroupId, PUBLIC_GROUP_TYPE, menu.instruct);
                                }
                            });
                            mFirstMenuLayout.addView(item);
                        }
                    }

                    // ButterKnife's unbind in onDestroyView sets the bound fields to null. A reply
                    // that arrives after the view is gone is therefore refused instead of adding
                    // views to a discarded layout.
                    @Override
                    public boolean acceptResp() {
                        return mFirstMenuLayout != null;
                    }
                });
        // Gives the voice button the same conversation as the text and the menus.
        mVoiceInputBtn.setConversation(mGroupId, PUBLIC_GROUP_TYPE);
        // Takes every toggle button and panel at once, so all of them must already be bound at
        // this point.
        mPanels = new ChatInputPanels(mActivity, mInputEdit, mSendBtn, mPlusMoreTypeBtn, mKeyboardPlus, mPlusMoreTypeLayout,
                mExpressBtn, mKeyboardSmile, mExpressionLayout, mVoiceBtn, mKeyboardVoice, mVoiceInputBtn);
        // A message extra prefills the text but is not sent until the user presses send.
        if (intent.getStringExtra("message") != null) {
            mInputEdit.setText(intent.getStringExtra("message"));
        }
        // Starts on the text row with the menu row hidden; onClickMoreService toggles from this
        // state.
        ViewUtils.gone(mFirstMenuLayout);
        mPanels.showTextRow();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView returns the inflated bar only after onCreateView has returned, so the bar is
        // registered with the activity here.
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(getView());
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views, which acceptResp relies on to drop late menu replies.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Switches between the text row and the service menu.
     */
    @OnClick(R.id.public_more_service_layout)
    public void onClickMoreService() {
        // mRightLayout's visibility tells which row is showing: visible means the text row. This
        // branch hides that row, both panels and the keyboard, and shows the menus.
        if (ViewUtils.isVisible(mRightLayout)) {
            ViewUtils.gone(mRightLayout, mPlusMoreTypeLayout, mExpressionLayout);
            ViewUtils.visible(mFirstMenuLayout);
            ViewUtils.hideSoftInput(mActivity);
        } else {
            ViewUtils.gone(mFirstMenuLayout);
            ViewUtils.visible(mRightLayout);
            mPanels.showTextRow();
        }
    }

    /**
     * Each toggle button only asks mPanels for a mode; the three keyboard buttons all return to
     * the keyboard.
     */
    @OnClick(R.id.plus_more_type_btn)
    public void setMoreTypeBtn() {
        mPanels.showMoreTypes();
    }

    @OnClick(R.id.keyboard_1)
    public void setMoreTypeKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        mPanels.showTextRow();
    }

    @OnClick(R.id.expression_btn)
    public void setExpressBtn() {
        mPanels.showSmileys();
    }

    @OnClick(R.id.keyboard_2)
    public void setExpressKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.voice_switch_btn)
    public void setVoiceBtn() {
        mPanels.showVoice();
    }

    @OnClick(R.id.keyboard_3)
    public void setVoiceKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.friend_chat_send_btn)
    public void setSendBtn() {
        // Clears the field only when sendText accepted the text, so whitespace-only input stays
        // for editing.
        if (sendText(mGroupId, PUBLIC_GROUP_TYPE, mInputEdit.getText().toString())) {
            mInputEdit.setText("");
        }
    }

    @OnClick(R.id.choose_more_type_msg_choose_pic)
    public void setPicBtn() {
        // Opens the album picker for a result; the picks come back through onActivityResult with
        // REQUEST_CODE_PHOTOALBUM.
        ActivityNavCommon.getInstance().startForResultAlbumPicker(this, ((BaseActivity) mActivity).getPageInfo(),
                9, REQUEST_CODE_PHOTOALBUM);
        // Returns the bar to the text row right after launching, so the extra-type panel is closed
        // when the user comes back.
        mPanels.showTextRow();
    }

    @OnClick(R.id.choose_more_type_msg_capture_photo)
    public void setCapturePhotoBtn() {
        startCapturePhoto(this);
        mPanels.showTextRow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; sendPictures ignores any request code other than this
        // fragment's two.
        sendPictures(mActivity, mGroupId, PUBLIC_GROUP_TYPE, requestCode, resultCode, data);
    }

    /**
     * Sends the text, when not blank, to the conversation; false for blank text.
     */
    public static boolean sendText(String groupId, String groupType, String text) {
        // Trimming catches whitespace-only text, so "  " returns false; text that is not blank is
        // sent untrimmed.
        if (text.trim().isEmpty()) {
            return false;
        }
        // The current user is both the sender passed to the controller and the author of the built
        // message.
        String userId = AppHelper.getInstance().getUserId();
        AppHelper.getInstance().getMessageController().sendMessage(userId,
                new OutgoingMessageFactory(userId, groupId, groupType).createTextMessage(text));
        return true;
    }

    /**
     * Asks a camera app, through a chooser, to write the photo to the temp-file provider's capture
     * URI; sendPictures later sends the photo from a temp file path rather than from the result
     * data.
     */
    public static void startCapturePhoto(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
        fragment.startActivityForResult(Intent.createChooser(intent,
                fragment.getString(R.string.select_use_photo_app)), REQUEST_CODE_CAMERA);
    }

    /**
     * Sends the pictures picked in the album picker (result code 91) or the photo just taken.
     */
    public static void sendPictures(Activity activity, String groupId, String groupType, int requestCode,
                                    int resultCode, Intent data) {
        // The album branch also needs data and the list extra, so a cancelled pick or a missing
        // list sends nothing. Three picks send three separate image messages, in list order.
        if (requestCode == REQUEST_CODE_PHOTOALBUM && resultCode == 91 && data != null) {
            ArrayList<PictureModel> list = data.getParcelableArrayListExtra("chooselist");
            if (list != null) {
                for (PictureModel model : list) {
                    MessageUtils.sendImageMessage(activity, groupId, groupType, model.getPicUrl());
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK sends; the result's data is not read here, and the photo is sent from
            // the temp file path.
            MessageUtils.sendImageMessage(activity, groupId, groupType, TempFileProvider.getTempFilePath(activity, 101));
        }
    }

    /**
     * One page of smileys; a tap adds the smiley to the text.
     */
    public static void initSmileys(ViewPager pager, CirclePageIndicator indicator, final EditText input) {
        // A one-page adapter whose page is built in instantiateItem and is returned as its own
        // key.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is returned as its own key by instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout page = new LinearLayout(container.getContext());
                // Each listener captures its own smiley, so a tap appends exactly that string at
                // the end of the text, not at the cursor.
                for (final String smiley : SMILEYS) {
                    TextView item = (TextView) LayoutInflater.from(container.getContext())
                            .inflate(R.layout.car_chat_command_item, page, false);
                    item.setText(smiley);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            input.append(smiley);
                        }
                    });
                    page.addView(item);
                }
                // The pager expects instantiateItem to add the page itself; destroyItem removes
                // that same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Attached after the adapter is set; with one page the indicator has a single circle.
        indicator.setViewPager(pager);
    }
}
