package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler writes this interface per app); the
 * app's layouts use no instance binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
