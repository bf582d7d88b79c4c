// Stand-in for html-textview's HtmlHttpImageGetter (the library is not served here): gives the
// images of the HTML a text view shows, fetched over HTTP(S) in the background (addresses relative
// to the base URL when one is given); each shows once loaded, as wide as the view when asked.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final LoadedDrawable drawable = new LoadedDrawable();
        Thread loader = new Thread(() -> {
            Bitmap bitmap;
            try (InputStream in = (baseUrl == null ? new URL(source) : new URL(new URL(baseUrl), source)).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return;
            }
            if (bitmap == null) return;
            container.post(() -> {
                BitmapDrawable image = new BitmapDrawable(container.getResources(), bitmap);
                int width = image.getIntrinsicWidth();
                int height = image.getIntrinsicHeight();
                int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                if (matchParentWidth && available > 0 && width > 0) {
                    height = height * available / width;
                    width = available;
                }
                drawable.show(image, width, height);
                // Laying the text out again makes room for the image.
                container.setText(container.getText());
            });
        }, "html-image-loader");
        loader.setDaemon(true);
        loader.start();
        return drawable;
    }

    /** Empty until its image has loaded, then draws it. */
    private static final class LoadedDrawable extends Drawable {
        private Drawable image;

        void show(Drawable image, int width, int height) {
            this.image = image;
            image.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            if (image != null) image.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (image != null) image.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
