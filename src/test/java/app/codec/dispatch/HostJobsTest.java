/*
 * Tests Dispatcher constructors whose work is done during construction: the Context one clears
 * restored preferences, and the int one picks a target or a state by kind. The static
 * buildTokenKey is also checked, since it joins two strings into a key.
 */
package app.codec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserFactory;

import pool.Pool;
import state.IdleState;

/** Restore detection, the token key and the targets by kind. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences preferencesHolding(String key) {
        // commit writes synchronously, so the value is stored before the Dispatcher is built; this
        // is the preference file that the constructor empties.
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        preferences.edit().putString(key, "value").commit();
        return preferences;
    }

    @Test
    public void restoreClearsPreferencesOnlyWhenTheMarkerIsNew() {
        File marker = new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup");
        // Files in the no-backup directory are left out of backups, so a restore looks like
        // preferences that are present while the marker is missing.
        marker.delete();
        SharedPreferences preferences = preferencesHolding("restored");
        new Dispatcher(context);
        assertTrue(marker.exists());
        assertTrue(preferences.getAll().isEmpty());

        // The marker exists now, so this second construction leaves the new key alone.
        preferencesHolding("kept");
        new Dispatcher(context);
        assertEquals("value", preferences.getString("kept", null));
    }

    @Test
    public void tokenKey() {
        // The two arguments fill the first and third slots, joined by | with a fixed T and *.
        assertEquals("a|T|b|*", Dispatcher.buildTokenKey("a", "b"));
    }

    @Test
    public void targetsByKind() throws Exception {
        Pool pool = (Pool) new Dispatcher(10).target;
        for (int i = 0; i < 12; i++) {
            assertTrue(pool.release(i));
        }
        assertFalse(pool.release(12));
        assertEquals(11, pool.acquire());

        Handler handler = (Handler) new Dispatcher(15).target;
        assertSame(Looper.getMainLooper(), handler.getLooper());
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
        // The handler marks the messages sent through it as asynchronous.
        assertTrue(message.isAsynchronous());

        assertTrue(new Dispatcher(21).target instanceof XmlPullParserFactory);
        assertNull(new Dispatcher(17).target);
        assertSame(IdleState.INSTANCE, new Dispatcher(3).getState());
    }
}
