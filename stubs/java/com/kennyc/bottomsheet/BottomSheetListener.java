// Stand-in for kennyc bottomsheet's BottomSheetListener (the library is not served here): told when
// the sheet shows, when one of its items is chosen, and when it goes away (with the position of the
// chosen item, or -1 when none was).
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {
    void onSheetShown(BottomSheet bottomSheet, Object object);

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, Object object);

    void onSheetDismissed(BottomSheet bottomSheet, Object object, int position);
}
