/*
 * Caps how many OkHttp requests run at once and tunes that cap from the observed download speed.
 * intercept resolves the request's String tag to an HttpRequestTask through ComponentRegistry.
 * selectLimiter then picks the fixed limiter (3 permits) for streamed tasks, the growing limiter
 * (1 permit, up to 2) for other cacheable tasks, or no limiter. A chosen limiter's permit is taken
 * before the request proceeds and is handed back by onSuccess, onError or onCancelled, any of
 * which may also move the limit through the synchronized setLimit.
 */
package app.core.util;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求并发控制拦截器。
 * 根据请求对应的任务选择并发限制器，用信号量（{@link Semaphore}）限制同时进行的请求数，
 * 并根据请求结果（成功时的下载速度、失败、取消）动态调整允许的并发数。
 *
 * <ul>
 *     <li><b>{@link ConcurrencyLimiter}:</b> 并发控制策略的基类，内部用 {@link ResizableSemaphore} 管理执行许可。</li>
 *     <li><b>{@link GrowingLimiter}:</b> 初始并发为 1，最多增长到构造时给出的上限，用于可缓存的请求。</li>
 *     <li><b>{@link FixedLimiter}:</b> 初始并发等于上限，用于流式请求。</li>
 *     <li><b>{@link ResizableSemaphore}:</b> 将 `reducePermits` 公开的 {@link Semaphore} 子类，用于运行时减少许可总数。</li>
 * </ul>
 *
 * @see ConcurrencyLimiter
 * @see GrowingLimiter
 * @see FixedLimiter
 */
public class ConcurrencyLimitInterceptor implements Interceptor {
    // 生长限制器实例，用于可缓存请求
    public ConcurrencyLimiter growingLimiter = new GrowingLimiter(
            StringDecoder.decode(""),
            2
    );
    // 固定限制器实例，用于流式请求
    public ConcurrencyLimiter fixedLimiter = new FixedLimiter(
            StringDecoder.decode(""),
            3
    );

    /**
     * 拦截器的核心入口方法，所有网络请求都会流经此处。
     * 它负责获取请求的上下文，选择正确的限制器，并在请求的生命周期（开始、成功、失败、取消）中调用相应的回调来调整并发策略。
     *
     * @param chain 代表请求处理链的 {@link Interceptor.Chain} 对象。
     * @return 最终的 {@link Response}。
     * @throws IOException 当网络请求或限流逻辑中出现问题时抛出。
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Object tag = originalRequest.tag();
        // 通过请求的 tag 从 ComponentRegistry 取得对应的 HttpRequestTask
        HttpRequestTask requestTask = (HttpRequestTask) ComponentRegistry.getInstance().get((String) tag);
        // selectLimiter dereferences the task, so the tag must map to a registered
        // HttpRequestTask; a tag that is not a String fails the cast above.
        ConcurrencyLimiter selectedLimiter = selectLimiter(requestTask);

        // With no limiter, nothing is acquired here and nothing is released on any later path.
        if (selectedLimiter != null) {
            // 获取执行许可，如果并发池已满，此处会阻塞
            selectedLimiter.acquire();
        }

        LogHub.info(StringDecoder.decode(""),
                StringDecoder.decode(""), originalRequest);

        Response response;
        IOException exception = null;
        long startTime;

        try {
            // Timing starts after acquire, so time spent waiting for a permit is not counted in
            // the speed. For streamed tasks the timing does include parseResponse.
            startTime = System.nanoTime();
            // 继续执行真正的网络请求
            response = proceedRequest(chain, originalRequest);

            if (requestTask.isStreamed()) {
                // 流式请求由任务自行解析响应
                requestTask.parseResponse(response);
            }

            if (selectedLimiter == null) {
                // 没有限制器管理的请求，直接返回响应
                return response;
            }

            // 请求成功，通知限制器并传递下载速度
            if (response.isSuccessful()) {
                // The elapsed time is taken in nanoseconds and converted to whole milliseconds, so
                // a request under 1 ms yields speed 0 and onSuccess only returns the permit.
                selectedLimiter.onSuccess(
                        originalRequest,
                        calculateSpeedKb(requestTask, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)));
            } else {
                // 请求失败，通知限制器
                selectedLimiter.onError(originalRequest, null);
            }
            return response;

        }
        catch (NetworkException e) {
            // 原因是 IOException 时直接使用，否则包装为 IOException
            exception = (e.getCause() instanceof IOException) ? (IOException) e.getCause() : new IOException(e);
        }
        catch (ErrorInfoException e) {
            // Unwraps the same way as for NetworkException: an IOException cause is rethrown as it
            // is and anything else is wrapped, so intercept only throws IOException.
            exception = (e.getCause() instanceof IOException) ? (IOException) e.getCause() : new IOException(e);
        }
        catch (IOException e) {
            exception = e;
        }

        // 到达此处表示发生了网络错误或用户取消
        if (selectedLimiter != null) {
            // A cancellation drops the limit to 1 through onCancelled; other failures just return
            // the permit.
            if (CancellationChecker.isCancellation(exception)) {
                selectedLimiter.onCancelled(originalRequest);
            } else {
                selectedLimiter.onError(originalRequest, exception);
            }
        }

        throw exception;
    }

    /**
     * 计算下载速度的辅助方法。
     *
     * @param task 请求任务，用于获取内容长度。
     * @param elapsedTimeMs 请求耗时（毫秒）。
     * @return 速度（KB/s）。
     */
    public final double calculateSpeedKb(HttpRequestTask task, long elapsedTimeMs) {
        // Example: 512000 bytes in 1000 ms gives 512000 / 1024 / 1.0 = 500 KB/s. Zero elapsed time
        // returns 0 instead of dividing by zero.
        return elapsedTimeMs == 0 ? 0D : task.getContentLength() / 1024D / (elapsedTimeMs / 1000D);
    }

