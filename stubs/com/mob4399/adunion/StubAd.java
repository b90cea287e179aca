package com.mob4399.adunion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Part of the stand-in for the 4399 ad union SDK: what its ads share. An ad loads asynchronously
 * on the main thread (an empty posId fails), is ready from its load until its show, plays through
 * on show and then loads again; once destroyed it reports nothing more.
 */
abstract class StubAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    final String posId;
    private boolean ready;
    private boolean destroyed;

    StubAd(String posId) {
        this.posId = posId;
    }

    void post(final Runnable task, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    task.run();
                }
            }
        }, delayMillis);
    }

    void load() {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    onFailed("posId is empty");
                } else {
                    ready = true;
                    onLoaded();
                }
            }
        }, 0);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            onFailed("ad is not ready");
            return;
        }
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                onPlayed();
                load();
            }
        }, 0);
    }

    void destroy() {
        destroyed = true;
    }

    abstract void onLoaded();

    abstract void onFailed(String msg);

    /**
     * Reports the show: shown, completed where there is such an event, then closed.
     */
    void onPlayed() {
    }

    /**
     * The placeholder that an ad shows: one solid block with a word on it; a tap runs onClick.
     */
    static TextView placeholder(Context context, String word, int color, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        return view;
    }
}
