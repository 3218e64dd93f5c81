// Stand-in for the thread factory of emoji2's package-private ConcurrencyHelpers: names the
// loading thread and gives it low priority.
package compat;

import java.util.concurrent.ThreadFactory;

public final class EmojiThreadFactory implements ThreadFactory {
    public final String name;

    public EmojiThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
