/*
 * Declares EmptyCoach as a class with no properties, methods or state.
 */
package com.sellenix.stickyball.fragment

class EmptyCoach()
