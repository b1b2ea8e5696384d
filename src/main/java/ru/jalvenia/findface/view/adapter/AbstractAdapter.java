/*
 * An ArrayAdapter base that keeps the layout resource id in a field, so subclasses can inflate
 * item views from it.
 */
package ru.jalvenia.findface.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public abstract class AbstractAdapter<T> extends ArrayAdapter<T> {

    protected int resource;

    public AbstractAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }
}
