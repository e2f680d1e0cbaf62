/*
 * Public-field pair of a key and its data string, both null until set.
 */
package com.app.isoftliNonFDM;

public class KeyValue
{
    public String key;
    public String data;
}
