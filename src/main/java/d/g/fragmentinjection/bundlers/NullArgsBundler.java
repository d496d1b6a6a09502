package d.g.fragmentinjection.bundlers;

import android.os.Bundle;

/**
 * This "null object pattern" does nothing
 */
public final class NullArgsBundler implements ArgsBundler<Object> {

  /**
   * The constructor is private, so no instance can be made outside this class.
   */
  private NullArgsBundler() {
  }

  @Override public void put(String key, Object value, Bundle bundle) {
    // nothing todo here
  }

  /**
   * Always returns null, so every field read through this bundler is left null.
   */
  @Override public Object get(String key, Bundle bundle) {
    return null;
  }
}
