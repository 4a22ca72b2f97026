package androidx.databinding;

/** Written here in place of the one the data-binding compiler generates: DataBindingUtil creates it and it hands on to the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selledex.tigerRecorder.DataBinderMapperImpl());
    }
}
