/*
 * Its constructor registers one instance of the app's generated mapper with the merged mapper.
 */
package androidx.databinding;

/** The entry point DataBindingUtil instantiates; it hands every lookup to the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new mobi.ixtevan.raylibrary.DataBinderMapperImpl());
    }
}
