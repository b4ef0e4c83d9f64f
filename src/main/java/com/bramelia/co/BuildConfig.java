package com.bramelia.co;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.gsy.video";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110000;
  public static final String VERSION_NAME = "1.0.0";

  // 开发参数
  public static final String appid_2 = "YOUR_APP_ID";
}
