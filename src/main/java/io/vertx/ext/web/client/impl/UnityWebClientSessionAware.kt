package io.vertx.ext.web.client.impl

import io.vertx.ext.web.client.WebClient
import io.vertx.ext.web.client.spi.CookieStore

/**
 * The web client session of the Unity collector: it sends the session's headers with every request and keeps
 * the cookies the array sets (its login session) in [cookieStore] for the following requests.
 */
class UnityWebClientSessionAware(webClient: WebClient, cookieStore: CookieStore) : WebClientSessionAware(webClient, cookieStore)
