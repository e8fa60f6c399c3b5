/*
 * Robolectric tests for the circle screens, run against a test server that is restarted before
 * each test. The screens covered are the category tabs, two forms of circle home, circle info, a
 * circle's hottest posts and the circles a user follows. bracketed flattens the visible texts of a
 * view tree into one string, so a whole row can be compared at once. publish and isfollow call the
 * server API directly to set up or check state. start opens a screen and lets its first requests
 * finish. Many tests hold state()'s monitor around a step, so the test can check the screen while
 * an answer is still pending.
 */
package com.oblania.movision;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.activity.*;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.manage.PostMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles by category, the two circle homes, circle info, a circle's hottest posts, circles I follow. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest extends ServerTest {

    /** Each test starts from the data file's state. */
    @Before
    public void freshServer() throws Exception {
        // Without a restart, posts, follows and supports made by one test would show up in the
        // next test's counts, such as the update numbers.
        server.stop();
        startServer();
    }

    /** The visible texts under v, each in brackets. */
    private static String bracketed(View v) {
        // Invisible and gone views and their subtrees add nothing, so only what is on screen is
        // compared.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        // TextView subclasses such as buttons count as text too. A row gives "[name][count]"
        // strings such as "[美剧追更][2条更新]".
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        if (!(v instanceof ViewGroup)) return "";
        StringBuilder b = new StringBuilder();
        // Children are visited in order, so the texts come out in layout order.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(bracketed(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static void publish(int circleid, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each post body is a JSON array with one text block. Titles are numbered from 0, so
            // count posts raise the circle's post count by count.
            call("/post/releaseModularPost", "circleid", "" + circleid, "title", "帖" + i,
                    "postcontent", "[{\"type\":0,\"value\":\"文\",\"wh\":\"\",\"orderid\":0,\"dir\":\"\"}]");
        }
    }

    private static int isfollow(String userid, int circleid) throws Exception {
        // In the assertions, 1 means the user follows the circle.
        return call("/circle/index1", "userid", userid, "circleid", "" + circleid).getAsJsonObject("data").get("isfollow").getAsInt();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) throws InterruptedException {
        // setClass sets the component, so callers only need to put extras on their Intent.
        T a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        settle(); // DetailActivity asks for the circle's posts in onCreate and again in onResume
        return a;
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity consumes the intent. A name such as ".activity.SearchActivity"
        // becomes "SearchActivity", and null means nothing was started.
        return i == null ? null : i.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** The page at position: pages sit side by side, one pager width apart, the current one in view. */
    private static View page(ViewPager vp, int position) {
        // Example: width 1080, current item 1 and scrollX 1080 give page 4 a left of 1080 + 3 *
        // 1080 = 4320.
        int left = vp.getScrollX() + (position - vp.getCurrentItem()) * vp.getWidth();
        for (int i = 0; i < vp.getChildCount(); i++) {
            // Before layout the width is 0, which would give every position the same left edge. In
            // that case, and for a page not yet created, null is returned.
            if (vp.getWidth() > 0 && vp.getChildAt(i).getLeft() == left) return vp.getChildAt(i);
        }
        return null;
    }

    // ---------------------------------------------------------------- circles by category

    @Test
    public void circleTabsEachListTheirOwnCircles() throws Exception {
        // Category 2 opens on tab 1, as asserted below.
        CircleActivity a = start(CircleActivity.class, new Intent().putExtra("category", 2));
        ViewPager vp = a.findViewById(R.id.activity_circle_viewpager);
        // The test waits until the last tab's page exists and is laid out before reading pages.
        waitFor(() -> page(vp, 4) != null);
        ShadowLooper.idleMainLooper();
        assertEquals("[电影][剧集][动漫][摄影][待支持]", bracketed(a.findViewById(R.id.activity_circle_indicator)));
        assertEquals(1, vp.getCurrentItem());
        assertEquals("[经典影评][3条更新][科幻宇宙][2条更新]", bracketed(page(vp, 0)));
        assertEquals("[美剧追更][2条更新]", bracketed(page(vp, 1)));
        ListView list = page(vp, 1).findViewById(R.id.circle_listview);
        // A row of an open circle opens its home, CircleDetailActivity, with that circle's id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("circleid", 0));

        // The tab is switched without smooth scrolling, so the page is in place as soon as the
        // looper is idled.
        vp.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        // This circle is not open yet: its row shows a support count and opens circle info with
        // isopen false.
        assertEquals("[独立电影][1人支持]", bracketed(page(vp, 4)));
        list = page(vp, 4).findViewById(R.id.circle_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(6, info.getIntExtra("circleid", 0));
        assertFalse(info.getBooleanExtra("isopen", true));
        a.findViewById(R.id.header_right_icon).performClick();
        assertEquals("SearchActivity", next(a));
    }

    @Test
    public void pullToRefreshWaitsForTheAnswerAndStaysOnItsTab() throws Exception {
        login("13800000002");
        CircleActivity a = start(CircleActivity.class, new Intent().putExtra("category", 2));
        ViewPager vp = a.findViewById(R.id.activity_circle_viewpager);
        waitFor(() -> page(vp, 4) != null);
        // One more post in circle 3 moves its row from 2 to 3 updates once the refresh answer
        // arrives.
        publish(3, 1);
        PtrFrameLayout frame = page(vp, 1).findViewById(R.id.rotate_header_list_view_frame);
        frame.setDurationToClose(0); // the header moves at once: a frozen clock never ends an animation
        frame.setDurationToCloseHeader(0);
        synchronized (state()) { // the server answers only after this block
            // Starts a refresh as if the list had been pulled. The test then checks that it stays
            // refreshing while the answer is held.
            frame.autoRefresh(true, 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(frame.isRefreshing());
        }
        // Only after the new count is shown can the header close. Once it has closed, the tab must
        // still be 1.
        waitFor(() -> bracketed(page(vp, 1)).equals("[美剧追更][3条更新]"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(frame.isRefreshing());
        assertEquals(1, vp.getCurrentItem());
    }

    // ---------------------------------------------------------------- circle home

    @Test
    public void circleHomeFollowsPublishesAndRefreshesItsHeader() throws Exception {
        String uid = login("13800000002");
        CircleDetailActivity a = start(CircleDetailActivity.class, new Intent().putExtra("circleid", 2));
        XRecyclerView rv = a.findViewById(R.id.recycler_view);
        // Both the header's title and the five items must be there before the page is used.
        waitFor(() -> a.findViewById(R.id.tv_title) != null && rv.getAdapter().getItemCount() == 5);
        assertEquals("科幻宇宙", text(a, R.id.tv_title));
        assertEquals("+关注", text(a, R.id.bt_follow));
        a.findViewById(R.id.bt_follow).performClick();
        waitFor(() -> text(a, R.id.bt_follow).equals("已关注"));
        // The button text alone is not enough, so the server is asked whether the follow was
        // stored.
        assertEquals(1, isfollow(uid, 2));

        call("/circle/cancelFollowCircle", "userid", uid, "circleid", "2"); // e.g. from another screen
        // A list refresh reloads the header as well, so the button shows the unfollow made behind
        // the screen's back.
        rv.refresh();
        waitFor(() -> text(a, R.id.bt_follow).equals("+关注"));

        a.findViewById(R.id.post_button).performClick();
        // peekNextStartedActivity does not consume the intent, so the next line can still read it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("circleid", 0));
        a.findViewById(R.id.detail_hotcircle).performClick();
        assertEquals("MostPopularActivity", next(a));
        a.findViewById(R.id.circle_info).performClick();
        assertEquals("CircleInfoActivity", next(a));

        publish(2, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list is laid out in a frame
        synchronized (state()) { // the new page comes after this block
            // A successful-post event makes the home reload its posts.
            EventBus.getDefault().post(new PostMessageEvent("success"));
            assertTrue(rv.hasPendingAdapterUpdates()); // the list is told that its rows went
        }
        // The reloaded list has one more post, 5 becoming 6.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
    }

    @Test
    public void publishNeedsLoginThenPermission() throws Exception {
        // Not logged in, so the post button opens the login screen with key 0 instead.
        CircleDetailActivity a = start(CircleDetailActivity.class, new Intent().putExtra("circleid", 5));
        waitFor(() -> a.findViewById(R.id.tv_title) != null);
        a.findViewById(R.id.post_button).performClick();
        Intent regist = shadowOf(a).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        assertEquals(0, regist.getIntExtra("key", -1));
        login("13800000002");
        a.findViewById(R.id.post_button).performClick();
        // Once logged in, the server refuses posting in this circle. A toast is shown and no
        // screen opens.
        waitToast("很抱歉，您暂时没有该圈子的发帖权限~");
        assertEquals(null, next(a));
    }

    // ---------------------------------------------------------------- circle home, second form

    @Test
    public void secondCircleHomeClicksThroughAndRelogsInOnEvent() throws Exception {
        DetailActivity a = start(DetailActivity.class, new Intent().putExtra("circleid", 2));
        waitFor(() -> text(a, R.id.tv_title).equals("科幻宇宙"));
        a.findViewById(R.id.bt_follow).performClick();
        // Following while logged out sends the user to login first.
        assertEquals("RegistActivity", next(a));
        ShadowLooper.idleMainLooper();
        String uid = login("13800000002");
        // The MessageEvent is posted after the login, as the login screen would on its way back.
        EventBus.getDefault().post(new MessageEvent("0"));
        Intent info = null;
        // Up to 100 tries, 50 ms apart. The share icon is clicked until it opens circle info with
        // the new user's id, which shows that the event made the screen take up the login.
        for (int i = 0; i < 100 && (info == null || !uid.equals(info.getStringExtra("userid"))); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the click guard
            a.findViewById(R.id.iv_share).performClick();
            info = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(uid, info.getStringExtra("userid"));
        assertTrue(info.getBooleanExtra("isopen", false));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With the login in place, follow now works and the server records it.
        a.findViewById(R.id.bt_follow).performClick();
        waitFor(() -> text(a, R.id.bt_follow).equals("已关注"));
        assertEquals(1, isfollow(uid, 2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.post_button).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("NewPostActivity", next(a));
        // The two floating buttons are tapped with no assertion about their effect.
        a.findViewById(R.id.fly).performClick();
        a.findViewById(R.id.fly_shang).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        synchronized (state()) { // another circle's answers come after this block
            DetailActivity other = Robolectric.buildActivity(DetailActivity.class, new Intent(a, DetailActivity.class).putExtra("circleid", 3)).setup().get();
            ShadowLooper.idleMainLooper();
            // The second screen has no adapter while its own answers are held, so it shows none of
            // circle 2's posts.
            assertNull(((XRecyclerView) other.findViewById(R.id.recycler_view)).getAdapter()); // no posts of circle 2
        }
    }

    /** Circle 2's second home, logged in, after more posts were published there: all its rows are in. */
    private static DetailActivity secondHome(int more) throws Exception {
        login("13800000002");
        publish(2, more);
        DetailActivity a = start(DetailActivity.class, new Intent().putExtra("circleid", 2));
        XRecyclerView rv = a.findViewById(R.id.recycler_view);
        // Four rows exist before publishing, so the wait is for more + 4 items; 19 more gives 23.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == more + 4);
        return a;
    }

    @Test
    public void secondCircleHomeLoadsMoreUntilTheLastPage() throws Exception {
        DetailActivity a = secondHome(19);
        XRecyclerView rv = a.findViewById(R.id.recycler_view);
        // Position 22 is the last of the 23 rows.
        rv.scrollToPosition(22); // the list comes to rest at its end
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The idle scroll state at the end of the list is what asks for the next page.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> {
            // Scrolling to the end again each pass keeps the footer in view as rows arrive, until
            // it shows the last-page text.
            rv.scrollToPosition(22);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return bracketed(rv).contains("[没有更多了]");
        });
        // Reaching the end adds no rows beyond the 23.
        assertEquals(23, rv.getAdapter().getItemCount());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a); // a post opened, then back
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        settle();
        // Pausing and resuming must keep the 23 rows loaded so far, without resetting or doubling
        // them.
        assertEquals(23, rv.getAdapter().getItemCount());
    }

    @Test
    public void secondCircleHomeScrollsByFingerToItsLastPost() throws Exception {
        DetailActivity a = secondHome(12);
        XRecyclerView rv = a.findViewById(R.id.recycler_view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list is laid out in a frame
        View last = rv.getLayoutManager().findViewByPosition(14), page = a.getWindow().getDecorView();
        // The row at position 14 starts below the visible area, so a failing drag would show up.
        assertFalse(last.getGlobalVisibleRect(new Rect()));
        // At most 20 drags are made, stopping once the row is on screen.
        for (int i = 0; i < 20 && !last.getGlobalVisibleRect(new Rect()); i++) { // drags up the page
            long t = SystemClock.uptimeMillis();
            // Each drag is a DOWN at y 400 followed by MOVEs every 50 px up to y 100, with event
            // times from t to t + 300. The UP follows at t + 350.
            for (int y = 400; y >= 100; y -= 50) page.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y,
                    y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 160, y, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_UP, 160, 100, 0));
            // One second of looper time lets each fling settle before visibility is checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // On failure, the message shows the row's texts.
        assertTrue(bracketed(last), last.getGlobalVisibleRect(new Rect()));
    }

    // ---------------------------------------------------------------- circle info

    @Test
    public void circleInfoShowsItsPeopleAndTakesSupport() throws Exception {
        String uid = login("13800000003");
        CircleInfoActivity a = start(CircleInfoActivity.class, new Intent().putExtra("circleid", 6).putExtra("userid", uid)
                .putExtra("photo", "p").putExtra("circlename", "独立电影").putExtra("isopen", false));
        // The category text comes from the server, so its arrival shows the screen has loaded.
        waitFor(() -> text(a, R.id.circle_category).equals("电影"));
        assertEquals("支持TA", text(a, R.id.tv_support));
        assertEquals("小成本、大创意的独立电影。满3人支持即开圈。", text(a, R.id.tv_introduce));
        assertEquals(View.GONE, a.findViewById(R.id.tv_notice).getVisibility());
        a.findViewById(R.id.circle_support).performClick();
        waitFor(() -> text(a, R.id.tv_support).equals("√已支持"));
        assertEquals("已支持", ShadowToast.getTextOfLatestToast());
        // The circle starts with one supporter, so this support brings it to 2.
        assertEquals(2, call("/circle/circleInfo", "circleid", "6").getAsJsonObject("data").get("supportnum").getAsInt());
        a.findViewById(R.id.circle_support).performClick();
        // A second support is refused at once with a toast and no wait.
        assertEquals("已经支持过了", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.manager_picture_img).performClick();
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        // The manager picture opens that user's page, here user "2".
        assertEquals("2", user.getStringExtra("userid"));
    }

    @Test
    public void circleInfoOfAnOpenCircleListsManagersAndHasNoSupport() throws Exception {
        // An open circle shows its notice and no support button.
        CircleInfoActivity a = start(CircleInfoActivity.class, new Intent().putExtra("circleid", 3)
                .putExtra("circlename", "美剧追更").putExtra("isopen", true));
        RecyclerView managers = a.findViewById(R.id.recycler_view_manager);
        waitFor(() -> managers.getAdapter() != null);
        assertEquals("讨论新剧请加剧透提示。", text(a, R.id.tv_notice));
        assertEquals(View.GONE, a.findViewById(R.id.circle_support).getVisibility());
        ShadowLooper.idleMainLooper();
        // The first row of the manager list opens that manager's page.
        managers.getChildAt(0).performClick();
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void supportAsksForLoginFirstThenTakesIt() throws Exception {
        CircleInfoActivity a = start(CircleInfoActivity.class, new Intent().putExtra("circleid", 6).putExtra("isopen", false));
        waitFor(() -> text(a, R.id.circle_category).equals("电影"));
        a.findViewById(R.id.circle_support).performClick();
        // Support while logged out goes to the login screen, and the server count stays at 1.
        assertEquals("RegistActivity", next(a));
        assertEquals(1, call("/circle/circleInfo", "circleid", "6").getAsJsonObject("data").get("supportnum").getAsInt());
        String uid = login("13800000003"); // back from the login screen
        a.findViewById(R.id.circle_support).performClick();
        waitFor(() -> text(a, R.id.tv_support).equals("√已支持"));
        // issupport is checked for the given user, which shows the support was stored under that
        // user.
        assertEquals(1, call("/circle/circleInfo", "circleid", "6", "userid", uid).getAsJsonObject("data").get("issupport").getAsInt());
    }

    // ---------------------------------------------------------------- hottest posts, circles I follow

    @Test
    public void hottestPostsOpenTheirPost() throws Exception {
        MostPopularActivity a = start(MostPopularActivity.class, new Intent().putExtra("circleid", 1));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() > 0);
        // The first row is the hottest post, and tapping it opens that post's detail with its
        // title.
        assertTrue(bracketed(rv).startsWith("[《海上钢琴师》影评：不下船的理由]"));
        rv.getChildAt(0).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("《海上钢琴师》影评：不下船的理由", post.getStringExtra("title"));
    }

    @Test
    public void circlesIFollowOpenTheirHome() throws Exception {
        login("13800000001");
        ConcernActivity a = start(ConcernActivity.class, new Intent());
        XRecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        // The followed circles are listed in order with their update counts.
        assertEquals("[经典影评][3条更新][科幻宇宙][2条更新]", bracketed(rv));
        // Child 2 opens circle 2, the second circle listed.
        rv.getChildAt(2).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("circleid", 0));
        // Coming to rest asks for more, and the footer then reports that there is no more.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> bracketed(rv).contains("[没有更多了]"));
    }
}
