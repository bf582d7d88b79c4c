// Stand-in for kennyc bottomsheet's BottomSheet (the library is not served here): a bottom sheet, on
// Material's BottomSheetDialog, listing the visible items of a menu resource (icon and title); a tap
// on an item reports it to the listener and closes the sheet.
package com.kennyc.bottomsheet;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheet extends BottomSheetDialog {

    private int chosenPosition = -1;

    private BottomSheet(Context context, int theme, Menu menu, BottomSheetListener listener) {
        super(context, theme);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        list.setPadding(0, padding / 2, 0, padding / 2);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(padding, 0, padding, 0);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                chosenPosition = position;
                if (listener != null) listener.onSheetItemSelected(this, item, null);
                dismiss();
            });
            list.addView(row);
        }
        setContentView(list);
        setOnShowListener(dialog -> {
            if (listener != null) listener.onSheetShown(this, null);
        });
        setOnDismissListener(dialog -> {
            if (listener != null) listener.onSheetDismissed(this, null, chosenPosition);
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Takes only a menu resource and a listener; the library's Builder can also set a title, which
     * this stub cannot.
     */
    public static class Builder {
        private final Context context;
        private final int style;
        private int menuRes;
        private BottomSheetListener listener;

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        /** The menu resource whose items the sheet lists. */
        public Builder setSheet(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            Menu menu = new PopupMenu(context, new View(context)).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            BottomSheet sheet = new BottomSheet(context, style, menu, listener);
            sheet.show();
            return sheet;
        }
    }
}
