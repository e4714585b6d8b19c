/*
 * Tests the level rules that updateState applies on a Dispatcher of kind 5. A pending state gives
 * way to anything, a leveled state only to a higher level, and a closed state to nothing. A
 * rejected update returns without throwing.
 */
package app.codec.dispatch;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import control.NoBranchMatchedException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import state.ClosedState;
import state.LeveledState;
import state.PendingState;
import state.State;

/** State levels on a StateHolder. */
@RunWith(RobolectricTestRunner.class)
public class StateLevelsTest {
    @Test
    public void movesThroughIdlePendingLeveledAndClosed() throws Exception {
        Dispatcher dispatcher = new Dispatcher(5);
        State pending = new PendingState(0);
        // Level 0 still replaces the starting state.
        dispatcher.updateState(pending);
        assertSame(pending, dispatcher.getState());
        State two = new LeveledState(2);
        dispatcher.updateState(two);
        assertSame(two, dispatcher.getState());
        State closed = new ClosedState(3);
        // 3 is above 2, so the closed state is accepted.
        dispatcher.updateState(closed);
        assertSame(closed, dispatcher.getState());
    }

    @Test
    public void levelRules() throws Exception {
        Dispatcher dispatcher = new Dispatcher(5);
        State two = new LeveledState(2);
        dispatcher.updateState(two);
        dispatcher.updateState(new LeveledState(2));
        assertSame("an equal level is kept", two, dispatcher.getState());
        dispatcher.updateState(new LeveledState(1));
        assertSame(two, dispatcher.getState());

        State closed = new ClosedState(3);
        dispatcher.updateState(closed);
        dispatcher.updateState(new LeveledState(9));
        assertSame("a closed state is never replaced", closed, dispatcher.getState());

        assertThrows(NullPointerException.class, () -> dispatcher.updateState(null));
        Dispatcher other = new Dispatcher(5);
        other.updateState(new State(1) { });
        // The anonymous state at level 1 is accepted, but once it is held no rule covers its
        // class, so the next update throws.
        assertThrows(NoBranchMatchedException.class, () -> other.updateState(new LeveledState(2)));
    }
}
