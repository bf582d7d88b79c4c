package app.camera.quirks;

import sk.a_2;
import zg.b_2;
import zg.d_2;

/**
 * Detaches itself from its owner and runs the action once notified.
 */
public final class ActionCallback implements b_2.a_2 {
    final d_2 owner;
    final a_2 action;

    ActionCallback(d_2 owner, a_2 action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void a(b_2<?> source, boolean flag, float firstValue, float secondValue) {
        // owner.h(this) runs before the action, so it happens even if the action throws. All
        // arguments are ignored.
        this.owner.h(this);
        this.action.invoke();
    }
}
