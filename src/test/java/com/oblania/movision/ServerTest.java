package com.oblania.movision;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.oblania.movision.constant.NetConstant;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Starts the stand-in server for a test class and points the app's requests at it through the
 * JVM's proxy settings. Each test starts the app anew in the same JVM, so what a new process would
 * not keep is cleared after each test. It also holds the helpers the test classes share.
 */
public abstract class ServerTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void resetProcessState() throws Exception {
        settle(); // the app's requests still on their way would post their answers to the next test's looper
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            java.lang.reflect.Field field = ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
        // BaseApplication.onCreate installs the default EventBus, which may be done once a process.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife's click debounce is static: a re-enable that never ran would eat the next test's click.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Runs the main looper until cond holds (network answers are posted to it), for up to 10 s. */
    protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the main looper until the latest toast says text (up to 10 s). */
    protected static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs the main looper until the app's HTTP client has no request running or queued and their answers
     * are run here (up to 10 s). A screen that asks in onCreate and again in onResume is then built from both
     * answers, so a test that takes a view from it next holds the one that stays.
     */
    protected static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> {
            boolean none = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            ShadowLooper.idleMainLooper();
            return none && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** Logs in through RegistActivity with the phone and the SMS code from the server's outbox; answers the user id. */
    protected static String login(String phone) throws InterruptedException {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.regist_phonenum)).setText(phone);
        int sent = server.outbox().size();
        a.findViewById(R.id.regist_bt_send).performClick();
        waitFor(() -> server.outbox().size() > sent);
        ((EditText) a.findViewById(R.id.regist_et_keynum)).setText(server.lastCode(phone));
        a.findViewById(R.id.login_enter).performClick();
        waitFor(a::isFinishing);
        return (String) SPUtils.get(a, "userid", "");
    }

    /** The page a GET of url answers through the app's own HTTP client, checked to be 200 text/html. */
    protected static String page(String url) throws Exception {
        try (okhttp3.Response r = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            org.junit.Assert.assertEquals(url, 200, r.code());
            org.junit.Assert.assertEquals("text/html; charset=UTF-8", r.header("Content-Type"));
            return r.body().string();
        }
    }

    /** The stand-in's answer to a POST made with the app's own HTTP client (and so its session). */
    protected static JsonObject call(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(NetConstant.HOST + path).post(form.build()).build();
        return new JsonParser().parse(OkGo.getInstance().getOkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** The stand-in's answer to a GET made with the app's own HTTP client (and so its session). */
    protected static String ask(String url) {
        try {
            return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The stand-in's answer to a GET of the app route with these parameters, as another client sees it. */
    protected static JsonObject api(String route, String... kv) {
        try {
            StringBuilder q = new StringBuilder("?");
            for (int i = 0; i < kv.length; i += 2) q.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
            URL url = new URL("http://127.0.0.1:" + server.port() + "/movision/app/" + route + q);
            try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The stand-in server's state; it answers no request while a block synchronized on it runs. */
    protected static Object state() throws Exception {
        Field f = server.getClass().getDeclaredField("api");
        f.setAccessible(true);
        return f.get(server);
    }

    /** A copy of a table of the stand-in's state (fetch it again to see later changes). */
    protected static JsonArray table(String name) throws Exception {
        Object api = state();
        Field f = api.getClass().getDeclaredField("db");
        f.setAccessible(true);
        synchronized (api) {
            return ((JsonObject) f.get(api)).getAsJsonArray(name).deepCopy();
        }
    }

    /** The visible texts under v, each followed by "|". */
    protected static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click as a user makes it: the click, then the main thread runs what it posted. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The activity a started last, checked to be of class c. */
    protected static Intent next(Activity a, Class<?> c) {
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }
}
