/*
 * Stores a list of Parcelables in a Bundle through the parcelable-array-list API and reads it
 * back, which works only when the list is an ArrayList.
 */
package d.g.fragmentinjection.bundlers;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This ArgsBundler expects the {@link #put(String, List, Bundle)} argument being really an instance
 * of {@link ArrayList}.
 */
public class ArrayListArgsBundler implements ArgsBundler<List<? extends Parcelable>> {

  @Override public void put(String key, List<? extends Parcelable> value, Bundle bundle) {

    // A null value fails instanceof and reaches the else branch. There value.getClass() throws
    // NullPointerException instead of the ClassCastException.
    if (value instanceof ArrayList) {
      bundle.putParcelableArrayList(key, (ArrayList) value);
    } else {
      throw new ClassCastException("CastedArrayListArgsBundler"
          + " assumes that the List is instance of ArrayList, but it's instance of " + value.getClass()
              .getCanonicalName());
    }
  }

  @SuppressWarnings("unchecked") @Override public <T extends List<? extends Parcelable>> T get(
      String key, Bundle bundle) {

    // Unchecked cast to the caller's chosen T. Returns null when the key has no mapping.
    return (T) bundle.getParcelableArrayList(key);
  }
}
