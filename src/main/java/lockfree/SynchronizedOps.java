/*
 * Provides the same compare-and-set and write operations as plain field access under the
 * LockState's own monitor, so the three compare-and-set methods on one LockState run one at a
 * time.
 */
package lockfree;

public final class SynchronizedOps extends AtomicAccess {
   @Override
   public final boolean casNode(LockState lockState, Node expect, Node update) {
      synchronized(lockState) {
         if(lockState.node != expect) {
            return false;
         }
         lockState.node = update;
      }
      return true;
   }

   @Override
   public final boolean casState(LockState lockState, Waiter expect, Waiter update) {
      synchronized(lockState) {
         if(lockState.state != expect) {
            return false;
         }
         lockState.state = update;
      }
      return true;
   }

   @Override
   public final boolean casValue(LockState lockState, Object expect, Object update) {
      synchronized(lockState) {
         if(lockState.value != expect) {
            return false;
         }
         lockState.value = update;
      }
      return true;
   }

   @Override
   public final void setNext(Node node, Node next) {
      // No lock is taken here; Node's fields are volatile, so the write is visible to other
      // threads at once.
      node.next = next;
   }

   @Override
   public final void setThread(Node node, Thread thread) {
      node.thread = thread;
   }
}
