package d.g.fragmentinjection;

/**
 * Used to inject arguments to the Fragment
 */
public interface FragmentArgInjector {

  /**
   * Inject all values from the {@link android.os.Bundle} (aka. the arguments of the
   * fragment) to the given fragment's member variables
   */
  void inject(final Object target);

}
