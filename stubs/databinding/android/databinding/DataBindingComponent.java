// Generated per app by data binding (hand-written here: no annotation processor runs).
// This app has no instance binding adapters, so the component is empty.
package android.databinding;

public interface DataBindingComponent {
}
