package app.typed;

/** A source that hands back a value of the type asked for (read by GenericAccess.kt). */
public interface TypedSource {
    <T> T get(Class<T> type);
}
