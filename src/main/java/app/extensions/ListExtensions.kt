package app.extensions

/**
 * A non-null list is returned as is; only null yields a new list.
 */
fun <T> nullToEmpty(list: ArrayList<T>?): ArrayList<T> =
    list ?: arrayListOf()

/**
 * Converts this collection to an ArrayList. If this collection is already an ArrayList, a copy is created.
 */
fun <T> Collection<T>.toArrayList(): ArrayList<T> =
    ArrayList(this)
