package com.cydanix.singlewikia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydanix.singlewikia.clashofclans";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 14309;
  public static final String VERSION_NAME = "2.7";
  public static final boolean PREVIEW = false;
  public static final boolean RELEASE = true;
}
