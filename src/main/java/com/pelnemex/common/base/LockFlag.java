package com.pelnemex.common.base;

/**
 * A flag class to manage lock state.
 * <p>
 * This class provides a simple flag-based mechanism to manage lock state.
 * It allows checking if a resource is
 * unlocked, locking the resource, and setting the lock state.
 * 
 * <p><b>Intended Design:</b></p>
 * <p>This class is used to manage lock state for resources or operations.
 * It provides methods to check lock state and change it.
 * 
 * <p><b>Current Implementation:</b></p>
 * <p>This implementation uses a simple boolean field to track lock state.
 * It provides isUnlocked(), lock(), and setLocked() methods.
 * 
 * <p><b>Usage Examples:</b></p>
 * <pre>
 * {@code
 * // Create a locked flag
 * LockFlag lock = new LockFlag(true);
 * 
 * // Check if unlocked
 * if (lock.isUnlocked()) {
 *     // Perform operation
 *     lock.lock(); // Lock the resource
 * }
 * 
 * // Unlock the resource
 * lock.setLocked(false);
 * }
 * </pre>
 */
public class LockFlag {
    /**
     * The field is neither volatile nor guarded by a lock, so threads may not see each other's
     * changes. isUnlocked() followed by lock() is two separate steps that another thread can
     * interleave. The false default is always overwritten by the constructor.
     */
    private boolean locked = false;

    /**
     * Constructor that initializes the lock state.
     * <p>
     * This constructor initializes the lock state using the provided boolean value.
     * 
     * @param locked Initial lock state (true = locked, false = unlocked)
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Sets the locked field using the provided value</li>
     *   <li>Delegates to setLocked() method</li>
     * </ul>
     */
    public LockFlag(boolean locked) {
        // Goes through setLocked, so construction and later changes set the field the same way.
        setLocked(locked);
    }

    /**
     * Checks if the resource is unlocked.
     * <p>
     * This method checks if the resource is currently unlocked.
     * 
     * @return true if unlocked, false if locked
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Returns the negation of the locked field</li>
     *   <li>If locked is true, returns false</li>
     *   <li>If locked is false, returns true</li>
     * </ul>
     */
    public boolean isUnlocked() {
        return !locked;
    }

    /**
     * Locks the resource.
     * <p>
     * This method locks the resource by setting the locked flag to true.
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Sets the locked field to true</li>
     * </ul>
     */
    public void lock() {
        // Repeated calls have no further effect; setLocked(false) is the only way back to
        // unlocked.
        locked = true;
    }

    /**
     * Sets the lock state.
     * <p>
     * This method sets the lock state using the provided boolean value.
     * 
     * @param locked The new lock state (true = locked, false = unlocked)
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Sets the locked field using the provided value</li>
     * </ul>
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
