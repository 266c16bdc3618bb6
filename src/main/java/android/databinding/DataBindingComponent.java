package android.databinding;

/**
 * The binding compiler generates this interface per app, with one getter per class that declares
 * instance binding adapters. The app's layouts bind no expressions, so it has no members.
 */
public interface DataBindingComponent {
}
