// Stand-in for Coil 1.x's MemoryCache: only the Key type that ImageResult.Metadata names.
package coil.memory

interface MemoryCache {
    class Key
}
