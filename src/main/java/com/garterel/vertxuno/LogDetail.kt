package com.garterel.vertxuno

/** What a request logs at debug level besides its method, URI, status and time. */
enum class LogDetail {
    REQUEST_HEADERS,
    /**
     * Only a JSON body is logged; requests without a body log none.
     */
    REQUEST_BODY,
    /**
     * The whole response body is read as a string for the log.
     */
    RESPONSE_BODY
}
