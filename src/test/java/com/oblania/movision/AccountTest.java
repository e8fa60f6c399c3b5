package com.oblania.movision;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblania.movision.activity.AboutUsActivity;
import com.oblania.movision.activity.BindAccountActivty;
import com.oblania.movision.activity.BindPhoneActivity;
import com.oblania.movision.activity.FAQActivity;
import com.oblania.movision.activity.FeedbackActivity;
import com.oblania.movision.activity.NewActivity;
import com.oblania.movision.activity.PartActivity;
import com.oblania.movision.activity.ProtocolActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.SettingActivity;
import com.oblania.movision.activity.UserInformationActivity;
import com.oblania.movision.constant.NetConstant;
import com.oblania.movision.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area B, account: login by phone and by third account, the agreement pages, binding, settings, profile, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Starts the screen that the last started Intent of from names. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent).get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Object sp(String key) {
        return SPUtils.get(app, key, "");
    }

    /** A row of the stand-in server's state whose field key has the value, or null. */
    private static JsonObject row(String table, String key, String value) throws Exception {
        Field api = StandInServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object a = api.get(server);
        Field db = a.getClass().getDeclaredField("db");
        db.setAccessible(true);
        for (JsonElement e : ((JsonObject) db.get(a)).getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    // B1
    @Test
    public void phoneLoginWithSmsCodeStoresTheSession() throws Exception {
        String phone = "13911110001";
        ActivityController<RegistActivity> c = open(RegistActivity.class, new Intent().putExtra("key", 1));
        RegistActivity a = c.get();
        type(a, R.id.regist_phonenum, phone);
        click(a, R.id.regist_bt_send);
        assertEquals("重新获取60秒", text(a, R.id.regist_bt_send));
        assertFalse(a.findViewById(R.id.regist_bt_send).isClickable());
        waitFor(() -> server.lastCode(phone) != null);
        type(a, R.id.regist_et_keynum, server.lastCode(phone));
        click(a, R.id.login_enter);
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        JsonObject user = row("users", "phone", phone);
        assertEquals(true, SPUtils.get(app, "islogin", false));
        assertEquals(user.get("id").getAsString(), sp("userid"));
        assertEquals(user.get("token").getAsString(), sp("token"));
        assertEquals("0", sp("logintype"));
        c.destroy();
        assertNull(shadowOf(a).getNextStartedActivity()); // logged in: back to the screen that asked
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(a, R.id.regist_bt_send));
        assertTrue(a.findViewById(R.id.regist_bt_send).isClickable());
    }

    @Test
    public void phoneLoginRefusesWrongInput() throws Exception {
        RegistActivity a = open(RegistActivity.class, new Intent()).get();
        String[][] cases = {{"", "", "手机号码或验证码不能为空"}, {"12345678901", "123456", "请输入正确的手机号码"},
                {"13911110002", "1234", "验证码必须为6位"}};
        for (String[] t : cases) {
            type(a, R.id.regist_phonenum, t[0]);
            type(a, R.id.regist_et_keynum, t[1]);
            click(a, R.id.login_enter);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        int sent = server.outbox().size();
        type(a, R.id.regist_phonenum, "1391111");
        click(a, R.id.regist_bt_send);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(a, R.id.regist_bt_send));
        type(a, R.id.regist_phonenum, "13911110002");
        type(a, R.id.regist_et_keynum, "000000"); // no code was sent to this phone
        click(a, R.id.login_enter);
        waitFor(() -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.outbox().size());
        assertNull(row("users", "phone", "13911110002"));
        assertEquals(false, SPUtils.get(app, "islogin", false));
        assertFalse(a.isFinishing());
    }

    /** Signs in with the third account behind the button, as RegistActivity does it. */
    private RegistActivity loginWith(int button) throws Exception {
        RegistActivity a = open(RegistActivity.class, new Intent()).get();
        click(a, button);
        waitFor(() -> (boolean) SPUtils.get(app, "islogin", false));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    // B2
    @Test
    public void thirdAccountLoginRegistersAndLogsIn() throws Exception {
        Object[][] cases = {{R.id.qqchat_login, "1", "qq", "qq"}, {R.id.wechat_login, "2", "weixin", "openid"},
                {R.id.weibo_login, "3", "sina", "sina"}};
        for (Object[] t : cases) {
            SPUtils.put(app, "islogin", false);
            RegistActivity a = loginWith((int) t[0]);
            String uid = "stand-in-" + t[2] + "-uid";
            JsonObject user = row("users", (String) t[3], uid);
            assertTrue(a.isFinishing());
            assertEquals(t[1], sp("logintype"));
            assertEquals(uid, sp("account"));
            assertEquals("stand-in " + t[2], user.get("nickname").getAsString());
            assertEquals(user.get("id").getAsString(), sp("userid"));
            assertEquals(user.get("token").getAsString(), sp("token"));
        }
    }

    // B3
    @Test
    public void agreementFaqAndActivityPagesShowTheirPage() {
        RegistActivity regist = open(RegistActivity.class, new Intent()).get();
        TextView link = regist.findViewById(R.id.login_protocol);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        ProtocolActivity protocol = next(regist, ProtocolActivity.class);
        assertEquals("用户协议", text(protocol, R.id.header_center));
        WebView web = protocol.findViewById(R.id.webview);
        assertEquals(NetConstant.Header + "/boss/wf/app/user-deal.html", shadowOf(web).getLastLoadedUrl());

        FAQActivity faq = open(FAQActivity.class, new Intent(app, FAQActivity.class)).get();
        assertEquals("常见问题", text(faq, R.id.header_center));
        web = faq.findViewById(R.id.webview);
        assertEquals(NetConstant.Header + "/boss/wf/app/common-issue.html", shadowOf(web).getLastLoadedUrl());

        PartActivity part = open(PartActivity.class, new Intent(app, PartActivity.class).putExtra("id", 7).putExtra("type", 2)).get();
        web = part.findViewById(R.id.activity_essay_webview);
        assertEquals(NetConstant.Header + "/boss/wf/app/activity-details-app.html?postid=7&activetype=2",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void agreementAndFaqOfflineSayCheckTheNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ProtocolActivity protocol = open(ProtocolActivity.class, new Intent(app, ProtocolActivity.class)).get();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, protocol.findViewById(R.id.webview).getVisibility());
        FAQActivity faq = open(FAQActivity.class, new Intent(app, FAQActivity.class)).get();
        assertNull(shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
