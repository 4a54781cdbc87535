/*
 * Declares an empty open class that other request types can extend.
 */
package com.sellenix.stickyball.http

open class BaseRequest {
}
