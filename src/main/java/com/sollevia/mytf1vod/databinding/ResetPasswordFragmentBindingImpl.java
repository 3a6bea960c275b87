package com.sollevia.mytf1vod.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollevia.mytf1vod.R;

public class ResetPasswordFragmentBindingImpl extends ResetPasswordFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the FrameLayout root and slot 1 performResetPasswordContainer, tagged because
        // it holds the include of email_input_view, whose binding takes slot 2. The views known
        // only by id take slots 3 to 7, so mapBindings needs 8 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"email_input_view"},
            new int[] {2},
            new int[] {R.layout.email_input_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resetPasswordContentContainer, 3);
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.forgotPassword, 5);
        sViewsWithIds.put(R.id.performResetSuccess, 6);
        sViewsWithIds.put(R.id.resetSuccessBack, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ResetPasswordFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResetPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot given above. A mismatch gives a ClassCastException or
        // hands the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (com.sollevia.mytf1vod.databinding.EmailInputViewBinding) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The layout tags are only needed while mapBindings locates views. They are cleared
        // before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.performResetPasswordContainer.setTag(null);
        // The included binding now rebinds through this one.
        setContainedBinding(this.email);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        email.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (email.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(email);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end
        */
}
