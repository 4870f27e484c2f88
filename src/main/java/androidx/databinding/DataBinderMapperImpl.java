package androidx.databinding;

/**
 * Written by hand in place of the class the data-binding compiler generates: the mapper that
 * DataBindingUtil loads, holding the app's own mapper (which adds its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ru.renrilin.gscp.DataBinderMapperImpl());
    }
}
