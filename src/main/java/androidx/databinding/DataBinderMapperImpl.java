package androidx.databinding;

/**
 * The mapper that DataBindingUtil builds at start, as the Android build generates it for an app:
 * it merges the app's own mapper (com.peldelin.todolist.plan.wish.DataBinderMapperImpl, which
 * brings in the mappers of the libraries it depends on). The app's mapper is named, not linked,
 * so this class stands while that mapper is not yet in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.peldelin.todolist.plan.wish");
    }
}
