/*
 * Text view that can take a font name from its XML attributes and apply the matching typeface.
 */
package ru.jalvenia.findface.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.utils.Utils;

public class CustomTextView extends AppCompatTextView
{

    public CustomTextView(Context context)
    {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);


        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);
        // Index 0 is the first attribute in the CustomTextView styleable. A missing attribute
        // yields null and keeps the default typeface.
        String fontName = ta.getString(0);
        if (fontName != null)
        {
            this.setTypeface(Utils.getTypeface(getContext(), fontName));
        }

        // The TypedArray must be recycled after use, and the font name has already been read out
        // of it.
        ta.recycle();

    }
}
