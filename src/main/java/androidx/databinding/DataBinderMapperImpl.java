package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil creates by this name (generated in a Gradle build).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Each added mapper is asked about the layouts it knows.
        addMapper(new com.calrovia.android.health.service.DataBinderMapperImpl());
    }
}
