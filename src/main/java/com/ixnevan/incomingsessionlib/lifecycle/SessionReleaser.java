package com.ixnevan.incomingsessionlib.lifecycle;

/**
 * Holds a singleton instance that can be released together with its callback reference.
 */
public class SessionReleaser implements Releasable{

    /**
     * The singleton instance variable.
     */
    private static SessionReleaser instance;

    /**
     * The registered callback.
     */
    private Releasable callback;

    /**
     * Releases the singleton instance of this class and sets the instance reference to null.
     */
    public static void release () {

        // Clears the callback before dropping the instance so the released object holds no
        // callback reference; with no instance held, only the null assignment runs.
        if(instance != null) {
            instance.clearCallback();
        }

        instance = null;
    }

    /**
     * Setting the callback to null. 
     */
    private void clearCallback() {

        callback = null;
    }
}
