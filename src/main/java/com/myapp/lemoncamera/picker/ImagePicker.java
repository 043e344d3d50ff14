/*
 * Runs a gallery pick driven by the host activity. pickImage either requests read-storage
 * permission or starts the gallery. The activity must forward its permission and activity results
 * here. A picked image goes to a crop activity or straight to the listener, which is kept from the
 * latest pickImage call.
 */
package com.myapp.lemoncamera.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Picks one image from the gallery; the activity forwards its results here.
 */
public class ImagePicker {
    /**
     * Codes matched against results the activity forwards, so the activity's own request codes
     * must not reuse them.
     */
    private static final int REQUEST_PICK = 201, REQUEST_CROP = 202, REQUEST_PERMISSION = 203;

    private boolean cropEnabled;
    private ImageResultListener listener;

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /** Opens the gallery, or first asks for the storage permission. */
    public void pickImage(Activity activity, ImageResultListener listener) {
        this.listener = listener;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return;
        }
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop, or one with no URI, ends without calling the listener.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        // With cropping on, the picked URI is sent to the crop action, and the listener later gets
        // the crop result's URI instead.
        if (requestCode == REQUEST_PICK && cropEnabled)
            activity.startActivityForResult(new Intent("com.android.camera.action.CROP")
                    .setDataAndType(data.getData(), "image/*"), REQUEST_CROP);
        else if (requestCode == REQUEST_PICK || requestCode == REQUEST_CROP)
            listener.onImageResult(data.getData());
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // On a grant the pick is retried with the stored listener; a denial or an empty result
        // does nothing.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            pickImage(activity, listener);
    }

    public interface ImageResultListener {
        void onImageResult(Uri imageUri);
    }
}
