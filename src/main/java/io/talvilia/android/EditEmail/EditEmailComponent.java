/*
 * Declares the injection entry point that fills EditEmailActivity's dependencies.
 */
package io.talvilia.android.EditEmail;

public interface EditEmailComponent {

  void injectEditEmailActivity(EditEmailActivity editEmailActivity);
}
