/*
 * Names the two places a photo can come from: the gallery or the camera.
 */
package ru.jalvenia.findface.view.model;

public enum SourceType
{
    Gallery, Camera;
}
