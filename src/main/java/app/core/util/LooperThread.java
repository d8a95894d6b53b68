/*
 * Runs a Looper on a single-thread executor and relays task results to it as messages. getInstance
 * creates the shared instance and starts it. run prepares the looper, patches it by reflection,
 * builds the static handler and wakes threads waiting on this object. postMessage blocks until
 * that handler exists, wraps its arguments in a MessageHolder and sends it. The handler then calls
 * the task's transition with the result, or quits the looper for type 3; quit tears everything
 * down so that a later start begins on a fresh thread.
 */
package app.core.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LooperThread implements Runnable {

    public Looper looper;
    /**
     * Volatile so that postMessage and start see a flag set by another thread; it is true from
     * start until quit.
     */
    public volatile boolean started = false;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public static LooperThread instance;

    /**
     * Static and shared by every instance; it is null before run creates it and after quit.
     */
    public static Handler handler;

    /**
     * The class lock makes creation happen once; start runs on each call but returns early while
     * already started.
     */
    public static LooperThread getInstance() {
        synchronized (LooperThread.class) {
            if (instance == null) {
                instance = new LooperThread();
            }
            instance.start();
        }
        return instance;
    }

    public static void stopLooper(LooperThread looperThread) {
        looperThread.quitLooper();
    }

    public final void quitLooper() {
        quit();
    }

    @Override
    public void run() {
        // A fresh executor thread has no looper yet, so the usual path prepares one; notifyAll
        // wakes any waitForLooper callers once looper is set.
        synchronized (this) {
            looper = Looper.myLooper();
            if (looper != null) {
                notifyAll();
            }
        }
        if (looper == null) {
            Looper.prepare();
            synchronized (this) {
                looper = Looper.myLooper();
                notifyAll();
            }
        }

        // Any checked reflection failure is printed and ignored, so the looper still runs, just
        // unpatched.
        try {
            patchLooperQueue();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        handler = new Handler(waitForLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Types 1 and 5 deliver with the callback and isMainThread false, type 4 delivers
                // with it true, type 2 delivers without a callback, type 3 shuts the looper down
                // from its own thread, and other types are ignored.
                switch (msg.what) {
                    case 1:
                    case 5: {
                        final MessageHolder obj = (MessageHolder) msg.obj;
                        dispatchResult(obj.request, obj.target, obj.exception, obj.callback, false);
                        break;
                    }
                    case 4: {
                        final MessageHolder obj = (MessageHolder) msg.obj;
                        dispatchResult(obj.request, obj.target, obj.exception, obj.callback, true);
                        break;
                    }
                    case 2:
                        final MessageHolder obj = (MessageHolder) msg.obj;
                        dispatchResult(obj.request, obj.target, obj.exception, null, false);
                        break;
                    case 3:
                        stopLooper(LooperThread.this);
                        break;
                    default:
                        break;
                }
            }
        };
        // Wakes postMessage callers blocked until the handler exists; Looper.loop then holds this
        // executor thread until the looper quits.
        synchronized (this) {
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its LooperThread.
     */
    public class MessageHolder {

        public BaseTask2 request;

        public volatile AiResponse target;

        public Exception exception;

        public BaseResponseParser callback;
    }

    /**
     * If interrupted while waiting, or if the thread was never started, the message is dropped
     * without error. Example: when called before start, handler is null and started is false, so
     * the wait loop is skipped and the method returns at the null check.
     */
    public void postMessage(BaseTask2 request, AiResponse target, Exception exception, BaseResponseParser callback, int type) {
        synchronized (this) {
            // the looper thread may not have made its handler yet
            while (handler == null && started) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        if(handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = type;
        MessageHolder holder = new MessageHolder();
        holder.request = request;
        holder.target = target;
        holder.exception = exception;
        holder.callback = callback;
        message.obj = holder;
        handler.sendMessage(message);
    }

    /**
     * Blocks until run has stored the looper; an interrupt is swallowed and the wait goes on.
     */
    public Looper waitForLooper() {
        if (!Thread.currentThread().isAlive()) {
            return null;
        }
        synchronized (this) {
            while (Thread.currentThread().isAlive() && looper == null) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
        return looper;
    }

    /**
     * Repeat calls return early; the flag is set only after the task has been submitted.
     */
    public final void start() {
        if(started) {
            return;
        }
        executor.submit(this);
        started = true;
    }

    /**
     * On API 18 and above, quitSafely lets messages already due finish first, while quit drops
     * them; pending messages have already been removed either way.
     */
    public void quit() {
        handler.removeCallbacksAndMessages(null);
        Looper looper = waitForLooper();
        if (looper != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                looper.quitSafely();
            } else {
                looper.quit();
            }
        }
        // a thread keeps its quit looper: the next start runs on a new thread
        executor.shutdown();
        // Clearing handler and started lets the next start submit run again and makes postMessage
        // wait for the new handler.
        executor = Executors.newSingleThreadExecutor();
        handler = null;
        started = false;
    }

    /**
     * Runs on the looper thread; isMainThread is passed through for transition to act on.
     */
    public void dispatchResult(BaseTask2 request, AiResponse target, Exception exception, BaseResponseParser callback, boolean isMainThread) {
        request.transition(target, exception, callback, isMainThread);
    }

    /**
     * Looks up a Looper field and a class by decrypted names. For each constructor of that class
     * with a parameter whose type name matches a third decrypted name (ignoring case), it creates
     * an instance passing true and stores it in that field of this thread's looper, so the last
     * match wins.
     */
    @SuppressWarnings("unchecked")
    public final void patchLooperQueue() throws NoSuchFieldException, IllegalAccessException, ClassNotFoundException, InvocationTargetException, InstantiationException {
        final Field field = Looper.class.getDeclaredField(SignatureHelper.decrypt(""));
        field.setAccessible(true);
        final Class<?> clazz = Class.forName(SignatureHelper.decrypt(""));
        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        for (Constructor<?> c : constructors) {
            c.setAccessible(true);
            Class<?>[] parameterTypes = c.getParameterTypes();
            for (Class cc : parameterTypes) {
                if (cc.getName().equalsIgnoreCase(SignatureHelper.decrypt(""))) {
                    field.set(looper, c.newInstance(true));
                    break;
                }
            }
        }
    }
}
