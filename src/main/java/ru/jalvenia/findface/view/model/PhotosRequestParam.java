/*
 * Carries the four corner coordinates of a face box, plus two optional hash strings, as a
 * serializable value. It copies the box's coordinates at construction, so later changes to the Box
 * do not reach it.
 */
package ru.jalvenia.findface.view.model;

import java.io.Serializable;

import ru.jalvenia.findface.model.Box;

public class PhotosRequestParam implements Serializable
{

    private float x1;
    private float x2;
    private float y1;
    private float y2;
    private String hash;
    private String imageHash;


    /**
     * With this constructor, hash and imageHash stay null.
     */
    public PhotosRequestParam(Box box)
    {
        this.x1 = box.getX1();
        this.x2 = box.getX2();
        this.y1 = box.getY1();
        this.y2 = box.getY2();
    }

    /**
     * Arguments come in the order imageHash then hash, which is the reverse of the field
     * declarations, so callers must match this order.
     */
    public PhotosRequestParam(Box box, String imageHash, String hash)
    {
        this.x1 = box.getX1();
        this.x2 = box.getX2();
        this.y1 = box.getY1();
        this.y2 = box.getY2();
        this.imageHash = imageHash;
        this.hash = hash;
    }

    public float getX1()
    {
        return x1;
    }

    public float getX2()
    {
        return x2;
    }

    public float getY1()
    {
        return y1;
    }

    public float getY2()
    {
        return y2;
    }

    public String getImageHash()
    {
        return imageHash;
    }

    public String getHash()
    {
        return hash;
    }
}
