/*
 * Loads an ItemKey's sound into a SoundPool with priority 1, returning the pool's sound id or 0.
 */
package app.extensions

import android.content.Context
import android.media.SoundPool
import app.cache.ItemKey
import java.io.IOException

@Throws(IOException::class)
fun SoundPool.load(context: Context, sound: ItemKey): Int = when {
    sound.position != 0 -> load(context, sound.position, 1)
    sound.label != null -> {
        // A label such as "beep.ogg" gives "beep" for resource lookup; the asset fallback opens
        // the full label.
        val assetName = sound.label.split(".").first()
        context.resourceId(assetName)
            .takeIf { it > 0 }
            ?.let { load(context, it, 1) }
            ?: context.openAsset(sound.label).use { load(it, 1) }
    }

    else -> 0
}
