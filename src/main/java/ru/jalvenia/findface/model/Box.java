/*
 * A serializable holder of two float points (x1,y1 and x2,y2) and a hash string, read through
 * getters only; no code here sets the fields.
 */
package ru.jalvenia.findface.model;

import java.io.Serializable;

public class Box implements Serializable {

    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private String hash;

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public String getHash() {
        return hash;
    }
}
