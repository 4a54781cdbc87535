/*
 * Declares a class with no members, so instances carry no data.
 */
package com.sellenix.stickyball.model

class EmptyModel
