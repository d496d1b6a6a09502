package d.g.fragmentinjection;

/**
 * Used to inject a {@link android.os.Bundle} into the fragment. It loads an injector class by
 * the name d.g.fragmentinjection.a; where there is none, no arguments are injected.
 */
public class FragmentArgInjectorHolder {

  public static final String
      INJECTOR_SIMPLE_NAME = "AutoFragmentArgInjector";
  public static final String INJECTOR_PACKAGE = "com.hannesdorfmann.fragmentargs";
  public static final String INJECTOR_CLASS_NAME = "com.hannesdorfmann.fragmentargs.AutoFragmentArgInjector";

  private static FragmentArgInjector injector = null;

  /**
   * Inject arguments of the bundle into the fragment
   *
   * @param target the fragment were the values of the Bundle injected in
   */
  public static void inject(Object target) {
    injectWithLoadedInjector(target);
  }

  static void injectWithLoadedInjector(Object target) {
    // The lookup runs once and keeps its result. If loading fails, the field stays null, so the
    // load is retried on every later call.
    if (injector == null) {
      try {
        // Any failure to load, instantiate or cast the class is swallowed, and injection is then
        // skipped silently.
        injector = (FragmentArgInjector) Class.forName("d.g.fragmentinjection.a").newInstance();
      } catch (Exception e) {
        // No injector available, the arguments are not injected
      }
    }

    // Without a loaded injector, the target is left unchanged.
    if (injector != null) {
      injector.inject(target);
    }
  }
}
