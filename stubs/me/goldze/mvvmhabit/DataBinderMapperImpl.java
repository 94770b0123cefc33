// Stand-in for mvvmhabit's generated data binding mapper (not served): the library has no layouts bound here.
package me.goldze.mvvmhabit;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
