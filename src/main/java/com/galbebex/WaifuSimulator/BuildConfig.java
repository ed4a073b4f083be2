package com.galbebex.WaifuSimulator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ldf.kgh.lx.nmzsy";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "0.4.2";
}
