package lockfree;

public final class Node {
   /**
    * Marker constructor, so it carries no thread and never touches the accessor.
    */
   public static final Node sentinel = new Node(0);
   public volatile Thread thread;
   public volatile Node next;

   public Node() {
      LockState.accessor.setThread(this, Thread.currentThread());
   }

   // Creates a node that is not bound to the current thread.
   public Node(int marker) {
   }
}
