/*
 * Gives the gallery pager one fragment per image message, each built from only the message id and
 * the chat type. Each fragment reads its message again from the data layer by id. It shows the
 * local image if that can be decoded, and otherwise a loading or failure view, and it retries on
 * message-change events until the photo is shown. While resumed, fragments register with the host
 * activity as screen listeners, so the host can ask the current page whether it will take a
 * horizontal pan and can tell the other pages to reset their zoom.
 */
package cn.obnotra.iov.app.chat.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.photogallery.BasePhotoPagerAdapter;
import cn.obnotra.iov.app.photogallery.IPhotoViewActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.PublicHelperMessageChangeEvent;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

public final class ViewChatPhotosPagerAdapter extends BasePhotoPagerAdapter {

    /**
     * Keeps the reference to the list it is given; page order follows that list.
     */
    private ArrayList<Message> mMessages;
    private ChatType mChatType;

    public ViewChatPhotosPagerAdapter(FragmentManager fm, ArrayList<Message> data, ChatType type) {
        super(fm);
        mMessages = data;
        mChatType = type;
    }

    @Override
    public int getCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A null message gives an empty id instead of null.
        Message item = getItemData(position);
        return PhotoViewFragment.newInstance(
                item == null ? "" : item.msgId,
                mChatType
        );
    }

    public Message getItemData(int position) {
        // Returns null only when the list is null; an index out of range throws
        // IndexOutOfBoundsException.
        return mMessages == null ? null : mMessages.get(position);
    }

    public static final class PhotoViewFragment extends Fragment implements
            IPhotoViewActivity.OnScreenListener {

        private static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
        private static final String ARG_CHAT_TYPE = "ARG_CHAT_TYPE";

        @BindView(R.id.photo_view)
        PhotoView mPhotoView;
        @BindView(R.id.click_mask_view)
        View mClickMaskView;
        @BindView(R.id.loading)
        View mLoadingView;
        @BindView(R.id.fail_view)
        View mFailView;

        private String mMessageId;
        private ChatType mChatType;

        /**
         * Set once a bitmap is bound; after that refreshViews returns at once, so later events and
         * resumes do not reload the image. It is reset for every newly created view.
         */
        private boolean mIsPhotoShowed;

        public PhotoViewFragment() {
        }

        public static PhotoViewFragment newInstance(String messageId, ChatType type) {
            PhotoViewFragment fragment = new PhotoViewFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE_ID, messageId);
            args.putSerializable(ARG_CHAT_TYPE, type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The id and type come from the arguments bundle, which survives fragment recreation,
            // unlike fields.
            mMessageId = getArguments() != null
                    ? getArguments().getString(ARG_MESSAGE_ID) : null;
            mChatType = getArguments() != null
                    ? (ChatType) getArguments().getSerializable(ARG_CHAT_TYPE) : null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_view_chat_photo, container, false);
            ButterKnife.bind(this, rootView);

            // A new view has no image yet, so loading must run again even if an earlier view
            // showed the photo.
            mIsPhotoShowed = false;
            mPhotoView.enableImageTransforms(true);

            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((IPhotoViewActivity) getActivity()).onPhotoViewClick();
                }
            });

            mClickMaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((IPhotoViewActivity) getActivity()).onPhotoViewClick();
                }
            });

            refreshViews();

            // Registered for each created view and unregistered in onDestroyView, so events arrive
            // only while the views exist.
            EventBusManager.global().register(this);

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            ((IPhotoViewActivity) getActivity()).addScreenListener(this);
            refreshViews();
        }

        @Override
        public void onPause() {
            super.onPause();
            ((IPhotoViewActivity) getActivity()).removeScreenListener(this);
        }

        @Override
        public void onDestroyView() {
            // Releases the photo view's image and drops the reference; the null checks in the
            // screen-listener methods guard calls that arrive after this.
            if (mPhotoView != null) {
                mPhotoView.clear();
                mPhotoView = null;
            }
            super.onDestroyView();
            EventBusManager.global().unregister(this);
        }

        /**
         * Looks the message up by id in the store for the chat type; if none is found, the failure
         * view is shown. A viewable image is decoded from its local file and bound. If no photo is
         * shown, a status of "4" shows the loading view and any other status shows the failure
         * view.
         */
        private void refreshViews() {
            if (mIsPhotoShowed) {
                return;
            }

            Message message = null;
            boolean isValid = mMessageId != null
                    && mChatType != null;
            if (isValid) {
                AppHelper appHelper = AppHelper.getInstance();
                String uid = appHelper.getUserId();
                switch (mChatType) {
                    case GROUP:
                        message = appHelper.getMessageData().getMessage(uid, mMessageId);
                        break;
                    case PUBLIC_HELPER:
                        message = appHelper.getPublicHelperMessageData().getMessage(uid, mMessageId);
                        break;
                    default:
                        break;
                }
            }
            if (message == null) {
                showFailView();
                return;
            }

            if (MessageUtils.checkImageMessageCanViewImage(message)) {
                String imagePath = message.msgExtraLocalUri;
                try {
                    // decodeFile returns null for a missing or unreadable file; that case, like a
                    // caught error, falls through to the status check below.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    if (bitmap != null) {
                        mPhotoView.bindPhoto(bitmap);
                        mPhotoView.setVisibility(View.VISIBLE);
                        mIsPhotoShowed = true;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!mIsPhotoShowed) {
                String extraStatus = message.msgExtraStatus;
                if ("4".equals(extraStatus)) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    // The click mask stays visible so taps still reach onPhotoViewClick while the
                    // photo view is hidden.
                    mClickMaskView.setVisibility(View.VISIBLE);
                    mFailView.setVisibility(View.GONE);
                    mPhotoView.setVisibility(View.GONE);
                } else {
                    showFailView();
                }
            }
        }

        private void showFailView() {
            mFailView.setVisibility(View.VISIBLE);
            mClickMaskView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.GONE);
        }

        public void onEventMainThread(MessageChangeEvent event) {
            onMessageChange(event.getMessage());
        }

        public void onEventMainThread(PublicHelperMessageChangeEvent event) {
            onMessageChange(event.getMessage());
        }

        /**
         * Both event types end up here; only an event for this fragment's own message id triggers
         * a refresh.
         */
        private void onMessageChange(Message message) {
            boolean isValid = MyObjectUtils.isAllNotNull(
                    message,
                    message.msgId
            )
                    && message.msgId.equals(mMessageId);
            if (isValid) {
                refreshViews();
            }
        }

        @Override
        public void onViewActivated() {
            if (!((IPhotoViewActivity) getActivity()).isFragmentActive(this)) {
                if (mPhotoView != null) {
                    mPhotoView.resetTransformations();
                }
            }
        }

        @Override
        public boolean onInterceptMoveLeft(float originX, float originY) {
            if (((IPhotoViewActivity) getActivity()).isFragmentActive(this)) {
                if (mPhotoView != null) {
                    return mPhotoView.interceptMoveLeft(originX, originY);
                }
            }
            return false;
        }

        @Override
        public boolean onInterceptMoveRight(float originX, float originY) {
            if (((IPhotoViewActivity) getActivity()).isFragmentActive(this)) {
                if (mPhotoView != null) {
                    return mPhotoView.interceptMoveRight(originX, originY);
                }
            }
            return false;
        }
    }
}
