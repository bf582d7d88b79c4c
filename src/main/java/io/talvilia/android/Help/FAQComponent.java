/*
 * Declares the injection entry point that fills FAQActivity's dependencies.
 */
package io.talvilia.android.Help;

public interface FAQComponent {

  void injectFAQActivity(FAQActivity fAQActivity);
}
