package lockfree;

/**
 * The entry a LockState holds in its state field, swapped in with casState.
 */
public final class Waiter {
}
