/*
 * Captures, at construction, the values a later click needs. Because the fields are final, showing
 * a different text or caption requires creating a new listener.
 */
package io.talvilia.android.Tools;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds the values for Tools.openFullScreenImage and passes them on together with the clicked view.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ImageView imageView;
    public final String text;
    public final String caption;

    public ImageClickListener(Activity activity, ImageView imageView, String text, String caption) {
        this.activity = activity;
        this.imageView = imageView;
        this.text = text;
        this.caption = caption;
    }

    @Override
    public final void onClick(View v) {
        Tools.openFullScreenImage(this.activity, this.imageView, this.text, this.caption, v);
    }
}
