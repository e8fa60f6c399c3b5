/*
 * Fetches, caches and hands out server addresses for the IM connection through a single shared
 * instance. The constructor seeds c_3 with link lists read from one of three cached stores; the
 * store is chosen by the com.netease.nimlib.d.a flags, in the same order in i() and h().
 * a(boolean) builds a GET request, parses the "common" object of the reply and updates a_3, b_3,
 * the caches and c_3. It clears d_3 and stamps e_3 so that later non-forced calls are held back
 * for an hour. Forced fetches run on the caller's thread and the rest are posted to handler f, and
 * f() sets d_3 again so the next fetch goes ahead.
 */
package com.netease.nimlib.m.c.b;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.b_2;
import com.netease.nimlib.m.d_2;
import com.netease.nimlib.m.e;
import com.netease.nimlib.q.d;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LBS地址管理类
 */
public final class b
{
    /**
     * Created eagerly when the class loads, so the constructor reads the cached lists once, before
     * any caller can reach a().
     */
    private static b g = new b();

    /**
     * Starts true so the first a(false) always fetches; only a fully parsed reply sets it false,
     * and f() sets it back to true.
     */
    private boolean d_3 = true; // 是否需要重新请求
    private Handler f;
    /**
     * Read only by the throttle check in a(boolean); it is stamped after a run whenever d_3 is
     * false.
     */
    private long e_3; // 最后一次获取LBS地址的时间
    /**
     * Empty until a reply supplies "lbs", so the first request goes to com.netease.nimlib.d.c.a()
     * and later ones go to the address the server returned.
     */
    private String a_3; // 申请获取link地址的LBS地址
    private c c_3; // IM Link
    /**
     * Stays null until a reply with "nosdl" has been parsed; c() returns it as is.
     */
    private String b_3; // NOS地址

    public static b a()
    {
        return g;
    }

    private b()
    {
        // Handler that receives every non-forced fetch, so those requests never run on the
        // caller's thread.
        f = com.netease.nimlib.c.a.a.a().b();
        String[] links = a(i());
        // The extra a(String[]) pass means the default list is never empty: a cached "" parses to
        // [] and then becomes a one-element array from com.netease.nimlib.d.c.b(). The primary
        // list may stay empty.
        String[] defaultLinks = a(a(h()));
        c_3 = new c("IM_LINK", links, defaultLinks, 1);
        com.netease.nimlib.i.b.c("LBS", "load cached LBS link address, links count=" + links.length + ", def links count=" + defaultLinks.length);
    }

