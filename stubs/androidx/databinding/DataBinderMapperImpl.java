// Stand-in for the app's androidx.databinding.DataBinderMapperImpl that AGP generates (no AGP here): merges the app module's
// mapper, which brings in its dependencies.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelnemex.letsview.tventerprise.TvEnterpriseBinderMapper());
    }
}
