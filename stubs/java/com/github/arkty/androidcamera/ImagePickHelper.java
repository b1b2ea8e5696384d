// Stand-in for arkty's androidcamera library (com.github.arkty.androidcamera.ImagePickHelper):
// asks the system for an image with an ACTION_GET_CONTENT intent from a framework Fragment and
// hands the picked image's Uri, or the cancel reason, to the listener.
package com.github.arkty.androidcamera;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class ImagePickHelper {

    /** Request code of the pick intent. */
    public static final int REQUEST_PICK_IMAGE = 7301;

    /** Cancel reason: the pick was cancelled, returned no image, or no app can pick one. */
    public static final int CANCELLED_NO_IMAGE = 1;

    public interface OnPickListener {
        void onImagePicked(Uri imageUri);

        void onPickCancelled(int requestCode);
    }

    private final Fragment fragment;
    private final OnPickListener listener;

    public ImagePickHelper(Fragment fragment, OnPickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            listener.onPickCancelled(CANCELLED_NO_IMAGE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode == Activity.RESULT_OK && uri != null) {
            listener.onImagePicked(uri);
        } else {
            listener.onPickCancelled(CANCELLED_NO_IMAGE);
        }
    }
}
