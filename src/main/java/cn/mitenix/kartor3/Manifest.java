/*
 * Holds the app's own Android permission names as string constants, grouped under a nested
 * permission class.
 */
package cn.mitenix.kartor3;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.mitenix.yuxiang.kartor3.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.mitenix.yuxiang.kartor3.permission.MIPUSH_RECEIVE";
    }
}
