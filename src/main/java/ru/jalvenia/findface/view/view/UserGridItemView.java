/*
 * Linear layout for grid cells that measures its height from the width constraint.
 */
package ru.jalvenia.findface.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UserGridItemView extends LinearLayout
{
    public UserGridItemView(Context context)
    {
        super(context);
    }

    public UserGridItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UserGridItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // The width spec is passed for both dimensions, so under an exact width of 300 px the item
        // also measures 300 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
