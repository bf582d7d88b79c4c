/*
 * Builds an Android Bundle from key/value pairs by picking the typed put method that matches each
 * value's runtime class. The branches are tested in order, so a value goes to the first type it
 * matches. Arrays of reference types are routed by their reflected component type, and
 * Serializable is tried only after arrays. IBinder, Size and SizeF are accepted only from their
 * API levels upward, and a value that no branch accepts throws IllegalArgumentException naming the
 * key.
 */
package app.bundle

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun buildBundle(vararg pairs: Pair<String, Any?>): Bundle {
    // The capacity is only a presize. A repeated key is put twice, so the later pair overwrites
    // the earlier one.
    val bundle = Bundle(pairs.size)
    pairs.forEach {
        val (key, value) = it
        when {
            value == null -> bundle.putString(key, null) // Any nullable type will suffice.
            // Scalars
            value is Boolean -> bundle.putBoolean(key, value)
            value is Byte -> bundle.putByte(key, value)
            value is Char -> bundle.putChar(key, value)
            value is Double -> bundle.putDouble(key, value)
            value is Float -> bundle.putFloat(key, value)
            value is Int -> bundle.putInt(key, value)
            value is Long -> bundle.putLong(key, value)
            value is Short -> bundle.putShort(key, value)
            // References
            value is Bundle -> bundle.putBundle(key, value)
            value is CharSequence -> bundle.putCharSequence(key, value)
            // Only Parcelables that are not Bundles reach this branch, because Bundle is itself
            // Parcelable and is taken by the branch above.
            value is Parcelable -> bundle.putParcelable(key, value)
            // Scalar arrays
            value is BooleanArray -> bundle.putBooleanArray(key, value)
            value is ByteArray -> bundle.putByteArray(key, value)
            value is CharArray -> bundle.putCharArray(key, value)
            value is DoubleArray -> bundle.putDoubleArray(key, value)
            value is FloatArray -> bundle.putFloatArray(key, value)
            value is IntArray -> bundle.putIntArray(key, value)
            value is LongArray -> bundle.putLongArray(key, value)
            value is ShortArray -> bundle.putShortArray(key, value)
            // Reference arrays
            value is Array<*> -> {
                // The array's declared component type decides the branch, not its elements. For
                // example, arrayOf<Any>(someParcelable) has component type Object, which none of
                // the checks below accept, so it throws even though every element is Parcelable.
                val componentType = value::class.java.componentType
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence so that a String array keeps its
                    // String[] form through putStringArray.
                    String::class.java.isAssignableFrom(componentType) -> {
                        bundle.putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Arrays of any other Serializable component, such as Array<Int> (an
                    // Integer[]), are stored whole with putSerializable.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        bundle.putSerializable(key, value)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\""
                        )
                    }
                }
            }
            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            value is Serializable -> bundle.putSerializable(key, value)
            // Only non-Serializable values get here. Below API 18 they fall to the final else and
            // throw.
            Build.VERSION.SDK_INT >= 18 -> when {
                value is IBinder -> bundle.putBinder(key, value)
                // Size and SizeF need API 21, so on API 18 to 20 any value here other than an
                // IBinder throws.
                Build.VERSION.SDK_INT >= 21 -> when {
                    value is Size -> bundle.putSize(key, value)
                    value is SizeF -> bundle.putSizeF(key, value)
                    else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
                }
                else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
            }
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
    return bundle
}
