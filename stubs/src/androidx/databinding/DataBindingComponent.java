// Small working replacement for the AndroidX data-binding runtime (androidx.databinding): the
// DataBindingComponent interface that the data-binding compiler would generate.
package androidx.databinding;

/**
 * The compiler generates one getter here per binding-adapter class with instance methods. The
 * app's binding layouts use no such adapters, so the interface is empty: it only types the
 * component that the generated classes pass along.
 */
public interface DataBindingComponent {
}
