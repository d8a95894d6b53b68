/*
 * Deletes and uploads files in the bucket named by the SDK config, reporting back through an
 * IndexedItem callback. An upload first writes the text to a local file with FileUtils2, then
 * builds a request from a RequestFactory2 with a fixed CacheConfig and attaches a RequestHandler.
 * Each handler has two paths: onRequest wraps a code and message in an ApiException passed to
 * bindTo, and onError calls onData. The callback may be null, and every call to it is guarded.
 */
package app.core.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class CosFileHelper {
    /**
     * The bucket name is read from the global config on each call, so a config change applies to
     * the next delete.
     */
    public static void deleteFile(final String cosPath, final IndexedItem<Boolean> callback){//删除文件 cosPath 文件路径
        String mBucket = AppSdkManager.getInstance().getConfig().getCosBucketName();
        NullResponse request = new NullResponse(mBucket, cosPath);
        CloudServiceManager.getInstance().getService().delete(request, new RequestHandler() {
            @Override
            public void onRequest(BaseTask request, @Nullable ErrorCodeException exception, @Nullable HttpError volleyError) {
                String msg = StringDecryptor.decrypt("");
                // The code comes from the exception first, then the HTTP error, else -1; a null
                // exception and an HttpError with code 404 gives 404 and that error's message.
                int code;
                if(exception != null){
                    msg = exception.getMessage();
                    code = exception.errorCode;
                }else if(volleyError != null){
                    msg = volleyError.getMessage();
                    code = volleyError.getCode();
                }else{
                    //未知异常
                    code = -1;
                }
                // Code 20000 swaps the message for a fixed string before the callback receives it.
                if(code == 20000){
                    msg = StringDecryptor.decrypt("");
                }
                if(callback != null){
                    callback.bindTo(new ApiException(code, msg));
                }
                Logger2.logDebug(StringDecryptor.decrypt("")+cosPath+StringDecryptor.decrypt("")+msg+StringDecryptor.decrypt("")+code);
            }
            @Override
            public void onError(BaseTask request, BaseResponseParser exceptionParser) {
                Logger2.errorLog(StringDecryptor.decrypt("")+cosPath);
                if(callback != null){
                    // This path passes true to onData instead of an ApiException.
                    callback.onData(true);
                }
            }
        });
    }

    /**
     * Empty content gives code -303 and a failed local write gives -302; both return before any
     * request is built.
     */
    public static void uploadFile(String cosPath, final String jsonStr, final IndexedItem<String> callback) {
        Logger2.logDebug(StringDecryptor.decrypt("")+cosPath+StringDecryptor.decrypt("")+jsonStr);
        if(TextUtils.isEmpty(jsonStr)){// 文件内容空数据
            if(callback != null){
                callback.bindTo(new ApiException(-303, StringDecryptor.decrypt("")));
            }
            return;
        }
        String path = FileUtils2.writeToFile(cosPath, jsonStr);
        if(TextUtils.isEmpty(path)){
            if(callback != null){
                callback.bindTo(new ApiException(-302, StringDecryptor.decrypt("")));
            }
            Logger2.errorTagged(StringDecryptor.decrypt("")+cosPath+StringDecryptor.decrypt("")+jsonStr, StringDecryptor.decrypt(""));
            return;
        }
        CacheConfig.Builder builder = new CacheConfig.Builder();

        // Sizes are 5,242,880 bytes for memory and page, 2,097,152 for disk and 1,048,576 for
        // buffer.
        builder.setMemorySize(5*1024*1024);
        builder.setPageSize(5*1024*1024);
        builder.setDiskSize(2*1024*1024);
        builder.setBufferSize(1*1024*1024);
        CacheConfig cacheConfig = builder.build();
        RequestFactory2 requestFactory = new RequestFactory2(CloudServiceManager.getInstance().getService(), cacheConfig);

        // 上传文件
        BaseTask2 uploadTask = requestFactory.createRequest(AppSdkManager.getInstance().getConfig().getCosBucketName(), cosPath, path, null);
        // The two-argument lambda is empty, so these size callbacks do nothing.
        uploadTask.setErrorParser((curSize, totalSize) -> {});
        uploadTask.setListener(new RequestHandler() {
            @Override
            public void onRequest(BaseTask request, @Nullable ErrorCodeException exception, @Nullable HttpError volleyError) {
                // With no exception the code is -301, otherwise the exception's errorCode; an
                // HttpError is only printed and logged.
                if(exception == null){
                    if(callback != null){
                        callback.bindTo(new ApiException(-301, StringDecryptor.decrypt("")));
                    }
                }else {
                    if(callback != null){
                        callback.bindTo(new ApiException(exception.errorCode, StringDecryptor.decrypt("")));
                    }
                }
                if(exception != null){
                    exception.printStackTrace();
                }
                if(volleyError != null){
                    volleyError.printStackTrace();
                }
                Logger2.errorLog(StringDecryptor.decrypt("")+exception+StringDecryptor.decrypt("")+volleyError);
            }

            @Override
            public void onError(BaseTask request, BaseResponseParser exceptionParser) {
                if(callback != null){
                    // This path passes an empty string to onData.
                    callback.onData("");
                }
                Logger2.errorLog(StringDecryptor.decrypt("")+cosPath+StringDecryptor.decrypt("")+jsonStr);
            }
        });
    }
}
