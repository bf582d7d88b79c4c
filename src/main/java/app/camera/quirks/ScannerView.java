/*
 * Contract for a scanner display: its View, message display, callback hook and release.
 */
package app.camera.quirks;

import android.view.View;

import hk.u_2;
import sk.a_2;

/**
 * Abstraction for scanner view display.
 */
public interface ScannerView {

    View getView();

    void showMessage(String message);

    void setCallback(a_2<u_2> callback);

    void release();
}
