/*
 * Declares an empty class with no fields or methods.
 */
package com.sellenix.stickyball.http

class AtAllMember {
}
