/*
 * Builds the comment panel and publishes a comment with at most one quote. onCreateView binds the
 * views and loads the user's cars; showCars turns them into radio buttons and fills mCarIds in the
 * same order, which checkedCarId relies on to map the checked button back to a car id. The
 * position, report, condition and PK buttons ask the server for a quote of the checked car, and
 * the track button opens a screen that answers through onActivityResult; both routes end in
 * showQuote, which replaces mQuote. publishComments sends the text with mQuote and the reply
 * fields, then clears them on success. Every server callback here answers acceptResp with false
 * once the view is destroyed.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.discovery.topic.ui.QuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallQuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.entity.CommentResJo;
import cn.obnotra.iov.app.webapi.entity.QuoteResJo;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarConditionTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarPositionTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarReportTask;
import cn.obnotra.iov.app.webapi.task.QuoteStartPkTask;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * The comment panel under a topic (arguments "objtype" and "objid": what is commented on): the
 * text, a reply to another comment (setReply), and one quote of the chosen car (its track, place,
 * report, condition or a PK challenge). Sending publishes the comment and hands it to a host that
 * is an OnCommentSentListener.
 */
public class QuoteFragment extends BaseFragment {

    /**
     * Told of each comment sent, as the server answers it.
     */
    public interface OnCommentSentListener {
        void onCommentSent(CommentResJo comment);
    }

