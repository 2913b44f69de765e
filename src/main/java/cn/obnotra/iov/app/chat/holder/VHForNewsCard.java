/*
 * Renders a chat message that carries a news card into a recycled list row, choosing a
 * single-story layout or a multi-story layout depending on whether the parsed body has extra
 * cards. bindData first resets every view the row may have used before, then parses the message
 * body and fills exactly one of the two layouts. Taps on stories and extra cards go through
 * cardReadClick, and taps on buttons go through carButtonClick; both choose by type string between
 * opening a URL and another action. Button rows and extra-card rows are inflated anew into their
 * containers on every bind.
 */
package cn.obnotra.iov.app.chat.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Holds the views of one news-card row. The activity is kept because every click handler and
 * dialog needs it.
 */
public class VHForNewsCard extends VHForBase {
    /**
     * These strings are matched against the type fields of cards and buttons. They are final
     * fields set from literals, which makes them constants that can serve as switch case labels.
     */
    private final String CARD_TYPE_BY_ID = "by_id";
    private final String CARD_TYPE_VIEW_URL = "view_url";
    private final String CARD_TYPE_BUTTON_TYPE_VIEW = "view";
    @BindView(R.id.tv_time)
    public TextView mReceiveTime;
    @BindView(R.id.news_card_layout)
    public LinearLayout mNewsLayout;
    /**
     * The title view is bound through the support library's own id rather than an app id.
     */
    @BindView(android.support.v4.R.id.title)
    public TextView mTitle;

    @BindView(R.id.summary_tv)
    public TextView mSummary;
    @BindView(R.id.news_img)
    public ImageView img;
    @BindView(R.id.loading)
    public ProgressBar progressBar;

    @BindView(R.id.news_card_extra_layout)
    public LinearLayout mNewsExtraLayout;
    @BindView(R.id.new_card_read_layout)
    public RelativeLayout mNewsRead;
    @BindView(R.id.lin_new_card_btn)
    public LinearLayout mLinNewsButtons;
    @BindView(R.id.extra_first_layout)
    public RelativeLayout mExtraFirstLayout;
    @BindView(R.id.extra_news_title)
    public TextView mExtraFirstTitle;
    @BindView(R.id.extra_news_img)
    public ImageView mExtraFirstImg;
    @BindView(R.id.new_card_extra_layout)
    public LinearLayout mExtraCardsLayout;
    /**
     * Passed to every navigation and dialog call; cardReadClick also casts it to BaseActivity.
     */
    protected final Activity mActivity;

