/*
 * Stand-in: com.android.databinding:library:9.5.0 has ViewDataBinding implement this interface,
 * but the artifact that holds it (com.android.databinding:viewbinding) is not served.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
