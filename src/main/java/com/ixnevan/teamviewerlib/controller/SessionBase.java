package com.ixnevan.teamviewerlib.controller;

/**
 * Common base for session types.
 */
public abstract class SessionBase
{

}
