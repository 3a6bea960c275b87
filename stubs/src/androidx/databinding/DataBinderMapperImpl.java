// Small working replacement for the AndroidX data-binding runtime (androidx.databinding): stands
// in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler writes into
// the app module, the one mapper DataBindingUtil knows by name.
package androidx.databinding;

import android.view.View;

/**
 * The compiler's version merges the mappers of every module that has binding layouts. Here only
 * the app module has them, so this hands every lookup to the app's generated mapper; that keeps
 * the app package out of DataBindingUtil itself.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private final DataBinderMapper appMapper = new com.sollevia.mytf1vod.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        return appMapper.getDataBinder(bindingComponent, view, layoutId);
    }
}
