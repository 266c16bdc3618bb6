/*
 * Replacement of android.viewbinding.ViewBinding (the view-binding runtime in the old package name,
 * served by no registry): the interface that ViewDataBinding of data binding 3.x implements.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The root view of the layout this binding was made from. */
    View getRoot();
}
