/*
 * Owns the resources of one running session: a wake lock, an optional Wi-Fi lock, the command
 * connection and an optional dialog. close() tears them down. The closed flag lets close() run
 * only once. It releases the locks and posts a session-comment event when one was requested and
 * the account allows it. For a NamedSession it sends a command removing this participant from the
 * meeting. It then stops the connection, detaches listeners and reports
 * ACTION_CLOSE_SESSION_CONTROLLER to SessionManager. send() delegates to the connection, so the
 * meeting command goes out before the connection is stopped.
 */
package com.ixnevan.teamviewerlib.controller;

import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.bcommands.BCommand;
import com.ixnevan.teamviewerlib.bcommands.MeetingCommandType;
import com.ixnevan.teamviewerlib.bcommands.MeetingControlCommand;
import com.ixnevan.teamviewerlib.controller.sessions.BaseSession;
import com.ixnevan.teamviewerlib.controller.sessions.NamedSession;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.gui.dialogs.TVDialog;
import com.ixnevan.teamviewerlib.meeting.MeetingErrors;
import com.ixnevan.teamviewerlib.network.BCommandHandler;
import com.ixnevan.teamviewerlib.network.InterProcessGUIConnector;
import com.ixnevan.teamviewerlib.network.NativeNetworkBridge;
import com.ixnevan.teamviewerlib.session.SessionManager;
import com.ixnevan.teamviewerlib.swig.tvguibackend.AccountAndroid;
import com.ixnevan.teamviewerlib.swig.tvmodellocator.BackendFactoryAndroid;
import com.ixnevan.teamviewerlib.swig.tvmodellocator.IBackendRootAndroid;

public final class SessionController
{
    /**
     * Passed both as the native network option and as the state in the close event sent to
     * SessionManager.
     */
    public int state;
    private BaseSession session;
    private TVDialog dialog;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private BCommandHandler connection;
    private boolean closed;
    /**
     * Consumed by postSessionComment(), which resets it even when nothing is posted.
     */
    private boolean commentRequested;

    public final void close()
    {
        Logging.info("SessionController", "close");
        // Reading the old value before setting the flag makes every call after the first only log
        // a warning and return.
        final boolean closed = this.closed;
        this.closed = true;
        if (closed)
        {
            Logging.warning("SessionController", "close called more than once");
            return;
        }

        if (this.wakeLock.isHeld())
        {
            Logging.info("SessionController", "Release partial wakelock");
            this.wakeLock.release();
        }
        if (this.wifiLock != null && this.wifiLock.isHeld())
        {
            this.wifiLock.release();
            // Nulled after release, so the null check above skips the Wi-Fi lock on any later
            // pass.
            this.wifiLock = null;
        }

        this.postSessionComment();

        // hangout from meeting
        if (this.getSession() instanceof NamedSession)
        {
            // Built and sent before connection.stop() below, because send() writes through that
            // same connection.
            final MeetingControlCommand removeParticipantCommand = new MeetingControlCommand(MeetingCommandType.MeetingRemoveParticipant);
            removeParticipantCommand.addParam(MeetingCommandType.StreamField.Error, MeetingErrors.MeetingError.MeetingError_None.getCode());
            this.send(removeParticipantCommand);
        }
        this.connection.stop();
        // Listeners are detached only after the connection is stopped.
        InterProcessGUIConnector.setListener(null);
        this.connection.setResponseHandler(null);
        NativeNetworkBridge.setNetworkOption(state);
        SessionManager.getInstance().onConnectionEvent(this.state, SessionEvents.SessionEvent.ACTION_CLOSE_SESSION_CONTROLLER);
    }

    public final void send(BCommand command)
    {
        this.connection.send(command);
    }

    public final BaseSession getSession()
    {
        return this.session;
    }

    private void postSessionComment()
    {
        // Taken and cleared at once, so a single request yields at most one comment event.
        boolean postComment = this.commentRequested;
        this.commentRequested = false;

        final IBackendRootAndroid backend = BackendFactoryAndroid.getBackendRoot();
        if (backend == null)
        {
            // No backend available, nothing to comment on.
            return;
        }
        final AccountAndroid account = backend.getAccount();
        if (!account.isLoggedIn())
        {
            return;
        }

        // Wraps the session GUID in braces, e.g. "{1234…}" for a GUID starting "1234".
        final String guid = '{' + this.getSession().getGuid() + '}';
        if (!postComment || !account.isSessionCommentingEnabled())
        {
            return;
        }
        EventData ed = new EventData();
        ed.putString(EventKey.EP_COMMENT_SESSION_GUID, guid);
        EventHub.getInstance().postEvent(EventHub.EventType.EVENT_COMMENT_SESSION, ed);
    }

    public void dismissDialog()
    {
        // The field is cleared before dismiss(), so a repeated call finds null and dismisses
        // nothing a second time.
        final TVDialog dialog = this.dialog;
        this.dialog = null;

        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
