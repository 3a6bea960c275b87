/*
 * Concrete binding for media_variant_row, which has no variables or expressions. Construction maps
 * the views into the base fields and requests one rebind, and the dirty-flag methods only track
 * whether that rebind is still pending. Here the root is itself a public field, variantContainer,
 * so no separate root field is kept.
 */
package com.sollevia.mytf1vod.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollevia.mytf1vod.R;

public class MediaVariantRowBindingImpl extends MediaVariantRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.option_name, 1);
        // The ids map to indices 1 and 2, and index 0 is left for the root FrameLayout, which
        // gives mapBindings a size of 3.
        sViewsWithIds.put(R.id.option_size, 2);
    }

    public MediaVariantRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MediaVariantRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the base constructor: bindings[1] goes to optionName, bindings[2]
        // to optionSize and bindings[0] to variantContainer.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // variantContainer is the root view, so its tag is cleared before setRootTag stores this
        // binding on it.
        variantContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag. Setting it keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every variableId as accepted although there is nothing to store.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flag is swapped to 0 under the lock so that a concurrent invalidation is kept
            // for the next pass. The copy itself goes unused.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end
        */
}
