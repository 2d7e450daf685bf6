/*
 * Wraps an Android Handler so that the message queue reaches posted Runnables and the message
 * Callback only through weak references. Each post creates a RunnableNode and links it right after
 * the sentinel head. The node holds the Runnable strongly, and its CallbackRunnable wrapper is
 * what actually enters the queue, holding only weak references back. When the wrapper runs it
 * unlinks its node and then runs the Runnable; removeCallbacks finds the node by identity, unlinks
 * it and removes the wrapper from the queue. Every list edit takes the one shared ReentrantLock,
 * and message methods go straight to the inner handler.
 */
package com.drarario.daily.handler;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 安全的Handler，以免因为Handler持有Activity造成内存泄露。SafeHandler有两条使用模式：
 *
 * 第一种使用调用的是{@link SafeHandler#SafeHandler()}的构造方法 ，与普通的{@link Handler}没有区别，在使用的handler
 * 就不用重写{@link Handler#handleMessage(Message)}了。
 *
 * 另一种使用需要借助于{@link Handler.Callback}接口，SafeHandler中使用了的{@link WeakReference}方式包裹住了{@link Handler.Callback}对象，
 *
 * 注意：Handler中不要在{@link Runnable}中直接调用{@link Handler}类，否则会出现内存泄露，{@link SafeHandler}解决不了这个问题。
 */
public class SafeHandler {
    private final CallbackHandler handler;
    /**
     * Strong reference that keeps the Callback alive while this SafeHandler is reachable; the
     * inner handler itself holds it only weakly.
     */
    private final Callback callback;
    /**
     * One lock instance is shared by head and every node created by wrapRunnable, so all edits to
     * this list are serialized.
     */
    private Lock lock = new ReentrantLock();

    @VisibleForTesting
    final RunnableNode head = new RunnableNode(lock, null);

    /**
     * With no callback, delivered messages are dropped by CallbackHandler.handleMessage; super()
     * binds the handler to the calling thread's Looper.
     */
    public SafeHandler() {
        callback = null;
        handler = new CallbackHandler();
    }

    public SafeHandler(@NonNull Looper looper) {
        callback = null;
        handler = new CallbackHandler(looper);
    }

    /**
     * A null callback becomes a WeakReference to null, so every message is dropped.
     */
    public SafeHandler(@Nullable Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(new WeakReference<>(callback));
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(looper, new WeakReference<>(callback));
    }

    /**
     * Each call makes a new node, so posting the same Runnable twice leaves two separate nodes and
     * two queued wrappers.
     */
    public final boolean post(@NonNull Runnable r) {
        return handler.post(wrapRunnable(r));
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    /**
     * New nodes go at the front of the list, so this removes only the newest queued copy: posting
     * r twice and calling this once leaves the older copy queued. Once r has run, its node is
     * already unlinked, cr is null and nothing happens.
     */
    public final void removeCallbacks(Runnable r) {
        @Nullable
        CallbackRunnable cr = head.findAndRemove(r);
        if (cr != null) {
            handler.removeCallbacks(cr);
        }
    }

    public final void removeCallbacksWithToken(Runnable r, Object token) {
        @Nullable
        CallbackRunnable cr = head.findAndRemove(r);
        if (cr != null) {
            handler.removeCallbacks(cr, token);
        }
    }

    /**
     * A null token clears every pending callback and message of the inner handler.
     */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * From here on, message methods pass through unwrapped; delivery reaches the Callback only
     * through CallbackHandler.handleMessage.
     */
    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public final boolean hasMessagesWithToken(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    private CallbackRunnable wrapRunnable(@NonNull Runnable r) {
        // The explicit check is needed because RunnableNode would accept null without complaint.
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        RunnableNode rn = new RunnableNode(lock, r);
        // The node is linked before the wrapper is queued, so a wrapper that runs at once always
        // finds its node in the list.
        head.insertAfter(rn);
        return rn.wrapper;
    }

    /**
     * Static, so it holds no reference to the enclosing SafeHandler.
     */
    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        CallbackHandler() {
            super();
            callbackRef = null;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            callbackRef = null;
        }

        CallbackHandler(WeakReference<Callback> cb) {
            super();
            callbackRef = cb;
        }

        CallbackHandler(Looper looper, WeakReference<Callback> cb) {
            super(looper);
            callbackRef = cb;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Drops the message when there is no callback or it has been collected; the boolean
            // returned by Callback.handleMessage is ignored.
            if (callbackRef != null) {
                Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Queued in place of the caller's Runnable so that the queue holds only weak references.
     */
    static class CallbackRunnable implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        CallbackRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable r = runnableRef.get();
            RunnableNode node = nodeRef.get();
            // Unlinking before running means removeCallbacks no longer finds a Runnable once it
            // has started.
            if (node != null) {
                node.remove();
            }
            if (r != null) {
                r.run();
            }
        }
    }

    /**
     * Doubly linked node; the chain from head keeps the node, and with it the Runnable, alive
     * until remove is called.
     */
    static class RunnableNode {

        @Nullable
        RunnableNode previous;
        @Nullable
        RunnableNode next;
        @NonNull
        final Runnable runnable;
        @NonNull
        final CallbackRunnable wrapper;
        @NonNull
        Lock lock;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.wrapper = new CallbackRunnable(
                    new WeakReference<>(runnable),
                    new WeakReference<>(this));
        }

        /**
         * Idempotent: a second call finds both links null and just returns the wrapper again.
         */
        public CallbackRunnable remove() {
            lock.lock();
            try {
                if (previous != null)
                    previous.next = next;
                if (next != null)
                    next.previous = previous;

                previous = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return wrapper;
        }

        /**
         * Example: with head -> A, calling head.insertAfter(B) gives head -> B -> A, with
         * A.previous = B and B.previous = head.
         */
        public void insertAfter(@NonNull RunnableNode rn) {
            lock.lock();
            try {
                if (this.next != null)
                    this.next.previous = rn;
                rn.next = next;
                next = rn;
                rn.previous = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * 找到链表之中相关的节点并将其移除。
         */
        @Nullable
        public CallbackRunnable findAndRemove(Runnable runnable) {
            // The lock is reentrant, so the remove call inside can take the lock again while this
            // method holds it.
            lock.lock();
            try {
                RunnableNode runnableNode = next;
                while (runnableNode != null) {
                    // Matches by reference identity, not equals.
                    if (runnableNode.runnable == runnable) {
                        return runnableNode.remove();
                    }
                    runnableNode = runnableNode.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }


}
