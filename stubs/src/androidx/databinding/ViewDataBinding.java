// Small working replacement for the AndroidX data-binding runtime (androidx.databinding): the
// ViewDataBinding base class of every generated *Binding/*BindingImpl class.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the root view of one binding layout and runs the generated executeBindings.
 *
 * A rebind requested on the main thread runs at once, not on the next frame, so a screen shows its
 * bound values as soon as a variable is set (Robolectric needs no frame to pass). A request from
 * another thread is posted to the main thread, because executeBindings touches views.
 */
public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    private final View mRoot;

    /** Set on an included layout's binding: its rebinds run as part of the including one. */
    @Nullable
    private ViewDataBinding mContainingBinding;

    private boolean mIsExecutingPendingBindings;

    /** Guards against posting more than one rebind from background threads. */
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * The component and the count of observed fields are accepted for the generated constructors.
     * No layout of the app observes a field and none uses a component, so neither is kept.
     */
    protected ViewDataBinding(@Nullable DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        mRoot = root;
    }

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /** Sets the variable with the given BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /** Called for a change of an observed field; the app's layouts observe none. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Generated: reads and clears the dirty flags and pushes the changed values into the views. */
    protected abstract void executeBindings();

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    /**
     * Runs the pending bindings now. An included binding defers to its including binding, which
     * runs the included one through executeBindingsOn.
     */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            // The loop below picks up what was marked dirty during the pass.
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            while (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs an included layout's binding from inside the including binding's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Called by generated setters and invalidateAll after they set dirty flags. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(mRebindRunnable);
    }

    /** Makes an included layout's binding rebind through this one. */
    protected void setContainedBinding(@Nullable ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /**
     * Attaches this binding to its root. The library keeps it under its own R.id.dataBinding key;
     * this runtime has no resources, so it takes the plain tag, which the generated constructor
     * has just cleared of the "layout/NAME_0" marker.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Used by the generated static bind methods, which pass their component as an Object. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the tree under root and returns the views (and included layouts' bindings) at the slots
     * the generated class expects: the root tagged "layout/NAME_0" at 0, views tagged "binding_N"
     * at N, an include at the slot sIncludes names for it, and views with ids at the slot
     * sViewsWithIds gives their id.
     */
    protected static Object[] mapBindings(@Nullable DataBindingComponent bindingComponent,
            View root, int numBindings, @Nullable IncludedLayouts includes,
            @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(@Nullable DataBindingComponent bindingComponent, View view,
            Object[] bindings, @Nullable IncludedLayouts includes,
            @Nullable SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag() instanceof ViewDataBinding) {
            // Already bound, as part of another binding.
            return;
        }
        final Object objTag = view.getTag();
        final String tag = objTag instanceof String ? (String) objTag : null;
        // The slot of this view when it is tagged. Only a tagged view may hold includes, and
        // sIncludes lists them under that slot.
        int taggedIndex = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            final int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                taggedIndex = Integer.parseInt(tag.substring(underscore + 1));
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
                && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            taggedIndex = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        }
        if (taggedIndex >= 0) {
            if (bindings[taggedIndex] == null) {
                bindings[taggedIndex] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            final int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup group = (ViewGroup) view;
        final int count = group.getChildCount();
        int minInclude = 0;
        for (int i = 0; i < count; i++) {
            final View child = group.getChildAt(i);
            int includeIndex = -1;
            if (includes != null && taggedIndex >= 0 && child.getTag() instanceof String) {
                includeIndex = findIncludeIndex((String) child.getTag(), minInclude, includes,
                        taggedIndex);
            }
            if (includeIndex >= 0) {
                // The included layout maps its own views; only its binding lands here.
                minInclude = includeIndex + 1;
                final int index = includes.indexes[taggedIndex][includeIndex];
                final int layoutId = includes.layoutIds[taggedIndex][includeIndex];
                bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /**
     * An included layout keeps its own root tag "layout/NAME_0". Returns the position of NAME
     * among the includes listed for the parent's slot, from minInclude on, or -1.
     */
    private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts includes,
            int parentIndex) {
        final int slash = tag.indexOf('/');
        if (!tag.startsWith(LAYOUT_TAG_PREFIX) || !tag.endsWith("_0") || slash < 0) {
            return -1;
        }
        final String[] layouts = includes.layouts[parentIndex];
        if (layouts == null) {
            return -1;
        }
        final String name = tag.substring(slash + 1, tag.length() - 2);
        for (int i = minInclude; i < layouts.length; i++) {
            if (layouts[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumeric(String tag, int start) {
        if (start >= tag.length()) {
            return false;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The includes of a layout, listed by the slot of the tagged view that holds them: the
     * included layouts' names, the slots their bindings take, and their layout ids.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
