/*
 * Sends a data source, which may be a byte array, an input stream, a file path or a content Uri,
 * through a DownloadExecutor either as one MediaRequest or as a set of numbered chunk requests
 * followed by a commit. resume validates the source and picks a path: byte arrays, streams and
 * sources shorter than minSize go through startSingle, and larger files and Uris are split by
 * buildChunks. On the split path the task first obtains a token with startAiRequest, or, when it
 * already holds one, asks for the parts already stored with startReply and merges them through
 * applyConfig. startSegments then sends every unfinished chunk, and startXml submits all indices
 * and contents once pendingChunks reaches zero. The tracker field routes each step to the next,
 * and the pending flag lets the first terminal outcome win, so later callbacks are dropped until
 * onResumed clears it.
 */
package app.core.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class SegmentedDownloadTask extends BaseTask2 {

    /**
     * Token sent with every chunk, reply and commit request; it stays null until startAiRequest
     * stores the one returned, and a non-null value makes startSegmented query stored parts
     * instead of requesting a new token.
     */
    public String token;
    public String filePath;
    /**
     * Source size in bytes, set from the file or the Uri in checkSource and left unchanged for
     * byte arrays and streams; chunk progress uses it as the total.
     */
    public long totalLength;
    /**
     * Length of every full chunk; buildChunks divides by it, so it must be positive, since a zero
     * value makes the long division throw ArithmeticException.
     */
    public long chunkSize;
    /**
     * Sources whose totalLength is below this value are sent in one request; sources of equal or
     * greater size are split.
     */
    public long minSize;

    public AiRequest aiRequest;
    public AiReplyRequest replyRequest;
    public XmlRequest xmlRequest;
    public MediaRequest mediaRequest;

    /**
     * Last transferred count reported by each chunk request, used to turn cumulative progress into
     * deltas; its keys are also the chunk requests that cancelRequests walks.
     */
    public Map<FileRequest, Long> progressByRequest;
    /**
     * Chunks keyed by their 1-based index; buildChunks and applyConfig both insert in ascending
     * index order, and the LinkedHashMap keeps that order for iteration.
     */
    public Map<Integer, TrickLauncher> chunks;

    public byte[] bytes;
    public Uri uri;
    public InputStream inputStream;
    /**
     * Number of chunks not yet done: buildChunks sets it to the highest index, applyConfig
     * subtracts parts already stored, and each chunk success subtracts one.
     */
    public AtomicInteger pendingChunks;
    /**
     * Bytes counted as sent across all chunks, from stored parts plus live progress deltas; it
     * also drives the size tier that each chunk request reports.
     */
    public AtomicLong downloadedBytes;

    /**
     * Set once the chunked path is chosen, so onCancelled knows to send the token request.
     */
    public boolean segmented = false;
    public Object lock = new Object();
    /**
     * True while the commit request from startXml waits for its answer.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Thresholds that map downloadedBytes to the tier each chunk request reports through its size
     * provider.
     */
    public ServiceLocator sizeTier = new ServiceLocator();

    /**
     * Stores the executor as loader, plus the tag that every request later receives as its base
     * URL.
     */
    public SegmentedDownloadTask(DownloadExecutor executor, String tag, String url, String cacheKey) {
        super();
        this.loader = executor;
        this.tag = tag;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    /**
     * Variant for a file source; a non-null token here lets a segmented start skip token
     * acquisition and resume from parts already stored.
     */
    public SegmentedDownloadTask(DownloadExecutor executor, String tag, String url, String cacheKey, String filePath, String token) {
        this(executor, tag, url, cacheKey);
        this.filePath = filePath;
        this.token = token;
    }

    /**
     * 检查源数据的有效性
     * 验证文件是否存在且可读，计算总大小
     */
    public boolean checkSource() {

        // With no source at all the task cannot start. The error is posted only if no terminal
        // outcome has been recorded, and setting pending afterwards keeps a repeated call from
        // posting it twice.
        if (bytes == null && inputStream == null && filePath == null && uri == null) {
            if (pending.get()) {
                return false;
            }
            dispatcher.postMessage(this, AiResponse.ERROR, new ErrorCodeException(ErrorCode.instance.getCode(), StringLookup.decode("")), null, 1);
            pending.set(true);
            return false;
        }

        if (filePath != null) {
            File file = new File(filePath);
            // A path that is missing, is a directory or cannot be read fails the same way, with
            // the path appended to the message.
            if (!file.exists() || file.isDirectory() || !file.canRead()) {
                if (pending.get()) {
                    return false;
                }
                dispatcher.postMessage(this, AiResponse.ERROR, new ErrorCodeException(ErrorCode.instance.getCode(), StringLookup.decode("") + filePath), null, 1);
                pending.set(true);
                return false;
            }
            totalLength = file.length();
        }

        // A Uri size comes from the content resolver and replaces any size taken from a file path;
        // without an application context, totalLength keeps its previous value.
        if (uri != null) {
            Context context = AppContextHolder2.getAppContext();
            if (context != null) {
                totalLength = IoUtils.getUriSize(uri, context.getContentResolver());
            }
        }

        return true;
    }

    /**
     * 检查数据源后开始传输
     */
    public void resume() {

        // Validation failures are already reported inside checkSource, so returning is enough
        // here.
        if (!checkSource()) {
            return;
        }
        transition(AiResponse.RUNNING, null, null, false);

        startDownload();
    }

    /**
     * 根据数据来源和大小选择单次请求或分段请求
     */
    public void startDownload() {

        // Byte arrays and streams have no size measured here, so they are never split.
        if (bytes != null || inputStream != null) {
            startSingle(loader);
            return;
        }

        // 如果大小小于minSize，直接单次请求
        if (totalLength < minSize) {
            startSingle(loader);
        } else {
            // Counters and maps are created fresh on every start, including a restart from
            // onResumed; work already stored is recovered afterwards through startReply when a
            // token is held.
            segmented = true;
            pendingChunks = new AtomicInteger(0);
            downloadedBytes = new AtomicLong(0);
            chunks = new LinkedHashMap<>();
            progressByRequest = new LinkedHashMap<>();
            startSegmented(loader);
        }
    }

    /**
     * The task's responseHeaders become the multi-value headers and its headers map is passed to
     * setHeaders, following the constructor's parameter order; tag becomes the base URL.
     */
    @Override
    public BaseTask createRequest() {
        return new PreparedMediaRequest(tag, url, cacheKey, filePath, responseHeaders, headers);
    }

    /**
     * MediaRequest for a file path that has its base URL and both header maps set at construction.
     */
    public static class PreparedMediaRequest extends MediaRequest {
        public PreparedMediaRequest(String tag, String url, String cacheKey, String filePath,
            Map<String, List<String>> multiHeaders, Map<String, String> responseHeaders) {
            super(url, cacheKey, filePath);
            setBaseUrl(tag);
            putAllMultiHeaders(multiHeaders);
            setHeaders(responseHeaders);
        }
    }

    /**
     * 以当前令牌发送请求，不处理结果
     */
    public final void requestToken(DownloadExecutor executor) {

        // Without a token there is nothing to send.
        if (token == null) {
            return;
        }

        TokenRequest request = new TokenRequest(url, cacheKey, token);
        request.setBaseUrl(tag);
        if (keyResolver != null) {
            request.addDefaultValue(keyResolver.resolveUrl(request));
        }
        attachHandler(request, StringLookup.decode(""));
        // Both callbacks are empty, so the outcome of this request never changes the task state.
        executor.enqueue(request, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
            @Override
            public void onRequest(BaseTask request, ErrorCodeException errorCode, CodedException2 codedError) {

            }

            @Override
            public void onError(BaseTask request, BaseResponseParser error) {

            }
        });

    }

    /**
     * 用已有令牌查询已完成的片段，然后开始分段请求
     *
     * @param executor 请求队列对象
     */
    public final void startReply(DownloadExecutor executor) {

        // Carries the held token, so the response lists the parts already stored for it.
        replyRequest = new AiReplyRequest(url, cacheKey, token);
        replyRequest.setBaseUrl(tag);
        replyRequest.putAllMultiHeaders(responseHeaders);
        if (keyResolver != null) {
            replyRequest.addDefaultValue(keyResolver.resolveUrl(replyRequest));
        }
        attachHandler(replyRequest, StringLookup.decode(""));
        // If this callback fires before any terminal outcome, the task moves to CANCELLED; after
        // success or error it does nothing.
        replyRequest.setCallback(new ResultCallback2() {
            @Override
            public void onResult(String result, int statusCode) {

                if (!SegmentedDownloadTask.this.pending.get()) {

                    SegmentedDownloadTask.this.transition(AiResponse.CANCELLED, null, null, false);
                }
            }
        });
        executor.enqueueForResult(replyRequest, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
            @Override
            public void onRequest(BaseTask request, ErrorCodeException errorCode, CodedException2 codedError) {

                // Callbacks for any other request are ignored, and so are callbacks that arrive
                // after the task has finished.
                if (request != replyRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                // pending is set before reporting, so no later callback can report a second
                // outcome.
                SegmentedDownloadTask.this.pending.set(true);
                SegmentedDownloadTask.this.tracker.onFail(request, errorCode, codedError);

            }

            @Override
            public void onError(BaseTask request, BaseResponseParser error) {

                if (request != replyRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                // The parsed reply goes through applyConfig, which marks stored chunks done before
                // startSegments sends the rest.
                applyConfig((XmlConfigReader)error);
                SegmentedDownloadTask.this.tracker.onPartsLoaded();
            }
        });

    }

    /**
     * 通知监听器当前进度
     */
    public final void notifyProgress(long transferred, long total) {

        // Both listeners are optional, and each receives the same transferred and total values.
        if (errorParser != null) {
            errorParser.onProgress(transferred, total);
        }

        if (byteProgressListener != null) {
            byteProgressListener.onProgress(transferred, total);
        }
    }

    /**
     * 单次请求，用于字节数组、输入流或较小的数据
     */
    public final void startSingle(DownloadExecutor executor) {

        // Sources take precedence in this order: byte array, stream, Uri, file path. A task
        // holding several sources sends only the first one present.
        if (bytes != null) {
            mediaRequest = new MediaRequest(url, cacheKey, bytes);
        } else if (inputStream != null) {
            mediaRequest = new MediaRequest(url, cacheKey, inputStream);
        } else if (uri != null) {
            mediaRequest = new MediaRequest(url, cacheKey, uri);
        } else {
            mediaRequest = new MediaRequest(url, cacheKey, filePath);
        }

        mediaRequest.setBaseUrl(tag);
        mediaRequest.setPaused(cacheable);
        mediaRequest.putAllMultiHeaders(responseHeaders);
        if (keyResolver != null) {
            mediaRequest.addDefaultValue(keyResolver.resolveUrl(mediaRequest));
        }
        attachHandler(mediaRequest, StringLookup.decode(""));
        mediaRequest.setCallback(new ResultCallback2() {
            @Override
            public void onResult(String result, int statusCode) {

                if (!SegmentedDownloadTask.this.pending.get()) {

                    SegmentedDownloadTask.this.transition(AiResponse.CANCELLED, null, null, false);
                }
            }
        });
        // A second setCallback, this time with a ByteProgressListener, forwards the request's own
        // transferred and total counts unchanged to notifyProgress.
        mediaRequest.setCallback(new ByteProgressListener() {
            @Override
            public void onProgress(long transferred, long total) {

                SegmentedDownloadTask.this.notifyProgress(transferred, total);
            }
        });
        // In this handler, onError receives the parsed response and ends the task as SUCCESS,
        // while onRequest receives the error objects and ends it as ERROR.
        executor.enqueueFile(mediaRequest, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
            @Override
            public void onError(BaseTask request, BaseResponseParser error) {

                if (request != mediaRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                SegmentedDownloadTask.this.pending.set(true);
                SegmentedDownloadTask.this.transition(AiResponse.SUCCESS, null, error, false);

            }

            @Override
            public void onRequest(BaseTask request, ErrorCodeException errorCode, CodedException2 codedError) {

                if (request != mediaRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                SegmentedDownloadTask.this.pending.set(true);
                // errorCode is preferred; codedError is reported only when errorCode is null.
                SegmentedDownloadTask.this.transition(AiResponse.ERROR, errorCode != null ? errorCode : codedError, null, false);
            }
        });
    }

    /**
     * 找到从1开始连续编号的最后一个片段的位置
     *
     * @param descriptions 已排序的片段描述列表
     * @return 位置，首个片段编号不是1时返回-1
     */
    public final int findLastSequential(List<PackageInfoModel.Item> descriptions) {

        int position;
        // Titles are parsed as integers, so a non-numeric title throws NumberFormatException; an
        // empty list throws on get(0), which applyConfig prevents by checking the size first.
        int number = Integer.valueOf(descriptions.get(0).title);

        if (number != 1) {
            return -1;
        }

        position = 0;

        // The loop runs until the first gap or repeat: for titles 1, 2, 3, 5 it stops at i = 3 and
        // returns 2, and for 1, 1, 2 it stops at i = 1 and returns 0.
        for (int i = 1, length = descriptions.size(); i < length; i++) {

            PackageInfoModel.Item description = descriptions.get(i);
            number = Integer.valueOf(description.title);

            if (number != i + 1) {
                break;
            }

            position = i;
        }

        return position;
    }

    /**
     * 请求令牌，成功后开始分段请求
     *
     * @param executor 请求队列对象
     */
    public final void startAiRequest(DownloadExecutor executor) {

        // Sent without a token; the response supplies one.
        aiRequest = new AiRequest(url, cacheKey);
        aiRequest.setBaseUrl(tag);
        aiRequest.putAllMultiHeaders(responseHeaders);
        if (keyResolver != null) {
            aiRequest.addDefaultValue(keyResolver.resolveUrl(aiRequest));
        }
        attachHandler(aiRequest, StringLookup.decode(""));
        aiRequest.setCallback(new ResultCallback2() {
            @Override
            public void onResult(String result, int statusCode) {

                if (!SegmentedDownloadTask.this.pending.get()) {

                    SegmentedDownloadTask.this.transition(AiResponse.CANCELLED, null, null, false);
                }
            }
        });
        executor.enqueueSilently(aiRequest, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
            @Override
            public void onError(BaseTask request, BaseResponseParser error) {

                if (request != aiRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                XmlConfigLoader aiResponse = (XmlConfigLoader)error;
                // The returned token is kept for every chunk and the commit, and tracker.onRetry
                // sends the chunks.
                SegmentedDownloadTask.this.token = aiResponse.config.detail;
                SegmentedDownloadTask.this.tracker.onRetry();

            }

            @Override
            public void onRequest(BaseTask request, ErrorCodeException errorCode, CodedException2 codedError) {

                if (request != aiRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                SegmentedDownloadTask.this.pending.set(true);
                SegmentedDownloadTask.this.tracker.onFail(request, errorCode, codedError);
            }
        });
    }

    /**
     * 为每个未完成的片段创建独立的请求
     *
     * @param executor 请求队列对象
     */
    public final void startSegments(DownloadExecutor executor) {

        // Stays true only if every chunk is already done, for example when the reply listed all
        // parts.
        boolean complete = true;

        for (Map.Entry<Integer, TrickLauncher> entry : chunks.entrySet()) {

            final TrickLauncher chunk = entry.getValue();
            if (chunk.done) {
                continue;
            }

            // Once the task has finished, no new requests are created. complete can stay true, but
            // the final check also requires pending to be clear, so no commit starts.
            if (pending.get()) {
                continue;
            }

            complete = false;

            final FileRequest fileRequest;
            // File sources read the chunk range from the path, and other sources read it from the
            // Uri; each request covers offset through offset plus length and carries the chunk
            // index and the token.
            if (filePath != null) {
                fileRequest = new FileRequest(url, cacheKey, chunk.index, filePath, chunk.offset, chunk.length, token);
            } else {
                fileRequest = new FileRequest(url, cacheKey, chunk.index, uri, chunk.offset, chunk.length, token);
            }
            fileRequest.setBaseUrl(tag);
            fileRequest.setPaused(cacheable);
            fileRequest.putAllMultiHeaders(responseHeaders);
            // The tier is computed from the bytes sent so far each time the request asks: with the
            // default thresholds, 100 MiB sent gives tier 1 and 200 MiB gives tier 2.
            fileRequest.setSizeProvider(new BaseTask.SizeProvider() {
                @Override
                public int getSize() {
                    return ServiceLocator.tierOf(sizeTier, downloadedBytes.get());
                }
            });

            if (keyResolver != null) {
                fileRequest.addDefaultValue(keyResolver.resolveUrl(fileRequest));
            }

            attachHandler(fileRequest, StringLookup.decode(""));
            // The request is registered with zero before sending, so its first progress report
            // counts in full as the delta.
            progressByRequest.put(fileRequest, 0L);

            fileRequest.setListener(new ByteProgressListener() {
                @Override
                public void onProgress(long transferred, long total) {

                    if (SegmentedDownloadTask.this.pending.get()) {
                        return;
                    }

                    try {
                        long delta;
                        long progress;

                        // Reports are cumulative per request, so only the increase since the last
                        // report is added: reports of 3 MiB and then 5 MiB add 3 MiB and then 2
                        // MiB. If the map was cleared in the meantime, the lookup yields null and
                        // unboxing throws, which the empty catch absorbs.
                        delta = transferred - progressByRequest.get(fileRequest);
                        progress = downloadedBytes.addAndGet(delta);
                        progressByRequest.put(fileRequest, transferred);
                        SegmentedDownloadTask.this.notifyProgress(progress, totalLength);

                    } catch (Exception ex) {

                    }
                }
            });

            executor.enqueueChunk(fileRequest, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
                @Override
                public void onError(BaseTask request, BaseResponseParser error) {

                    if (request != fileRequest) {
                        return;
                    }

                    if (SegmentedDownloadTask.this.pending.get()) {
                        return;
                    }

                    // The response content is stored on the chunk so that startXml can submit it
                    // with the index.
                    chunk.content = ((SegmentResponse)error).config;
                    chunk.done = true;

                    // The lock keeps the decrement and the zero check together, so when several
                    // chunks finish at once, only the one that brings the count to zero starts the
                    // commit.
                    synchronized (lock) {

                        pendingChunks.decrementAndGet();

                        if (pendingChunks.get() == 0) {
                            SegmentedDownloadTask.this.tracker.onDone();
                        }
                    }
                }

                @Override
                public void onRequest(BaseTask request, ErrorCodeException errorCode, CodedException2 codedError) {

                    if (request != fileRequest) {
                        return;
                    }

                    if (SegmentedDownloadTask.this.pending.get()) {
                        return;
                    }

                    SegmentedDownloadTask.this.pending.set(true);
                    SegmentedDownloadTask.this.tracker.onFail(request, errorCode, codedError);
                }
            });
        }

        // When nothing had to be sent, full progress is reported and the commit starts at once.
        if (complete && !pending.get()) {

            notifyProgress(totalLength, totalLength);
            SegmentedDownloadTask.this.tracker.onDone();
        }
    }

    /**
     * 提交所有片段的序号和内容
     *
     * @param executor 请求队列对象
     */
    public final void startXml(DownloadExecutor executor) {

        // Marks the commit as in flight; both outcomes clear the flag again.
        uploading.set(true);

        xmlRequest = new XmlRequest(url, cacheKey, token, null);
        xmlRequest.setBaseUrl(tag);

        // Entries are added in map order, which is ascending chunk index.
        for (Map.Entry<Integer, TrickLauncher> chunkEntry: chunks.entrySet()) {

            TrickLauncher chunk = chunkEntry.getValue();
            xmlRequest.addEntry(chunk.index, chunk.content);
        }

        xmlRequest.setPaused(cacheable);
        xmlRequest.putAllMultiHeaders(responseHeaders);
        if (keyResolver != null) {
            xmlRequest.addDefaultValue(keyResolver.resolveUrl(xmlRequest));
        }
        attachHandler(xmlRequest, StringLookup.decode(""));
        // A response ends the task through tracker.onError, which transitions to SUCCESS with that
        // response; an error ends it as ERROR through tracker.onFail.
        executor.runSerial(xmlRequest, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
            @Override
            public void onError(BaseTask request, BaseResponseParser error) {

                if (request != xmlRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                SegmentedDownloadTask.this.pending.set(true);
                SegmentedDownloadTask.this.tracker.onError(request, error);
                uploading.set(false);
            }

            @Override
            public void onRequest(BaseTask request, ErrorCodeException errorCode, CodedException2 codedError) {

                if (request != xmlRequest) {
                    return;
                }

                if (SegmentedDownloadTask.this.pending.get()) {
                    return;
                }

                SegmentedDownloadTask.this.pending.set(true);
                SegmentedDownloadTask.this.tracker.onFail(request, errorCode, codedError);
                uploading.set(false);
            }
        });
    }

    /**
     * 划分片段，有令牌时先查询已完成的片段，否则先请求令牌
     */
    public final void startSegmented(DownloadExecutor executor) {

        // The whole range is split from chunk 1 before any reply arrives, so applyConfig can
        // compare stored part sizes against this layout.
        buildChunks(0, totalLength, 1);

        if (token != null) {
            startReply(executor);
        } else {
            startAiRequest(executor);
        }
    }

    /**
     * Splits the range that starts at offset into chunks numbered from startIndex, then sets
     * pendingChunks to the highest index. That index equals the chunk count because the map holds
     * a contiguous run from 1. For offset 0, length 25 MiB, chunkSize 10 MiB and startIndex 1, it
     * makes chunks 1 and 2 of 10 MiB plus chunk 3 at 20 MiB of 5 MiB, and sets the count to 3.
     */
    public final void buildChunks(long offset, long length, int startIndex) {

        int i;
        int position;

        // A length of zero creates no chunks and sets the count to startIndex minus one.
        position = (int)(length / chunkSize);

        for (i = 0; i < position; i++) {
            TrickLauncher chunk = new TrickLauncher();
            chunk.done = false;
            chunk.index = startIndex + i;
            chunk.offset = offset + i * chunkSize;
            chunk.length = chunkSize;
            chunks.put(chunk.index, chunk);
        }

        // 剩余的数据不足chunkSize， 也作为一个分段
        if (length % chunkSize != 0) {
            TrickLauncher chunk = new TrickLauncher();
            chunk.done = false;
            chunk.index = startIndex + position;
            chunk.offset = offset + position * chunkSize;
            // Equals length modulo chunkSize, the bytes left after the full chunks.
            chunk.length = offset + length - chunk.offset;
            chunks.put(chunk.index, chunk);
            position++;
        }

        pendingChunks.set(startIndex + position - 1);

        if (pending.get()) {

        }
    }

    /**
     * 检查返回的片段大小是否与现有片段一致
     *
     * @param descriptions 片段描述列表
     */
    public final boolean matchesExisting(List<PackageInfoModel.Item> descriptions) {

        boolean same = true;

        for (PackageInfoModel.Item description : descriptions) {
            // Only titles matching an existing chunk index are compared, so parts outside the
            // current layout never cause a mismatch; a single size difference is enough to return
            // false.
            if (chunks.containsKey(Integer.valueOf(description.title))
                && chunks.get(Integer.valueOf(description.title)).length != Long.valueOf(description.link)) {
                same = false;
                break;
            }
        }

        return same;
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests(DownloadExecutor executor) {
        // Every request created so far is passed to executor.attach; chunk requests are found as
        // the keys of progressByRequest, and the null checks skip requests that were never
        // created.
        if (mediaRequest != null) {
            executor.attach(mediaRequest);
        }

        if (aiRequest != null) {
            executor.attach(aiRequest);
        }

        if (replyRequest != null) {
            executor.attach(replyRequest);
        }

        if (progressByRequest != null) {
            for (FileRequest request : progressByRequest.keySet()) {
                executor.attach(request);
            }
        }

        if (xmlRequest != null) {
            executor.attach(xmlRequest);
        }
    }

    /**
     * Empties both maps and leaves the counters and request fields unchanged.
     */
    public final void clearMaps() {

        if (progressByRequest != null) {
            progressByRequest.clear();
        }

        if (chunks != null) {
            chunks.clear();
        }
    }

    /**
     * Always returns a new DefaultException. Headers, HTTP code, message and access URL are copied
     * only from a ResponseTextParser or an XmlConfigLoader2; any other input, or null, gives an
     * empty one.
     */
    @Override
    public BaseResponseParser transformResult(BaseResponseParser error) {

        BaseResponseParser aiError = new DefaultException();

        if (error != null && error instanceof ResponseTextParser) {

            ResponseTextParser loader = (ResponseTextParser)error;
            aiError.headers = loader.headers;
            aiError.httpCode = loader.httpCode;
            aiError.httpMessage = loader.httpMessage;
            aiError.accessUrl = loader.accessUrl;

        } else if (error != null && error instanceof XmlConfigLoader2) {

            XmlConfigLoader2 loader = (XmlConfigLoader2)error;
            aiError.headers = loader.headers;
            aiError.httpCode = loader.httpCode;
            aiError.httpMessage = loader.httpMessage;
            aiError.accessUrl = loader.accessUrl;
        }

        return aiError;
    }

    /**
     * 应用已完成片段的信息
     * 大小一致时标记对应片段完成，否则保留从1开始的连续片段并重新划分其余部分
     *
     * @param config 回复响应对象
     */
    public final void applyConfig(XmlConfigReader config) {

        // A reply without parsed items leaves the layout from buildChunks untouched, so every
        // chunk is sent.
        if (config == null || config.parsedConfig == null) {
            return;
        }

        List<PackageInfoModel.Item> descriptions = config.parsedConfig.items;

        if (descriptions == null || descriptions.size() <= 0) {
            return;
        }

         // When sizes agree, each stored part whose index exists in the map is marked done with
         // its text, removed from the pending count, and added to downloadedBytes using its
         // reported size.
         if (matchesExisting(descriptions)) {

            for (PackageInfoModel.Item description : descriptions) {

                if (chunks.containsKey(Integer.valueOf(description.title))) {

                    TrickLauncher response = chunks.get(Integer.valueOf(description.title));
                    response.done = true;
                    response.content = description.text;
                    pendingChunks.decrementAndGet();
                    downloadedBytes.addAndGet(Long.parseLong(description.link));
                }
            }

        } else {

            // Sorted by numeric title so that findLastSequential can find the run that starts at
            // 1.
            Collections.sort(descriptions, new Comparator<PackageInfoModel.Item>() {
                @Override
                public int compare(PackageInfoModel.Item left, PackageInfoModel.Item right) {

                    int leftNumber = Integer.valueOf(left.title);
                    int rightNumber = Integer.valueOf(right.title);

                    if (leftNumber > rightNumber) {
                        return 1;
                    } else if (leftNumber < rightNumber) {
                        return -1;
                    }

                    return 0;
                }
            });

            int last = findLastSequential(descriptions);
            long segmentStart = 0;

            // If part 1 is not stored, nothing is reused and the original layout is sent in full.
            if (last < 0) {
                return;
            }

            // The stored run replaces the old layout: each kept part takes its reported size and
            // starts where the previous one ended, and the remainder is split again after it.
            chunks.clear();

            for (int i = 0; i <= last; i++) {

                PackageInfoModel.Item description = descriptions.get(i);
                TrickLauncher response = new TrickLauncher();
                response.index = i + 1;
                response.offset = segmentStart;
                response.length = Long.parseLong(description.link);
                response.content = description.text;
                response.done = true;
                segmentStart += response.length;
                chunks.put(i + 1, response);
            }

            downloadedBytes.addAndGet(segmentStart);
            // With totalLength 25 MiB, chunkSize 10 MiB and stored parts 1, 2 and 4 of 4 MiB each,
            // the sizes mismatch and last is 1. Parts 1 and 2 cover 0 to 8 MiB, and buildChunks(8
            // MiB, 17 MiB, 3) adds chunk 3 of 10 MiB and chunk 4 of 7 MiB, setting the count to 4.
            buildChunks(segmentStart, totalLength - segmentStart, last + 2);

            // Removing the kept parts leaves the count equal to the number of chunks buildChunks
            // just created, 2 in that example.
            for (int i = 0; i <= last; i++) {
                pendingChunks.decrementAndGet();
            }
        }
    }

    /**
     * Result type that transformResult fills with HTTP details.
     */
    public static class DefaultException extends PayError {
    }

    /**
     * One chunk: its 1-based index, byte offset and length in the source, the content returned for
     * it or read from the reply, and whether it is finished.
     */
    public static class TrickLauncher {
        public int index;
        public long offset;
        public long length;
        public String content;
        public boolean done;
    }

    /**
     * On failure only the maps are cleared; requests are not passed to cancelRequests.
     */
    @Override
    public void onFailure() {
        clearMaps();
    }

    @Override
    public void onCancelled() {

        this.cancelRequests(loader);

        // On the chunked path, the held token is also sent through requestToken after the requests
        // have been handed over.
        if (segmented) {
            this.requestToken(loader);
        }

        clearMaps();
    }

    @Override
    public void onCompleted() {
        cancelRequests(loader);
    }

    @Override
    public void onPaused() {
        this.cancelRequests(loader);
    }

    /**
     * Clearing pending and returning to PENDING lets callbacks act again. resume then re-validates
     * the source, and with a token held, startReply recovers stored parts instead of resending
     * them.
     */
    @Override
    public void onResumed() {

        state = AiResponse.PENDING;
        pending.set(false);

        this.resume();
    }

    /**
     * Maps a byte count to tier 0, 1 or 2 using two thresholds.
     */
    public static class ServiceLocator {
        /**
         * Default thresholds are 80 MiB and 150 MiB; both products fit in int before widening to
         * long.
         */
        public long accountProvider = 80 * 1024 * 1024;
        public long largeThreshold = 150 * 1024 * 1024;

        public static int tierOf(ServiceLocator accountTierProvider, long boost) {
            return accountTierProvider.tierFor(boost);
        }

        public final int tierFor(long boost) {

            int tier;

            // The comparisons are strict, so exactly 150 MiB gives tier 1 and exactly 80 MiB gives
            // tier 0.
            if (boost > largeThreshold) {
                tier = 2;
            } else if (boost > accountProvider) {
                tier = 1;
            } else {
                tier = 0;
            }

            return tier;
        }
    }

    /**
     * Links the steps: onDone commits, onPartsLoaded and onRetry send chunks, onError ends as
     * SUCCESS with the given response, and onFail ends as ERROR, preferring errorCode.
     */
    public ActivityTracker2 tracker = new ActivityTracker2() {
        @Override
        public void onDone() {
            startXml(loader);
        }

        @Override
        public void onPartsLoaded() {
            startSegments(loader);
        }

        @Override
        public void onError(BaseTask task, BaseResponseParser error) {
            transition(AiResponse.SUCCESS, null, error, false);
        }

        @Override
        public void onRetry() {
            startSegments(loader);
        }

        @Override
        public void onFail(BaseTask task, ErrorCodeException errorCode, CodedException2 codedError) {
            transition(AiResponse.ERROR, errorCode != null ? errorCode : codedError, null, false);
        }
    };

    /**
     * Step callbacks through which the request handlers hand control back to the task.
     */
    public interface ActivityTracker2 {
        void onDone();

        void onPartsLoaded();

        void onError(BaseTask task, BaseResponseParser error);

        void onRetry();

        void onFail(BaseTask task, ErrorCodeException errorCode, CodedException2 codedError);
    }
}
