/*
 * Three volatile fields plus one shared accessor, chosen once for all instances.
 */
package lockfree;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The three fields the accessors compare and set, and the accessor chosen at class init: the
 * field-updater version, or SynchronizedOps where the updaters cannot be made.
 */
public final class LockState {
   public static final AtomicAccess accessor;
   public volatile Node node;
   public volatile Waiter state;
   public volatile Object value;

   static {
      AtomicAccess ops;
      try {
         // newUpdater throws if a named field is missing, of a different type or not volatile; any
         // such Throwable switches every LockState to SynchronizedOps.
         ops = new AtomicUpdaterOps(AtomicReferenceFieldUpdater.newUpdater(Node.class, Thread.class, "thread"), AtomicReferenceFieldUpdater.newUpdater(Node.class, Node.class, "next"), AtomicReferenceFieldUpdater.newUpdater(LockState.class, Node.class, "node"), AtomicReferenceFieldUpdater.newUpdater(LockState.class, Waiter.class, "state"), AtomicReferenceFieldUpdater.newUpdater(LockState.class, Object.class, "value"));
      } catch (Throwable t) {
         ops = new SynchronizedOps();
      }
      accessor = ops;
   }
}
