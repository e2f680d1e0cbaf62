/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixnevan.teamviewerlib.audio;

class AudioSource {
}
