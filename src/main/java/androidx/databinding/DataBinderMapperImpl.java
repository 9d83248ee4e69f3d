/*
 * Merges the app module's generated data binding mapper into this one.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenmetia.jozen.thenewdemo.DataBinderMapperImpl());
  }
}
