package com.myapp.lemoncamera.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Names the files that pictures are saved to.
 */
public class FileSaver {

    /**
     * A new PNG file in the folder of that name on external storage, or null when the storage is not
     * mounted or the folder cannot be made.
     */
    public static File createFile(Context context, String folderName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return null;
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!folder.isDirectory() && !folder.mkdirs())
            return null;
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
    }
}
