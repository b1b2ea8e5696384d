/*
 * Holds a list of image strings and the index to start at. The constructor copies the list, so
 * later changes to the caller's list do not show here. The position is not checked against the
 * list size.
 */
package ru.jalvenia.findface.view.model;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerData extends AbstractLocalModel
{

    private ArrayList<String> images;
    private int currentPosition;

    public ViewPagerData(List<String> images, int currentPosition)
    {
        this.images = new ArrayList<>(images);
        this.currentPosition = currentPosition;
    }

    public List<String> getImages()
    {
        return images;
    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }
}
