package com.app.isoftliNonFDM;

/**
 * The screen MainActivity opens on displays of 7 inches or more. Nothing gives the tablet a screen
 * of its own, so it is the web screen of WebClassForSmaller under this name.
 */
public class WebClassForLarger extends WebClassForSmaller {
}
