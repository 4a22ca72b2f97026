/*
 * Checks that a resolver made from a fixed size hands back that very instance, not merely an equal
 * one.
 */
package coil.size

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Test

class SizeResolverTest {

    @Test
    fun createResolvesToTheGivenSize() {
        val size = Size()
        assertSame(size, runBlocking { SizeResolver.create(size).size() })
    }
}
