/*
 * Listener for custom-data requests that only writes the success payload or the failure message to
 * the info log, tagged with the class's simple name.
 */
package valdatra;

import android.util.Log;

import com.ec.union.ad.sdk.platform.IECCustomListener;

/**
 * 定制数据的回调：只记录收到的结果
 */
public class MyIECCustomListener implements IECCustomListener {

    private static final String TAG = MyIECCustomListener.class.getSimpleName();

    @Override
    public void onSuccess(String data) {
        // GameMainActivityTest looks for this exact prefix followed by a JSON brace, so changing
        // the text breaks that test.
        Log.i(TAG, "requestCustomData onSuccess: " + data);
    }

    @Override
    public void onFailure(String msg) {
        Log.i(TAG, "requestCustomData onFailure errMsg=" + msg);
    }
}
