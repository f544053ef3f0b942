// Stand-in for the laplata framework.
package com.laplata.business;

public class BusinessConfig {
    private static String qqId;
    private static String wechatId;

    public static void init(String qqAppId, String wechatAppId) {
        qqId = qqAppId;
        wechatId = wechatAppId;
    }

    public static String getQQId() {
        return qqId;
    }

    public static String getWechatId() {
        return wechatId;
    }
}
