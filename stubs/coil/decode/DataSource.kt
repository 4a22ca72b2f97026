// Stand-in for Coil 1.x's DataSource: where an image was loaded from (named by ImageResult).
package coil.decode

enum class DataSource { MEMORY_CACHE, MEMORY, DISK, NETWORK }
