package com.selledex.tigerRecorder

import android.os.Looper
import com.selledex.tigerRecorder.configs.AppConfig
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.time.Duration
import kotlin.concurrent.thread
import org.robolectric.Shadows.shadowOf
import standin.appapi.AppApiServer
import standin.backup.BackupServer
import standin.resdata.ResourceServer

/** Runs the main looper (advancing its clock) until [done] holds; fails after 15 s of real time. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** One stand-in app API server for the run; it answers the profile API (api/v4/) at the same base URL. */
val standIn: AppApiServer by lazy { AppApiServer.start() }

/** The drafts' cloud backup stand-in (file.media.example). */
val backupStandIn: BackupServer by lazy { BackupServer.start(0) }

/** The editor's resource stand-in (d.media.example, d.media-host.example, data.example). */
val resourceStandIn: ResourceServer by lazy { ResourceServer.start(0) }

/** The plain-http hosts the code names that a stand-in serves, by name; [HostRouter] sends them there. */
private val routes by lazy {
    val resources = URI(resourceStandIn.dataUrl()).port
    mapOf(
        "screencap.epsilon.example" to URI(standIn.baseUrl()).port, "file.media.example" to backupStandIn.port(),
        "d.media.example" to resources, "d.media-host.example" to resources, "data.example" to resources
    )
}

private val router by lazy { HostRouter(routes) }

/** The host set-up's route (build/start.sh and every test, through start.PhoneHost): plain http goes through [HostRouter]. */
fun routeToStandIns() {
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", router.port.toString())
}

/**
 * An http proxy on 127.0.0.1: a request for a host in [routes] goes to that stand-in's port, any other
 * on to its own address (build/local-hosts resolves the code's hosts to this machine).
 */
class HostRouter(private val routes: Map<String, Int>) {
    private val socket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = socket.localPort

    init {
        thread(isDaemon = true, name = "standin-router") {
            while (!socket.isClosed) runCatching { socket.accept().let { thread(isDaemon = true) { forward(it) } } }
        }
    }

    private fun forward(client: Socket) = client.use {
        runCatching {
            val input = client.getInputStream()
            val head = StringBuilder()
            while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: break)
            val url = URI(head.split(' ')[1])
            val target = routes[url.host]?.let { Socket("127.0.0.1", it) } ?: Socket(url.host, if (url.port > 0) url.port else 80)
            target.use {
                target.getOutputStream().write(head.toString().toByteArray(Charsets.ISO_8859_1))
                thread(isDaemon = true) { runCatching { input.copyTo(target.getOutputStream()); target.shutdownOutput() } }
                target.getInputStream().copyTo(client.getOutputStream())
            }
        }
    }
}

/**
 * Points the app's base URLs at the stand-in server, and the https hosts (cloud activity's assets.example)
 * at its tunnel, whose certificate the host trusts (its TLS starts once the host's TLS provider is in place).
 * The domain probe of the app start replaces the base URLs when it ends (at once here, as no probed host
 * answers), so they are set until they hold.
 */
fun pointAtStandIn() {
    mapOf(
        "https.proxyHost" to "127.0.0.1", "https.proxyPort" to standIn.startTls().toString(),
        "javax.net.ssl.trustStore" to standIn.trustStore().path, "javax.net.ssl.trustStorePassword" to "standin"
    ).forEach { (k, v) -> System.setProperty(k, v) }
    val url = standIn.baseUrl()
    var stableSince = System.currentTimeMillis()
    while (System.currentTimeMillis() - stableSince < 700) {
        if (AppConfig.apiBaseUrl != url) {
            AppConfig.setAppBaseUrl(url)
            AppConfig.setIconvertBaseUrl(url)
            stableSince = System.currentTimeMillis()
        }
        Thread.sleep(20)
    }
}
