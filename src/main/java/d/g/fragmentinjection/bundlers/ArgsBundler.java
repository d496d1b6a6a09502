package d.g.fragmentinjection.bundlers;

import android.os.Bundle;

/**
 * Puts values of type T into a {@link Bundle} and reads them back
 */
public interface ArgsBundler<T> {

  /**
   * Puts an object into the bundle for the given key
   *
   * @param key The key to save the object into
   * @param value The value to store
   * @param bundle The bundle where the value is stored to
   */
  void put(String key, T value, Bundle bundle);

  /**
   * Get the object value from the bundle
   *
   * @param key The key of the value
   * @param bundle The bundle where we can get the value from
   * @return The value of the bundle
   */
  <V extends T> V get(String key, Bundle bundle);
}
