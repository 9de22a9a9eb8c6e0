package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads, as the data-binding compiler generates it for an app:
 * it merges the app's own mapper (com.peldelin.todolist.plan.wish.DataBinderMapperImpl, found by
 * name, so it joins once it is in the build) with those of its libraries. addMapper(String) takes
 * the package and appends ".DataBinderMapperImpl" itself.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.peldelin.todolist.plan.wish");
    }
}
