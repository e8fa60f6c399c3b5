/*
 * Checks what the application does when it starts and what the main shell NewActivity does as the
 * user moves between its tabs, building each activity under Robolectric against the server that
 * ServerTest starts. Tab fragments are found by their tags "home", "discovery" and "mine" through
 * tab(), and app log lines under the tag "movision" are read through logs(). Values stored through
 * SPUtils decide whether the shell logs in silently or sends the user to RegistActivity. The last
 * test checks that a MessageEvent posted from a background thread reaches a subscribing activity.
 */
package com.oblania.movision;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.oblania.movision.activity.BindAccountActivty;
import com.oblania.movision.activity.NewActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.fragment.DicoverFragment;
import com.oblania.movision.fragment.MineFragment;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.utils.SPUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application's start, the main shell with its tabs, and events reaching their subscribers. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends ServerTest {

    /**
     * The Robolectric application, used as the context that SPUtils reads and writes in every test
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps only the message text of each item logged under "movision", in logged order, so tests
     * can look for whole lines with contains.
     */
    private static List<String> logs() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("movision")) list.add(item.msg);
        return list;
    }

    /**
     * Answers null while the shell has added no fragment under that tag, which the logged-out test
     * relies on.
     */
    private Fragment tab(NewActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void appStartRegistersPushAndSetsFlags() {
        // Runs what the application's start posted to the main looper, so the registration log
        // lines exist before they are read.
        ShadowLooper.idleMainLooper();
        List<String> logs = logs();
        assertTrue(logs.toString(), logs.contains("注册推送") && logs.contains("注册成功"));
        assertEquals(true, SPUtils.get(app, "isfirst", false));
        assertEquals(false, SPUtils.get(app, "islogin", true));
        assertEquals("commonHeaderValue1", com.lzy.okgo.OkGo.getInstance().getCommonHeaders().headersMap.get("commonHeaderKey1"));
    }

    @Test
    public void pushRegisterFailureIsLoggedAsFailure() {
        Intent intent = new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(app.getPackageName());
        // The command message carries the code 70000001 and the reason "network"; the test expects
        // the app to log this as a failure and not as a success.
        intent.putExtra("command", new MiPushCommandMessage("register", 70000001L, "network"));
        ShadowLooper.idleMainLooper();
        // Clears the logs after the start has logged its own registration lines, so the checks
        // below see only what this broadcast produced.
        ShadowLog.clear();
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        assertTrue(logs().contains("注册失败"));
        assertFalse(logs().contains("注册成功"));
    }

    @Test
    public void mainShellSwapsTabsAndLogsInSilentlyWithStoredToken() throws Exception {
        // A stored phone, token and login type make the shell log in at start without the user;
        // the server's answer saves user id "1".
        SPUtils.put(app, "phone", "13800000001");
        SPUtils.put(app, "token", "seed-token-1");
        SPUtils.put(app, "logintype", "0");
        final NewActivity main = Robolectric.buildActivity(NewActivity.class).setup().get();
        assertTrue(tab(main, "home").isVisible());
        main.findViewById(R.id.main_discover).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, "discovery") instanceof DicoverFragment && tab(main, "discovery").isVisible());
        assertTrue(tab(main, "home").isHidden());
        // The silent login is answered on the main looper, so the test runs it for up to 10 s
        // until the user id is saved.
        waitFor(() -> "1".equals(SPUtils.get(app, "userid", "")));
        assertEquals("1", SPUtils.get(app, "userid", ""));
        assertEquals(true, SPUtils.get(app, "islogin", false));
        main.findViewById(R.id.main_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, "mine") instanceof MineFragment && tab(main, "mine").isVisible());
        // With the login done, the mine tab opens in place: no activity was started and no dialog
        // was shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mineTabAsksLoggedOutUserToLogIn() throws Exception {
        NewActivity main = Robolectric.buildActivity(NewActivity.class).setup().get();
        // Lets the start's requests finish first, so a late answer cannot change the login state
        // after the click.
        settle();
        main.findViewById(R.id.main_mine).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started for a result with request code 1 and the extra "key" set to
        // 1, and the mine fragment is never added.
        assertEquals(1, login.getIntExtra("key", 0));
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertNull(tab(main, "mine"));
        assertEquals(false, SPUtils.get(app, "islogin", true));
    }

    @Test
    public void oldVersionIsToldToUpdate() throws Exception {
        // Lowers the installed version name to "0.9" before the shell starts, so its version check
        // leads to the update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.buildActivity(NewActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前的版本过低，请去应用商店下载最新的APP", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void recreatedShellKeepsItsTabAndFirstBackOnlyWarns() throws Exception {
        ActivityController<NewActivity> controller = Robolectric.buildActivity(NewActivity.class).setup();
        controller.get().findViewById(R.id.main_discover).performClick();
        // Settles before recreating, so no answer meant for the first instance lands on the
        // rebuilt one.
        settle();
        ShadowLooper.idleMainLooper();
        // recreate rebuilds the activity from its saved state; the checks below show the discovery
        // tab, the hidden home tab and the selected button come back.
        NewActivity main = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, "discovery").isVisible());
        assertTrue(tab(main, "home").isHidden());
        assertTrue(main.findViewById(R.id.main_discover).isSelected());
        // The first back press only shows a toast and leaves the activity running.
        main.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void postedEventReachesSubscriberOnItsThread() throws Exception {
        // ServerTest clears the default bus after each test, so "indexCount=1" shows that this
        // test's application start installed it once.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        final BindAccountActivty bind = Robolectric.buildActivity(BindAccountActivty.class).setup().get();
        // The poster thread is joined before the main looper runs, so any delivery posted to the
        // main thread has happened before the phone text is read.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new MessageEvent("13800000009")));
        poster.start();
        poster.join();
        ShadowLooper.idleMainLooper();
        assertEquals("13800000009", ((TextView) bind.findViewById(R.id.bind_phone)).getText().toString());
        // Once a phone arrives by event, the phone view is no longer clickable.
        assertFalse(bind.findViewById(R.id.phone).isClickable());
    }
}
