/*
 * Extends SessionBase with a public text label that starts as an empty string instead of null.
 */
package com.ixnevan.teamviewerlib.controller;

public class NamedSessionBase extends SessionBase
{
    // ## Attributes ## =============================================================

    public String label;


    // ## Constructors ## ===========================================================

    public NamedSessionBase()
    {
        label = "";
    }


} // END NamedSessionBase
