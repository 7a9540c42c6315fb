// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves: the interface that the generated component implements. The app declares no binding
// adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
