// Stand-in for androidx.databinding:adapters' generated mapper (not served): that library has no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
