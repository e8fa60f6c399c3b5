/*
 * Drives the Discover tab of the main screen, the all-events list, the search screen and the
 * search results screen under Robolectric, and checks what each shows and which screen and extras
 * each tap starts. Most tests call start first. It may write a logged-in session into shared
 * preferences, then builds the main activity and keeps its controller in main. discover comes
 * next: it switches tabs and waits for the circle list to fill. followAfterReload later cycles
 * that same controller, so it depends on start having run. Rows are found by their visible text
 * through child, so the tests do not depend on row order.
 */
package com.oblania.movision;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.oblania.movision.activity.AllHotActivity;
import com.oblania.movision.activity.CircleActivity;
import com.oblania.movision.activity.CircleDetailActivity;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.ForSaleActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.NewActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.SearchActivity;
import com.oblania.movision.activity.SearchResultActivity;
import com.oblania.movision.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.oblania.movision.HomeTest.assertOpens;
import static com.oblania.movision.HomeTest.tap;
import static com.oblania.movision.HomeTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab (DicoverFragment), AllHotActivity, SearchActivity and SearchResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchTest extends ServerTest {

    /**
     * Null until start runs; followAfterReload drives this controller through stop and restart, so
     * it needs start first.
     */
    private ActivityController<NewActivity> main;

    /** The main screen; logged in as seed user 1 the app's own auto-login opens the session with the stored token. */
    private NewActivity start(boolean loggedIn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The values must be in preferences before the activity is built, since the auto-login
        // reads them at startup; with loggedIn false nothing is written and the screen opens as a
        // guest.
        if (loggedIn) {
            SPUtils.put(app, "userid", "1");
            SPUtils.put(app, "phone", "13800000001");
            SPUtils.put(app, "token", "seed-token-1");
            SPUtils.put(app, "logintype", "0");
            SPUtils.put(app, "islogin", true);
        }
        // setup() runs create, start and resume, so the activity is on screen when get() returns.
        main = Robolectric.buildActivity(NewActivity.class, new Intent(app, NewActivity.class)).setup();
        NewActivity a = main.get();
        // Waits until the home tab's list holds exactly two children, so nothing below touches the
        // screen before its first load has arrived.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.today_rv)).getChildCount() == 2);
        settle(); // the screen and its home tab each log in again: what asks next goes with the last session
        return a;
    }

    private ListView discover(NewActivity a) throws Exception {
        // The click only posts the fragment switch; draining the main looper lets it run before
        // the list is looked up, and the wait for four rows gives every caller a filled circle
        // list.
        a.findViewById(R.id.main_discover).performClick();
        ShadowLooper.idleMainLooper();
        ListView circles = a.findViewById(R.id.circle_listview);
        waitUntil(() -> circles.getChildCount() == 4);
        return circles;
    }

    /** The child of group whose texts contain s. */
    static View child(ViewGroup group, String s) {
        // Scans only the attached direct children, in order, and returns the first whose joined
        // text contains s, so a substring shared by two rows picks the upper one and a row
        // scrolled out of view is not found.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(s)) return group.getChildAt(i);
        }
        // The message lists every text of the group, to show what was there instead.
        throw new AssertionError(s + " not in " + texts(group));
    }

    @Test
    public void discoverShowsItsPartsAndOpensThem() throws Exception {
        NewActivity a = start(false);
        ListView circles = discover(a);
        // All texts under the fragment container are read at once, so each expected label only has
        // to appear somewhere on the tab.
        String screen = texts(a.findViewById(R.id.frameLayout));
        for (String s : new String[]{"电影", "摄影", "热门活动", "夏日观影季", "周边限时促销", "经典影评", "胶片摄影",
                "重看《霸王别姬》", "+ 关注"}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
        ViewPager gallery = a.findViewById(R.id.fragment_discover_galleryviewpager);
        // A gallery page is picked by its label and must open CircleActivity with category 2.
        assertOpens(tap(a, child(gallery, "剧集")), CircleActivity.class, "category", 2);
        RecyclerView hot = a.findViewById(R.id.hot_activity_rv);
        assertOpens(tap(a, child(hot, "夏日观影季")), DetailListActivity.class, "id", 8);
        assertOpens(tap(a, child(hot, "周边限时促销")), ForSaleActivity.class, "id", 1663);
        // The last tile has no label to search for, so the list jumps to its last adapter position
        // and the looper is drained to lay it out before the last attached child is tapped.
        hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        assertOpens(tap(a, hot, hot.getChildCount() - 1), AllHotActivity.class);   // the "more" tile
        View row = child(circles, "科幻宇宙");
        assertOpens(tap(a, row.findViewById(R.id.list_header)), CircleDetailActivity.class, "circleid", 2);
        // The banner's first child is cast to the pager; among its attached pages, the one whose
        // left edge equals the pager's scroll offset is the page on screen, and it must open post
        // 2.
        ViewPager posts = (ViewPager) ((ViewGroup) row.findViewById(R.id.banner)).getChildAt(0);
        View shown = null;
        // If no page matches, shown stays null and null is what gets tapped.
        for (int i = 0; i < posts.getChildCount(); i++) {
            if (posts.getChildAt(i).getLeft() == posts.getScrollX()) shown = posts.getChildAt(i);
        }
        assertOpens(tap(a, shown), ImagePostDetailActivity.class, "id", 2);
    }

    @Test
    public void loggedOutFollowAndMessagesAskForLoginFirst() throws Exception {
        NewActivity a = start(false);
        ListView circles = discover(a);
        // A guest's follow button must lead to RegistActivity; the null check after it shows no
        // further activity was queued by the same tap.
        assertOpens(tap(a, child(circles, "美剧追更").findViewById(R.id.bt_follow)), RegistActivity.class);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertOpens(tap(a, a.findViewById(R.id.header_left_icon)), RegistActivity.class);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static String follow(ListView circles, String circle) {
        // The button is read as a TextView, and its label is the follow state the tests compare.
        return ((TextView) child(circles, circle).findViewById(R.id.bt_follow)).getText().toString();
    }

    /** Another screen and back: Discover loads again from the server and builds its rows anew. */
    private String followAfterReload(ListView circles) throws Exception {
        // The old row view is kept so the wait below can tell the rebuilt row from it; otherwise
        // the label could be read before the reload replaces the row.
        View row = child(circles, "美剧追更");
        // Pause, stop, restart, start and resume mirror a return from another screen, which makes
        // Discover reload.
        main.pause().stop().restart().start().resume();
        waitUntil(() -> circles.getChildCount() == 4 && child(circles, "美剧追更") != row);
        return follow(circles, "美剧追更");
    }

    @Test
    public void followThenUnfollowAHotCircle() throws Exception {
        NewActivity a = start(true);
        ListView circles = discover(a);
        // For user 1, one circle starts followed and another unfollowed, so both labels are
        // checked before any click.
        assertEquals("已关注", follow(circles, "经典影评"));
        assertEquals("+ 关注", follow(circles, "美剧追更"));
        child(circles, "美剧追更").findViewById(R.id.bt_follow).performClick();
        waitUntil(() -> "已关注".equals(follow(circles, "美剧追更")));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The label read from a freshly built row shows the follow was stored, not only drawn.
        assertEquals("已关注", followAfterReload(circles));
        child(circles, "美剧追更").findViewById(R.id.bt_follow).performClick();
        waitUntil(() -> "+ 关注".equals(follow(circles, "美剧追更")));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("+ 关注", followAfterReload(circles));
    }

    @Test
    public void allActivitiesOpenTheirDetail() throws Exception {
        // Built without an explicit intent, as no extra is needed to list every event.
        AllHotActivity all = Robolectric.buildActivity(AllHotActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("所有活动", ((TextView) all.findViewById(R.id.header_name)).getText().toString());
        assertTrue(texts(list).contains("短片征集大赛"));
        Intent open = tap(all, child(list, "夏日观影季"));
        assertOpens(open, DetailListActivity.class, "id", 8);
        // The default of -1 makes a missing activetype extra fail, instead of passing as 0.
        assertEquals(0, open.getIntExtra("activetype", -1));
    }

    @Test
    public void searchByHotWordAndTypedWordThenAgainInPlace() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = search.findViewById(R.id.hot_search);
        // The trailing '|' after each word makes it match a whole label rather than part of a
        // longer one.
        waitUntil(() -> texts(hot).contains("霸王别姬|") && texts(hot).contains("科幻|") && texts(hot).contains("胶片|"));
        settle(); // the words are asked for in onCreate and again in onResume
        // A guest has no history, so the clear button stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.clear_search_history).getVisibility());
        // The intent from tapping a hot word is kept and reused below to build the results screen
        // with the same q.
        Intent byWord = tap(search, child(hot, "科幻"));
        assertEquals("科幻", byWord.getStringExtra("q"));
        ((SearchView) search.findViewById(R.id.search_et)).setQuery("促销", true);
        // Submitting the typed query must start SearchResultActivity with it as q.
        Intent typed = shadowOf(search).getNextStartedActivity();
        assertOpens(typed, SearchResultActivity.class);
        assertEquals("促销", typed.getStringExtra("q"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, byWord).setup().get();
        TextView count = result.findViewById(R.id.tv_searchnum);
        waitUntil(() -> "共1个相关帖子".equals(count.getText().toString()));
        RecyclerView rows = result.findViewById(R.id.recycler_view);
        assertOpens(tap(result, child(rows, "硬科幻电影片单")), ImagePostDetailActivity.class, "id", 7);
        ((SearchView) result.findViewById(R.id.search_et)).setQuery("促销", true);
        // A new query on the results screen refills the same rows in place without starting an
        // activity, so the old rows are waited away.
        waitUntil(() -> texts(rows).contains("周边限时促销"));
        assertEquals("共1个相关帖子", count.getText().toString());
        assertOpens(tap(result, rows, 0), ForSaleActivity.class, "id", 1663);
        ((SearchView) result.findViewById(R.id.search_et)).setQuery("没有这个词", true);
        TextView empty = result.findViewById(R.id.tv_empty);
        // A word with no match shows the empty view and hides the results layout.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("很抱歉，暂无相关的内容", empty.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.search_result_ll).getVisibility());
    }

    @Test
    public void ownHistoryGrowsOpensAndClears() throws Exception {
        NewActivity a = start(true);
        ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, tap(a, a.findViewById(R.id.iv_search))).setup();
        SearchActivity search = controller.get();
        RecyclerView history = search.findViewById(R.id.search_history);
        // The logged-in user's stored history is waited for before the clear button is checked.
        waitUntil(() -> texts(history).contains("科幻|") && texts(history).contains("霸王别姬|"));
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.clear_search_history).getVisibility());
        assertEquals("霸王别姬", tap(search, child(history, "霸王别姬")).getStringExtra("q"));
        // a search made in the results screen is history when the search screen shows again
        ShadowLog.clear();
        // Building the results screen with a new q is what should add that word to the history.
        Robolectric.buildActivity(SearchResultActivity.class, new Intent(search, SearchResultActivity.class).putExtra("q", "胶片")).setup();
        settle(); // it logs in again after its first answer: the history asked for next goes with the new session
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("13800000001"))); // nor is the phone logged
        // Pause and resume make the search screen ask for its history again, where the new word
        // must now appear.
        controller.pause().resume();
        waitUntil(() -> texts(history).contains("胶片|"));
        // Clearing must empty the list once the server answers.
        search.findViewById(R.id.clear_search_history).performClick();
        waitUntil(() -> history.getChildCount() == 0);
    }
}
