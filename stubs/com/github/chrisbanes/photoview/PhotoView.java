// Stand-in for the PhotoView library (not served in the form the code calls): a plain ImageView, as
// the screen only calls setImageURI.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
