/*
 * Carries a discovery topic's share data and sends it either as a chat message or as a quote
 * inside a newly published topic. The constructor stores the picture, text, titles, topic type and
 * optional quote pieces. shareByMessage builds an outgoing topic-share message from them and hands
 * it to the message controller. shareByFind first asks the discovery web service for the topic's
 * quote detail under a blocking dialog, then merges that reply with the stored name, pictures,
 * quote and content and opens the publish-topic screen. The nested enum supplies the type string
 * that both paths send.
 */
package cn.obnotra.iov.app.share.data;

import android.app.Activity;
import android.content.Context;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.topic.quote.Cnt;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.task.QuoteTopicDetailTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

public class TopicShareMessage extends FindShareMessage {

    private String mPictureUrl;
    private String mTopicContent;
    private String mMerchantTopicTitle;
    private TopicTypeEnum mTopicTypeEnum;
    /**
     * Optional pieces for the published topic's content; each is copied only when present, and the
     * name must also be non-empty.
     */
    private String mName;
    private ArrayList<PhotoResJo> mPicList;
    private CommentQuoteData mTopicQuote;
    private String mQuoteContent;

    public TopicShareMessage(String shareUrl, String mPictureUrl, String mTopicContent, String mMerchantTopicTitle,
                             TopicTypeEnum mTopicTypeEnum, String name, ArrayList<PhotoResJo> picList, CommentQuoteData topicQuote, String quoteContent) {
        // The share URL and 0 are handed to the base class as they stand; the topic type must be
        // non-null, because both share paths read it.
        super(shareUrl, 0);
        this.mPictureUrl = mPictureUrl;
        this.mTopicContent = mTopicContent;
        this.mMerchantTopicTitle = mMerchantTopicTitle;
        this.mTopicTypeEnum = mTopicTypeEnum;
        this.mName = name;
        this.mPicList = picList;
        this.mTopicQuote = topicQuote;
        this.mQuoteContent = quoteContent;
    }

    @Override
    public boolean shareByMessage(Context context, String receiverUserId, String receiverType) {
        AppHelper appHelper = AppHelper.getInstance();
        String currentUserId = appHelper.getUserId();
        //临时title
        String title = mMerchantTopicTitle;
        // For example, a null or empty merchant title makes title the default topic_title_default
        // string; a non-empty one is used unchanged.
        if (MyTextUtils.isEmpty(title)) {
            title = context.getString(R.string.topic_title_default);
        }

        // The display title may be the default string, but the raw merchant title is still passed
        // as the last argument, so an empty one reaches the message as empty.
        Message message = new OutgoingMessageFactory(currentUserId, receiverUserId, receiverType)
                .createInstructTopicShare(mPictureUrl, mTopicContent, title, mTopicTypeEnum.getType(), mObjId, mMerchantTopicTitle);
        // Returns the controller's send result directly, with the sender taken from AppHelper's
        // user id at call time.
        return appHelper.getMessageController().sendMessage(currentUserId, message);
    }

    @Override
    public void shareByFind(final Context context) {
        // Reads mType directly; it holds the same string that getType returns.
        getQuoteTopicDetail(context, mTopicTypeEnum.mType);
    }

    private void getQuoteTopicDetail(final Context context, String type) {
        // Shown before the request and dismissed in each of onSuccess, onFailure and onError.
        BlockDialog loadingDialog = new BlockDialog(context);
        loadingDialog.show();
        QuoteTopicDetailTask.Data data = new QuoteTopicDetailTask.Data();
        // The inherited object id goes out as subid, alongside the topic type string.
        data.subid = mObjId;
        data.type = type;

        final BlockDialog finalLoadingDialog = loadingDialog;
        DiscoveryWebService.getInstance().getQuoteTopicDetail(true, data,
                new MyAppServerTaskCallback<QuoteTopicDetailTask.QueryParams, QuoteTopicDetailTask.BodyJO, QuoteTopicDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(QuoteTopicDetailTask.QueryParams queryParams, QuoteTopicDetailTask.BodyJO bodyJO, QuoteTopicDetailTask.ResJO resJO) {
                        finalLoadingDialog.dismiss();
                        // A reply without a result only closes the dialog: nothing is published
                        // and no message is shown.
                        if (resJO == null || resJO.result == null) {
                            return;
                        }
                        CommentQuoteData quoteData = new CommentQuoteData();
                        quoteData.des = resJO.result.des;
                        quoteData.data.url = resJO.result.url;
                        // Fixed markers say the quote is a "view" whose data is a "topic"; the
                        // description and URL come from the server reply.
                        quoteData.type = "view";
                        quoteData.data.type = "topic";
                        Cnt content = new Cnt();
                        // Pieces that are absent are not set, so they keep whatever a new Cnt
                        // holds.
                        if (MyTextUtils.isNotEmpty(mName)) {
                            content.name = mName;
                        }
                        if (mPicList != null) {
                            content.pics = mPicList;
                        }
                        if (mTopicQuote != null) {
                            content.quote = mTopicQuote;
                        }
                        if (mQuoteContent != null) {
                            content.content = mQuoteContent;
                        }
                        quoteData.data.cnt = content;
                        // Both casts need context to be a BaseActivity here; 5 and the page info
                        // are passed to the publish screen as they stand.
                        ActivityNavDiscovery.getInstance().startPublishTopic((Activity)context,
                                null, 5,quoteData,((BaseActivity)context).getPageInfo());
                    }

                    @Override
                    public void onFailure(QuoteTopicDetailTask.QueryParams queryParams, QuoteTopicDetailTask.BodyJO bodyJO, QuoteTopicDetailTask.ResJO resJO) {
                        finalLoadingDialog.dismiss();
                        // The failure toast is built from the server's reply.
                        ToastUtils.showFailure(context, resJO);
                    }

                    @Override
                    public void onError(Throwable err) {
                        finalLoadingDialog.dismiss();
                        ToastUtils.showError(context);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Replies are ignored once a BaseActivity context is destroyed; any other
                        // context always accepts them.
                        if (context instanceof BaseActivity) {
                            return !((BaseActivity) context).isDestroyedCompat();
                        } else {
                            return true;
                        }
                    }
                });
    }

    /**
     * Two topic kinds, each mapped to the type string sent to the server and put into share
     * messages.
     */
    public enum TopicTypeEnum {
        USER_TOPIC_DETAIL("user_topic_detail"),
        MERCHANT_TOPIC_DETAIL("merchant_topic_detail");

        private String mType;

        private TopicTypeEnum(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
