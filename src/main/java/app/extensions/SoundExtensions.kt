/*
 * Extension whose only action is calling release on the sound resource.
 */
package app.extensions

import app.cache.SoundResource

fun SoundResource.loadSoundResource() {
    release()
}
