/*
 * Runs ScreenSharing.start until it reports TOKEN_INVALID; startSession then assembles the
 * widgets, the waiting view and a ScreenSharingSessionImpl by hand. It passes the session to the
 * app's private ScreenSharingHelper callback and waits for the instant-support provider to appear.
 * Tests then drive the floating SessionWidget with synthetic touches, background the activity,
 * click dialog buttons and toggle connectivity. They observe the windows in the shadow
 * WindowManager, ScreenSharingHelper's private started flag and the stored service case id.
 * waitFor pumps the main looper in 20 ms steps, since most effects arrive through posted messages.
 * @After stops the session and waits until getSessionApi is null, so each test begins with no
 * session.
 */
package com.ixnevan.sdk.screensharing.internal.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.app.isoftliNonFDM.ScreenSharingHelper;
import com.ixnevan.sdk.screensharing.api.ConfigurationId;
import com.ixnevan.sdk.screensharing.api.ErrorCode;
import com.ixnevan.sdk.screensharing.api.ScreenSharing;
import com.ixnevan.sdk.screensharing.api.ScreenSharingSession;
import com.ixnevan.sdk.screensharing.api.SessionCode;
import com.ixnevan.sdk.screensharing.api.StartCallback;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandlerImpl;
import com.ixnevan.sdk.screensharing.internal.ScreenSharingSdk;
import com.ixnevan.sdk.screensharing.internal.gui.widget.SessionWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.TrashWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WebsiteUrlWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WidgetManager;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.AnchoredContentWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.dialog.WaitingView;
import com.ixnevan.incomingsessionlib.instantsupport.NativeInstantSupport;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.api.TVSessionService;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.event.EventListener;
import com.ixnevan.teamviewerlib.network.Network;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The SDK token check never passes, so each test starts as the app does until the check refuses,
 * then builds the session the way the SDK does behind the check, with the test's own values.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSharingSessionTest
{
    /**
     * Holds what recorder reports (sessions and ErrorCodes) and, in the allow/deny test, the
     * confirmation results.
     */
    private final List<Object> results = new ArrayList<Object>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private Application app;
    private SessionWidget widget;
    private AnchoredContentWidget content;
    private TrashWidget trash;
    private WebsiteUrlWidget website;
    private WaitingView waiting;

    @Before
    public void startUntilTheTokenCheckRefuses() throws Exception
    {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        app = activity.getApplication();
        // Permissions the start path needs before it gets as far as the token check.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK");
        // Sticky, so a connectivity receiver registered later still sees a connected state.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", false));
        // Each test has its own Application; the SDK keeps the one of the process's first start.
        com.ixnevan.teamviewerlib.session.AppContext.initialize(app);
        ScreenSharing.start(activity, "token", recorder());
        // Cleared afterwards so each test's assertions see only the results they cause.
        waitFor(() -> results.contains(ErrorCode.TOKEN_INVALID));
        results.clear();
    }

    @After
    public void endTheSession() throws Exception
    {
        ScreenSharingSdk.getInstance().stopSession();
        // The stop finishes asynchronously; getSessionApi returning null marks it as done.
        waitFor(() -> ScreenSharingSdk.getInstance().getSessionApi() == null);
    }

    private StartCallback recorder()
    {
        return new StartCallback()
        {
            @Override
            public void onSessionCreated(ScreenSharingSession session)
            {
                results.add(session);
            }

            @Override
            public void onError(ErrorCode errorCode)
            {
                results.add(errorCode);
            }
        };
    }

    /** What ScreenSharingSdk.initialize and SessionInitializer.createSession do behind the check. */
    private ScreenSharingSessionImpl startSession(String configurationId) throws Exception
    {
        // The network layer is started first, as the session expects it to be running.
        Network.start();
        ApplicationLifecycleHandler lifecycle = new ApplicationLifecycleHandlerImpl(activity);
        widget = new SessionWidget(app, lifecycle);
        content = new AnchoredContentWidget(app);
        widget.setController(content);
        trash = new TrashWidget(app, lifecycle);
        website = new WebsiteUrlWidget(app);
        // Trash and website are moving widgets shown during a drag; the session widget is
        // persistent.
        WidgetManager.getInstance().addMovingWidget(trash);
        WidgetManager.getInstance().addMovingWidget(website);
        WidgetManager.getInstance().addPersistentWidget(widget);
        // Attached, placed and given the waiting view before the session is built, because the
        // session takes them as arguments.
        widget.attach();
        widget.showAtViewPosition();
        waiting = new WaitingView(app);
        widget.showContent(waiting);
        ScreenSharingSessionImpl session = new ScreenSharingSessionImpl(app, lifecycle, widget, waiting, trash, website, "token");

        // The app's own StartCallback gets the session with the test's configuration id.
        SessionCode code = new SessionCode.Builder(new ConfigurationId(configurationId)).setToken("POS").build();
        // createSessionCallback is private and static, so it is called reflectively with a null
        // receiver and the helper passed as its first argument.
        Method create = ScreenSharingHelper.class.getDeclaredMethod("createSessionCallback", ScreenSharingHelper.class, SessionCode.class);
        create.setAccessible(true);
        ((StartCallback) create.invoke(null, ScreenSharingHelper.getInstance(), code)).onSessionCreated(session);
        Field provider = ScreenSharingSessionImpl.class.getDeclaredField("instantSupportProvider");
        provider.setAccessible(true);
        // The provider is set asynchronously once the session starts; tests need it before they
        // interact.
        waitFor(() -> provider.get(session) != null);
        return session;
    }

    private static boolean helperStarted() throws Exception
    {
        // started is ScreenSharingHelper's private flag, read reflectively to see whether the app
        // considers a session active.
        Field started = ScreenSharingHelper.class.getDeclaredField("started");
        started.setAccessible(true);
        return started.getBoolean(ScreenSharingHelper.getInstance());
    }

    private static int serviceCaseId()
    {
        // Unset reads as 0, which is what the trash test expects after a session ends.
        return com.ixnevan.teamviewerlib.settings.Settings.getInt(com.ixnevan.teamviewerlib.settings.Settings.Scope.USER,
                com.ixnevan.teamviewerlib.settings.SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID);
    }

    private List<View> windows()
    {
        // The shadow WindowManager lists every view added as a window, which is how tests see
        // whether a widget is on screen.
        WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // Up to 1000 passes: each advances the main looper clock by 20 ms and sleeps 10 ms so
        // background threads can progress. The final assertTrue fails if the condition still
        // doesn't hold.
        for (int i = 0; i < 1000 && !condition.call(); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aStartedSessionShowsTheWidgetAtTheEdgeAndTheWaitingBubbleBesideIt() throws Exception
    {
        startSession("ab2cd3e");
        assertTrue(helperStarted());
        waitFor(() -> windows().contains(widget) && windows().contains(content) && waiting.isShown());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The widget starts at the right edge: a width of 320 with a measured width of 100 and a
        // right hit-box offset of 10 gives x = 230.
        assertEquals(width - widget.getMeasuredWidth() + widget.getHitBoxOffsetRight(), widget.getViewPosition().x);
        assertTrue(content.getViewPosition().x < widget.getViewPosition().x);
    }
    /** Drop targets are checked against the icon's place before it follows the move. */
    private void touch(int action, int x, int y)
    {
        // Down time and event time are now and meta state is 0. The event is recycled after
        // dispatch, and idle runs whatever the touch posted.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        widget.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownDrawable(android.view.ViewGroup group)
    {
        // The resource id of the first child ImageView's drawable tells the hovered trash image
        // from the normal one.
        return shadowOf(((android.widget.ImageView) group.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aDragOverTheTrashAndAwayHoversItAndTheIconSnapsToTheNearestEdge() throws Exception
    {
        startSession("ab2cd3e");
        android.graphics.Point trashAt = trash.getViewPosition();
        // A point 20 px inside the widget, so the down lands on it and a drag begins, which shows
        // the trash and website widgets.
        touch(MotionEvent.ACTION_DOWN, widget.getViewPosition().x + 20, widget.getViewPosition().y + 20);
        waitFor(() -> trash.isShown() && website.isShown());

        touch(MotionEvent.ACTION_MOVE, trashAt.x + 20, trashAt.y + 20);
        // Sent twice: the first move only brings the icon over the trash, and the second is then
        // judged with the icon already there.
        touch(MotionEvent.ACTION_MOVE, trashAt.x + 20, trashAt.y + 20);
        waitFor(() -> shownDrawable(trash) == ScreenSharingResources.Drawables.tv_overlay_session_trash_hovered);
        touch(MotionEvent.ACTION_MOVE, 30, 100);
        // Moving back to (30, 100) must restore the normal trash image.
        touch(MotionEvent.ACTION_MOVE, 30, 100);
        waitFor(() -> shownDrawable(trash) == ScreenSharingResources.Drawables.tv_overlay_session_trash);
        touch(MotionEvent.ACTION_UP, 30, 100);

        // Released on the left half, the icon snaps to x = -hitBoxOffsetLeft and the trash hides.
        waitFor(() -> widget.getViewPosition().x == -widget.getHitBoxOffsetLeft() && !trash.isShown());

        int screenWidth = widget.getResources().getDisplayMetrics().widthPixels;
        touch(MotionEvent.ACTION_DOWN, widget.getViewPosition().x + 20, widget.getViewPosition().y + 20);
        touch(MotionEvent.ACTION_MOVE, screenWidth - 30, 100);
        touch(MotionEvent.ACTION_MOVE, screenWidth - 30, 100);
        touch(MotionEvent.ACTION_UP, screenWidth - 30, 100);
        // Released on the right half, it snaps to screenWidth - width + hitBoxOffsetRight.
        waitFor(() -> widget.getViewPosition().x == screenWidth - widget.getWidth() + widget.getHitBoxOffsetRight() && !trash.isShown());
        // A drop away from the trash leaves the session running.
        assertTrue(helperStarted());
    }

    @Test
    public void theMovingWidgetPassedAsTheExceptionIsLeftAsItIs() throws Exception
    {
        startSession("ab2cd3e");
        // Shows every moving widget except the one passed, so website appears while trash stays
        // hidden.
        WidgetManager.getInstance().showMovingWidgets(trash);
        waitFor(() -> website.isShown());
        assertTrue(!trash.isShown());
        // Likewise, hiding skips the widget passed in, so website stays shown.
        WidgetManager.getInstance().hideMovingWidgets(website);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(website.isShown());
    }

    @Test
    public void dropOnTheTrashEndsTheSessionTheAppHearsItAndANewStartIsAccepted() throws Exception
    {
        startSession("ab2cd3e");
        android.graphics.Point trashAt = trash.getViewPosition();
        touch(MotionEvent.ACTION_DOWN, widget.getViewPosition().x + 20, widget.getViewPosition().y + 20);
        touch(MotionEvent.ACTION_MOVE, trashAt.x + 20, trashAt.y + 20);
        touch(MotionEvent.ACTION_MOVE, trashAt.x + 20, trashAt.y + 20);
        touch(MotionEvent.ACTION_UP, trashAt.x + 20, trashAt.y + 20);

        // Dropping on the trash ends the session, which the helper's flag reflects.
        waitFor(() -> !helperStarted());
        assertTrue(windows().size() == 1);
        // The stored service case id is reset to 0 when the session ends this way.
        assertEquals(0, serviceCaseId());
        ScreenSharing.start(activity, "token", recorder());
        // The new start runs through the token check again instead of being refused as a session
        // already in progress.
        waitFor(() -> results.contains(ErrorCode.TOKEN_INVALID));
    }

    @Test
    public void theNotificationRunsWhileTheAppIsInTheBackground() throws Exception
    {
        startSession("ab2cd3e");
        controller.pause().stop();
        // Pause, stop and TRIM_MEMORY_UI_HIDDEN signal that the app went to the background, which
        // starts TVSessionService.
        app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services itself, so the service is built from the
        // captured intent and started by hand.
        TVSessionService service = Robolectric.buildService(TVSessionService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        android.app.Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification's content intent leads back to the activity.
        assertEquals(Activity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The widget window is removed while the app is in the background.
        assertTrue(!windows().contains(widget));

        controller.start().resume();
        waitFor(() -> windows().contains(widget));
        // Coming back to the foreground restores the widget window and stops the service.
        assertEquals(TVSessionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void allowAndDenyInTheWidgetFireTheirResults() throws Exception
    {
        startSession("ab2cd3e");
        EventHub.getInstance().registerEventListener(new EventListener()
        {
            @Override
            public void handleEvent(EventHub.EventType type, EventData data)
            {
                results.add(data.get(EventKey.EP_RS_ACCESS_CONTROL_CONFIRMATION_RESULT));
            }
        }, EventHub.EventType.EVENT_RS_ACCESS_CONTROL_CONFIRMATION_RESULT);
        // Positive first, then negative; each round must bring back the waiting view, so the next
        // round starts from the same state.
        for (int button : new int[] { ScreenSharingResources.Ids.tv_dialog_button_positive, ScreenSharingResources.Ids.tv_dialog_button_negative })
        {
            // The remote-control request returns true and shows its confirmation dialog inside the
            // content widget.
            assertTrue(NativeInstantSupport.requestRemoteControl());
            waitFor(() -> content.findViewById(button) != null && content.findViewById(button).isShown());
            content.findViewById(button).performClick();
            waitFor(() -> waiting.isShown());
        }
        // The positive button fired true and the negative fired false, in click order.
        assertEquals("[true, false]", results.toString());
    }

    @Test
    public void theLastServiceCaseIsReusedForTheSameConfigurationAfterGoingOffline() throws Exception
    {
        startSession("ab2cd3e");
        int first = serviceCaseId();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // No active network plus a broadcast reporting no connectivity ends the session, as the
        // wait below confirms.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true));
        waitFor(() -> !helperStarted() && ScreenSharingSdk.getInstance().getSessionApi() == null);

        // The network is restored before starting again.
        shadowOf(cm).setActiveNetworkInfo(network);
        startSession("ab2cd3e");
        // After an offline end, the same configuration id reuses the last service case id.
        assertEquals(first, serviceCaseId());
        ScreenSharingSdk.getInstance().stopSession();
        waitFor(() -> ScreenSharingSdk.getInstance().getSessionApi() == null);
        startSession("ab2cd3e");
        // After an explicit stop the stored id is not reused, so a new service case is created.
        assertTrue(serviceCaseId() != first);
    }
}