    /**
     * The panel of quote buttons; the more button toggles it, and opening the keyboard or the
     * expression panel closes it.
     */
    @BindView(R.id.quote_panel_layout)
    LinearLayout mQuoteLayout;
    /**
     * This text and mQuoteContentLayout are never shown together: showCars shows this one only
     * when the user has no car.
     */
    @BindView(R.id.no_car_quote_content)
    TextView mNoCarQuoteContent;
    @BindView(R.id.quote_content_layout)
    LinearLayout mQuoteContentLayout;
    @BindView(R.id.keyboard_text_left)
    Button mLeftTextBtn;
    @BindView(R.id.keyboard_text_right)
    Button mRightTextBtn;
    @BindView(R.id.quote_more_type_btn)
    Button mMoreBtn;
    @BindView(R.id.reply_layout)
    RelativeLayout mReplyLayout;
    @BindView(R.id.friend_chat_smile_switch_btn)
    Button mExpressionBtn;
    @BindView(R.id.expression_layout)
    RelativeLayout mExpressionLayout;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.more_exp_rg)
    LinearLayout mExpLinearLayout;
    @BindView(R.id.exp_choose_layout)
    LinearLayout mExpChooseLinearLayout;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.quote_car_choose_bar)
    RadioGroup mRadioGroup;
    @BindView(R.id.reply_content)
    TextView mReplyContent;
    @BindView(R.id.comments_send_btn)
    Button mSendBtn;
    @BindView(R.id.history_trace_btn)
    Button mHistoryBtn;
    @BindView(R.id.car_position_btn)
    Button mCarPositionBtn;
    @BindView(R.id.car_report_btn)
    Button mCarReportBtn;
    @BindView(R.id.car_condition_btn)
    Button mCarConditionBtn;
    /**
     * Preview of the quote held in mQuote; showQuote shows it and a successful send hides it
     * again.
     */
    @BindView(R.id.square_quote_view)
    SquareQuoteView mPreviewLinear;
    @BindView(R.id.quote_start_pk)
    ShowStartPkView mStartPkView;
    @BindView(R.id.small_start_pk)
    SmallStartPkView mSmallPkView;
    @BindView(R.id.quote_break_rule_view)
    QuoteBreakRuleView mBreakRuleView;
    @BindView(R.id.small_quote_break_rule_view)
    SmallQuoteBreakRuleView mSmallBreakRuleView;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    /**
     * Car ids in the same order as the buttons in mRadioGroup, so index i of the group and index i
     * of this list are the same car.
     */
    private final ArrayList<String> mCarIds = new ArrayList<>();
    /**
     * The single quote that goes with the next comment; each new quote replaces the last one, and
     * a successful send sets it back to null.
     */
    private CommentQuoteData mQuote;
    /**
     * This and mReplyUserId are set together by setReply and cleared together by cancelReply; null
     * means the comment is not a reply.
     */
    private String mReplyCommentId;
    private String mReplyUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The cars are loaded each time the view is created; acceptResp keeps a late answer from
        // touching views that are already unbound.
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback() {
            @Override
            public void onSuccess(GetMyCarListTask.QueryParams queryParams, Void body, GetMyCarListTask.ResJO resJO) {
                showCars(resJO.result);
            }

            @Override
            public boolean acceptResp() {
                return !isViewDestroyed();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields must not be used, which the acceptResp checks in the
        // callbacks guard against.
        mUnbinder.unbind();
    }

    private void showCars(ArrayList<GetMyCarListTask.ResJO.ResultItem> cars) {
        // Both the buttons and the ids are cleared, so the two lists stay aligned if the cars are
        // loaded again.
        mRadioGroup.removeAllViews();
        mCarIds.clear();
        for (GetMyCarListTask.ResJO.ResultItem car : cars) {
            RadioButton button = new RadioButton(mActivity);
            // Each button needs its own id for RadioGroup.check and getCheckedRadioButtonId; a
            // generated id does not clash with ids from the layout.
            button.setId(View.generateViewId());
            button.setText(car.nickname);
            mRadioGroup.addView(button);
            mCarIds.add(car.cid);
        }
        // The first car is checked by default: for cars A and B, A's button is checked and
        // checkedCarId returns A's cid until the user picks B.
        if (!cars.isEmpty()) {
            mRadioGroup.check(mRadioGroup.getChildAt(0).getId());
        }
        // With no cars the quote buttons are swapped for the no-car text, so none of the car quote
        // handlers can be reached.
        mNoCarQuoteContent.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
        mQuoteContentLayout.setVisibility(cars.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The car whose things are quoted.
     */
    private String checkedCarId() {
        // Finds the checked button and uses its position in the group as the index into mCarIds:
        // with the second button checked, this returns mCarIds.get(1).
        View checked = mRadioGroup.findViewById(mRadioGroup.getCheckedRadioButtonId());
        return mCarIds.get(mRadioGroup.indexOfChild(checked));
    }

    /**
     * Makes the comment a reply to a user's ("1") comment.
     */
    public void setReply(String commentId, String userId, String nickname) {
        // When publishing, a set user id is sent with the type "1" and a set comment id with the
        // type "comment".
        mReplyCommentId = commentId;
        mReplyUserId = userId;
        mReplyContent.setText(getString(R.string.quote_reply_to, nickname));
        mReplyLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.reply_delete_btn)
    void cancelReply() {
        // Clears both ids so publishComments sends no reply fields, and hides the reply line.
        mReplyCommentId = null;
        mReplyUserId = null;
        mReplyLayout.setVisibility(View.GONE);
    }

    /**
     * Closes both the quote panel and the expression panel.
     */
    private void hidePanels() {
        mQuoteLayout.setVisibility(View.GONE);
        mExpressionLayout.setVisibility(View.GONE);
    }

    /**
     * Both panels are closed before the input takes focus and the soft keyboard is requested for
     * it.
     */
    private void showKeyboard() {
        hidePanels();
        mInputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the input's window token, with no flags.
        imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
    }

    @OnClick(R.id.keyboard_text_left)
    void showLeftTextKeyboard() {
        // Both keyboard buttons behave the same way.
        showKeyboard();
    }

    @OnClick(R.id.keyboard_text_right)
    void showRightTestKeyboard() {
        showKeyboard();
    }

    @OnClick(R.id.message_send_tv)
    void getRequestFocus() {
        // A tap on the text input closes both panels.
        hidePanels();
    }

    @OnClick(R.id.quote_more_type_btn)
    void showQuotePanel() {
        // The keyboard and the expression panel are closed and the quote panel is toggled, so at
        // most one of the three is open.
        hideKeyboard();
        mExpressionLayout.setVisibility(View.GONE);
        mQuoteLayout.setVisibility(mQuoteLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.friend_chat_smile_switch_btn)
    void showExpressionPanel() {
        // The mirror of showQuotePanel: keyboard and quote panel closed, expression panel toggled.
        hideKeyboard();
        mQuoteLayout.setVisibility(View.GONE);
        mExpressionLayout.setVisibility(mExpressionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the quote the server made and keeps it for the comment.
     */
    private void showQuote(QuoteResJo result, String type) {
        // Only the description, the kind and the url come from the server; img is not set here.
        // The kind is the value passed in, such as "report" or "pk".
        CommentQuoteData quote = new CommentQuoteData();
        quote.des = result.des;
        quote.data.type = type;
        quote.data.url = result.url;
        showQuote(quote);
    }

    private void showQuote(CommentQuoteData quote) {
        // Replaces any earlier quote, shows its preview and closes the quote panel once a quote is
        // chosen.
        mQuote = quote;
        mPreviewLinear.setQuote(mQuote);
        mPreviewLinear.setVisibility(View.VISIBLE);
        mQuoteLayout.setVisibility(View.GONE);
    }

    /**
     * A track of the car, tapped in its tracks (behind their privacy notice), which quote it on the
     * server and answer the quote.
     */
    @OnClick(R.id.history_trace_btn)
    void quoteHistory() {
        Intent intent = new Intent(mActivity, TrackPrivateDeclareActivity.class);
        IntentExtra.setCarId(intent, checkedCarId());
        IntentExtra.setTrackListStartType(intent, TrackListActivity.StartType.QUOTATION);
        // The request code lets onActivityResult pick out the answer from the track screens.
        startActivityForResult(intent, ActivityNavCar.REQUEST_TRACK_QUOTE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to the track request is taken; a cancelled one leaves the current
        // quote as it was.
        if (requestCode == ActivityNavCar.REQUEST_TRACK_QUOTE && resultCode == Activity.RESULT_OK) {
            showQuote((CommentQuoteData) data.getSerializableExtra("data"));
        }
    }

    @OnClick(R.id.car_position_btn)
    void quoteCarPosition() {
        // The server builds the position quote for the checked car; on success it becomes mQuote
        // with the kind "position".
        DiscoveryWebService.getInstance().getQuoteCarPosition(true, checkedCarId(), new QuoteCarPositionTask.Data(),
                new MyAppServerTaskCallback<QuoteCarPositionTask.QueryParams, QuoteCarPositionTask.BodyJO, QuoteCarPositionTask.ResJO>() {
                    @Override
                    public void onSuccess(QuoteCarPositionTask.QueryParams queryParams, QuoteCarPositionTask.BodyJO body,
                                          QuoteCarPositionTask.ResJO resJO) {
                        showQuote(resJO.result, "position");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isViewDestroyed();
                    }
                });
    }

    @OnClick(R.id.car_report_btn)
    void quoteCarReport() {
        // The report quote carries the car id both as its own argument and inside the body data.
        QuoteCarReportTask.Data data = new QuoteCarReportTask.Data();
        data.cid = checkedCarId();
        DiscoveryWebService.getInstance().getQuoteCarReport(true, data.cid, data,
                new MyAppServerTaskCallback<QuoteCarReportTask.QueryParams, QuoteCarReportTask.BodyJO, QuoteCarReportTask.ResJO>() {
                    @Override
                    public void onSuccess(QuoteCarReportTask.QueryParams queryParams, QuoteCarReportTask.BodyJO body,
                                          QuoteCarReportTask.ResJO resJO) {
                        showQuote(resJO.result, "report");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isViewDestroyed();
                    }
                });
    }

    @OnClick(R.id.car_condition_btn)
    void quoteCarCondition() {
        // Same flow as the position quote, with the kind "condition".
        DiscoveryWebService.getInstance().getQuoteCarCondition(true, checkedCarId(), new QuoteCarConditionTask.Data(),
                new MyAppServerTaskCallback<QuoteCarConditionTask.QueryParams, QuoteCarConditionTask.BodyJO, QuoteCarConditionTask.ResJO>() {
                    @Override
                    public void onSuccess(QuoteCarConditionTask.QueryParams queryParams, QuoteCarConditionTask.BodyJO body,
                                          QuoteCarConditionTask.ResJO resJO) {
                        showQuote(resJO.result, "condition");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isViewDestroyed();
                    }
                });
    }

    @OnClick(R.id.pk_btn)
    void quotePk() {
        // Same flow as the position quote; the PK challenge becomes a plain quote with the kind
        // "pk".
        DiscoveryWebService.getInstance().getQuoteStartPk(true, checkedCarId(), new QuoteStartPkTask.Data(),
                new MyAppServerTaskCallback<QuoteStartPkTask.QueryParams, QuoteStartPkTask.BodyJO, QuoteStartPkTask.ResJO>() {
                    @Override
                    public void onSuccess(QuoteStartPkTask.QueryParams queryParams, QuoteStartPkTask.BodyJO body,
                                          QuoteStartPkTask.ResJO resJO) {
                        showQuote(resJO.result, "pk");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isViewDestroyed();
                    }
                });
    }

    /**
     * Violations are picked on their own screen and quoted in a new topic.
     */
    @OnClick(R.id.break_rule_btn)
    void quoteBreakRule() {
        // Opened without asking for a result, so mQuote and the preview are not changed by this
        // button.
        Intent intent = new Intent(mActivity, QuoteBreakRuleActivity.class);
        IntentExtra.setCarId(intent, checkedCarId());
        startActivity(intent);
    }

    @OnClick(R.id.comments_send_btn)
    void publishComments() {
        // The text is trimmed first, so blank or all-space input stops here with a toast and
        // nothing is sent.
        String content = mInputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mActivity, getString(R.string.quote_comment_empty));
            return;
        }
        CommentInfoResJo jo = new CommentInfoResJo();
        jo.content = content;
        // The quote list stays null when nothing is quoted, and holds exactly one entry otherwise.
        if (mQuote != null) {
            jo.quotes = new ArrayList<>();
            jo.quotes.add(mQuote);
        }
        Bundle args = getArguments();
        // Reply values go in pairs: with no reply all four are null; with a reply the user id
        // comes with "1" and the comment id with "comment". The object type and id come from the
        // fragment's arguments.
        DiscoveryWebService.getInstance().publishComments(true, args.getString("objtype"), args.getString("objid"),
                mReplyUserId, mReplyUserId == null ? null : "1", mReplyCommentId, mReplyCommentId == null ? null : "comment", jo,
                new MyAppServerTaskCallback<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishCommentsTask.QueryParams queryParams, PublishCommentsTask.BodyJO body,
                                          PublishCommentsTask.ResJO resJO) {
                        // On success the input, quote, preview and reply are all reset so the next
                        // comment starts empty; the host gets the server's comment only if it
                        // implements OnCommentSentListener.
                        mInputEdit.setText("");
                        mQuote = null;
                        mPreviewLinear.setVisibility(View.GONE);
                        cancelReply();
                        ToastUtils.showSuccess(mActivity, getString(R.string.quote_comment_sent));
                        if (mActivity instanceof OnCommentSentListener) {
                            ((OnCommentSentListener) mActivity).onCommentSent(resJO.result);
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isViewDestroyed();
                    }
                });
    }
}