    public VHForNewsCard(View itemView, Activity activity) {
        super(itemView);
        mActivity = activity;
        // Fills all @BindView fields from itemView, so they stay null until this call has run.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final Message message, boolean showTime) {
        if (showTime) {
            ViewUtils.visible(mReceiveTime);
            mReceiveTime.setText(TimeUtils.getChatDisplayTime(message.msgSendTime));
        } else {
            ViewUtils.gone(mReceiveTime);
        }
        // The holder is reused for other messages, so text, images, listeners and pending image
        // loads from the previous message are cleared first. Otherwise an old load could finish
        // into this row, or a stale listener could open the wrong story.
        mTitle.setText("");
        mSummary.setText("");
        img.setImageResource(R.drawable.transparent);
        img.setOnClickListener(null);
        progressBar.setVisibility(View.GONE);
        ImageLoaderHelper.cancelDisplayTask(img);
        mNewsRead.setOnClickListener(null);
        ViewUtils.gone(mLinNewsButtons);
        mExtraFirstTitle.setText("");
        ImageLoaderHelper.cancelDisplayTask(mExtraFirstImg);
        mExtraFirstImg.setImageResource(R.drawable.transparent);
        mExtraFirstLayout.setOnClickListener(null);
        ViewUtils.gone(mNewsExtraLayout);
        ViewUtils.visible(mNewsLayout);
        final MessageBody.NewsCard body = MessageBody.parseNewsCardBody(message.msgBody);
        ArrayList<MessageBody.NewsCard.ExtraCard> extra_cards = body.extra_cards;
        // A non-empty extra_cards list switches to the multi-story layout. The first entry of cnt
        // becomes its headline, and the extra cards are listed below it.
        if (extra_cards != null && !extra_cards.isEmpty()) {
            ViewUtils.gone(mNewsLayout);
            ViewUtils.visible(mNewsExtraLayout);
            final ArrayList<MessageBody.NewsCard.CardData> cnt = body.cnt;
            if (cnt != null && cnt.size() > 0 && cnt.get(0) != null) {
                final MessageBody.NewsCard.CardData data = cnt.get(0);
                mExtraFirstTitle.setText(data.title);
                ImageLoaderHelper.displayAvatar(data.img, mExtraFirstImg);
                mExtraFirstLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail URL is built only when the headline is tapped, from the story
                        // id and the body's from value.
                        String newCardUrl = WebViewUrl.getNewCardUrl(data.id, body.from);
                        cardReadClick(mActivity, data.title, newCardUrl, data.summary, body);
                    }
                });
            }
            flowExtraNewCard(mActivity, mExtraCardsLayout, extra_cards);
        } else {
            ViewUtils.gone(mNewsExtraLayout);
            ViewUtils.visible(mNewsLayout);
            final ArrayList<MessageBody.NewsCard.CardData> cnt = body.cnt;
            // Only the first entry of cnt is shown. If cnt is null, empty or starts with null, the
            // row keeps the blank reset state and has no tap handler.
            if (cnt != null && cnt.size() > 0 && cnt.get(0) != null) {
                final MessageBody.NewsCard.CardData data = cnt.get(0);
                mTitle.setText(data.title);
                mSummary.setText(data.summary);
                loadImage(data.img);
                // Built once here and shared by the read-area listener and the image listener, so
                // both open the same detail page.
                final String webUrl = WebViewUrl.getNewCardUrl(data.id, body.from);
                mNewsRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardReadClick(mActivity, data.title, webUrl, data.summary, body);
                    }
                });
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardReadClick(mActivity, data.title, webUrl, data.summary, body);
                    }
                });

                // The button strip is shown only when the body lists at least one button.
                if (body.btns != null && body.btns.size() > 0) {
                    ViewUtils.visible(mLinNewsButtons);
                    flowButton(mActivity, mLinNewsButtons, body.btns);
                } else {
                    ViewUtils.gone(mLinNewsButtons);
                }
            }

            // For messages whose msgLocalType is "2", the handler returns false, shows no dialog
            // and leaves the event unconsumed. For all other messages it shows the chat long-press
            // dialog and consumes the event.
            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if ("2".equals(message.msgLocalType)) {
                        return false;
                    } else {
                        DialogUtils.showChatLongClickDialog(mActivity, message);
                    }
                    return true;
                }
            });

            mNewsLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Same rule as the image handler, except this one returns false in both
                    // branches, so the long press is never reported as consumed.
                    if ("2".equals(message.msgLocalType)) {
                        return false;
                    } else {
                        DialogUtils.showChatLongClickDialog(mActivity, message);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * With a blank type, or with "by_id" or any unknown type, this opens the shareable detail
     * screen with the given url. "view_url" opens body.url instead and ignores the url argument.
     * The context must be a BaseActivity because its page info is passed on.
     */
    private void cardReadClick(Activity context, String title, String url, String summary, MessageBody.NewsCard body) {
        if (MyTextUtils.isBlank(body.type)) {
            ActivityNav.chat().startCardNewsDetailAbleToShare(context, title, url, summary, body, ((BaseActivity) context).getPageInfo());
        } else {
            switch (body.type) {
                case CARD_TYPE_VIEW_URL:
                    KartorDataUtils.openUrl(context, body.url, "jump_mode_normal");
                    break;
                case CARD_TYPE_BY_ID:
                default:
                    ActivityNav.chat().startCardNewsDetailAbleToShare(context, title, url, summary, body, ((BaseActivity) context).getPageInfo());
                    break;
            }
        }
    }

    /**
     * Only a button with a non-blank type and a param opens a link, and only when its type is
     * "view". Any other button shows the dialog for an unsupported function.
     */
    private void carButtonClick(Activity context, final MessageBody.NewsCard.Button button) {

        if (MyTextUtils.isBlank(button.type)||button.param==null) {
            CheckAppUpdateService.showCheckUpdateDialogForUnsupportedFunction(mActivity);
            return;
        }
        if (button != null) {
            switch (button.type) {
                case CARD_TYPE_BUTTON_TYPE_VIEW:
                    KartorDataUtils.openUrl(context, button.param.url, "jump_mode_normal");
                    break;
                default:
                    CheckAppUpdateService.showCheckUpdateDialogForUnsupportedFunction(mActivity);
                    break;
            }
        }
    }

    /**
     * Clears the container first so that rebinding does not stack a second set of buttons. Null
     * entries are skipped, so three entries with one null give two buttons.
     */
    private void flowButton(Context context, LinearLayout flowLayout, final ArrayList<MessageBody.NewsCard.Button> btns) {
        flowLayout.removeAllViews();
        for (int i = 0; i < btns.size(); i++) {
            final MessageBody.NewsCard.Button button = btns.get(i);
            if (button != null) {
                View extra_news_item = LayoutInflater.from(context).inflate(R.layout.item_new_card_add_button,
                        flowLayout, false);
                TextView text_new_card_btn = (TextView) extra_news_item.findViewById(R.id.text_new_card_btn);
                RelativeLayout lin_new_card_btn_group = (RelativeLayout) extra_news_item.findViewById(R.id.lin_new_card_btn_group);
                text_new_card_btn.setText(button.title);
                lin_new_card_btn_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (button != null) {
                            carButtonClick(mActivity, button);
                        }
                    }
                });
                flowLayout.addView(extra_news_item);
            }
        }
    }

    /**
     * Cards that are null, or whose cnt is null, empty or starts with null, are skipped. The only
     * styling that depends on position is the check against the last index.
     */
    private void flowExtraNewCard(Context context, LinearLayout flowLayout, ArrayList<MessageBody.NewsCard.ExtraCard> cards) {
        flowLayout.removeAllViews();
        for (int i = 0; i < cards.size(); i++) {
            final MessageBody.NewsCard.ExtraCard card = cards.get(i);
            if (card == null || card.cnt == null || card.cnt.isEmpty() || card.cnt.get(0) == null) {
                continue;
            }

            final MessageBody.NewsCard.CardData data = card.cnt.get(0);
            View extra_news_item = LayoutInflater.from(context).inflate(R.layout.item_new_card_extra_layout,
                    flowLayout, false);
            TextView textTitle = (TextView) extra_news_item.findViewById(R.id.extra_title);
            ImageView extra_img = (ImageView) extra_news_item.findViewById(R.id.extra_img);
            View extra_space_line = extra_news_item.findViewById(R.id.extra_space_line);
            RelativeLayout extra_new_card_btn = (RelativeLayout) extra_news_item.findViewById(R.id.extra_new_card_btn);

            textTitle.setText(data.title);
            ImageLoaderHelper.displayImage(data.img, extra_img, ImageLoaderHelper.OPTIONS_NEW_CARD);
            // The item at the last index hides its separator and gets the bottom-corner
            // background. With 3 cards, only i = 2 takes this branch.
            if (i == cards.size() - 1) {
                ViewUtils.gone(extra_space_line);
                extra_new_card_btn.setBackgroundResource(R.drawable.chat_news_card_corner_b_item_btn);
            } else {
                ViewUtils.visible(extra_space_line);
                extra_new_card_btn.setBackgroundResource(R.drawable.chat_news_card_item_btn);
            }
            extra_new_card_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the extra card's content, source, type and url into a new NewsCard.
                    // This lets cardReadClick apply the same type rules as for the main card.
                    String newCardUrl = WebViewUrl.getNewCardUrl(data.id, card.from);
                    MessageBody.NewsCard body = new MessageBody.NewsCard();
                    body.cnt = card.cnt;
                    body.from = card.from;
                    body.type = card.type;
                    body.url = card.url;
                    cardReadClick(mActivity, data.title, newCardUrl, data.summary, body);
                }
            });
            flowLayout.addView(extra_news_item);
        }
    }

    /**
     * Loads the single-story image with the news-card display options. The multi-story headline
     * image is loaded through displayAvatar instead.
     */
    private void loadImage(String img_url) {
        ImageLoaderHelper.displayImage(img_url, img, ImageLoaderHelper.OPTIONS_NEW_CARD);
    }
}
