package cn.m4399.operate;

/**
 * Stand-in for the 4399 operate SDK's init listener.
 */
public interface OpeInitedListener {
    void onInitFinished();
}
