package com.peldelin.todolist.plan.wish.util;

/**
 * The setting that points the app's server calls at another base URL: the system property
 * {@code app.server.url} (e.g. http://127.0.0.1:8731, where the server stand-in of stubs/server
 * listens). Unset, the code's own URLs stay as they are. Set, WeChat's sign-in API
 * (https://api.weixin.qq.com/sns/...) goes to the same base, where the stand-in answers it too.
 * So does the Huawei channel's login, which names the server http://app.example.
 */
public final class ServerUrl {
    public static final String PROPERTY = "app.server.url";
    private static final String CODE_BASE = "http://api.example";
    private static final String WECHAT_BASE = "https://api.weixin.qq.com";
    /** The same server's placeholder as the Huawei channel's login (com.lp.channel.hw.HWHandle) writes it. */
    private static final String CHANNEL_BASE = "http://app.example";

    private ServerUrl() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(PROPERTY);
        if (base != null && !base.isEmpty() && url.startsWith(WECHAT_BASE + "/")) {
            url = CODE_BASE + url.substring(WECHAT_BASE.length());
        }
        if (base != null && !base.isEmpty() && url.startsWith(CHANNEL_BASE + "/")) {
            url = CODE_BASE + url.substring(CHANNEL_BASE.length());
        }
        if (base == null || base.isEmpty() || !url.startsWith(CODE_BASE + "/")) {
            return url;
        }
        return base.replaceAll("/+$", "") + url.substring(CODE_BASE.length());
    }
}
