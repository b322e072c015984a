/*
 * Pairs fixed SDK identifiers and the request address with two callbacks: onSuccess passes an int
 * code and any object, onError two ints.
 */
package com.solnorio.sdk.data;

public interface ResultCallback {

    /**
     * Appended to SDK_API_URL as its sdkversion value, so changing it changes the request address.
     */
    public static final String  SDK_VERSION        = "1.3";

    // 平台简称
    public static final String PLATFORM_SHORT_CODE = "YX";

    // SDK请求地址
    public static final String SDK_API_URL = "https://api.sdk.example/sdkapi.php?sdkversion=" + SDK_VERSION;

    // SDK编号
    public static final int SDK_ID = 123;

    // 平台代号
    public static final String PLATFORM_CODE = "DHYX";
    // 渠道名称
    public static final String PLATFORM_NAME = "星河互娱";
    // 空字符串
    public static final String EMPTY_VALUE = "";


    // 成功回调
    void onSuccess(int result, Object obj);

    // 失败回调
    void onError(int result, int obj);

}
