/*
 * Holds shared static constants: two distinct int codes, an incomplete app-asset path prefix for
 * help pages, and two service base addresses.
 */
package com.daldatec.cofar.constant;

public class Constant {
    /**
     * The two codes, 0 and 1, must stay distinct so code comparing against them can tell them
     * apart.
     */
    public static final int FB_LOGIN = 0;
    public static final int TWITTER_LOGIN = 1;

    //帮助页面路径
    public static final String HELP_PATH = "file:///android_asset/help_";

    /**
     * 用户服务地址
     */
    public static final String USER_HOME = "http://service.example/";

    /**
     * 主页地址
     */
    public static final String HOME = "https://service.example/";

}
