/*
 * Implements the AtomicAccess operations with one reflection-based field updater per field:
 * compare-and-set on a LockState's node, state and value fields, and ordered writes to a Node's
 * next and thread fields.
 */
package lockfree;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterOps extends AtomicAccess {
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater nodeUpdater;
   public final AtomicReferenceFieldUpdater stateUpdater;
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   /**
    * All five parameters share the raw updater type, so a swapped argument still compiles; the
    * order here is thread, next, node, state, value, which differs from the field order.
    */
   public AtomicUpdaterOps(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater nodeUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.nodeUpdater = nodeUpdater;
      this.stateUpdater = stateUpdater;
      this.valueUpdater = valueUpdater;
   }

   // Each compare-and-set is retried for as long as the field still holds the expected value.
   @Override
   public final boolean casNode(LockState lockState, Node expect, Node update) {
      // The check uses reference identity, so an equal but distinct object counts as a change and
      // the method returns false.
      while(true) {
         if(this.nodeUpdater.compareAndSet(lockState, expect, update)) {
            return true;
         }

         if(this.nodeUpdater.get(lockState) != expect) {
            return false;
         }
      }
   }

   @Override
   public final boolean casState(LockState lockState, Waiter expect, Waiter update) {
      while(true) {
         if(this.stateUpdater.compareAndSet(lockState, expect, update)) {
            return true;
         }

         if(this.stateUpdater.get(lockState) != expect) {
            return false;
         }
      }
   }

   @Override
   public final boolean casValue(LockState lockState, Object expect, Object update) {
      while(true) {
         if(this.valueUpdater.compareAndSet(lockState, expect, update)) {
            return true;
         }

         if(this.valueUpdater.get(lockState) != expect) {
            return false;
         }
      }
   }

   @Override
   public final void setNext(Node node, Node next) {
      // lazySet is an ordered store: this thread's earlier writes are not moved after it, but
      // other threads may see the new value later than after a volatile write.
      this.nextUpdater.lazySet(node, next);
   }

   @Override
   public final void setThread(Node node, Thread thread) {
      this.threadUpdater.lazySet(node, thread);
   }
}
