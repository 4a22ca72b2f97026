package com.bravotra.domain

import android.app.Application
import android.util.Pair
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// the module on its own, without the app's start probing the same domains at the same time: a plain
// Application, and a sandbox of its own (native graphics), where no app-start probe from an earlier test lingers
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DomainTest {

    private fun probe(vararg domains: DomainManager.Domain) {
        val done = CountDownLatch(1)
        DomainManager.INSTANCE.setDomainTargets(*domains)
        DomainManager.INSTANCE.startDomainTest { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun probeKeepsTheHostThatAnswersWithTheMachineId() {
        // the code's hosts resolve to this machine (build/local-hosts); plain http goes to port 80
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0)
        val domains = ArrayList<String>()
        server.createContext("/health") { exchange ->
            domains.add(exchange.requestHeaders.getFirst("X-Domain"))
            val host = exchange.requestHeaders.getFirst("Host")
            if (host.startsWith("app.")) exchange.responseHeaders.add("x-machineid", "20-201")
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            DomainManager.INSTANCE.setHttps(false)
            probe(DomainManager.Domain.app_xunjiepdf_com, DomainManager.Domain.voice_xunjiepdf_com)
        } finally {
            server.stop(0)
            DomainManager.INSTANCE.setHttps(true)
        }
        assertEquals(Pair("http://app.alpha.example", true), DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.app_xunjiepdf_com))
        // a server that does not say the machine id is not taken: the primary stays as the fallback
        assertEquals(Pair("http://voice.alpha.example", false), DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.voice_xunjiepdf_com))
        assertTrue(domains.contains("app.alpha.example"))
    }

    @Test
    fun unreachableHostsFallBackToThePrimary() {
        probe(DomainManager.Domain.h5_daotudashi_com)
        assertEquals(Pair("https://h5.beta.example", false), DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.h5_daotudashi_com))
    }

    @Test
    fun interceptorStampsTheProductHeaders() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("ok"))
        server.start()
        val client = OkHttpClient.Builder().addInterceptor(DefaultInterceptor("recorder", "1.0", "c1", "app")).build()
        client.newCall(Request.Builder().url(server.url("/")).header("X-Product", "old").header("Accept", "*/*").build()).execute().close()
        val request = server.takeRequest()
        server.shutdown()
        assertEquals("recorder", request.getHeader("X-Product"))
        assertEquals("1.0", request.getHeader("X-Version"))
        assertEquals("c1", request.getHeader("X-Credits"))
        assertEquals("app", request.getHeader("X-Domain"))
        assertEquals("*/*", request.getHeader("Accept"))
    }
}