    public final Response proceedRequest(Chain chain, Request request) throws IOException {
        // 调用 proceed() 将请求传递给拦截器链中的下一个环节
        return chain.proceed(request);
    }

    /**
     * 根据请求任务选择合适的并发限制器。
     * <ul>
     *     <li>流式请求使用 {@link FixedLimiter}。</li>
     *     <li>其他可缓存的请求使用 {@link GrowingLimiter}。</li>
     *     <li>其余请求返回 `null`，不受限流器管理。</li>
     * </ul>
     *
     * @param requestTask 请求任务。
     * @return 并发限制器实例，或 `null`。
     */
    public final ConcurrencyLimiter selectLimiter(HttpRequestTask requestTask) {
        // Streamed is tested first, so a task that is both streamed and cacheable goes to the
        // fixed limiter.
        if (requestTask.isStreamed()) {
            return fixedLimiter;
        } else if (requestTask.isCacheable()) {
            return growingLimiter;
        }
        return null;
    }

    public abstract static class ConcurrencyLimiter {
        // 提升并发数后，维持较高并发的时长（3 秒）
        public static final long COOLDOWN_NANOS = TimeUnit.SECONDS.toNanos(3);

        public final String name;
        public ResizableSemaphore semaphore;
        public final int maxLimit;
        /**
         * Stays 0 until onSuccess first raises the limit. acquire compares it with
         * System.nanoTime, and onSuccess only extends it once it is non-zero.
         */
        public long cooldownUntilNanos;
        public AtomicInteger currentLimit;

        /**
         * 构造函数。
         *
         * @param logTag 日志标签。
         * @param defaultLimit 默认/初始并发数。
         * @param maxLimit 允许达到的最大并发数。
         */
        public ConcurrencyLimiter(String logTag, int defaultLimit, int maxLimit) {
            this.name = logTag;
            this.maxLimit = maxLimit;
            // Fair mode hands out permits to waiting threads in arrival order.
            semaphore = new ResizableSemaphore(defaultLimit, true); // true for fairness
            currentLimit = new AtomicInteger(defaultLimit);
            LogHub.debug(StringDecoder.decode(""), logTag + StringDecoder.decode("") + defaultLimit);
        }

        /**
         * 线程安全地更新并发数到指定的新限制。
         * 它通过比较新旧限制的差值来增减信号量的许可数量。
         *
         * @param newLimit 新的并发数限制。
         * @param immediately 是否同时归还当前请求占用的许可。
         */
        public final synchronized void setLimit(int newLimit, boolean immediately) {
            // The caller is taken to hold one permit, and with immediately true that permit is
            // returned together with the resize. Going from 1 to 2 gives diff 1, and release(2)
            // adds the new slot plus the caller's permit. Going from 2 to 1 runs reducePermits(1)
            // and then release(), which leaves the available count unchanged while the limit
            // drops.
            int diff = newLimit - currentLimit.get();
            if (diff == 0) {
                if (immediately) {
                    semaphore.release();
                }
                return;
            }

            currentLimit.set(newLimit);
            if (diff > 0) { // 并发数增加
                if (immediately) {
                    semaphore.release(diff + 1);
                }
            } else { // 并发数减少
                // reducePermits can push the available permits below zero while requests are in
                // flight; later releases then pay off that deficit before any other thread can
                // acquire.
                semaphore.reducePermits(diff * -1);
                if (immediately) {
                    semaphore.release();
                }
            }
            LogHub.info(StringDecoder.decode(""), name + StringDecoder.decode("") + newLimit);
        }

