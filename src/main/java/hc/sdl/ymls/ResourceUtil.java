/*
 * Each public method fixes one resource type and passes it to getId, so the same name can resolve
 * to different ids for different types.
 */
package hc.sdl.ymls;

import android.content.Context;

/**
 * 按名称查找资源id，资源位于context的包名下；找不到时返回0
 */
public class ResourceUtil {

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    private static int getId(Context context, String name, String type) {
        // A result of 0 is not a valid resource id, so callers have to test for it; a context that
        // reports another package name gets 0 for every name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
