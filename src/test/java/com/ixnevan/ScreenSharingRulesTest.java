/*
 * Checks several independent pieces in isolation: EventHub dispatch, scoped Settings and their
 * listeners, BCommandType lookup, SymmetricCipher, ConfigurationId validation,
 * ApplicationLifecycleHandlerImpl with LifecycleBinder, and TVAudioManager's volume observer.
 * Callbacks append strings to the shared heard list in the order they run, so one list assertion
 * checks both which callbacks fired and in what order. Private members of TVAudioManager are
 * reached through reflection.
 */
package com.ixnevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;

import com.ixnevan.sdk.screensharing.api.ConfigurationId;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandlerImpl;
import com.ixnevan.sdk.screensharing.internal.LifecycleBinder;
import com.ixnevan.teamviewerlib.audio.TVAudioManager;
import com.ixnevan.teamviewerlib.bcommands.BCommandType;
import com.ixnevan.teamviewerlib.crypto.SymmetricCipher;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.event.EventListener;
import com.ixnevan.teamviewerlib.session.AppContext;
import com.ixnevan.teamviewerlib.settings.Setting;
import com.ixnevan.teamviewerlib.settings.SettingKey;
import com.ixnevan.teamviewerlib.settings.Settings;
import com.ixnevan.teamviewerlib.settings.SettingsListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenSharingRulesTest
{
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<String>();

    @Test
    public void eventHubDispatchesByTypeAndAHandlerMayUnregisterItself()
    {
        final EventHub hub = EventHub.getInstance();
        // Removes itself from inside handleEvent, so dispatch has to tolerate the listener list
        // changing mid-delivery, and this listener hears only the first event.
        EventListener once = new EventListener()
        {
            @Override
            public void handleEvent(EventHub.EventType type, EventData data)
            {
                hub.unregisterEventListener(this);
                heard.add("once " + data.get(EventKey.EP_ONLINE_STATE));
            }
        };
        EventListener always = new EventListener()
        {
            @Override
            public void handleEvent(EventHub.EventType type, EventData data)
            {
                // Reads the same key through getParameter that once reads through get, so both
                // accessors must return the stored value.
                heard.add(type + " " + data.getParameter(EventKey.EP_ONLINE_STATE));
            }
        };
        // Both registration methods are used; always is registered for two event types.
        hub.registerEventListener(once, EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED);
        hub.registerListener(always, EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED);
        hub.registerListener(always, EventHub.EventType.EVENT_SESSION_SHUTDOWN);

        EventData data = new EventData();
        data.putValue(EventKey.EP_ONLINE_STATE, "Online");
        // fireEvent reaches once and always; the triggerEvent that follows reaches only always,
        // since once has already removed itself.
        hub.fireEvent(EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED, data);
        hub.triggerEvent(EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED, data);
        // Sent without data, so always records a null parameter: "EVENT_SESSION_SHUTDOWN null".
        hub.triggerEvent(EventHub.EventType.EVENT_SESSION_SHUTDOWN);
        // After removal the second shutdown is heard by no one, and removing null must not throw.
        hub.removeEventListener(always);
        hub.triggerEvent(EventHub.EventType.EVENT_SESSION_SHUTDOWN);
        hub.removeEventListener(null);

        assertEquals(Arrays.asList("once Online", "EVENT_KEEP_ALIVE_STATE_CHANGED Online",
                "EVENT_KEEP_ALIVE_STATE_CHANGED Online", "EVENT_SESSION_SHUTDOWN null"), heard);
    }

    @Test
    public void settingsKeepScopesApartAndCallListenersOfTheirScopeAndKey()
    {
        // Settings are read and written through AppContext, so it is initialized before the first
        // access.
        AppContext.initialize(RuntimeEnvironment.getApplication());
        // Registered for the MACHINE scope and this one key, so of the four writes below only the
        // MACHINE boolean reaches it.
        Settings.getInstance().registerListener(new SettingsListener()
        {
            @Override
            public void onSettingChanged(Settings.Scope scope, SettingKey key)
            {
                heard.add(scope + " " + key.getKey() + " " + Settings.getBoolean(scope, key));
            }
        }, Settings.Scope.MACHINE, Setting.P_ADV_HIDE_ONLINESTATE_OF_TV);

        Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_CONFIGURATION_ID, "ab2cd3e");
        Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID, 42);
        // The same key in the USER scope must not reach the MACHINE listener.
        Settings.setBoolean(Settings.Scope.USER, Setting.P_ADV_HIDE_ONLINESTATE_OF_TV, true);
        Settings.setBoolean(Settings.Scope.MACHINE, Setting.P_ADV_HIDE_ONLINESTATE_OF_TV, true);

        assertEquals("ab2cd3e", Settings.getString(Settings.Scope.USER, SettingKey.P_CQS_LAST_CONFIGURATION_ID));
        // Scopes are kept apart: a value in USER leaves CLIENT unset, and an unset string reads as
        // null.
        assertNull(Settings.getString(Settings.Scope.CLIENT, SettingKey.P_CQS_LAST_CONFIGURATION_ID));
        assertEquals(42, Settings.getInt(Settings.Scope.USER, SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID));
        // An int that was never written in a scope reads as 0.
        assertEquals(0, Settings.getInt(Settings.Scope.MACHINE, SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID));
        // The listener hears the key's string form and already reads true, so it is called after
        // the value is stored.
        assertEquals(Arrays.asList("MACHINE HideOnlineStateOfTV true"), heard);
    }

    @Test
    public void valueEnumLookupFallsBackToTheDefault()
    {
        // A known byte maps to its constant; an unknown one falls back to CC_Undefined instead of
        // null or an exception.
        assertEquals(BCommandType.InstantSupportCommand, BCommandType.fromValue((byte) 0x15));
        assertEquals(BCommandType.CC_Undefined, BCommandType.fromValue((byte) 0x7f));
    }

    @Test
    public void symmetricCipherRoundTripsAndRefusesForeignOrAlteredData()
    {
        byte[] key = new byte[16];
        key[0] = 7;
        // A 16-byte key with one byte set, so it differs from the key used for the foreign-cipher
        // check below.
        SymmetricCipher cipher = SymmetricCipher.create(key);
        byte[] plain = "-secret-".getBytes();

        // Offset 1 and length 6 take only "secret" out of "-secret-", and decrypting the whole
        // output returns exactly those bytes.
        byte[] encrypted = cipher.encrypt(plain, 1, 6);
        assertArrayEquals("secret".getBytes(), cipher.decrypt(encrypted, 0, encrypted.length));
        // Encrypting the same input again gives different bytes, so the output is not
        // deterministic.
        assertFalse(Arrays.equals(encrypted, cipher.encrypt(plain, 1, 6)));

        // A cipher built from another key returns null rather than garbage or an exception.
        assertNull(SymmetricCipher.create(new byte[16]).decrypt(encrypted, 0, encrypted.length));
        // Flipping one bit of the last byte makes decrypt return null, so tampering is detected.
        encrypted[encrypted.length - 1] ^= 1;
        assertNull(cipher.decrypt(encrypted, 0, encrypted.length));
        // Five arbitrary bytes are not a valid ciphertext and also give null.
        assertNull(cipher.decrypt(new byte[5], 0, 5));
    }

    @Test
    public void configurationIdTakesSevenCharactersOfItsAlphabet()
    {
        // Surrounding spaces are trimmed before the check.
        assertEquals("ab2cd3e", new ConfigurationId(" ab2cd3e ").getConfigurationId());
        // Rejected in turn: null, a placeholder, six and eight characters, the letter o, and
        // uppercase.
        for (String id : new String[] { null, "YOUR_CONFIGURATION_ID", "ab2cd3", "ab2cd3ef", "ab2cd3o", "AB2CD3E" })
        {
            try
            {
                assertNotNull(new ConfigurationId(id));
                // Reached only if the constructor accepted the id, which is used as the failure
                // message.
                fail(id);
            }
            catch (IllegalArgumentException expected)
            {
            }
        }
    }

    @Test
    public void aRotationReachesTheOrientationListenersAndAnUnboundListenerHearsNoMore()
    {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Bound to the activity built above, so its configuration change and recreate are what the
        // handler observes.
        ApplicationLifecycleHandlerImpl handler = new ApplicationLifecycleHandlerImpl(controller.get());
        handler.addOrientationListener(new ApplicationLifecycleHandler.OrientationChangeListener()
        {
            @Override
            public void onOrientationChanged()
            {
                heard.add("rotated");
            }
        });
        ApplicationLifecycleHandler.LifecycleListener listener = new ApplicationLifecycleHandler.LifecycleListener()
        {
            @Override
            public void onResumed(Activity activity)
            {
                heard.add("resumed");
            }

            @Override
            public void onPaused(Activity activity)
            {
                heard.add("paused");
            }

            @Override
            public void onForegroundRestored()
            {
            }

            @Override
            public void onMemoryTrimmed()
            {
            }
        };
        handler.addListener(listener);
        // The listener is added and then unbound through LifecycleBinder, so the pause and resume
        // that recreate causes must not reach it.
        new LifecycleBinder(handler, listener).unbind();

        // What the system does on a rotation: the new configuration, then the activity is recreated.
        Configuration land = new Configuration(controller.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The orientation listener fires from the application's configuration change.
        controller.get().getApplication().onConfigurationChanged(land);
        controller.recreate();
        // Unregistered before the check, so nothing that runs later in the test adds to heard.
        handler.unregister();
        // Only the rotation was heard: no "resumed" or "paused" from the unbound listener.
        assertEquals(Arrays.asList("rotated"), heard);
    }

    @Test
    public void theMusicVolumeAtZeroMutesTheRemoteAudio() throws Exception
    {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        TVAudioManager audio = new TVAudioManager();
        // VolumeObserver is a private inner class, so its constructor takes the enclosing
        // TVAudioManager and must be made accessible.
        Constructor<?> observer = Class.forName(TVAudioManager.class.getName() + "$VolumeObserver").getDeclaredConstructor(TVAudioManager.class);
        observer.setAccessible(true);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        ((ContentObserver) observer.newInstance(audio)).onChange(false);
        // The observer reacted to the music stream volume having been set to 0 by setting the
        // private muted flag.
        Field muted = TVAudioManager.class.getDeclaredField("muted");
        muted.setAccessible(true);
        assertTrue(muted.getBoolean(audio));
    }
}
