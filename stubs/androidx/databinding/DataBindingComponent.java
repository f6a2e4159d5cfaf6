// Stand-in for AndroidX Data Binding (androidx.databinding), which is not served here.
package androidx.databinding;

/** Holds the binding adapters of a layout; the tree's bindings take it but use only the static adapters. */
public interface DataBindingComponent {
}
