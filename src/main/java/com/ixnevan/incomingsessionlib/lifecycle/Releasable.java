/*
 * Declares an empty package-private marker interface; SessionReleaser implements it and types its
 * callback field with it.
 */
package com.ixnevan.incomingsessionlib.lifecycle;

interface Releasable {}
