/*
 * Binds one topic's bottom row and toggles its praise over the network. bindData stores the topic
 * and fills distance, time, views, comments and the praise icon and count; showPraise reads only
 * mTopic, so it must run after mTopic is set. A praise tap sends praiseTopic or cancelPraise
 * according to the topic's ispraise flag, and both success paths go through onPraiseDone, which
 * changes the topic object itself and redraws only if the holder still shows that topic. mPraising
 * is shared by the tap handler and the callbacks, and each success, failure and error resets it.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.CancelPraiseTask;
import cn.obnotra.iov.app.webapi.task.TopicPraiseTask;
import cn.mitenix.kartor3.R;

/**
 * The bottom row of a topic's detail: how far and how long ago it was published, its views,
 * comments and praises. A tap on the praises praises the topic or takes the praise back.
 */
public class VHForDetailBottom extends RecyclerView.ViewHolder {

    /**
     * Told when the comment count is tapped, to start a comment on the topic.
     */
    public interface OnCommentClickListener {
        void onCommentClick(TopicResJo topic);
    }

    @BindView(R.id.topic_distance_tv)
    TextView mDistanceTv;
    /**
     * Divider between distance and time; it is shown and hidden together with the distance.
     */
    @BindView(R.id.dist_and_time_divider_line)
    View mDividerView;
    @BindView(R.id.publish_topic_time_tv)
    TextView mPublishTopicTimeTv;
    @BindView(R.id.browse_number_tv)
    TextView mSeeNumberTv;
    @BindView(R.id.comment_number_tv)
    TextView mCommentNumberTv;
    @BindView(R.id.thumb_up_iv)
    ImageView mPraiseImage;
    @BindView(R.id.thumb_up_number_tv)
    TextView mPraiseNumberTv;

    private final Context mContext;
    private final OnCommentClickListener mCommentListener;
    /**
     * Set by bindData and null until the first bind, which is why both click handlers check it.
     */
    private TopicResJo mTopic;
    /**
     * True while a praise or its cancel is on its way: further taps wait for it.
     */
    private boolean mPraising;

    public VHForDetailBottom(View itemView, OnCommentClickListener commentListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        mCommentListener = commentListener;
    }

    public void bindData(TopicResJo topic) {
        mTopic = topic;
        // A topic at exactly (0, 0) counts as having no location: its distance and the divider are
        // hidden and the stored last location is not read.
        boolean located = topic.lat != 0 || topic.lng != 0;
        if (located) {
            mDistanceTv.setText(TopicDataUtil.getDistance(SharedPreferencesUtils.getLastLoc(mContext), topic.lat, topic.lng));
        }
        ViewUtils.setVisible(mDistanceTv, located);
        ViewUtils.setVisible(mDividerView, located);
        // The time is multiplied by 1000 before display, so a value of 1500 is passed on as
        // 1500000.
        mPublishTopicTimeTv.setText(TimeUtils.getCarlooperDisplayTime(topic.time * 1000));
        mSeeNumberTv.setText(mContext.getString(R.string.topic_browse_number, topic.viewcount));
        mCommentNumberTv.setText(String.valueOf(topic.commentcount));
        showPraise();
    }

    private void showPraise() {
        // Only ispraise == 1 shows the praised icon; any other value, such as 0, shows the plain
        // one, the same test setPraiseClick uses to choose between praise and cancel.
        mPraiseImage.setImageResource(mTopic.ispraise == 1 ? R.drawable.topic_praised : R.drawable.topic_praise);
        mPraiseNumberTv.setText(String.valueOf(mTopic.praisecount));
    }

    @OnClick(R.id.comment_number_tv)
    void setCommentClick() {
        if (mTopic != null) {
            mCommentListener.onCommentClick(mTopic);
        }
    }

    @OnClick(R.id.thumb_up_number_tv)
    public void setPraiseClick() {
        // Taps before any bind, and taps while a request is in flight, are ignored, so one topic
        // never has a praise and a cancel sent at once.
        if (mTopic == null || mPraising) {
            return;
        }
        mPraising = true;
        // Captured in a final local so the answer updates the topic that was tapped, even if the
        // holder is rebound to another topic before it arrives.
        final TopicResJo topic = mTopic;
        if (topic.ispraise != 1) {
            DiscoveryWebService.getInstance().praiseTopic(true, topic.id, topic.promulgatorId, topic.promulgatorType,
                    new MyAppServerTaskCallback<TopicPraiseTask.QueryParams, TopicPraiseTask.BodyJO, AppServerResJO>() {
                        @Override
                        public void onSuccess(TopicPraiseTask.QueryParams queryParams, TopicPraiseTask.BodyJO body, AppServerResJO resJO) {
                            onPraiseDone(topic, true);
                        }

                        @Override
                        public void onFailure(TopicPraiseTask.QueryParams queryParams, TopicPraiseTask.BodyJO body, AppServerResJO resJO) {
                            // Clearing the flag lets the user tap again; the topic and the row
                            // keep their old praise state.
                            mPraising = false;
                            super.onFailure(queryParams, body, resJO);
                        }

                        @Override
                        public void onError(Throwable error) {
                            mPraising = false;
                            super.onError(error);
                        }
                    });
        } else {
            DiscoveryWebService.getInstance().cancelPraise(true, topic.id, new CancelCallback(topic));
        }
    }

    /**
     * An inner class rather than a static one, so it can reset this holder's mPraising; it keeps
     * the topic the cancel was sent for.
     */
    private class CancelCallback extends MyAppServerGetTaskCallback<CancelPraiseTask.QueryParams, AppServerResJO> {
        private final TopicResJo mCancelled;

        CancelCallback(TopicResJo topic) {
            mCancelled = topic;
        }

        @Override
        public void onSuccess(CancelPraiseTask.QueryParams queryParams, Void body, AppServerResJO resJO) {
            onPraiseDone(mCancelled, false);
        }

        @Override
        public void onFailure(CancelPraiseTask.QueryParams queryParams, Void body, AppServerResJO resJO) {
            mPraising = false;
            super.onFailure(queryParams, body, resJO);
        }

        @Override
        public void onError(Throwable error) {
            mPraising = false;
            super.onError(error);
        }
    }

    /**
     * Runs only after a successful praise or cancel: a count of 5 becomes 6 on a praise and 4 on a
     * cancel. The topic object is changed even when the holder now shows another topic, so a later
     * bindData with the same object shows the new state.
     */
    private void onPraiseDone(TopicResJo topic, boolean praised) {
        mPraising = false;
        topic.ispraise = praised ? 1 : 0;
        topic.praisecount += praised ? 1 : -1;
        // Reference comparison: the row is redrawn only if this holder is still bound to the very
        // object that was changed.
        if (topic == mTopic) {
            showPraise();
        }
    }
}
