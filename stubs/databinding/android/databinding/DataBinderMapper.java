// Stands in for the data-binding runtime's DataBinderMapper (android.databinding library AAR):
// turns a layout id, or a root tag "layout/<name>_0", into the layout's binding.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** @return the layout id for a root tag, 0 when unknown */
    public abstract int getLayoutId(String tag);
}
