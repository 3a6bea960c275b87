/*
 * Binds the tracks-panel layout to typed view fields. A static table maps five view ids to slots 1
 * to 5, and mapBindings fills a six-slot array from the root view. The private constructor hands
 * each slot, cast to its widget type, to the superclass, with slot 0 as the root RelativeLayout.
 * One long of dirty flags, guarded by locking on the instance, records pending work: invalidateAll
 * sets it and asks for a rebind, and executeBindings later reads and clears it.
 */
package com.sollevia.mytf1vod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevia.mytf1vod.R;

public class TracksFragmentBindingImpl extends TracksFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the bindings indices cast in the private constructor; for
        // example language_options goes to slot 3 and is passed on as a RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.language_close, 1);
        sViewsWithIds.put(R.id.audioHeader, 2);
        sViewsWithIds.put(R.id.language_options, 3);
        sViewsWithIds.put(R.id.subtitlesHeader, 4);
        sViewsWithIds.put(R.id.subtitle_options, 5);
    }

    public TracksFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is one slot for the root plus the five ids put in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TracksFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The argument order follows the superclass
        // constructor rather than slot order, so bindings[2] (audioHeader) is passed before
        // bindings[1] (language_close).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag the layout left on the root before setRootTag attaches this binding to
        // it.
        this.languageContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with the single bit 0x1 rather than OR-ing into them.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids are registered, so every change report falls through to return false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the same lock as invalidateAll, so a flag set during a
        // rebind is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
