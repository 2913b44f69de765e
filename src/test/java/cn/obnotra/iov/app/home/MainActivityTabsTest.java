/*
 * Drives the launcher's discovery and "my" tabs, and the work MainActivity does on its own once a
 * user is logged in, under Robolectric against a local AppServer that each test starts fresh.
 * Tests seed the server state, log in through AppTestSupport, build MainActivity and poll with
 * waitFor while asynchronous loads complete. Screens that the code under test starts are not
 * launched by Robolectric, so each test takes the recorded intent from the activity or application
 * shadow, builds that screen itself and feeds results back by hand. discoveryPage, choose and
 * layOut are shared steps: open the discovery tab and find a page, pick a row in the latest
 * dialog, and lay out and run posted work.
 */
package cn.obnotra.iov.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.discovery.carloopers.CarlooperFilterActivity;
import cn.obnotra.iov.app.discovery.carloopers.CarloopersFragment;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.discovery.carloopers.VHForCarlooper;
import cn.obnotra.iov.app.discovery.carloopers.data.CarlooperInfo;
import cn.obnotra.iov.app.webapi.entity.LabelResJo;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.HomeCarlooperTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.obnotra.iov.app.discovery.group.GroupActivity;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.discovery.life.LifeFragment;
import cn.obnotra.iov.app.discovery.topic.PublisTopicPreviewPhotoActivity;
import cn.obnotra.iov.app.discovery.topic.PublishTopicActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.albumpicker.SinglepickActivity;
import cn.obnotra.iov.app.discovery.topic.TopicDetailActivity;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher's tabs: discovery with its car friends page and publishing, and "my" with the
 * profile, its counts (public accounts: those whose conversations the user is in) and entries;
 * what the launcher does by itself once a user is logged in: fetches the cars for the home and
 * "my" tabs, receives what the cars say (a notification in the background), uploads the recorded
 * statistics, and keeps the place the home map located.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {
    /**
     * Assigned in setUp and stopped in tearDown, so no state carries from one test into the next.
     */
    private AppServer mServer;
    /**
     * The Robolectric application, used for shared preferences, started-activity records, system
     * services and the files directory.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the statically held POIs added through MapData.addPoi before the server stops.
        MapData.clear();
        mServer.stop();
    }

    /**
     * Lays the screen out (pagers add their pages then) and runs what that posted.
     */
    private static void layOut(Activity activity) {
        // Two passes: the first lets the pagers add their pages, and the second gives those pages
        // sizes and binds their rows. Each pass advances the main looper 50 ms so posted work
        // runs.
        for (int i = 0; i < 2; i++) {
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void recreatedScreenShowsEachTabPageOnce() throws Exception {
        AppTestSupport.login(mServer, "13900000111");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        layOut(controller.get());
        // The pager's child count after the first load is the baseline; a recreated screen that
        // added its pages again on top of restored ones would show more.
        int pages = controller.get().getViewPager().getChildCount();
        controller.recreate();
        layOut(controller.get());
        assertEquals(pages, controller.get().getViewPager().getChildCount());
    }

    @Test
    public void discoveryTabFiltersTheCarloopersBySex() throws Exception {
        String man = mServer.getState().addUser("13900000102", null, "老王");
        // One user with the profile's sex field set to 1 and a car, another set to 2; the
        // logged-in user must first see both.
        mServer.getState().setProfile(man, "sex", 1);
        mServer.getState().addCar(man, "渝A10001", "小白");
        mServer.getState().setProfile(mServer.getState().addUser("13900000104", null, "小丽"), "sex", 2);
        AppTestSupport.login(mServer, "13900000101");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) discoveryPage(activity, CarloopersFragment.class).getView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        AppTestSupport.click(activity, R.id.carloopers_filter_tv);
        // Picks the second row of the filter dialog; afterwards the list must keep only the sex-1
        // user, shown with their car's name.
        choose(1);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(activity);
        View row = list.getChildAt(0);
        assertEquals("老王", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("小白", ((TextView) row.findViewById(R.id.car_name)).getText().toString());
        row.performClick();
        // The row starts the friend home page through the application context, so the application
        // shadow, not the activity's, records the intent.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.obnotra.iov.app.user.FriendHomeActivity", home.getComponent().getClassName());
        assertEquals(man, IntentExtra.getUserId(home));
    }

    @Test
    public void discoveryTabStartsUnfilteredUnderTheAllLabel() throws Exception {
        CarLooperFilter left = new CarLooperFilter();
        left.mType = CarLooperFilter.CarlooperSearchType.MAN;
        SharedPreferencesUtils.saveCarLooperFilter(mApp, left);
        // A saved MAN filter from an earlier session together with the first-loading flag: the tab
        // must start under the 全部 label and list the one woman, which the MAN filter would have
        // hidden.
        DiscoveryFragment.mFirstLoading = true;
        mServer.getState().setProfile(mServer.getState().addUser("13900000103", null, "小丽"), "sex", 2);
        AppTestSupport.login(mServer, "13900000101");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) discoveryPage(activity, CarloopersFragment.class).getView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("全部", ((TextView) activity.findViewById(R.id.carloopers_filter_tv)).getText().toString());
    }

    @Test
    public void discoveryTabFiltersTheCarloopersByCarBrand() throws Exception {
        String toyota = mServer.getState().addUser("13900000107", null, "老张");
        // Each owner's car gets a model id; the owners array follows the catalogue's brand order
        // noted below, so choosing brand n must leave only owners[n].
        mServer.getState().setCarField(mServer.getState().addCar(toyota, "渝A10002", "卡罗拉"), "modelid", "k1002");
        String vw = mServer.getState().addUser("13900000108", null, "老赵");
        mServer.getState().setCarField(mServer.getState().addCar(vw, "渝A10003", "朗逸"), "modelid", "k2001");
        AppTestSupport.login(mServer, "13900000106");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) discoveryPage(activity, CarloopersFragment.class).getView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The catalogue's brands: 丰田, then 大众.
        String[] owners = {"老张", "老赵"};
        for (int brand = 0; brand < 2; brand++) {
            AppTestSupport.click(activity, R.id.carloopers_filter_tv);
            choose(4);
            // The filter screen is started for a result. It is built from the recorded intent, a
            // brand row is clicked, and its result code is passed back to the launcher by hand.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            CarlooperFilterActivity filter = Robolectric.buildActivity(CarlooperFilterActivity.class, request).setup().get();
            // The brand list is the first child of the filter's common content container, and its
            // adapter is set only once the catalogue loads.
            ListView brands = (ListView) ((android.view.ViewGroup) filter.findViewById(R.id.common_content)).getChildAt(0);
            AppTestSupport.waitFor(() -> brands.getAdapter() != null);
            brands.performItemClick(null, brand, brand);
            shadowOf(activity).receiveResult(request, shadowOf(filter).getResultCode(), null);
            String owner = owners[brand];
            // Layout runs inside the poll so the filtered row is bound before its name is read.
            AppTestSupport.waitFor(() -> {
                layOut(activity);
                return list.getAdapter().getItemCount() == 1
                        && owner.equals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
            });
        }
    }

    @Test
    public void carlooperRowsShowTheAvatarAndHowFarAndLongAgoTheUserWas() throws Exception {
        String other = AppTestSupport.login(mServer, "13900000109");
        // This user sets an avatar path and queries carloopers from a saved last location. That
        // gives the server where and when they were, which the second user's row shows; the wait
        // ensures the request finished before the switch.
        mServer.getState().setProfile(other, "path", "http://127.0.0.1/files/1");
        SharedPreferencesUtils.saveLastLoc(mApp, new KartorMapLatLng(29.56, 106.55));
        final boolean[] seen = new boolean[1];
        DiscoveryWebService.getInstance().postHomeCarloopers(true, null, null, true,
                new MyAppServerTaskCallback<HomeCarlooperTask.QueryParams, String, HomeCarlooperTask.ResJO>() {
                    @Override
                    public void onSuccess(HomeCarlooperTask.QueryParams queryParams, String body, HomeCarlooperTask.ResJO resJO) {
                        seen[0] = true;
                    }
                });
        AppTestSupport.waitFor(() -> seen[0]);
        AppTestSupport.login(mServer, "13900000110");
        KartorMapLatLng here = new KartorMapLatLng(29.6, 106.5);
        // The viewer saves a different place, so the row's distance is expected as
        // TopicDataUtil.getDistance between the two saved points, followed by 刚刚 for a user seen
        // just now.
        SharedPreferencesUtils.saveLastLoc(mApp, here);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) discoveryPage(activity, CarloopersFragment.class).getView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(activity);
        View row = list.getChildAt(0);
        // The avatar view carries its image URL as its tag, which is compared instead of a loaded
        // image.
        assertEquals("http://127.0.0.1/files/1", row.findViewById(R.id.id_avatar).getTag());
        assertEquals(TopicDataUtil.getDistance(here, 29.56, 106.55) + " | 刚刚",
                ((TextView) row.findViewById(R.id.time)).getText().toString());

        // A row that showed labels, bound again to a user without any, keeps none of them.
        VHForCarlooper holder = (VHForCarlooper) list.getChildViewHolder(row);
        // Binding an info with one label and then an empty info through the same holder checks
        // that a rebind removes old label views instead of keeping them.
        CarlooperInfo labelled = new CarlooperInfo();
        labelled.labels = new ArrayList<>(Arrays.asList(new LabelResJo()));
        holder.bindData(labelled);
        ViewGroup labels = row.findViewById(R.id.label_layout);
        assertEquals(1, labels.getChildCount());
        holder.bindData(new CarlooperInfo());
        assertEquals(0, labels.getChildCount());
    }

    @Test
    public void discoveryTabLoadsTheNextPageOfTopicsAndOfCarloopersAtTheEnd() throws Exception {
        // 21 other users and 21 topics, each one more than a first page of 20, so the 21st item
        // appears only after scrolling to the end. Phone numbers run from 13900000210 (i = 0) to
        // 13900000230 (i = 20).
        for (int i = 0; i < 21; i++) {
            mServer.getState().addUser("139000002" + (10 + i), null, "车友" + i);
        }
        AppTestSupport.login(mServer, "13900000209");
        int[] published = new int[1];
        for (int i = 0; i < 21; i++) {
            DiscoveryWebService.getInstance().publishTopic(true, "话题" + i, null, 0, 0, new ArrayList<>(), new ArrayList<>(),
                    new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                        @Override
                        public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                            published[0]++;
                        }
                    });
        }
        // All 21 topics must be stored before the launcher is built, or the first page would be
        // short.
        AppTestSupport.waitFor(() -> published[0] == 21);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card row and 20 topics, then the 21st.
        RecyclerView topics = (RecyclerView) discoveryPage(activity, LifeFragment.class).getView();
        AppTestSupport.waitFor(() -> topics.getAdapter().getItemCount() == 21);
        // Showing the last row after layout must trigger the next page, raising the topic rows
        // from 21 to 22.
        topics.scrollToPosition(20);
        layOut(activity);
        AppTestSupport.waitFor(() -> topics.getAdapter().getItemCount() == 22);
        RecyclerView list = (RecyclerView) discoveryPage(activity, CarloopersFragment.class).getView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        layOut(activity);
        // More than 20 is checked because the next page's exact size is not fixed here.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 20);
    }

    /**
     * Taps the second tab, lays out, and returns the discovery fragment's child of the given
     * class. It throws AssertionError when no child matches, for example when that page has not
     * been created.
     */
    private static <T extends Fragment> T discoveryPage(MainActivity activity, Class<T> page) {
        ((android.view.ViewGroup) activity.getTabBarView()).getChildAt(1).performClick();
        layOut(activity);
        Fragment discovery = ((MainPagerAdapter) activity.getViewPager().getAdapter()).getItem(1);
        for (Fragment child : discovery.getChildFragmentManager().getFragments()) {
            if (page.isInstance(child)) {
                return page.cast(child);
            }
        }
        throw new AssertionError(page);
    }

    private static void choose(int position) {
        // Works on the most recently shown dialog only. The list is measured and laid out first so
        // its rows exist as children before the row at position is clicked.
        RecyclerView choices = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_list);
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 800);
        choices.getChildAt(position).performClick();
    }

    @Test
    public void discoveryTabPublishesAlbumPhotosAndAQuoteOfThemThatTheOthersSeeUnderTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PictureModel> pictures = new ArrayList<>();
        // Three files written to the cache directory, each holding its own name, make up the
        // album's returned selection.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            File file = new File(app.getCacheDir(), name);
            Files.write(file.toPath(), name.getBytes());
            pictures.add(new PictureModel(file.getPath(), true));
        }

        String author = AppTestSupport.login(mServer, "13900000105");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        discoveryPage(activity, LifeFragment.class);
        AppTestSupport.click(activity, R.id.publish_topic_btn);
        // The publish button opens a choice dialog; its second row starts the publishing screen,
        // which is built from the application's recorded intent.
        choose(1);
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The publishing screen asks the album for a result as soon as it is set up; the intent
        // must resolve to SinglepickActivity.
        Intent album = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(SinglepickActivity.class.getName(),
                app.getPackageManager().resolveActivity(album, 0).activityInfo.name);
        // The picked pictures come back under the chooselist extra, and the grid then shows all
        // three.
        shadowOf(publish).receiveResult(album, 91, new Intent().putParcelableArrayListExtra("chooselist", pictures));
        // The third is dropped in the preview.
        GridView grid = (GridView) publish.findViewById(R.id.publish_topic_grid);
        assertEquals(3, grid.getCount());
        // Tapping the third photo opens the preview with every path and the tapped position. The
        // list without that position is sent back under deletePathList, so the grid drops from 3
        // to 2.
        grid.performItemClick(null, 2, 2);
        Intent preview = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(PublisTopicPreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<String> kept = new ArrayList<>(preview.getStringArrayListExtra("pathList"));
        kept.remove(preview.getIntExtra("position", -1));
        shadowOf(publish).receiveResult(preview, Activity.RESULT_OK, new Intent().putStringArrayListExtra("deletePathList", kept));
        assertEquals(2, grid.getCount());
        ((EditText) publish.findViewById(R.id.publish_topic_edit)).setText("山城夜景");
        // The header's right title submits the topic; the screen finishing marks a completed
        // publish, after which the server holds one topic by the author.
        AppTestSupport.click(publish, R.id.header_right_title);
        AppTestSupport.waitFor(publish::isFinishing);
        assertEquals(1, mServer.getState().discovery.getTopicsOf(author).size());

        // Its tab tapped again, the list shows it; the author quotes it from its page: shared to
        // discovery.
        RecyclerView mine = (RecyclerView) discoveryPage(activity, LifeFragment.class).getView();
        // Two rows: the card row at position 0 and the new topic.
        AppTestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 2);
        layOut(activity);
        // Tapping the topic's text opens its detail page, which is built from the application's
        // recorded intent and waited on until the text loads.
        mine.getChildAt(1).findViewById(R.id.topic_content_tv).performClick();
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.topic_content_tv)).length() > 0);
        // The header icon opens the share platform dialog, held statically in ShareUtils.
        AppTestSupport.click(page, R.id.header_right_icon);
        AppTestSupport.waitFor(() -> ShareUtils.mSharePlatformDialog != null && ShareUtils.mSharePlatformDialog.isShowing());
        // The screens started before (album, preview) are still in the queue: the wait is for this one.
        shadowOf(app).clearNextStartedActivities();
        ShareUtils.mSharePlatformDialog.findViewById(R.id.kartor_find_tv).performClick();
        // peek rather than get, so the wait leaves the quoting screen's intent in the queue for
        // the next step.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PublishTopicActivity quoting = Robolectric.buildActivity(PublishTopicActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) quoting.findViewById(R.id.publish_topic_edit)).setText("再看一次");
        AppTestSupport.click(quoting, R.id.header_right_title);
        AppTestSupport.waitFor(quoting::isFinishing);

        // A second user must see three rows: the card row with its sign-in layout, the quote, and
        // then the original topic.
        AppTestSupport.login(mServer, "13900000106");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView life = (RecyclerView) discoveryPage(other, LifeFragment.class).getView();
        AppTestSupport.waitFor(() -> life.getAdapter().getItemCount() == 3);
        layOut(other);
        assertTrue(life.getChildAt(0).findViewById(R.id.sign_in_layout).isShown());
        View topic = life.getChildAt(1);
        assertEquals("再看一次", ((TextView) topic.findViewById(R.id.topic_content_tv)).getText().toString());
        // The quoted original appears as the author's login number, a full-width colon and its
        // text, with its two photos.
        assertEquals("13900000105：山城夜景", ((TextView) topic.findViewById(R.id.quote_topic_content_tv)).getText().toString());
        assertEquals(2, ((GridView) topic.findViewById(R.id.quote_topic_photos_view)).getCount());
        // The third row is off screen until scrolled to, so it is fetched by adapter position
        // rather than child index.
        life.scrollToPosition(2);
        layOut(other);
        topic = life.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("山城夜景", ((TextView) topic.findViewById(R.id.topic_content_tv)).getText().toString());
        assertEquals(2, ((GridView) topic.findViewById(R.id.topic_photos_view)).getCount());
    }

    @Test
    public void myTabShowsTheProfileAndOpensTheEntries() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000103");
        mServer.getState().contacts.addFriends(uid, mServer.getState().addUser("13900000104", null, "老李"));
        // Two groups created with the user; per the class comment they count as public accounts,
        // so the count shows 2.
        mServer.getState().chat.addGroup("4", uid);
        mServer.getState().chat.addGroup("4", uid);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) activity.getTabBarView()).getChildAt(2).performClick();
        layOut(activity);
        assertEquals(2, activity.getViewPager().getCurrentItem());

        TextView nickname = (TextView) activity.findViewById(R.id.user_nickname);
        TextView friends = (TextView) activity.findViewById(R.id.friend_num);
        // Nickname and friend count load asynchronously; the nickname is the login number because
        // the user was given no other name.
        AppTestSupport.waitFor(() -> "13900000103".equals(nickname.getText().toString())
                && "1".equals(friends.getText().toString()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.public_account_num)).getText().toString());

        AppTestSupport.click(activity, R.id.my_menu_go_group_list);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), next.getComponent().getClassName());

        AppTestSupport.click(activity, R.id.wallet);
        // The wallet entry only shows this toast instead of opening a screen.
        assertEquals("该功能暂不可用", AppTestSupport.latestToastText());
    }

    @Test
    public void loginFromTheLauncherShowsBothCarsAndWhatTheySay() throws Exception {
        String uid = mServer.getState().addUser("13900000301", "pw301", "阿明");
        mServer.getState().addCar(uid, "渝A00001", "小红");
        mServer.getState().addCar(uid, "渝A00002", "小蓝");

        // Created with nobody logged in, MainActivity starts LoginActivity; that recorded intent
        // builds the login screen.
        Robolectric.buildActivity(MainActivity.class).create();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup();
        LoginActivity loginActivity = login.get();
        // Switches to password login, where the verification code field takes the password.
        AppTestSupport.click(loginActivity, R.id.login_by_paw_btn);
        ((EditText) loginActivity.findViewById(R.id.login_account_edit)).setText("13900000301");
        ((EditText) loginActivity.findViewById(R.id.login_verification_code)).setText("pw301");
        AppTestSupport.click(loginActivity, R.id.login_enter_btn);
        AppTestSupport.waitFor(loginActivity::isFinishing);

        // A finished login starts MainActivity again, and this instance is the one used for the
        // rest of the test.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        ((android.view.ViewGroup) main.getTabBarView()).getChildAt(2).performClick();
        layOut(main);
        ListView cars = (ListView) main.findViewById(R.id.my_car_list_view);
        assertEquals(2, cars.getAdapter().getCount());
        // The car adapter's items are car names, in the order the cars were added.
        assertEquals("小红", cars.getAdapter().getItem(0));
        // A car list fetched while the tab shows is shown.
        mServer.getState().addCar(uid, "渝A00003", "小绿");
        // A new fetch made while the tab is showing must update the visible list from 2 to 3.
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        AppTestSupport.waitFor(() -> cars.getAdapter().getCount() == 3);

        // On the home tab, what a car says arrives by the message channel and shows in its chat.
        ((android.view.ViewGroup) main.getTabBarView()).getChildAt(0).performClick();
        layOut(main);
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.home_list_lv);
        // Home shows one card per car, three here, and the second layout binds the rows so one can
        // be clicked.
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 3);
        layOut(main);
        cards.getChildAt(0).performClick();
        Intent open = shadowOf(mApp).getNextStartedActivity();
        // The clicked card's intent carries its car id, which makes that car speak on the server
        // and later builds the chat screen.
        String cid = IntentExtra.getCarId(open);
        mServer.getState().chat.carSays(mServer.getState(), cid, "已到达公司");
        // Ten seconds of main looper time let delayed delivery work run before polling the message
        // store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The car's conversation is stored under g followed by the car id.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getMessageData().getGroupMessageList(uid, "g" + cid).size() == 1);
        ActivityController<CarChatActivity> chat = Robolectric.buildActivity(CarChatActivity.class, open).setup();
        RecyclerView list = ((PullToRefreshRecyclerView) chat.get().findViewById(R.id.car_chat_lv)).getRefreshableView();
        assertEquals(1, list.getAdapter().getItemCount());
        mServer.getState().chat.carSays(mServer.getState(), cid, "车门未锁");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // With the app in the background, it shows as a notification whose tap opens the chat.
        for (ActivityController<?> screen : Arrays.asList(login, mainController, chat)) {
            // Pausing and stopping every screen puts the app in the background, so the next
            // message must become a notification.
            screen.pause().stop();
        }
        mServer.getState().chat.carSays(mServer.getState(), cid, "胎压异常");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the tag and id the app posts it under, with the
        // conversation key at the end of the tag.
        AppTestSupport.waitFor(() -> shadowOf(manager).getNotification("17_g" + cid, 101) != null);
        // Sending the content intent and idling starts the chat screen; built from that intent, it
        // must name the same car and hold all three messages.
        shadowOf(manager).getNotification("17_g" + cid, 101).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        CarChatActivity tapped = Robolectric.buildActivity(CarChatActivity.class, shadowOf(mApp).getNextStartedActivity())
                .setup().get();
        assertEquals(cid, IntentExtra.getCarId(tapped.getIntent()));
        assertEquals(3, ((PullToRefreshRecyclerView) tapped.findViewById(R.id.car_chat_lv)).getRefreshableView()
                .getAdapter().getItemCount());
    }

    @Test
    public void launcherUploadsTheRecordedStatistics() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000302");
        // The event is recorded into the stats file first, so the launcher has something to
        // upload.
        KartorStatsCommonAgent.onEvent(mApp, "1100001001");

        Robolectric.buildActivity(MainActivity.class).setup();
        // Sent, then removed from the file.
        AppTestSupport.waitFor(() -> new File(mApp.getFilesDir(), KartorStatsCommonAgent.STATS_FILE).length() == 0);
        // The server stores the uploaded line, which ends with a | separator, the event id and a
        // newline.
        assertTrue(mServer.getState().common.getStats(uid).get(0).endsWith("|1100001001\n"));
    }

    @Test
    public void homeMapKeepsTheLocatedPlaceWithItsCity() throws Exception {
        AppTestSupport.login(mServer, "13900000303");
        // A known point next to where the fix lands on the map, so the located place resolves to
        // the city 重庆市.
        MapData.addPoi(new PoiInfo("解放碑", "渝中区民族路", "重庆市", new LatLng(29.5630, 106.5516)));
        // The location permission and an enabled GPS provider are both needed before the
        // launcher's location requests receive a simulated fix.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(MainActivity.class).setup();

        // A GPS fix, which lies at 29.5631,106.5517 on the map.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5597);
        fix.setLongitude(106.5415);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        AppTestSupport.waitFor(() -> SharedPreferencesUtils.getLocationData(mApp) != null);
        assertEquals("重庆市", SharedPreferencesUtils.getLocationData(mApp).addressCity);
        // The saved latitude is in map coordinates: within 1e-4 of 29.5631, not the raw GPS value
        // 29.5597.
        assertEquals(29.5631, SharedPreferencesUtils.getLocationData(mApp).lat, 1e-4);
    }
}
