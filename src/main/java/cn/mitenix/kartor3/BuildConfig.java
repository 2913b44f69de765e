package cn.mitenix.kartor3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.mitenix.yuxiang.kartor3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yuxiang";
  public static final int VERSION_CODE = 601034998;
  public static final String VERSION_NAME = "6.2.2.4998";
}
