package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name: it merges the app's module mapper and, through
 * its dependencies, those of the other modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solnero.androidvideochanger.DataBinderMapperImpl());
  }
}
