package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * ViewDataBinding under the short member names that the app's binding classes (app/binding) use:
 * c = executeBindings, g = hasPendingBindings, h = invalidateAll, k = onFieldChange,
 * r = setVariable, j = mapBindings, o = safeUnbox, q = setRootTag, n = requestRebind,
 * s = updateRegistration. A binding may also override the library's own names instead.
 */
public abstract class t_2 extends ViewDataBinding {

    protected t_2(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    public static Object[] j(View root, int numBindings, SparseIntArray viewsWithIds) {
        return mapBindings((DataBindingComponent) null, root, numBindings, null, viewsWithIds);
    }

    public static boolean o(Boolean value) {
        return safeUnbox(value);
    }

    public static int o(Integer value) {
        return safeUnbox(value);
    }

    public static long o(Long value) {
        return safeUnbox(value);
    }

    public void c() {
    }

    public boolean g() {
        return false;
    }

    public void h() {
    }

    public abstract boolean k(int localFieldId, Observable observable, int fieldId);

    public boolean r(int variableId, Object value) {
        return false;
    }

    public final void q(View root) {
        setRootTag(root);
    }

    public final void p(androidx.lifecycle.LifecycleOwner owner) {
        setLifecycleOwner(owner);
    }

    public final void n() {
        requestRebind();
    }

    public final boolean s(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable);
    }

    @Override
    protected void executeBindings() {
        c();
    }

    @Override
    public boolean hasPendingBindings() {
        return g();
    }

    @Override
    public void invalidateAll() {
        h();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return k(localFieldId, (Observable) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return r(variableId, value);
    }

    /** d = executePendingBindings. */
    public final void d() {
        executePendingBindings();
    }
}
