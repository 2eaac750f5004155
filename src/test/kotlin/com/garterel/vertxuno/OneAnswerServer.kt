package com.garterel.vertxuno

import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/** Plain HTTP on 127.0.0.1 for tests: answers the first connection's request with [status] and no body, then tells whether the client closed it. */
class OneAnswerServer(status: String = "401 Unauthorized") : AutoCloseable {
    /**
     * Backlog 1, bound to the loopback address only.
     */
    private val socket = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
    private val closedByClient = CompletableFuture<Boolean>()

    val port: Int get() = socket.localPort

    init {
        thread(isDaemon = true) {
            socket.accept().use { connection ->
                val reader = connection.getInputStream().bufferedReader()
                // Reads header lines up to the blank line that ends them; a null at end of stream
                // also stops the loop. Any body is left unread.
                while (reader.readLine().orEmpty().isNotEmpty()) Unit
                connection.getOutputStream().write("HTTP/1.1 $status\r\nContent-Length: 0\r\n\r\n".toByteArray())
                // Set after answering, so the wait for the client's close is limited to five
                // seconds.
                connection.soTimeout = 5000
                // read() returns -1 once the client closes; a timeout means it kept the connection
                // open.
                closedByClient.complete(try { while (reader.read() != -1) Unit; true } catch (e: SocketTimeoutException) { false })
            }
        }
    }

    /** True when the client closed its connection within five seconds of the answer. */
    fun clientClosed(): Boolean = closedByClient.get()

    /**
     * Stops the listening socket; the accepted connection is closed by use().
     */
    override fun close() = socket.close()
}
