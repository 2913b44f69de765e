/*
 * Logs a user in against a new AppServer and opens FeedbackActivity, checking which rows its
 * layout shows. The complaint row must start AddSaPromptMessageService; running that service by
 * hand stores a chat message with the sa_prompt_help text in the local chat database. The bottom
 * phone must start a dial intent for the my_menu_telephone number. On the home tab, that stored
 * conversation must be the single card, and the card opens the public-account chat.
 */
package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.service.AddSaPromptMessageService;
import cn.obnotra.iov.app.sys.navi.ActivityNavPublicAccount;
import cn.mitenix.kartor3.R;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback page: the rows the product shows, asking the secretary for help, dialling the
 * service number.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        AppTestSupport.login(mServer, "13700000001");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void complaintAsksTheSecretaryAndThePhoneDials() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The product has discovery: the suggestion entry and the bottom phone, no phone row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.function_suggestion_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.telephone_consulting_layout).getVisibility());

        // Clears services started during login, so the next started service is the one the
        // complaint click starts.
        shadowOf(mApp).clearStartedServices();
        AppTestSupport.click(activity, R.id.complaint_layout);
        // A one-slot array lets the polling lambda keep the intent it finds.
        Intent[] service = new Intent[1];
        AppTestSupport.waitFor(() -> (service[0] = shadowOf(mApp).getNextStartedService()) != null);
        assertEquals(AddSaPromptMessageService.class.getName(), service[0].getComponent().getClassName());
        // The prompt lands in the helper's conversation.
        Robolectric.buildIntentService(AddSaPromptMessageService.class, service[0]).create().handleIntent();
        // Message bodies are stored as JSON of Message, so the body column is parsed with Gson
        // before its msgBody is compared.
        try (Cursor stored = OpenHelperChatData.getInstance(mApp).getReadableDatabase().query(
                OpenHelperChatData.TABLE_MESSAGE, new String[]{OpenHelperChatData.COL_BODY},
                OpenHelperChatData.COL_BOX + " = ?", new String[]{OpenHelperChatData.BOX_CHAT}, null, null, null)) {
            assertTrue(stored.moveToFirst());
            assertEquals(mApp.getString(R.string.sa_prompt_help), new Gson().fromJson(stored.getString(0), Message.class).msgBody);
        }

        AppTestSupport.click(activity, R.id.bottom_phone);
        Intent dial = shadowOf(mApp).getNextStartedActivity();
        // The secretary's chat opened first; the dialler follows.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(mApp).getNextStartedActivity();
        }
        assertEquals("tel:" + mApp.getString(R.string.my_menu_telephone), dial.getData().toString());

        // The secretary's conversation is a home card that opens its chat again.
        MainActivity main = AppTestSupport.mainTab(0);
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.home_list_lv);
        // The only conversation is the one the service stored, so exactly one card is expected.
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        // Layout without a measure is enough here to create the first card's view for the click.
        main.getWindow().getDecorView().layout(0, 0, 480, 800);
        cards.getChildAt(0).performClick();
        assertEquals(ActivityNavPublicAccount.ACTION_PUBLIC_CHAT, shadowOf(main).getNextStartedActivity().getAction());
    }
}
