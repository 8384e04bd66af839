package android.databinding;

/** What the data binding compiler makes: DataBindingUtil creates it, and it adds the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixmerex.android.DataBinderMapperImpl());
    }
}
