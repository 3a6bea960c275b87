// Small working replacement for the AndroidX data-binding runtime (androidx.databinding): the
// base class of the generated mappers that turn a layout id into its binding class.
package androidx.databinding;

import android.view.View;

/**
 * Each module's generated DataBinderMapperImpl extends this. Only the single-root lookup is kept:
 * none of the app's binding layouts has a merge root, so the View[] variant has no use.
 */
public abstract class DataBinderMapper {
    /**
     * Returns a new binding for a view inflated from layoutId, or null when the layout is not a
     * binding layout this mapper knows.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
