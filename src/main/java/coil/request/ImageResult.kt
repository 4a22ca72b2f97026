package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

/**
 * The result of an [ImageRequest].
 */
sealed class ImageResult {

    /**
     * Nullable, so callers must handle a result that carries no image. Subtypes of this sealed
     * class are fixed at compile time, so `when` can be exhaustive.
     */
    abstract val drawable: Drawable?

    abstract val request: ImageRequest

    /**
     * Metadata associated with an [ImageResult].
     *
     * @param memoryCacheKey The [MemoryCache.Key] of the image, if any.
     * @param isSampled `true` if the image was sampled.
     * @param dataSource The [DataSource] that the image was loaded from.
     * @param isPlaceholderMemoryCacheKeyPresent `true` if a placeholder memory cache key is present.
     */
    data class Metadata(
            val memoryCacheKey: MemoryCache.Key?,
            val isSampled: Boolean,
            val dataSource: DataSource,
            val isPlaceholderMemoryCacheKeyPresent: Boolean
    )
}
