/*
 * Constants for the 4399 ad union platform: name, SDK version, required permissions, SDK main
 * class and init error texts. It also holds the init-parameter keys and two mutable static flags
 * that Entry.adInit uses to track SDK initialization.
 */
package com.ec.union.m4399ad;

import android.Manifest;

public class Config {
    public static final String PLATFORM_NAME = "m4399ad";
    public static final String PLATFORM_VER = "1.4.5";

    /**
     * Passed on to BaseEntry through Entry's constructor.
     */
    public static final String[] PLATFORM_PERMISSION = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String CLS_NM = "com.mob4399.adunion.AdUnionSDK";//主类（名）

    /**
     * Error texts for Entry.onActivityCreate: empty parameters (code 111), SDK main class not
     * found (112) and empty appId (111).
     */
    public static final String AD_PARAM_EMPTY = "初始化参数为空...";                                    //[error]
    public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";                              //[error]
    public static final String AD_EMPTY_APPID = "appId为空...";                                        //[error]

    /**
     * Shared mutable state for Entry.adInit. INITING marks a running init, and INIT_COMPLETE makes
     * later calls succeed at once.
     */
    public static boolean AD_IS_INIT_COMPLETE = false;
    public static boolean AD_IS_INITING = false;
    /**
     * Keys read from the init parameters in Entry.onActivityCreate.
     */
    public static final String APP_ID = "appId";
    public static final String IS_DEBUG = "isDebug";
    public static final String WIDTH_SIZE_PERCENT = "widthSizePercent";   // 广告宽占屏幕比例
    public static final String Y_OFFSET_PERCENT = "YOffsetPercent";       // 广告Y方向偏移比例
    public static final String ASPECT_RATIO = "aspectRatio";


}
