/*
 * WebView that keeps touch gestures for itself when it sits inside a scrolling parent.
 */
package ru.jalvenia.findface.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView
{
    public TouchyWebView(Context context)
    {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // This asks every ancestor not to intercept the rest of the gesture, so scrolls inside the
        // page are not taken over by an enclosing scroll view.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
