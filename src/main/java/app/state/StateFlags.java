/*
 * Holds one process-wide boolean flag that starts false.
 */
package app.state;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class StateFlags {
	
	/**
	 * AtomicBoolean lets threads read and flip it without locks.
	 */
	public static final AtomicBoolean active;
	
    static {
        Logger.getLogger(StateFlags.class.getName());
        active = new AtomicBoolean(false);
    }

}
