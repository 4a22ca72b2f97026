package coil.size

import androidx.annotation.MainThread

interface SizeResolver {

    /**
     * Resolves the [Size] to load the image at.
     */
    @MainThread
    suspend fun size(): Size?

    companion object {

        // JvmStatic with JvmName lets Java call SizeResolver.create(size) directly.
        @JvmStatic
        @JvmName("create")
        fun create(size: Size): SizeResolver {
            return RealSizeResolver(size)
        }
    }
}
