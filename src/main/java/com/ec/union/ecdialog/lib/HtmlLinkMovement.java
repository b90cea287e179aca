/*
 * Movement method that catches taps on URL spans in a TextView and opens the link through a system
 * chooser instead of the default link handling. On a finger lift, the touch point is mapped to a
 * text offset, the first URLSpan found at that offset is opened with ACTION_VIEW, and the chooser
 * is titled with title, or with message when title is null. Touches that hit no link, and every
 * other action, fall through to LinkMovementMethod.
 */
package com.ec.union.ecdialog.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 让消息中的链接可点击：点击链接时用对话框标题作选择器标题打开链接
 */
public class HtmlLinkMovement extends LinkMovementMethod {
    /**
     * Lazily made shared instance for getInstance; create always builds a new instance and does
     * not use its context.
     */
    private static HtmlLinkMovement sInstance;

    /**
     * Title and message are per-instance state, so on the shared instance the last setter call
     * applies to every TextView using it.
     */
    private String title;
    private String message;

    public static HtmlLinkMovement create(Context context) {
        return new HtmlLinkMovement();
    }

    public static HtmlLinkMovement getInstance() {
        if (sInstance == null) {
            sInstance = new HtmlLinkMovement();
        }
        return sInstance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            // Padding is subtracted and scroll added so the point is in layout coordinates;
            // without the scroll term a scrolled text would hit the wrong line.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // Start and end are the same offset, so only spans covering the tapped character are
            // returned; if several overlap, the first is opened.
            URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
            if (links.length > 0) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL()));
                Intent chooser = Intent.createChooser(view, title != null ? title : message);
                // NEW_TASK lets the chooser start even when the widget's context is not an
                // activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                widget.getContext().startActivity(chooser);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
