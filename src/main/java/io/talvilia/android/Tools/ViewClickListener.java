package io.talvilia.android.Tools;

import android.view.View;

/**
 * Stateless shared instance that passes view clicks to ImageLoadCallback.onImageClick.
 */
public final class ViewClickListener implements View.OnClickListener {
    public static final ViewClickListener INSTANCE;

    private ViewClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ImageLoadCallback.onImageClick(view);
    }

    static {
        INSTANCE = new ViewClickListener();
    }
}
