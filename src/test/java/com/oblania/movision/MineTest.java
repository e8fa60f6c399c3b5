/*
 * Robolectric tests that drive the Mine tab, a user's page, the expert application and the points
 * screens against a local HTTP server, which requests reach through the proxy ports set as system
 * properties. moreData runs once before any test. It enlarges the seed data from
 * stubs/stubserver/data.json, writes it to a temp file and restarts the server on it, so the lists
 * have enough rows to page. Each test logs in, starts an activity through start and waits for
 * answers to reach the views. It then checks the joined view text, the intents raised by clicks
 * and the server's own answers fetched through ask.
 */
package com.oblania.movision;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.oblania.movision.activity.ApplyForVipActivity;
import com.oblania.movision.activity.ApplyIntroduceActivity;
import com.oblania.movision.activity.ConcernActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.MessageActivity;
import com.oblania.movision.activity.NewActivity;
import com.oblania.movision.activity.PointActivity;
import com.oblania.movision.activity.PointRecordActivity;
import com.oblania.movision.activity.SettingActivity;
import com.oblania.movision.activity.UserInfoActivity;
import com.oblania.movision.constant.NetConstant;
import com.oblania.movision.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, a user's page, the expert application and the points screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTest {

    /**
     * The Robolectric application, used to read the islogin preference and to get the clipboard
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The stand-in with the seed data plus enough rows to page: user 1 gets 10 more posts, joins 11 more
     * events and has spent points once; the expert bar is 1 of each requirement.
     */
    @BeforeClass
    public static void moreData() throws Exception {
        // Parses the whole seed file into a tree that can be changed. The rows added below go only
        // into this tree, never back into the seed file.
        JsonObject db = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/stubserver/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Seed rows at index 6 and 7 are the templates: 6 for the plain post copies and 7 for the
        // event copies.
        JsonArray posts = db.getAsJsonArray("posts");
        JsonObject post = posts.get(6).getAsJsonObject(), event = posts.get(7).getAsJsonObject();
        // Makes 21 copies. For i from 0 to 9 they are posts of user 1, with ids 100 to 109 and
        // titles 帖子0 to 帖子9. For i from 10 to 20 they are events owned by user 4, with ids 110 to
        // 120 and titles 活动10 to 活动20, and user 1 joins each of them.
        for (int i = 0; i < 21; i++) {
            // deepCopy keeps every copy independent, so setting its properties changes neither the
            // template nor the earlier copies.
            JsonObject p = (i < 10 ? post : event).deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("userid", i < 10 ? 1 : 4);
            p.addProperty("title", (i < 10 ? "帖子" : "活动") + i);
            // Age grows with i, so in newest-first order the oldest copies come last: 帖子9 at 16
            // days and 活动20 at 27 days. The paging test expects these at position 12.
            p.addProperty("intimeDaysAgo", 7 + i);
            p.addProperty("ishot", 0);
            posts.add(p);
            // Each event copy gets a parts row with the same id and postid, which ties user 1 to
            // that event.
            if (i >= 10) db.getAsJsonArray("parts").add(new JsonParser().parse("{\"id\":" + (100 + i) + ",\"postid\":" + (100 + i) + ",\"userid\":1}"));
        }
        // A single spend of 10 points by user 1, with isadd 0 and 0.01 days old. The history test
        // expects it to be listed above an older gain.
        db.getAsJsonArray("points").add(new JsonParser().parse("{\"id\":100,\"userid\":1,\"type\":20,\"typename\":\"打赏帖子\",\"point\":10,\"isadd\":0,\"intimeDaysAgo\":0.01}"));
        // Only the need field of vip changes; every other vip setting stays as in the seed file.
        db.getAsJsonObject("vip").addProperty("need", 1);
        // The temp file is removed when the JVM exits.
        File f = File.createTempFile("mine-data", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        // The data property is set only around StandInServer.start and cleared right after it, so
        // it affects only this start.
        server.stop();
        System.setProperty("stubserver.data", f.getPath());
        // The new server may listen on other ports, so both proxy properties are set again from
        // it.
        server = StandInServer.start(0);
        System.clearProperty("stubserver.data");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
    }

    /**
     * Text of the whole window, gathered through the View overload.
     */
    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * setup runs the activity through create, start and resume. Idling the main looper afterwards
     * runs the work it posted before the test goes on.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    // ---------------------------------------------------------------- Mine tab

    @Test
    public void mineTabShowsUserAndPostsAndOpensItsScreens() throws Exception {
        login("13800000001");
        final NewActivity main = start(NewActivity.class, null);
        // The login check answers asynchronously, so the tab is clicked only after the islogin
        // preference has turned true.
        waitFor(() -> (boolean) SPUtils.get(app, "islogin", false));
        main.findViewById(R.id.main_mine).performClick();
        // Waits both for the user name, followed by the | separator so it is a whole view text,
        // and for the posts list to have an adapter.
        waitFor(() -> texts(main).contains("小番|") && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter() != null);
        settle(); // the posts are asked for in onResume and again once the login check answers
        RecyclerView posts = main.findViewById(R.id.recycler_view);
        // The verified badge must have been created from the icon_dr resource.
        assertEquals(R.drawable.icon_dr, shadowOf(((ImageView) main.findViewById(R.id.user_verified)).getDrawable()).getCreatedFromResId());
        assertEquals(12 + 2, posts.getAdapter().getItemCount()); // refresh header, 12 posts, footer
        // Adapter position 1 is the first post, because the refresh header sits at 0.
        posts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent post = next(main, ImagePostDetailActivity.class);
        assertEquals(1, post.getIntExtra("id", 0)); // newest first
        // Each button at index i must start the screen at the same index. The looper is idled
        // after each click so its work is done before the next click.
        int[] buttons = {R.id.jf_tv, R.id.iv_message, R.id.iv_setting, R.id.concern_tv, R.id.userpager_tv};
        Class<?>[] screens = {PointActivity.class, MessageActivity.class, SettingActivity.class, ConcernActivity.class, UserInfoActivity.class};
        Intent page = null;
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            page = next(main, screens[i]);
            ShadowLooper.idleMainLooper();
        }
        // Only the last intent, from the user page button, is checked: it carries the user's own
        // id as a string and key 0.
        assertEquals("1", page.getStringExtra("userid"));
        assertEquals(0, page.getIntExtra("key", -1));
    }

    // ---------------------------------------------------------------- user page

    @Test
    public void userPageShowsProfileAndPagesPostsAndActivities() throws Exception {
        login("13800000001");
        // Opens user 1's page with key 0, the same extras the Mine tab sends.
        final UserInfoActivity page = start(UserInfoActivity.class,
                new Intent().putExtra("userid", "1").putExtra("key", 0));
        waitFor(() -> texts(page).contains("帖子|活动|"));
        // Header line: name, signature, then the collect, share and post counts. The 12 posts
        // include the 10 added in moreData.
        assertTrue(texts(page), texts(page).startsWith("小番|看电影是最便宜的旅行|1次收藏  /  1次分享  /  12次发帖|"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_verified).getVisibility());
        // A verified user is shown no apply button.
        assertEquals(View.GONE, page.findViewById(R.id.user_apply).getVisibility());
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Tab 0 lists posts and tab 1 events. The first page of each holds 10 rows, plus the
        // header and footer.
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            ShadowLooper.idleMainLooper();
            // The list is looked up inside the pager child at the tab's index.
            final RecyclerView list = pager.getChildAt(tab).findViewById(R.id.recycler_view);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 2);
            System.setProperty("https.proxyPort", "1"); // the network drops: that page is asked for again
            // Pooled connections are evicted so the next request has to open a new connection
            // through the dead proxy port instead of reusing a live one.
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            try {
                EventsTest.scrollToEnd(list);
                settle();
            } finally {
                System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
            }
            EventsTest.scrollToEnd(list); // load more
            // After the failed request, the same scroll must still fetch the second page, which
            // adds the last 2 rows for 12 in all.
            waitFor(() -> list.getAdapter().getItemCount() == 12 + 2);
            // Position 12 is the last row, the oldest copy made in moreData for that tab.
            assertEquals(tab == 0 ? "帖子9" : "活动20", titleAt(list, 12));
        }
    }

    @Test
    public void leftMineTabHearsNoLaterLogin() throws Exception {
        login("13800000001");
        // Kept as a controller so the activity's lifecycle can be driven to destroy below.
        ActivityController<NewActivity> main = Robolectric.buildActivity(NewActivity.class).setup();
        waitFor(() -> (boolean) SPUtils.get(app, "islogin", false));
        main.get().findViewById(R.id.main_mine).performClick();
        settle();
        // The Mine tab's fragment is looked up by its tag, mine.
        Object mine = main.get().getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(EventBus.getDefault().isRegistered(mine));
        // Pause, stop and destroy must unregister the fragment from the default EventBus, so a
        // later login event no longer reaches it.
        main.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(mine));
    }

    /**
     * Brings the row at a position into view and returns its first text, the title. Scrolling
     * alone lays nothing out, so the list is measured and laid out by hand at 480 by 8000. Without
     * that, findViewHolderForAdapterPosition returns null for the row.
     */
    private static String titleAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        return texts(list.findViewHolderForAdapterPosition(position).itemView).split("\\|")[0];
    }

    @Test
    public void shareAndCopyLinkOfAnotherUsersPage() throws Exception {
        login("13800000001");
        final UserInfoActivity page;
        // The latest dialog before the click. A share click made too early must leave it
        // unchanged.
        Object none = ShadowDialog.getLatestDialog();
        synchronized (state()) { // before the profile has come there is nothing to share yet
            page = start(UserInfoActivity.class, new Intent().putExtra("userid", "2").putExtra("key", 1));
            page.findViewById(R.id.iv_share).performClick();
            assertTrue(none == ShadowDialog.getLatestDialog());
        }
        // User 2's name shows that the profile has arrived, so sharing now has data to use.
        waitFor(() -> texts(page).contains("影迷阿杰|"));
        ask(NetConstant.LogOut); // the notice itself names the sharer
        page.findViewById(R.id.iv_share).performClick();
        // The link option copies the page link to the clipboard and shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.link_share_iv).performClick();
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        // The copied link ends with the shown user's id, not the viewer's.
        assertTrue(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString().endsWith("&userid=2"));
        ShadowDialog.getLatestDialog().findViewById(R.id.qq_share_iv).performClick();
        waitToast("分享成功");
        // One share is counted twice: as a share task of user 1, the sharer, and as a share
        // received by user 2. Both counts are polled until the requests have landed.
        waitFor(() -> ask(NetConstant.Tasks + "?userid=1").contains("\"shareCount\":1"));
        waitFor(() -> ask(NetConstant.UserPersonPage + "?userid=2").contains("\"besharesum\":1"));
    }

    // ---------------------------------------------------------------- expert application

    @Test
    public void newUserAppliesFromOwnPageAndIsRefusedUntilMet() throws Exception {
        // login answers the new user's id. Using it as the page's userid makes the page the user's
        // own.
        String id = login("13900000077");
        final UserInfoActivity page = start(UserInfoActivity.class, new Intent().putExtra("userid", id).putExtra("key", 0));
        // An unverified user's own page shows the apply button.
        waitFor(() -> page.findViewById(R.id.user_apply).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.user_verified).getVisibility());
        waitFor(() -> texts(page).contains("帖子|活动|暂无内容|")); // no posts yet
        page.findViewById(R.id.user_apply).performClick();
        // The intent raised by the click starts the next screen, here and below, so each screen
        // gets the extras the previous one put in.
        ApplyIntroduceActivity intro = start(ApplyIntroduceActivity.class, next(page, ApplyIntroduceActivity.class));
        intro.findViewById(R.id.apply_bt).performClick();
        // The intro screen finishes itself once it has handed on to the form.
        assertTrue(intro.isFinishing());
        final ApplyForVipActivity vip = start(ApplyForVipActivity.class, next(intro, ApplyForVipActivity.class));
        waitFor(() -> texts(vip).contains("您未到达申请达人标准！"));
        // Each of the four rows reads name, (done/required) and status. The new user has done none
        // of them.
        assertTrue(texts(vip), texts(vip).contains("发帖|(0/500)|未完成|精选|(0/500)|未完成|获赞|(0/500)|未完成|分享|(0/500)|未完成|"));
        vip.findViewById(R.id.apply_bt).performClick();
        assertEquals("您的条件不符合要求", ShadowToast.getTextOfLatestToast());
        // The pause gives any request from the refused click time to reach the server. status_code
        // 0 then shows that no application was stored.
        Thread.sleep(300);
        assertTrue(ask(NetConstant.VipStatus).contains("\"status_code\":\"0\""));
    }

    @Test
    public void applicationIsSentWhenAllFourAreMet() throws Exception {
        login("13800000001");
        final ApplyForVipActivity vip = start(ApplyForVipActivity.class, null);
        // The fourth check is awaited, and the other three are then checked at once.
        waitFor(() -> vip.findViewById(R.id.isfinish_imageview_fourth).getVisibility() == View.VISIBLE);
        for (int check : new int[]{R.id.isfinish_imageview_first, R.id.isfinish_imageview_second, R.id.isfinish_imageview_third})
            assertEquals(View.VISIBLE, vip.findViewById(check).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.apply_status).getVisibility());
        vip.findViewById(R.id.apply_bt).performClick();
        waitToast("申请成功，请等待...");
        // After applying, the server reports status_code 1.
        assertTrue(ask(NetConstant.VipStatus).contains("\"status_code\":\"1\""));
    }

    // ---------------------------------------------------------------- points

    @Test
    public void pointsSignInOnceADayAndTaskListsFold() throws Exception {
        login("13800000001");
        final PointActivity points = start(PointActivity.class, null);
        // Waits until the balance, the sign-in button and the daily list with its sign-in row have
        // all arrived.
        waitFor(() -> texts(points).matches(".*可用积分  \\d+\\|签到\\|.*每日任务\\|签到\\(5分/次\\).*"));
        // The current balance with non-digits stripped, so the +5 can be checked whatever points
        // the seed gives.
        int had = Integer.parseInt(((TextView) points.findViewById(R.id.user_point)).getText().toString().replaceAll("\\D", ""));
        for (int list : new int[]{R.id.new_tasks_list_view, R.id.daily_tasks_list_view}) {
            ListView lv = points.findViewById(list);
            // The last adapter item is the fold footer. That same view is clicked twice, so it
            // must keep working on its list after the first click.
            View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
            assertEquals(3 + 1, lv.getAdapter().getCount());
            footer.performClick();
            ShadowLooper.idleMainLooper();
            // Unfolded, the new-user list shows 9 tasks and the daily list 7, each plus the
            // footer. The second click folds the list back to 3.
            assertEquals((list == R.id.new_tasks_list_view ? 9 : 7) + 1, lv.getAdapter().getCount());
            footer.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(3 + 1, lv.getAdapter().getCount());
        }
        points.findViewById(R.id.user_sign).performClick();
        // Signing in adds 5 points and switches the button to its signed-in text.
        waitFor(() -> texts(points).contains("可用积分  " + (had + 5) + "|已签到|"));
        assertTrue(texts(points).contains("签到(5分/次)|(1/1)|已完成|"));
        // A fresh screen must load the signed-in state from the server, and a second sign-in there
        // is refused with a toast.
        final PointActivity again = start(PointActivity.class, null);
        waitFor(() -> texts(again).contains("可用积分  " + (had + 5) + "|已签到|"));
        again.findViewById(R.id.user_sign).performClick();
        assertEquals("已经签到过了", ShadowToast.getTextOfLatestToast());
        // After the pause the server balance must still be had + 5, so the second sign-in added
        // nothing.
        Thread.sleep(300);
        assertTrue(ask(NetConstant.Authc).contains("\"points\":" + (had + 5)));
    }

    @Test
    public void signInBeforeTheTaskListCame() throws Exception {
        login("13900000079");
        PointActivity points;
        synchronized (state()) { // the task list is lost on the way
            points = start(PointActivity.class, null);
            // Every running call to the Tasks URL is cancelled so the task list never arrives.
            // Sign-in must still work without it.
            for (okhttp3.Call c : OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls())
                if (c.request().url().toString().startsWith(NetConstant.Tasks)) c.cancel();
        }
        points.findViewById(R.id.user_sign).performClick();
        waitToast("签到成功");
        assertEquals("已签到", text(points, R.id.user_sign_tv));
    }

    @Test
    public void pointHistoryListsGainsAndSpends() throws Exception {
        login("13800000001");
        PointActivity points = start(PointActivity.class, null);
        // header_right opens the point record screen.
        points.findViewById(R.id.header_right).performClick();
        final PointRecordActivity record = start(PointRecordActivity.class, next(points, PointRecordActivity.class));
        // Waits for the spend added in moreData to be listed.
        waitFor(() -> texts(record).contains("|-10|"));
        String shown = texts(record);
        // The spend, 打赏帖子 at -10 and 0.01 days old, is listed before the older +20 gain, 帖子被打赏.
        // Each entry has a date-time field between its name and its amount.
        assertTrue(shown, shown.matches(".*\\|打赏帖子\\|[-0-9: ]+\\|-10\\|帖子被打赏\\|[-0-9: ]+\\|\\+20\\|.*"));
    }
}
