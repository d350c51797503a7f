package androidx.databinding;

/**
 * The component that the data-binding runtime passes to every binding. The app binds no adapters
 * through instances, so it declares no getters.
 */
public interface DataBindingComponent {
}
