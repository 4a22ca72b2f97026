package androidx.databinding;

/** Written here in place of the one the data-binding compiler generates; the app declares no binding adapters that need a component. */
public interface DataBindingComponent {
}