    /**
     * 执行LBS请求
     *
     * @param force 强制请求
     */
    private void a(final boolean force)
    {
        // 非强制且无需重新请求时，超过一个小时才能再次请求LBS
        if (!force && !d_3 && (System.currentTimeMillis() - e_3) < 3600L * 1000L)
        {
            // The window is 3600 × 1000 = 3,600,000 ms. With d_3 false, a non-forced call 30
            // minutes after the last stamp returns here, while force or a true d_3 skips the
            // check.
            return;
        }

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                com.netease.nimlib.i.b.c("LBS", "get server address from LBS " + (force ? "now" : "on background"));

                // Before the first successful reply a_3 is empty and the fallback address is used.
                String url = TextUtils.isEmpty(a_3) ? com.netease.nimlib.d.c.a() : a_3;
                StringBuilder builder = new StringBuilder();
                builder.append(url);
                builder.append("?tp=1");
                builder.append("&sv=33");
                builder.append("&pv=1");
                String string = b_2.b();
                // The id parameter is added only when b_2.b() is non-empty, so the query carries
                // four or five parameters.
                if (!TextUtils.isEmpty(string))
                {
                    builder.append("&id=").append(string);
                }
                builder.append("&k=").append(b_2.j());
                url = builder.toString();
                // Stays null on a non-200 code or any exception, which sends control to the "get
                // null" branch below.
                String result = null;
                try
                {
                    com.netease.nimlib.i.b.b("LBS", "LBS http get, url=" + url);
                    HttpURLConnection conn = com.netease.nimlib.j.a.c.b.a(url, "GET");
                    String userAgent = "NIM-Android-LBS-V3.5.0";
                    com.netease.nimlib.j.a.c.b.a(conn, userAgent, 30 * 1000, 30 * 1000, null);
                    com.netease.nimlib.j.a.c.b.a(conn, "charset", "UTF-8");
                    int responseCode = conn.getResponseCode();
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // codes, is logged and leaves result null.
                    if (responseCode == HttpURLConnection.HTTP_OK)
                    {
                        result = com.netease.nimlib.j.a.c.b.a(conn.getInputStream());
                        com.netease.nimlib.i.b.b("LBS", "LBS http get success, result=" + result);
                    }
                    else
                    {
                        com.netease.nimlib.i.b.e("LBS", "LBS http get failed, code=" + responseCode);
                    }
                } catch (Exception e)
                {
                    // Network and stream errors are swallowed here, so a failed request ends as a
                    // null result rather than an exception to the caller.
                    com.netease.nimlib.i.b.e("LBS", "LBS http error, e=" + e.getMessage());
                }

                if (!TextUtils.isEmpty(result))
                {
                    try
                    {
                        JSONObject json = new JSONObject(result);
                        JSONObject lbs = json.getJSONObject("common");
                        // A missing key makes getJSONObject or getString throw, which jumps to the
                        // catch below. a_3 and b_3 may already hold new values at that point,
                        // while d_3 stays true.
                        a_3 = lbs.getString("lbs");
                        b_3 = lbs.getString("nosdl");
                        String tempLink = lbs.getString("link");
                        // 缓存
                        if (com.netease.nimlib.d.a.a())
                        {
                            // The raw "link" JSON text is cached in one of three stores, picked by
                            // the same a()/b() flag order that i() and h() use.
                            d_2.b(tempLink);
                        } else if (com.netease.nimlib.d.a.b())
                        {
                            d_2.c(tempLink);
                        } else
                        {
                            d_2.a(tempLink);
                        }
                        // The single-key parser returns null when "link" is not an array, and that
                        // null goes straight to c_3. The default list at 135 instead passes
                        // through a(String[]) and is never empty.
                        c_3.a(a(lbs, "link"));
                        tempLink = lbs.getString("link.default");// 兜底链接
                        // 缓存
                        if (com.netease.nimlib.d.a.a())
                        {
                            d_2.e(tempLink);
                        } else if (com.netease.nimlib.d.a.b())
                        {
                            d_2.f(tempLink);
                        } else
                        {
                            d_2.d(tempLink);
                        }

                        c_3.b(a(a(lbs, "link.default")));
                        // Reached only when every key above was read, so the throttle turns on
                        // only after a complete reply.
                        d_3 = false;
                        com.netease.nimlib.i.b.c("LBS", "update server address from LBS, links count=" + c_3.d() + ", def links count=" + c_3.c());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        com.netease.nimlib.i.b.e("LBS", "parse LBS json error " + e.getMessage());
                    }
                } else
                {
                    com.netease.nimlib.i.b.e("LBS", "get server address from LBS failed, get null");
                }

                // The stamp also moves when this run failed after an earlier success, because d_3
                // is still false then. A failed refresh therefore still defers the next non-forced
                // fetch by an hour.
                if (!d_3)
                {
                    e_3 = System.currentTimeMillis();
                }
            }
        };

        if (force)
        {
            // Runs on the caller's thread and blocks it for the whole request and parse. When
            // called from d(), this happens while d()'s lock is held.
            runnable.run(); // 直接执行
        } else
        {
            // The caller returns at once, and fields change later on the handler's thread.
            f.post(runnable);
        }
    }

    /**
     * 解析link和兜底link
     */
    private static String[] a(String string)
    {
        // Never returns null: an empty string, or a string for which d.b gives no array, yields an
        // empty array. Otherwise each index is filled through d.a.
        String[] result;
        if (!TextUtils.isEmpty(string))
        {
            JSONArray array = d.b(string);
            if (array != null)
            {
                result = new String[array.length()];
                for (int i = 0; i < array.length(); i++)
                {
                    result[i] = d.a(array, i);
                }
            } else
            {
                result = new String[0];
            }
        } else
        {
            result = new String[0];
        }
        return result;
    }

    /**
     * 解析link和兜底link
     */
    private static String[] a(JSONObject json, String key)
    {
        // Unlike the one-argument parser, this returns null when the key yields no array, and
        // callers must allow for that.
        String[] result;
        JSONArray array = d.g(json, key);
        if (array != null)
        {
            result = new String[array.length()];
            for (int i = 0; i < array.length(); i++)
            {
                result[i] = d.a(array, i);
            }
        } else
        {
            result = null;
        }
        return result;
    }

    /**
     * 为空时使用默认link
     */
    private static String[] a(String[] links)
    {
        // Null or empty input becomes a one-element array holding com.netease.nimlib.d.c.b(); a
        // non-empty array is returned unchanged.
        if (links != null && links.length != 0)
        {
            return links;
        } else
        {
            return new String[]{com.netease.nimlib.d.c.b()};
        }
    }

    /**
     * Joins the cached primary links and then the cached default links, read fresh from the stores
     * rather than from c_3. For example, 2 links and 1 default give a length of 3 with the default
     * at index 2. The result always has at least one entry.
     */
    public static String[] g()
    {
        String[] links = a(i());
        String[] defaultLinks = a(a(h()));
        String[] resultLinks = new String[links.length + defaultLinks.length];
        int i = 0;
        while (i < links.length)
        {
            resultLinks[i] = links[i];
            i++;
        }
        i = 0;
        while (i < defaultLinks.length)
        {
            resultLinks[links.length + i] = defaultLinks[i];
            i++;
        }
        return resultLinks;
    }

    /**
     * Returns the cached default-link text; the a() flag is checked before b(), so when both are
     * true the first store wins.
     */
    private static String h()
    {
        if (com.netease.nimlib.d.a.a())
        {
            return d_2.f();
        } else if (com.netease.nimlib.d.a.b())
        {
            return d_2.g();
        } else
        {
            return d_2.e();
        }
    }

    /**
     * Returns the cached primary-link text, with the same flag order as h().
     */
    private static String i()
    {
        if (com.netease.nimlib.d.a.a())
        {
            return d_2.c();
        } else if (com.netease.nimlib.d.a.b())
        {
            return d_2.d();
        } else
        {
            return d_2.b();
        }
    }


    /**
     * Non-forced request, subject to the one-hour throttle and posted to the handler.
     */
    public final void b()
    {
        a(false);
    }

    public final String c()
    {
        return b_3;
    }

    /**
     * When c_3.b() is empty, it forces a synchronous fetch and reads c_3.b() again, and that
     * second value can still be empty if the fetch failed. Because the method is synchronized,
     * concurrent callers wait behind the fetch.
     */
    public final synchronized a d()
    {
        String link = c_3.b();
        boolean isEmpty = TextUtils.isEmpty(link);
        // With a non-empty link, a(false) still runs and may post a background refresh if the
        // throttle allows.
        a(isEmpty);
        return new a(isEmpty ? c_3.b() : link);
    }


    /**
     * 切换IM链接地址指向
     */
    public final synchronized void e()
    {
        // When e.a().g() is false, the link position is left untouched and nothing is logged
        // beyond the cancel message.
        if (!e.a().g())
        {
            // 如果当前在后台，则不再切换link地址
            com.netease.nimlib.i.b.c("LBS", "cancel change link address, as APP is on background");
            return;
        }

        com.netease.nimlib.i.b.c("LBS", "change link address, current ServerData=" + c_3 + ", move to next");
        // When c_3.a() returns false, the state is reset through f(), which also schedules a new
        // fetch.
        if (!c_3.a())
        {
            com.netease.nimlib.i.b.c("LBS", "link addresses has used up!!!");
            f();
        }
    }

    /**
     * 恢复到初始值，需要重新请求LBS
     */
    public final synchronized void f()
    {
        // Setting the flag before a(false) bypasses the one-hour check, so a fetch is posted right
        // away.
        d_3 = true; // 需要重新请求
        com.netease.nimlib.i.b.c("LBS", "reset all, should fetch LBS...");
        a(false);
    }
}
