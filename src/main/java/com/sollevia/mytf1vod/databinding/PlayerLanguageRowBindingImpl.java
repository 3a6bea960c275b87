package com.sollevia.mytf1vod.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollevia.mytf1vod.BR;
import com.sollevia.mytf1vod.player.model.TrackVariant;

public class PlayerLanguageRowBindingImpl extends PlayerLanguageRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The row is a single tagged view, slot 0, so there is nothing to look up by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLanguageRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayerLanguageRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckedTextView) bindings[0]
            );
        // The root's layout tag is only needed while mapBindings locates views. It is cleared
        // before setRootTag attaches this binding to the root.
        this.languageOptionText.setTag(null);
        setRootTag(root);
        // The dirty field starts with every bit set. This call narrows it to 0x2 and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            setItem((com.sollevia.mytf1vod.player.model.TrackVariant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable TrackVariant Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen in one locked step. A setItem that races with this pass
        // either lands before and is consumed, or lands after and stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemDisplayableNameText = null;
        boolean itemSelected = false;
        com.sollevia.mytf1vod.player.model.TrackVariant item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.displayableName, a string resource id
                    itemDisplayableNameText = getRoot().getContext().getText(item.getDisplayableName());
                    // read item.selected
                    itemSelected = item.getSelected();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item yet, the row is blank and unchecked rather than reading resource 0.
            this.languageOptionText.setChecked(itemSelected);
            this.languageOptionText.setText(itemDisplayableNameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag mapping end
        */
}
