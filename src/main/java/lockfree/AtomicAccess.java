/*
 * Abstract operations over LockState and Node fields, so callers swap or set them the same way
 * whichever implementation LockState picked at class init.
 */
package lockfree;

/**
 * Compare-and-set access to the fields of LockState and Node; AtomicUpdaterOps and SynchronizedOps
 * implement it, and LockState.accessor holds the one in use.
 */
public abstract class AtomicAccess {
   public abstract boolean casNode(LockState lockState, Node expect, Node update);

   public abstract boolean casState(LockState lockState, Waiter expect, Waiter update);

   public abstract boolean casValue(LockState lockState, Object expect, Object update);

   public abstract void setNext(Node node, Node next);

   public abstract void setThread(Node node, Thread thread);
}
