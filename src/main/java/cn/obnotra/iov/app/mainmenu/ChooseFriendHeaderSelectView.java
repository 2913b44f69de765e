/*
 * Header view for ChooseFriendActivity's friend list that inflates its own layout and offers two
 * entries: one opens circle selection for adding a friend, the other opens public accounts. Each
 * handler first hides the soft keyboard and logs a stats event, then navigates using the
 * activity's page info.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

public class ChooseFriendHeaderSelectView extends LinearLayout {

    private ChooseFriendActivity mActivity;

    public ChooseFriendHeaderSelectView(final Context context) {
        super(context);
        // The cast requires the context to be a ChooseFriendActivity; any other context throws
        // ClassCastException here.
        mActivity = (ChooseFriendActivity) context;

        initView();
    }

    private void initView() {
        final LayoutInflater inflater =
                (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this view the parent of the header layout, which
        // is why bind below can use this as both target and source.
        inflater.inflate(R.layout.choose_friend_list_header, this, true);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.init_chat_group)
    void onGroup() {
        // The keyboard is hidden before leaving, so it does not stay open over the next screen.
        mActivity.hideInputMethod();
        KartorStatsCommonAgent.onEvent(mActivity, "290201");
        final ActivityNavUser activityNavUser = ActivityNavUser.getInstance();
        activityNavUser.startFocusCirclesForAddfriend(mActivity, mActivity.getPageInfo());
    }

    @OnClick(R.id.init_chat_public)
    void onPublic() {
        mActivity.hideInputMethod();
        KartorStatsCommonAgent.onEvent(mActivity, "290202");
        ActivityNav.publicAccount().startPublicAccount(mActivity, null, mActivity.getPageInfo(), false);
    }
}
