/*
 * Tests the EventUtils singleton bus. forward hands an object to every registered Observers,
 * unregister stops delivery, and an observer may unregister itself from inside update. An event
 * sent from a worker thread arrives only once the main looper runs. Recorder keeps each event
 * together with the thread it arrived on. register both registers an observer and remembers it, so
 * tearDown can remove it from the process-wide singleton.
 */
package com.norvira.vdf.Utils.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：发给所有注册的 Observers，在主线程，注销后不再收到
 */
@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    /**
     * This holds every observer added through register; tearDown unregisters each one so it cannot
     * receive events forwarded by later tests.
     */
    private final List<Observers> registered = new ArrayList<>();

    private static class Recorder implements Observers {
        final List<Object> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Override
        public void update(Object arg) {
            events.add(arg);
            // The thread is recorded so the cross-thread test can compare it with the main
            // looper's thread.
            threads.add(Thread.currentThread());
        }
    }

    private <T extends Observers> T register(T observer) {
        EventUtils.getDefault().register(observer);
        registered.add(observer);
        return observer;
    }

    @After
    public void tearDown() {
        for (Observers observer : registered) {
            EventUtils.getDefault().unregister(observer);
        }
    }

    @Test
    public void deliversToEveryRegisteredObserver() {
        Recorder a = register(new Recorder());
        Recorder b = register(new Recorder());
        EventScreen event = new EventScreen("mine", "Mine");

        EventUtils.getDefault().forward(event);

        assertEquals(1, a.events.size());
        assertSame(event, a.events.get(0));
        assertEquals(1, b.events.size());
    }

    @Test
    public void unregisteredObserverGetsNothing() {
        Recorder a = register(new Recorder());
        Recorder b = register(new Recorder());
        // Only a is removed; b stays registered and must still get the event.
        EventUtils.getDefault().unregister(a);

        EventUtils.getDefault().forward(new EventScreen("newuser", ""));

        assertTrue(a.events.isEmpty());
        assertEquals(1, b.events.size());
    }

    @Test
    public void observerMayUnregisterItselfWhileOthersStillReceive() {
        // A one-element array lets the anonymous observer refer to itself when it unregisters.
        final Observers[] self = new Observers[1];
        self[0] = register(new Observers() {
            @Override
            public void update(Object arg) {
                EventUtils.getDefault().unregister(self[0]);
            }
        });
        Recorder after = register(new Recorder());

        EventUtils.getDefault().forward("first");
        EventUtils.getDefault().forward("second");

        // The later observer receives both events, even though the first observer removed itself
        // while "first" was being delivered.
        assertEquals(2, after.events.size());
    }

    @Test
    public void eventFromAnotherThreadArrivesOnTheMainThread() throws Exception {
        Recorder a = register(new Recorder());
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                EventUtils.getDefault().forward(new EventScreen("mine", "Mine"));
            }
        });
        sender.start();
        // The join waits for forward to return on the sender thread, so the next assertion shows
        // nothing was delivered before the main looper runs.
        sender.join();
        assertTrue(a.events.isEmpty());

        // Runs what forward queued on the main looper; only then does the recorder receive the
        // event, on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, a.events.size());
        assertSame(Looper.getMainLooper().getThread(), a.threads.get(0));
    }
}
