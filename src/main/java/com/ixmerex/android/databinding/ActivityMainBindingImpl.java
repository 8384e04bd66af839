/*
 * Connects the main screen's layout to a UserMain handler. The constructor pulls the views out of
 * the inflated root, builds two click listeners and marks the binding dirty. executeBindings then
 * attaches those listeners, and each click reaches _internalCallbackOnClick, which reads the
 * current mMain and calls its Facebook or YouTube method. mDirtyFlags is shared state guarded by
 * synchronized(this): bit 0x1 records a new Main, and bit 0x2 records a full invalidation. setMain
 * sets only 0x1, so it never re-attaches listeners; because the handlers read mMain at click time,
 * a new Main still takes effect on the next click.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityMainBindingImpl extends ActivityMainBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views referenced only by id take slots 4 to 7 of the bindings array; slots 0 to 3 hold
        // the drawer, the two click targets and a LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixmerex.android.R.id.viewpager, 4);
        sViewsWithIds.put(com.ixmerex.android.R.id.navigation, 5);
        sViewsWithIds.put(com.ixmerex.android.R.id.nav_view, 6);
        sViewsWithIds.put(com.ixmerex.android.R.id.drawer_listview, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback3 carries source id 1 and is set on floatingActionButton; mCallback4 above carries
     * id 2 and is set on fab.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slots 0 to 7: the four bound views plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.support.design.widget.FloatingActionButton) bindings[1]
            , (android.support.design.widget.NavigationView) bindings[6]
            , (android.support.design.widget.BottomNavigationView) bindings[5]
            , (android.support.v4.view.ViewPager) bindings[4]
            );
        // The bound views get their tags reset to null once they are in the array, and setRootTag
        // links the root view back to this binding.
        this.drawerLayout.setTag(null);
        this.fab.setTag(null);
        this.floatingActionButton.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.ixmerex.android.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        // Runs only after both callbacks exist, because the 0x2 bit it sets makes the next
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings does
                // nothing for 0x1 alone, so no work is lost.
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
        // Only id 9 is accepted. Any other id returns false and changes nothing, and a value with
        // id 9 that is not a UserMain fails the cast with ClassCastException.
        boolean variableSet = true;
        // 9 is the binding id of the "Main" variable
        if (9 == variableId) {
            setMain((com.ixmerex.android.interfaces.UserMain) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMain(@Nullable com.ixmerex.android.interfaces.UserMain Main) {
        this.mMain = Main;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // After property 9 is notified, the scheduled rebind sees only bit 0x1 and attaches
        // nothing; the new Main is used when a click handler next reads mMain.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and no change is ever
        // reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it in one locked step means flags set during this
            // pass wait for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserMain Main = mMain;
        // Example: right after construction the flags are 0x2, so both listeners are attached;
        // after setMain alone they are 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.fab.setOnClickListener(mCallback4);
            this.floatingActionButton.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // If mMain is null, either click does nothing, and a sourceId other than 1 or 2 matches no
        // case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Main != null
                boolean MainJavaLangObjectNull = false;
                // Main
                com.ixmerex.android.interfaces.UserMain Main = mMain;



                MainJavaLangObjectNull = (Main) != (null);
                if (MainJavaLangObjectNull) {



                    Main.floatButtonFacebook();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Main != null
                boolean MainJavaLangObjectNull = false;
                // Main
                com.ixmerex.android.interfaces.UserMain Main = mMain;



                MainJavaLangObjectNull = (Main) != (null);
                if (MainJavaLangObjectNull) {



                    Main.floatButtonYoutube();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): Main
        flag 1 (0x2L): null
    flag mapping end*/
}
