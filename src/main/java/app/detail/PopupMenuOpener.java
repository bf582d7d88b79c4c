/*
 * Click listener bound to one PopupMenu that, when its view is clicked, asks the nutrition section
 * to show that menu.
 */
package app.detail;

import android.view.View;
import android.widget.PopupMenu;

public final class PopupMenuOpener implements View.OnClickListener {

    public final PopupMenu popupMenu;

    public PopupMenuOpener(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onClick(View view) {
        // Passes the clicked view along, so the menu can be anchored on it.
        ProductNutritionSection.showMenu(this.popupMenu, view);
    }
}
