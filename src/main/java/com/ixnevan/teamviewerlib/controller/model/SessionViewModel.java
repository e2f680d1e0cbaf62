package com.ixnevan.teamviewerlib.controller.model;

/**
 * View state of a session model; its text is what SessionModel.toString shows.
 */
public class SessionViewModel
{
}
