// Stand-in for Coil 1.x's RealSizeResolver: the SizeResolver that SizeResolver.create returns,
// answering the size it was given.
package coil.size

internal class RealSizeResolver(private val size: Size) : SizeResolver {
    override suspend fun size(): Size? = size
}
