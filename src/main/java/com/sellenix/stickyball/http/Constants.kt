/*
 * Top-level compile-time constant 20, inlined wherever PAGE_SIZE is used.
 */
package com.sellenix.stickyball.http

const val PAGE_SIZE = 20