        /**
         * 请求成功时的回调，根据下载速度调整并发：
         * 1. 速度 > 240KB/s 且未达上限：并发数 +1，并设置冷却截止时间。
         * 2. 速度 > 120KB/s 且曾设置过冷却时间：延长冷却截止时间，只释放许可。
         * 3. 速度 < 70KB/s 且并发数大于 1：并发数 -1。
         * 4. 其他情况只释放许可。
         *
         * @param request 成功的请求。
         * @param speedKb 下载速度（KB/s）。
         */
        public void onSuccess(Request request, double speedKb) {
            if (speedKb > 0) {
                LogHub.debug(StringDecoder.decode(""), name + StringDecoder.decode(""), request, speedKb);
                int basket = currentLimit.get();
                // Example for the growing limiter: at limit 1, a 300 KB/s success raises the limit
                // to 2 and starts the 3 s cooldown. A later 150 KB/s success only pushes the
                // cooldown forward. At limit 2, a 50 KB/s success lowers the limit back to 1.
                if (speedKb > 240 && basket < maxLimit) {
                    // 速度非常快，增加并发数
                    cooldownUntilNanos = System.nanoTime() + COOLDOWN_NANOS;
                    setLimit(basket + 1, true);
                } else if (speedKb > 120 && cooldownUntilNanos > 0) {
                    // 速度较快，延长冷却期，不改变并发数
                    cooldownUntilNanos = System.nanoTime() + COOLDOWN_NANOS;
                    semaphore.release();
                } else if (speedKb > 0 && basket > 1 && speedKb < 70) {
                    // 速度慢，减少并发数
                    setLimit(basket - 1, true);
                } else {
                    // 正常情况，释放许可
                    semaphore.release();
                }
            } else {
                // speedKb 为 0，直接释放许可
                semaphore.release();
            }
        }

        /**
         * 请求失败时的回调：只释放信号量，不改变并发数。
         *
         * @param request 失败的请求。
         * @param error 异常信息。
         */
        public void onError(Request request, IOException error) {
            semaphore.release();
        }

        /**
         * 请求被取消时的回调。它调用了 setLimit(1, true)，这强制将并发数重置为 1。
         *
         * @param request 被取消的请求。
         */
        public void onCancelled(Request request) {
            // With immediately true this also returns the cancelled request's permit. From a
            // higher limit, it takes back the extra permits.
            setLimit(1, true);
        }

        /**
         * 发起请求前获取许可信号的方法。
         */
        public void acquire() {
            // Once the cooldown has passed, a limit above 1 falls back to 1 before acquiring. No
            // permit is held at that point, hence immediately is false.
            try {
                // 如果当前并发数大于1且冷却期已过，则将并发数降为 1
                if (currentLimit.get() > 1 && System.nanoTime() > cooldownUntilNanos) {
                    // 静默调整并发数，无需释放信号量，因此设置 immediately 为 false
                    setLimit(1, false);
                }
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 可动态调整大小的信号量。
     */
    public static class ResizableSemaphore extends Semaphore {
        public ResizableSemaphore(int permits, boolean fair) {
            super(permits, fair);
        }

        /**
         * Semaphore.reducePermits is protected; this public override lets setLimit, which is not
         * in a Semaphore subclass, call it.
         */
        @Override
        public void reducePermits(int reduction) {
            super.reducePermits(reduction);
        }
    }


    /**
     * 生长限制器：初始并发为 1，可增长到 maxLimit。
     */
    public static class GrowingLimiter extends ConcurrencyLimiter {
        public GrowingLimiter(String logTag, int maxLimit) {
            // Starts with a single permit, so cacheable requests run one at a time until fast
            // downloads raise the limit.
            super(logTag, 1, maxLimit);
        }
    }

    // 固定限制器：初始并发即为上限，用于流式请求。
    public static class FixedLimiter extends ConcurrencyLimiter {
        public FixedLimiter(String logTag, int limit) {
            // The initial and maximum limits are equal, so onSuccess can never raise the limit
            // above the constructor value.
            super(logTag, limit, limit);
        }
    }
}
