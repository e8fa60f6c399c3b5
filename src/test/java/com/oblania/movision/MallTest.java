/*
 * Robolectric tests open the mall screens against the test server and check their text, adapters
 * and the Intents they start. hotGoodsAsksForOnePageAtATime adds goods to the server and restarts
 * it at the end, so the other tests see the data file's goods again. The tests on the one-letter
 * SDK class build new instances through its no-argument constructor and steer them by the system
 * properties nim.lbs.url and nim.link.default, which an @After method clears after each test. A
 * share to SINA is followed through the callback screen. The carousel tests drive its pager with
 * touch events and then idle the main looper.
 */
package com.oblania.movision;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.m.c.b.b;
import com.oblania.movision.activity.AddressActivity;
import com.oblania.movision.activity.CouponActivity;
import com.oblania.movision.activity.HotGoodsActivity;
import com.oblania.movision.activity.MainActivity;
import com.oblania.movision.activity.MallSearchActivity;
import com.oblania.movision.activity.OrderActivity;
import com.oblania.movision.activity.SayHiActivity;
import com.oblania.movision.fragment.MallFragment;
import com.oblania.movision.pager.BasePager;
import com.oblania.movision.recyclerview.callback.DragItemTouchHelpCallback;
import com.oblania.movision.recyclerview.helper.DragItemTouchHelper;
import com.oblania.movision.widget.AutoRollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall screens, the Weibo share callback screen, the IM SDK's LBS address manager and the parts with no caller. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends ServerTest {

    /**
     * Robolectric's application, used for SharedPreferences and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A manager as a new process has it: built from what the LBS cache holds. */
    private static b freshLbs() throws Exception {
        // Each call builds a new instance; setAccessible lets reflection call the constructor even
        // if it is not public.
        Constructor<b> constructor = b.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @After
    public void clearLbsProperties() {
        // Cleared after every test so a property set by one test does not steer the next.
        System.clearProperty("nim.lbs.url");
        System.clearProperty("nim.link.default");
    }

    @Test
    public void hotGoodsShowsMonthlyBestSellersInTwoColumns() throws Exception {
        HotGoodsActivity hot = Robolectric.buildActivity(HotGoodsActivity.class).setup().get();
        final RecyclerView grid = hot.findViewById(R.id.recycler_view);
        // waitFor gives the goods time to load; the assertion then checks the final count.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("月度热销", ((TextView) hot.findViewById(R.id.header_name)).getText().toString());
        // measure(0, 0) passes an UNSPECIFIED spec, and layout then gives 320 × 2000 px, so the
        // first rows are attached and getChildAt can find them.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 2000);
        assertEquals("动漫手办盲盒", ((TextView) grid.getChildAt(0).findViewById(R.id.gridView_content)).getText().toString());
        assertEquals("¥69", ((TextView) grid.getChildAt(0).findViewById(R.id.gridView_subcontent)).getText().toString());
        assertEquals("经典电影海报套装", ((TextView) grid.getChildAt(1).findViewById(R.id.gridView_content)).getText().toString());
    }

    @Test
    public void hotGoodsAsksForOnePageAtATime() throws Exception {
        // 22 more goods on top of the data file's, enough for a third page if one were asked for.
        // Pages of ten are expected.
        for (int i = 0; i < 22; i++) EventsTest.insert("goods", "{name:'周边" + i + "',price:1,monthsales:0,isdel:0}");
        HotGoodsActivity hot = Robolectric.buildActivity(HotGoodsActivity.class).setup().get();
        RecyclerView grid = hot.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 2000); // all ten shown: the end is in sight
        for (int i = 0; i < 2; i++) { // the finger pushes the grid up and stops, twice before the page came
            long t = SystemClock.uptimeMillis();
            // Each gesture presses at y 300 and drags 20 px up over 1000 ms before lifting.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 280, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 280, 0));
        }
        settle();
        // Exactly one more page of ten: the second gesture, made while that page was loading,
        // asked for nothing more.
        assertEquals(20, grid.getAdapter().getItemCount());
        server.stop(); // the other tests see the data file's goods
        startServer();
    }

    @Test
    public void otherMallScreensOpenAsTheirCodeSetsOut() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertEquals("全部订单", ((TextView) order.findViewById(R.id.header_name)).getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) order.findViewById(R.id.activity_order_indicator)).getChildAt(0);
        // Six tabs are expected. Clicking the fourth (index 3) must turn the pager to page 3.
        assertEquals(6, tabs.getChildCount());
        assertEquals("待收货", ((TextView) tabs.getChildAt(3)).getText().toString());
        tabs.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) order.findViewById(R.id.activity_order_viewpager)).getCurrentItem());

        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        address.findViewById(R.id.add_new_address).performClick();
        assertTrue(!address.isFinishing());
        // Idling lets the click listener accept the next tap before the back icon is clicked.
        ShadowLooper.idleMainLooper();
        address.findViewById(R.id.header_left_icon).performClick();
        assertTrue(address.isFinishing());

        // Each of these screens must open without finishing itself.
        for (Class<? extends Activity> screen : new Class[]{MallSearchActivity.class, SayHiActivity.class,
                CouponActivity.class, MainActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(screen.getSimpleName(), !activity.isFinishing());
        }
        SayHiActivity sayHi = Robolectric.buildActivity(SayHiActivity.class).setup().get();
        assertNotNull(((ViewGroup) sayHi.findViewById(android.R.id.content)).getChildAt(0));
        MallFragment mall = new MallFragment();
        sayHi.getSupportFragmentManager().beginTransaction().add(mall, "mall").commitNow();
        // Added with only a tag and no container, the fragment is expected to end up with no view.
        assertNull(mall.getView());
    }

    @Test
    public void weiboShareReturnsThroughWBShareActivity() {
        SayHiActivity screen = Robolectric.buildActivity(SayHiActivity.class).setup().get();
        // A one-element array lets the anonymous listener store the result. It stays null until
        // the callback screen has run.
        final SHARE_MEDIA[] result = {null};
        new ShareAction(screen).withMedia(new UMWeb("http://share.example/post?id=7")).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    public void onResult(SHARE_MEDIA platform) {
                        result[0] = platform;
                    }

                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    public void onCancel(SHARE_MEDIA platform) {
                    }
                }).share();
        // Idling runs the share, which starts the callback screen as its next activity.
        ShadowLooper.idleMainLooper();
        Intent callback = shadowOf(screen).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), callback.getComponent().getClassName());
        // A non-null resolve means the callback screen is declared in the manifest, so the system
        // could start it.
        assertNotNull(app.getPackageManager().resolveActivity(callback, 0));
        assertNull(result[0]);
        WBShareActivity weibo = Robolectric.buildActivity(WBShareActivity.class, callback).setup().get();
        ShadowLooper.idleMainLooper();
        // The callback screen finishes itself once it has run, and only then does the listener
        // receive SINA.
        assertTrue(weibo.isFinishing());
        assertEquals(SHARE_MEDIA.SINA, result[0]);
    }

    @Test
    public void lbsManagerFetchesCachesHandsOutAndMovesThroughLinks() throws Exception {
        // Points the property at the test server's /lbs route, on the port the server is listening
        // on.
        System.setProperty("nim.lbs.url", "http://127.0.0.1:" + server.port() + "/lbs");
        b lbs = freshLbs();
        // The expected addresses and upload URL are the values the test server's /lbs route is
        // expected to hand out.
        assertEquals("127.0.0.1:8090", String.valueOf(lbs.d()));
        assertEquals("http://api.example/upload", lbs.c());
        assertArrayEquals(new String[]{"127.0.0.1:8090", "127.0.0.1:8091"}, b.g());
        lbs.e();
        assertEquals("127.0.0.1:8091", String.valueOf(lbs.d()));
        lbs.e();
        assertEquals("127.0.0.1:8090", String.valueOf(lbs.d()));
        // Repointed at port 1 on localhost, a new instance is still expected to report the first
        // address the earlier fetch gave.
        System.setProperty("nim.lbs.url", "http://127.0.0.1:1/lbs");
        assertEquals("127.0.0.1:8090", String.valueOf(freshLbs().d()));
    }

    /** Waits until the LBS fetches posted to the SDK's background handler so far have run. */
    private static void awaitBackgroundFetches() throws InterruptedException {
        // One count is enough: the posted countDown runs only after the work posted before it.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        com.netease.nimlib.c.a.a.a().b().post(done::countDown);
        // Waits at most 10 s and goes on either way; the result of await is not checked.
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void lbsFailureFallsBackToDefaultLinkAndRetriesAtOnce() throws Exception {
        System.setProperty("nim.lbs.url", "http://127.0.0.1:1/lbs");
        // Earlier instances may have queued fetches; waiting first keeps any of them from writing
        // after the cache is cleared.
        awaitBackgroundFetches();
        // commit writes synchronously, so the next instance built sees the empty cache.
        app.getSharedPreferences("NIMSDK_LBS", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(freshLbs().d().toString());
        // With the cache empty and the fetch failing, only this default is expected to be
        // reported.
        System.setProperty("nim.link.default", "127.0.0.1:9000");
        b lbs = freshLbs();
        assertEquals("127.0.0.1:9000", String.valueOf(lbs.d()));
        assertNull(lbs.c());
        System.setProperty("nim.lbs.url", "http://127.0.0.1:" + server.port() + "/lbs");
        // The property now points at the server again, so the fetch started by this call can
        // succeed once the background work has run.
        lbs.b();
        awaitBackgroundFetches();
        assertEquals("http://api.example/upload", lbs.c());
        assertEquals("127.0.0.1:8090", String.valueOf(lbs.d()));
    }

    @Test
    public void partsWithNoCallerWorkAsFarAsTheirCodeReaches() throws Exception {
        // Built in code with no attributes; its text and indicator start empty.
        AutoRollView roll = new AutoRollView(app, null, 0);
        assertEquals("", ((TextView) roll.findViewById(R.id.viewpager_content)).getText().toString());
        assertEquals(0, ((ViewGroup) roll.findViewById(R.id.viewpager_ll)).getChildCount());
        final int[] chosen = {-1};
        roll.setOnItemChoseListener(index -> chosen[0] = index);
        ViewPager pager = roll.findViewById(R.id.viewpager);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart count as a tap, and the listener is expected
        // to get index 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(0, chosen[0]);

        new BasePager(app, "1"); // inflates its layout and binds its list

        DragItemTouchHelper drag = new DragItemTouchHelper(new DragItemTouchHelpCallback.OnItemTouchCallbackListener() {
            public void onSwiped(int adapterPosition) {
            }

            public boolean onMove(int src, int target) {
                return true;
            }
        });
        // Dragging is off by default; the two setters are expected to turn on long-press drag and
        // swipe.
        assertTrue(!drag.getCallback().isLongPressDragEnabled());
        drag.setDragEnable(true);
        drag.setSwipeEnable(true);
        assertTrue(drag.getCallback().isLongPressDragEnabled() && drag.getCallback().isItemViewSwipeEnabled());
    }

    @Test
    public void carouselFromALayoutIsLaidOutAndStopsRollingWhenItsScreenCloses() throws Exception {
        org.robolectric.android.controller.ActivityController<SayHiActivity> c = Robolectric.buildActivity(SayHiActivity.class).setup();
        // An empty attribute set, passed to the two-argument constructor that layout inflation
        // uses.
        AutoRollView roll = new AutoRollView(c.get(), Robolectric.buildAttributeSet().build()); // as a layout inflates it
        c.get().setContentView(roll);
        ShadowLooper.idleMainLooper(); // laid out: the pager builds its pages
        ViewPager pager = roll.findViewById(R.id.viewpager);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0)); // rolling starts
        c.pause().stop().destroy();
        // Five seconds of looper time would run any rolling steps still posted.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // Duration.ZERO means nothing is left scheduled on the main looper, so closing the screen
        // stopped the rolling.
        assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
