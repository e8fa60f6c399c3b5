/*
 * Robolectric tests drive the home feed and the past-events screens against the test server, then
 * check on-screen text and the Intents that taps start. Network answers are posted to the main
 * looper, so each check first waits with waitUntil, which sleeps and idles the looper in turns
 * until a condition holds. tap clicks a view, idles the looper and reads the next started activity
 * from the shadow, and assertOpens checks that Intent's target class and an int extra. label
 * rebuilds the day header from the same DateUtils calls the screens are expected to use. Two tests
 * reach private state by reflection: the fragment's list field, and the server state's db, which
 * one test edits under the state's lock and restores in a finally block.
 */
package com.oblania.movision;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblania.movision.activity.CircleActivity;
import com.oblania.movision.activity.DateActivity;
import com.oblania.movision.activity.DetailActivity;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.NewActivity;
import com.oblania.movision.activity.PastEventsActivity;
import com.oblania.movision.activity.SearchActivity;
import com.oblania.movision.fragment.ChoicenessFragment;
import com.oblania.movision.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed (ChoicenessFragment in NewActivity's Home tab) and past events with DateActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000, used to step back whole days from
     * now when building expected labels.
     */
    static final long DAY = 24L * 3600 * 1000;

    /** Runs the main looper until cond holds (network answers are posted to it), at most 10 s. */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // 200 rounds of a 50 ms sleep give about 10 s of wall time. The sleep lets the server
        // thread answer, and the idle then runs whatever callbacks that answer posted.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);   // also lets layout frames come
        }
        // The condition is read once more after the loop, so a timeout fails with this message
        // instead of returning quietly.
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Taps the row at position and returns the screen it started. */
    static Intent tap(Activity a, RecyclerView rv, int position) {
        // getChildAt counts attached child views, not adapter positions, so position matches the
        // adapter only while the row is unscrolled and its first item is child 0.
        return tap(a, rv.getChildAt(position));
    }

    static Intent tap(Activity a, View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();   // lets a debounced click listener take the next click
        // Null when the click started nothing; assertOpens then throws a NullPointerException on
        // getComponent.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertOpens(Intent intent, Class<?> screen, String extra, int value) {
        assertOpens(intent, screen);
        // The -99 default makes a missing extra fail the check. For example, the category -1
        // expected for the circles screen must really be put in the Intent.
        assertEquals(value, intent.getIntExtra(extra, -99));
    }

    static String label(long time) {
        Date d = new Date(time);
        // Weekday, month and day joined by dots, e.g. the header for now, now - DAY and so on in
        // the tests below.
        return DateUtils.getEnglishWeek(d) + "." + DateUtils.getEnglishMonth(d) + "." + DateUtils.getDay(d);
    }

    private NewActivity home() throws Exception {
        NewActivity a = Robolectric.buildActivity(NewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewActivity.class)).setup().get();
        RecyclerView today = a.findViewById(R.id.today_rv);
        // Two children in today's row means the first day's two cards have been bound, so the page
        // has loaded.
        waitUntil(() -> today.getChildCount() == 2);
        return a;
    }

    @Test
    public void homeShowsDaysAndOpensEachCard() throws Exception {
        NewActivity a = home();
        // All text under the window is gathered once; contains then checks presence only, not the
        // order of days and cards.
        String screen = texts(a.getWindow().getDecorView());
        long now = System.currentTimeMillis();
        // Labels for today and the three days before, each followed by card titles the server data
        // is expected to hold for that day.
        for (String s : new String[]{label(now), "重看《霸王别姬》", "胶片机入门", label(now - DAY), "《星际穿越》里的时间与爱",
                "夏日观影季", label(now - 2 * DAY), "这一季最值得追的五部剧", label(now - 3 * DAY), "四月新番速览", "经典影评"}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
        View yesterday = a.findViewById(R.id.yesterday_choiceness);
        // Child 1 of today's row is its second card, expected to open post 5.
        assertOpens(tap(a, a.findViewById(R.id.today_rv), 1), ImagePostDetailActivity.class, "id", 5);
        assertOpens(tap(a, yesterday.findViewById(R.id.horizontal_header)), ImagePostDetailActivity.class, "id", 2);
        // the row under the header starts at the day's second card, here an event
        assertOpens(tap(a, yesterday.findViewById(R.id.choiceness_recycler), 0), DetailListActivity.class, "id", 8);
        assertOpens(tap(a, a.findViewById(R.id.may_like_view), 1), DetailActivity.class, "circleid", 2);
        assertOpens(tap(a, a.findViewById(R.id.homepage_manage_top)), CircleActivity.class, "category", -1);
        assertOpens(tap(a, a.findViewById(R.id.iv_search)), SearchActivity.class);
        assertOpens(tap(a, a.findViewById(R.id.choiceness_oldtime)), PastEventsActivity.class);
    }

    @Test
    public void reloadReplacesTheDaysInsteadOfAddingACopy() throws Exception {
        NewActivity a = home();
        // The home fragment is looked up by the tag "home" under which NewActivity is expected to
        // add it.
        ChoicenessFragment fragment = (ChoicenessFragment) a.getSupportFragmentManager().findFragmentByTag("home");
        Field field = ChoicenessFragment.class.getDeclaredField("list");
        field.setAccessible(true);
        // Size of the private list before any reload. If a reload appended the days again instead
        // of replacing them, the later size would be larger.
        int size = ((List<?>) field.get(fragment)).size();
        RecyclerView today = a.findViewById(R.id.today_rv);
        // The old adapter is kept so a reload can be detected by a new adapter instance being set.
        RecyclerView.Adapter<?> shown = today.getAdapter();
        // pulled down and let go: the top date hides while pulled, the page loads again after the zoom
        View pull = a.findViewById(R.id.pzv);
        // DOWN at y 10, then moves to y 20 and y 200, a 190 px pull downward at a fixed x of 100.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_MOVE, 200}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        assertEquals(View.GONE, a.findViewById(R.id.choiceness_toptitle_date).getVisibility());
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        // One second of looper time lets the zoom-back finish and the reload request go out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.choiceness_toptitle_date).getVisibility());
        waitUntil(() -> today.getAdapter() != shown && today.getChildCount() == 2);
        RecyclerView.Adapter<?> reloaded = today.getAdapter();
        a.findViewById(R.id.main_discover).performClick();      // and back to the Home tab
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.main_choiceness).performClick();
        // Going back to the Home tab is expected to load the page a second time, so the adapter
        // changes again.
        waitUntil(() -> today.getAdapter() != reloaded && today.getChildCount() == 2);
        assertEquals(size, ((List<?>) field.get(fragment)).size());
        View yesterday = a.findViewById(R.id.yesterday_choiceness);
        // After two reloads, yesterday's row still starts at event 8, so the old days are not left
        // in front of the new ones.
        assertOpens(tap(a, yesterday.findViewById(R.id.choiceness_recycler), 0), DetailListActivity.class, "id", 8);
    }

    @Test
    public void bannerAreaWithoutItsBannerOpensTheCircles() throws Exception {
        Object api = state(); // the server has no banner for the may-like area
        Field db = api.getClass().getDeclaredField("db");
        db.setAccessible(true);
        // db is the server's private JsonObject; its banners array is edited in place.
        JsonArray banners = ((JsonObject) db.get(api)).getAsJsonArray("banners");
        JsonElement like = null;
        // The edit holds the state's monitor, the same lock
        // leavingWhileTheHomePageLoadsDropsItsAnswers holds to keep the server from answering.
        synchronized (api) {
            for (JsonElement b : banners) if (b.toString().contains("\"maylike\"")) like = b;
            banners.remove(like);
        }
        try {
            NewActivity a = home();
            assertOpens(tap(a, a.findViewById(R.id.homepage_manage_top)), CircleActivity.class, "category", -1);
        } finally {
            synchronized (api) {
                banners.add(like);
            }
        }
    }

    @Test
    public void leavingWhileTheHomePageLoadsDropsItsAnswers() throws Exception {
        ActivityController<NewActivity> home = Robolectric.buildActivity(NewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewActivity.class));
        synchronized (state()) { // the server answers only after the screen is left
            // The whole lifecycle runs while the lock is held, so every request the page made is
            // answered only after the activity is destroyed.
            home.setup().pause().stop().destroy();
        }
        // The test has no assertions; it passes if handling the late answers throws nothing.
        settle();
    }

    @Test
    public void pastEventsShowThreeDaysAndAnotherPickedDay() throws Exception {
        PastEventsActivity past = Robolectric.buildActivity(PastEventsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PastEventsActivity.class)).setup().get();
        RecyclerView first = past.findViewById(R.id.today_rv), second = past.findViewById(R.id.dayago_rv),
                third = past.findViewById(R.id.twodayago_rv);
        // Two cards for today, two for yesterday and one for two days ago are expected from the
        // server data.
        waitUntil(() -> first.getChildCount() == 2 && second.getChildCount() == 2 && third.getChildCount() == 1);
        long now = System.currentTimeMillis();
        assertEquals(label(now - DAY), ((TextView) past.findViewById(R.id.second_date)).getText().toString());
        assertTrue(texts(first).contains("重看《霸王别姬》"));
        assertTrue(texts(third).contains("这一季最值得追的五部剧"));
        Intent event = tap(past, second, 1);
        assertOpens(event, ImagePostDetailActivity.class, "id", 8);
        // isactive 1 marks the tapped card as an event for the detail screen.
        assertEquals(1, event.getIntExtra("isactive", -1));

        Intent pick = tap(past, past.findViewById(R.id.past_event_data));
        assertOpens(pick, DateActivity.class);
        // The date screen is built from the Intent that past events started, as the system would
        // do.
        DateActivity dates = Robolectric.buildActivity(DateActivity.class, pick).setup().get();
        RecyclerView grid = dates.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getChildCount() == 4);
        grid.getChildAt(1).performClick();             // yesterday, the grid is newest first
        assertTrue(dates.isFinishing());
        // After yesterday is picked, the three rows shift back one day each. The third row then
        // shows a card from three days ago.
        waitUntil(() -> label(now - DAY).equals(((TextView) past.findViewById(R.id.first_date)).getText().toString())
                && texts(third).contains("四月新番速览"));
        assertEquals(label(now - 2 * DAY), ((TextView) past.findViewById(R.id.second_date)).getText().toString());
        assertTrue(texts(first).contains("夏日观影季"));
    }

    @Test
    public void dateWithoutNetworkIsRefused() throws Exception {
        DateActivity dates = Robolectric.buildActivity(DateActivity.class).setup().get();
        RecyclerView grid = dates.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getChildCount() == 4);
        ConnectivityManager cm = (ConnectivityManager) dates.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        grid.getChildAt(0).performClick();
        // The date screen refuses the pick: it shows the toast, stays open and starts nothing.
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());
        assertNull(shadowOf(dates).getNextStartedActivity());
    }
}
