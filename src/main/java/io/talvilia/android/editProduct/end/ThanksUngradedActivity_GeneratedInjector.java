/*
 * Interface the activity base casts its component to in order to inject fields.
 */
package io.talvilia.android.editProduct.end;

public interface ThanksUngradedActivity_GeneratedInjector {
        void inject(ThanksUngradedActivity thanksUngradedActivity);
}
