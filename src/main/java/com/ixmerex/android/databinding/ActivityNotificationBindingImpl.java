/*
 * Connects the notification layout to a UserCommon handler through a single click listener on
 * btnListInstall. The constructor gathers the views, builds that listener and marks the binding
 * dirty with 0x2. executeBindings attaches the listener only when bit 0x2 is set. A click runs
 * _internalCallbackOnClick, which calls onUserClick on whatever mNotification holds at that
 * moment. setNotification only raises bit 0x1, so swapping the handler never re-attaches the
 * listener.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 7 are views referenced only by id; slot 0 is the root ScrollView and slot 1
        // is btnListInstall.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixmerex.android.R.id.image_view_list_item, 2);
        sViewsWithIds.put(com.ixmerex.android.R.id.image_view_share, 3);
        sViewsWithIds.put(com.ixmerex.android.R.id.text_app_name, 4);
        sViewsWithIds.put(com.ixmerex.android.R.id.txtReferCode, 5);
        sViewsWithIds.put(com.ixmerex.android.R.id.web_view_list_item, 6);
        sViewsWithIds.put(com.ixmerex.android.R.id.native_ad_container, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Every bit starts set; invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNotificationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slots 0 to 7: two bound views plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[6]
            );
        // Tags on the bound views are reset to null once captured, and setRootTag links the root
        // to this binding.
        this.btnListInstall.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        // Comes after mCallback11 exists, because the resulting 0x2 bit makes executeBindings
        // attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting drops any pending 0x1, which on its own triggers no binding work.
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
        // Only binding id 1 is accepted. A value with id 1 that is not a UserCommon fails the
        // cast, and any other id returns false.
        boolean variableSet = true;
        // 1 is the binding id of the "Notification" variable
        if (1 == variableId) {
            setNotification((com.ixmerex.android.interfaces.UserCommon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable com.ixmerex.android.interfaces.UserCommon Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The rebind after this sees only 0x1 and attaches nothing; the new handler is used on the
        // next click.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never reports a change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock so updates made during this
            // pass survive to the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserCommon Notification = mNotification;
        // Example: flags of 0x2 after construction attach the listener; a lone 0x1 from
        // setNotification skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnListInstall.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Notification != null
        boolean NotificationJavaLangObjectNull = false;
        // Notification
        com.ixmerex.android.interfaces.UserCommon Notification = mNotification;



        // sourceId is not checked, so every click routed here calls onUserClick; a null
        // mNotification turns the click into a no-op.
        NotificationJavaLangObjectNull = (Notification) != (null);
        if (NotificationJavaLangObjectNull) {



            Notification.onUserClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): Notification
        flag 1 (0x2L): null
    flag mapping end*/
}
