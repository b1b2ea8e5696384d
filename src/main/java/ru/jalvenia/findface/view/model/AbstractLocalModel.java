/*
 * Base for serializable screen models that can wrap themselves in an Android Bundle, stored under
 * one key shared by every subclass.
 */
package ru.jalvenia.findface.view.model;

import android.os.Bundle;

import java.io.Serializable;

public abstract class AbstractLocalModel implements Serializable
{

    public final static String BUNDLE_KEY = AbstractLocalModel.class.getSimpleName();


    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        // Every subclass uses the same key, "AbstractLocalModel", so one Bundle holds at most one
        // model from this method and readers cast what they fetch.
        bundle.putSerializable(BUNDLE_KEY, this);
        return bundle;
    }

}
