/*
 * An Observable session model whose toString() is delegated to a private view model, plus a
 * Permission enum that gives each permission an integer value.
 */
package com.ixnevan.teamviewerlib.controller.model;

import java.util.Observable;

public class SessionModel extends Observable
{
    /**
     * Created at construction, so toString() always has a view model to delegate to.
     */
    private SessionViewModel viewModel = new SessionViewModel();


    // ## Overrides ## -------------------------------------------------------

    @Override
    public String toString()
    {
        return viewModel.toString();
    }


    // ## Type definitions ## =======================================================

    public enum Permission
    {
        /**
         * -1 marks an undefined permission. The real permissions run from 0 to 12 in declaration
         * order.
         */
        Undefined(-1),
        FileTransferAccess(0),
        RemoteControlAccess(1),
        DisableRemoteInput(2),
        ChangeSides(3),
        ControlRemoteTV(4),
        AllowVPN(5),
        AllowPartnerViewDesktop(6),
        AllowPresenterHandOver(7),
        ShareMyFiles(8),
        ShareFilesWithMe(9),
        ChangeDirAskNetworkOnly(10),
        PrintOnRemotePrinter(11),
        PrintOnMyPrinter(12),
        ;
        private final int value;

        Permission(int _value)
        {
            value = _value;
        }

        public int getValue()
        {
            return value;
        }
    }


} // END SessionModel
