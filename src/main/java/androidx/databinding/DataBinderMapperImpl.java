package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (the data-binding compiler writes this class per app): it
 * hands the app's layouts to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new io.talvilia.android.DataBinderMapperImpl());
    }
}
