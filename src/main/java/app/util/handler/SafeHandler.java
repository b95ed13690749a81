package app.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handler wrapper that forwards messages to a callback or to dispatchMessage,
 * holding itself only weakly from the underlying Handler.
 */
public class SafeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lock to manage the pending nodes
     */
    private Lock lock = new ReentrantLock();

    /**
     * Underlying Handler that receives the messages
     */
    private final MessageHandler handler;

    /**
     * Callback to replace dispatchMessage
     */
    private final Handler.Callback callback = null;

    /**
     * Head node of the pending list
     */
    @VisibleForTesting
    final Node pending = new Node(lock, null);

    /**
     * Uses the calling thread's Looper, so that thread must already have one.
     */
    public SafeHandler() {
        handler = new MessageHandler(this);
    }

    public SafeHandler(@NonNull Looper looper) {
        handler = new MessageHandler(this, looper);
    }

    /**
     * Callback of Handler
     * @param message handled message
     */
    public void dispatchMessage(@NonNull Message message) {
        // Keep empty
    }

    /**
     * MessageHandler is to handle messages from Handler.
     * It holds the SafeHandler weakly and forwards messages to its callback,
     * or to dispatchMessage when there is no callback.
     */
    @SuppressWarnings("WeakerAccess")
    public static class MessageHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The weak reference to prevent holding SafeHandler in case of leak
         */
        private final WeakReference<SafeHandler> owner;

        MessageHandler(SafeHandler owner) {
            this.owner = new WeakReference<>(owner);
        }

        /**
         * Messages are handled on the given Looper's thread instead of the caller's.
         */
        MessageHandler(SafeHandler owner, Looper looper) {
            super(looper);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3996, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once the SafeHandler has been collected, messages are dropped silently.
            SafeHandler handler = owner.get();
            if (handler == null) {
                return;
            }
            // callback is final and always null here, so messages always go to dispatchMessage.
            if (handler.callback != null) {
                handler.callback.handleMessage(msg);
            } else {
                handler.dispatchMessage(msg);
            }
        }

    }

    /**
     * The node to organize the pending runnables. Node with weak references won't get leak.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static final class Node {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Nullable
        Node previous;

        @Nullable
        Node next;

        @NonNull
        Lock lock;

        @NonNull
        final Runnable runnable;

        @NonNull
        final Task task;

        /**
         *
         * @param lock to make the node thread safe
         * @param runnable to invoke the message
         */
        public Node(@NonNull Lock lock, @NonNull Runnable runnable) {
            // The node holds its runnable strongly while its Task holds both only weakly, so a
            // linked node keeps the runnable alive until it is removed.
            this.runnable = runnable;
            this.lock = lock;
            task = new Task(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Remove node from the list
         */
        @SuppressWarnings("UnusedReturnValue")
        public Task remove() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3993, new Class[0], Task.class);
            if (proxyResult.isSupported) {
                return (Task) proxyResult.result;
            }
            // Neighbour links are rewritten under the shared lock so concurrent removals never see
            // half-updated links.
            lock.lock();
            try {
                if (previous != null) {
                    previous.next = next;
                }
                if (next != null) {
                    next.previous = previous;
                }
                // Clearing its own links makes a repeated remove() leave the list untouched; it
                // still returns the same task.
                previous = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

    }

    /**
     * Wrap the runnable; unlinks its node before running it
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Task implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<Runnable> runnableRef;

        private final WeakReference<Node> nodeRef;

        Task(WeakReference<Runnable> runnableRef, WeakReference<Node> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3997, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The node is unlinked before the runnable runs, so it leaves the list even if the
            // runnable throws.
            Runnable runnable = runnableRef.get();
            Node node = nodeRef.get();
            if (node != null) {
                node.remove();
            }
            // If the runnable was already collected, nothing runs.
            if (runnable != null) {
                runnable.run();
            }
        }

    }

}
