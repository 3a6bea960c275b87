// Small working replacement for the AndroidX data-binding runtime (androidx.databinding): the
// DataBindingUtil entry points that the generated *Binding classes call.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates binding layouts and creates their binding objects. The binding class is chosen by the
 * generated mapper from the layout id, and the mapper checks the root's "layout/NAME_0" tag.
 */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId and binds it. With attachToParent, LayoutInflater returns the parent, so
     * the binding is made on the first child the inflation added.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bind(bindingComponent, parent.getChildAt(startChildren), layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * Creates the binding for a root inflated from layoutId. It fails loudly rather than return
     * null, since every caller casts the result and dereferences it at once.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent bindingComponent,
            View root, int layoutId) {
        ViewDataBinding binding = sMapper.getDataBinder(bindingComponent, root, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("View is not a binding layout: layout id 0x"
                    + Integer.toHexString(layoutId));
        }
        return (T) binding;
    }

    /**
     * Nothing in the app registers a default component (its layouts use no instance binding
     * adapters), so the generated inflate/bind overloads always receive null from here.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
