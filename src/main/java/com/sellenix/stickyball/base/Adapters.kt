/*
 * Distinct integer view-type codes named for item, empty and footer rows.
 */
package com.sellenix.stickyball.base

const val TYPE_ITEM = 0
const val TYPE_EMPTY = 1
const val TYPE_FOOTER = 2
