/*
 * Eagerly created singleton: the instance is built when the class is initialized, and the private
 * constructor stops any other instance.
 */
package com.ixnevan.teamviewerlib.common;

/**
 * Process-wide holder of the library's common state, created eagerly by SingletonManager.
 */
public final class CommonManager
{
    private static final CommonManager INSTANCE = new CommonManager();

    private CommonManager()
    {
    }

    public static CommonManager getInstance()
    {
        return INSTANCE;
    }
}
