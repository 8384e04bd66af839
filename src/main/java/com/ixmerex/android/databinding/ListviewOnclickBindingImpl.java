/*
 * Binds a scrollable list item. It locates fifteen views from the root and gives four of them (the
 * share icon, the copy text, the install button and the YouTube layout) click listeners. Each
 * listener carries a source id, and _internalCallbackOnClick uses that id to pick one of four
 * UserListOnClick methods. The listeners are attached only when bit 0x2 is set, and each click
 * reads the current variable, so a new variable from setUserlistinclick works without re-attaching
 * anything.
 */
package com.ixmerex.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixmerex.android.R;
import com.ixmerex.android.interfaces.UserListOnClick;

public class ListviewOnclickBindingImpl extends ListviewOnclickBinding implements com.ixmerex.android.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 14 are found by these ids. Slots 0 to 4, the root ScrollView and the four
     * clickable views, are found by their tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.image_view_list_item, 6);
        sViewsWithIds.put(R.id.text_app_name, 7);
        sViewsWithIds.put(R.id.text_app_desc, 8);
        sViewsWithIds.put(R.id.txt_instruction, 9);
        sViewsWithIds.put(R.id.web_view_list_item, 10);
        sViewsWithIds.put(R.id.txtOr, 11);
        sViewsWithIds.put(R.id.imageViewYoutube, 12);
        sViewsWithIds.put(R.id.textViewYoutube, 13);
        sViewsWithIds.put(R.id.native_ad_container, 14);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;

    public ListviewOnclickBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the array size, one slot for each index 0 to 14 referenced below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ListviewOnclickBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so imageViewShare receives bindings[1]
        // and webViewListItem, the last argument, receives bindings[10].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.support.v7.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.mypackage.common.custom.android.widgets.TouchyWebView) bindings[10]
            );
        // Clears the tags of the five views found by tag once their lookup is done.
        this.btnCopy.setTag(null);
        this.btnListInstall.setTag(null);
        this.imageViewShare.setTag(null);
        this.layoutYoutube.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.ixmerex.android.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.ixmerex.android.generated.callback.OnClickListener(this, 2);
        mCallback17 = new com.ixmerex.android.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.ixmerex.android.generated.callback.OnClickListener(this, 4);
        // Runs last so all four listeners exist when the scheduled rebind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 and drops any pending 0x1; executeBindings acts on 0x2 alone.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable this binding accepts; any other id returns false.
        if (8 == variableId) {
            setUserlistinclick((UserListOnClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserlistinclick(UserListOnClick Userlistinclick) {
        this.mUserlistinclick = Userlistinclick;
        synchronized(this) {
            // The lock guards mDirtyFlags against executeBindings reading and clearing it on
            // another thread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
        synchronized(this) {
            // Reads and resets the flags together under the lock, so bits set during this pass
            // survive to the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixmerex.android.interfaces.UserListOnClick userlistinclick = mUserlistinclick;

        // Example: after setUserlistinclick alone the flags are 0x1, and 0x1 & 0x2 = 0, so no
        // listener is set again. After invalidateAll the flags are 0x2 and all four listeners are
        // attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnCopy.setOnClickListener(mCallback16);
            this.btnListInstall.setOnClickListener(mCallback17);
            // imageViewShare gets mCallback15, which carries id 1, so a share tap lands in case 1.
            this.imageViewShare.setOnClickListener(mCallback15);
            this.layoutYoutube.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ixmerex.android.interfaces.UserListOnClick userlistinclick = mUserlistinclick;
        // userlistinclick != null
        boolean userlistinclickJavaLangObjectNull = false;



        // An id outside 1 to 4 matches no case, so the click is ignored. Inside each case, a null
        // variable also makes the click do nothing.
        switch(sourceId) {
            case 1: {
                userlistinclickJavaLangObjectNull = (userlistinclick) != (null);
                if (userlistinclickJavaLangObjectNull) {


                    userlistinclick.onUserShareClick();
                }
                break;
            }
            case 2: {
                userlistinclickJavaLangObjectNull = (userlistinclick) != (null);
                if (userlistinclickJavaLangObjectNull) {


                    userlistinclick.onCopyClick();
                }
                break;
            }
            case 3: {
                userlistinclickJavaLangObjectNull = (userlistinclick) != (null);
                if (userlistinclickJavaLangObjectNull) {


                    userlistinclick.onUserClick();
                }
                break;
            }
            case 4: {
                userlistinclickJavaLangObjectNull = (userlistinclick) != (null);
                if (userlistinclickJavaLangObjectNull) {


                    userlistinclick.onLayoutClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userlistinclick
        flag 1 (0x2L): null
    flag mapping end*/
}
