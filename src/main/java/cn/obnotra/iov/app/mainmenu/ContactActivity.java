/*
 * Shows the contact screen with its header and, as it opens, asks the server for the user's friend
 * list. The answer is stored in the app's contact data, where the search screens read it.
 * showHeader lets the hosted search hide or restore the header.
 */
package cn.obnotra.iov.app.mainmenu;

import android.os.Bundle;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetFriendListTask;
import cn.mitenix.kartor3.R;

/**
 * Hosts ContactSearchFragment; fetches the user's friends for it to search.
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity);
        setLeftTitle();
        setHeaderTitle(R.string.contact_title);
        // Only a successful answer is handled. The list is stored under queryParams.userId, the id
        // sent with this request.
        UserWebService.getInstance().getFriendList(
                new MyAppServerGetTaskCallback<GetFriendListTask.QueryParams, GetFriendListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetFriendListTask.QueryParams queryParams, Void body,
                                          GetFriendListTask.ResJO resJO) {
                        getAppHelper().getContactData().setFriends(queryParams.userId, resJO.result);
                    }
                });
    }

    /**
     * The header is hidden while the search input is open.
     */
    public void showHeader(boolean show) {
        ViewUtils.setVisible(findViewById(R.id.header_layout), show);
    }
}
