/*
 * Walks the violation-quoting flow for one car that has two violations seeded on a fresh local
 * AppServer. The quote screen's header opens a FAQ page, and confirming with nothing checked gives
 * a toast. With one row checked, it starts the preview with only that violation. Confirming the
 * preview finishes it and opens PublishTopicActivity with a breakrule quote, whose share URL
 * renders a page counting the quoted violations, while an unknown share id fails to load.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.topic.PublishTopicActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Quoting a car's violations: pick them (the questions on violations a tap away), preview them,
 * and the topic editor opens with the quote, whose page shows its description (an unknown quote
 * has none: 404).
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteBreakRuleActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; it is stopped after the test.
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void picksPreviewsAndQuotesViolations() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000041");
        // addCar returns the car's id, which is passed to the screen as the car to list violations
        // for.
        String cid = mServer.getState().addCar(uid, "渝A12345", "小白");
        mServer.getState().addBreakRule(cid, "2026-03-01", "解放碑", "违章停车", "0", "150");
        mServer.getState().addBreakRule(cid, "2026-03-05", "观音桥", "闯红灯", "6", "200");
        Intent intent = new Intent();
        IntentExtra.setCarId(intent, cid);
        QuoteBreakRuleActivity detect = Robolectric.buildActivity(QuoteBreakRuleActivity.class, intent).setup().get();
        // The action button appears only after the screen has built its content, so the test waits
        // for it before looking for the list.
        AppTestSupport.waitFor(() -> detect.findViewById(R.id.break_rule_action_btn) != null);
        // The list is found by searching the view tree under lin_content, not by an id.
        ListView rules = findList(detect.findViewById(R.id.lin_content));
        // Two rows match the two violations seeded for this car.
        AppTestSupport.waitFor(() -> rules.getAdapter() != null && rules.getAdapter().getCount() == 2);
        AppTestSupport.click(detect, R.id.header_right_icon);
        // The FAQ link is read from the web view intent's extra and fetched straight from the
        // server.
        String faq = IntentExtra.getWebViewUrl(shadowOf(detect).getNextStartedActivity());
        assertTrue(AppTestSupport.fetchPage(faq).contains("<h1>违章常见问题</h1>"));

        // With no row checked yet, confirming only gives the toast asked about below.
        AppTestSupport.click(detect, R.id.break_rule_action_btn);
        assertEquals("请选择要引用的违章", AppTestSupport.latestToastText());
        // Checking row 1 picks the second listed violation, the one whose act is asserted in the
        // preview data.
        rules.setItemChecked(1, true);
        AppTestSupport.click(detect, R.id.break_rule_action_btn);
        Intent previewIntent = shadowOf(detect).getNextStartedActivity();
        assertEquals(1, IntentExtra.getPreviewQuoteData(previewIntent).size());
        assertEquals("闯红灯", IntentExtra.getPreviewQuoteData(previewIntent).get(0).act);

        QuotePreviewBreakRuleActivity preview = Robolectric.buildActivity(QuotePreviewBreakRuleActivity.class, previewIntent).setup().get();
        AppTestSupport.waitFor(() -> preview.findViewById(R.id.break_rule_action_btn) != null);
        AppTestSupport.click(preview, R.id.break_rule_action_btn);
        // The preview finishes itself after starting the topic editor, so the editor's intent is
        // read from its shadow.
        AppTestSupport.waitFor(preview::isFinishing);
        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), editor.getComponent().getClassName());
        CommentQuoteData quote = IntentExtra.getCommentQuoteData(editor);
        assertEquals("breakrule", quote.data.type);
        // The URL doubles as the failure message, so a failed check shows what was fetched.
        assertTrue(quote.data.url, quote.data.url.contains("shareid="));
        // The quote page names the car given above and counts only the single violation picked.
        assertTrue(AppTestSupport.fetchPage(quote.data.url).contains("<p>小白的违章 1条</p>"));
        // A share id the server does not know answers 404, which the URL stream reports as
        // FileNotFoundException.
        assertThrows(java.io.FileNotFoundException.class,
                () -> AppTestSupport.fetchPage(mServer.getUrl() + "/discovery/quote/page?shareid=none"));
    }

    /**
     * Depth-first search in child order: the view itself is checked first, then each child's
     * subtree, and the first ListView met is returned; null if the tree holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
