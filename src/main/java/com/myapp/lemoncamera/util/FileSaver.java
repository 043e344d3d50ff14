package com.myapp.lemoncamera.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileSaver {

    /** A new PNG file in that folder of external storage, or null if it can't be made. */
    public static File createFile(Context context, String folderName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return null;
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!folder.isDirectory() && !folder.mkdirs())
            return null;
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
    }
}
