package androidx.databinding;

/** The app has no instance binding adapters, so the component holds nothing. */
public interface DataBindingComponent {
}
