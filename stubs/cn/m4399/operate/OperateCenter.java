package cn.m4399.operate;

/**
 * Stand-in for the 4399 operate SDK's main class, which the anti-addiction plug-in looks up by
 * name.
 */
public class OperateCenter {

    public static String getVersion() {
        return "stand-in";
    }
}
