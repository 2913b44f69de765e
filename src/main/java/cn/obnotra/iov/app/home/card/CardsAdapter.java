/*
 * Shows the home cards in a RecyclerView, reading them straight from the CardsController singleton
 * on every count, bind and lookup, so no copy is kept and a reload there only appears once the
 * adapter is notified. Binding names each card by its kind: the car's display name, the
 * conversation's sender name, a fixed string for the notification card, and otherwise the group
 * id, wrapped in a team label when inTeam is set. A tap goes by the same kinds to the car chat,
 * the conversation's own open(), or DynamicNotifyActivity, and any other card does nothing.
 */
package cn.obnotra.iov.app.home.card;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.ConversationCard;
import cn.obnotra.iov.app.home.card.data.NotifyCard;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.mitenix.kartor3.R;

import java.util.List;

/**
 * The home cards (CardsController's list); a card opens its chat, the notices' card their list.
 */
public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.CardHolder> {
    private final BaseActivity mActivity;

    public CardsAdapter(BaseActivity activity, AsyncProcessListener listener) {
        mActivity = activity;
    }

    /**
     * The controller's live list, so positions here always follow its current order.
     */
    private List<GroupChatCard> getCards() {
        return CardsController.getInstance().getCards();
    }

    @Override
    public int getItemCount() {
        return getCards().size();
    }

    /**
     * The position of the car's card, or -1.
     */
    public int getCarViewPosition(String carId) {
        // Linear scan where the first match wins, e.g. for cards [notify, car A, car B] and B's id
        // it returns 2.
        List<GroupChatCard> cards = getCards();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) instanceof CarCard && ((CarCard) cards.get(i)).carInfo.carId.equals(carId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final GroupChatCard card = getCards().get(position);
        // Kept as a final local so the click listener below can use it without casting again.
        final CarCard carCard = card instanceof CarCard ? (CarCard) card : null;
        // The checks run in order, so a card that is a CarCard never reaches the later branches,
        // and a plain GroupChatCard falls through to its group id.
        String name = carCard != null ? carCard.carInfo.getDisplayName()
                : card instanceof ConversationCard ? ((ConversationCard) card).name
                : card instanceof NotifyCard ? mActivity.getString(R.string.dynamic_notification) : card.getGroupId();
        // A card on a team trip shows its name inside the home_card_in_team format string instead
        // of bare.
        holder.mName.setText(card.inTeam ? mActivity.getString(R.string.home_card_in_team, name) : name);
        holder.mContent.setText(card.getContent());
        holder.mTime.setText(card.getTimeString());
        // A card whose group chat is still null, e.g. before update() has run, shows a count of 0.
        CardsAdapterHelper.setCarUnreadAlertView(card.getGroupChat(), holder.mCount);
        // Holders are recycled, so the listener is set again on every bind to capture this
        // position's card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carCard != null) {
                    ActivityNav.chat().startCarChat(mActivity, card.getGroupId(), carCard.carInfo.carId, null);
                } else if (card instanceof ConversationCard) {
                    ((ConversationCard) card).open(mActivity);
                } else if (card instanceof NotifyCard) {
                    mActivity.startActivity(new Intent(mActivity, DynamicNotifyActivity.class));
                }
            }
        });
    }

    /**
     * Looks up the item views once per holder so binding does not search the layout again.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mContent;
        final TextView mTime;
        final CountIcon mCount;

        CardHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.home_card_name);
            mContent = itemView.findViewById(R.id.home_card_content);
            mTime = itemView.findViewById(R.id.home_card_time);
            mCount = itemView.findViewById(R.id.home_card_count);
        }
    }
}
