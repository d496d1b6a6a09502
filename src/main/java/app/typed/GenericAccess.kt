package app.typed

// Asks the source for a value of the reified type T.
private inline fun <reified T> fetchTyped(source: TypedSource): T =
    source.get(T::class.java)
