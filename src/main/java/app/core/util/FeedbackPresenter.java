/*
 * Collects feedback text, a contact and up to three image paths, then uploads them as a chain of
 * requests: image 1, then image 2, then image 3, then a JSON record of the feedback. Each step
 * starts the next one from its completion callback. The chain shares state through fields: submit
 * sets commitInfo, commitTime and uploadTimestamp, and later steps read them, so submit must run
 * first. Slots 2 and 3 are uploaded only when slot 1 is filled. A loading dialog is shown at the
 * start and dismissed on any failure or at the final result.
 */
package app.core.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dl.du.dd.zhu.trick.main.bean.FeedBackCommitInfo;
import com.dl.du.dd.zhu.trick.main.ui.activity.ImagePreviewActivity;
import com.sdk.globals.payment.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedbackPresenter extends BasePresenter2<LogListener> {

    /**
     * Slot paths are indexed 1 to 3 throughout; any other index is ignored by the setters and
     * returns null from getImagePath.
     */
    public String firstImagePath;
    public String secondImagePath;
    public String thirdImagePath;

    /**
     * Time of the last accepted submit, used to drop repeated taps within two seconds.
     */
    public long lastSubmitTime;

    /**
     * Built by submit and filled with image access URLs as each upload completes, then sent by
     * submitFeedback.
     */
    public FeedBackCommitInfo commitInfo;

    public String commitTime;

    /**
     * Bound to the main looper so the delayed success toast and activity finish run on the UI
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public String uploadTimestamp;

    public FeedbackPresenter(LogListener feedbackView) {
        super(feedbackView);
    }

    /**
     * The throttle compares against the last accepted submit only. With a submit accepted at
     * t=10000, a tap at t=11500 (a 1500 ms gap) shows a toast and returns without updating
     * lastSubmitTime, while a tap at t=12001 is accepted.
     */
    public void submit(String des, String contact, String type) {
        if ((System.currentTimeMillis() - lastSubmitTime) <= 2000) {
            ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
            return;
        }
        lastSubmitTime = System.currentTimeMillis();

        LogUtil.logTagged(SdkFunKt.decodeString("")+firstImagePath+SdkFunKt.decodeString("")+secondImagePath+SdkFunKt.decodeString("")+thirdImagePath);
        LoadingDialogManager2.getInstance().show(getActivity(), SdkFunKt.decodeString(""));
        // commitTime and uploadTimestamp come from separate clock reads with different format
        // patterns; both are reused later to build upload paths.
        commitTime = formatTime(System.currentTimeMillis(), SdkFunKt.decodeString(""));
        uploadTimestamp = formatTime(System.currentTimeMillis(), SdkFunKt.decodeString(""));
        commitInfo = new FeedBackCommitInfo();
        commitInfo.setAdvice(des);
        commitInfo.setPhoneNumber(contact);
        commitInfo.setUserId(getCurrentUserId());
        commitInfo.setDeviceInfo(AppUtils.getDeviceInfoJson());
        if (TextUtils.isEmpty(firstImagePath)) {
            submitFeedback(commitInfo);
        } else {
            // In this handler, onRequest is the failure branch and onError carries the parsed
            // response with the access URL that lets the chain continue.
            uploadImage(firstImagePath, 1, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {

                @Override
                public void onRequest(BaseTask baseTask, ErrorCodeException exception, CodedException2 codedException) {
                    // The null checks matter because uploadImage itself calls onRequest with all
                    // arguments null when compression yields no file.
                    LogUtil.logDebug(SdkFunKt.decodeString("")+(exception != null ? exception.getMessage() : null));
                    LogUtil.logDebug(SdkFunKt.decodeString("")+(codedException != null ? codedException.getMessage() : null));
                    ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
                    LoadingDialogManager2.getInstance().dismiss2();
                }

                @Override
                public void onError(BaseTask baseTask, BaseResponseParser responseParser) {
                    String firstImageAccessUrl = responseParser.accessUrl;
                    commitInfo.setFirstImageAccessUrl(firstImageAccessUrl);
                    if (TextUtils.isEmpty(secondImagePath)) {
                        submitFeedback(commitInfo);
                    } else {
                        uploadSecondImage();
                    }
                }
            });
        }
    }

    /**
     * Compresses the image, builds an upload path from the user id, commitTime and the slot index,
     * and attaches the caller's handler to a new upload task.
     */
    public final void uploadImage(String imagePath, int imageIndex, RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser> requestHandler) {

        CacheConfig.Builder builder = new CacheConfig.Builder();
        // 5 * 1024 * 1024L is 5,242,880 bytes; the page and buffer sizes are 2 MB and 1 MB. The
        // same values are repeated in submitFeedback.
        builder.setMemorySize(5 * 1024 * 1024L);
        builder.setDiskSize(5 * 1024 * 1024L);
        builder.setPageSize(2 * 1024 * 1024L);
        builder.setBufferSize(1 * 1024 * 1024L);

        CacheConfig cacheConfig = builder.build();
        RequestFactory2 requestFactory = new RequestFactory2(CloudServiceManager.getInstance().getService(), cacheConfig);

        //压缩图片
        String path = ImageUtils.compressImage(getContext(), imagePath);

        String common = SdkFunKt.decodeString("")+getCurrentUserId()+SdkFunKt.decodeString("")+ commitTime + SdkFunKt.decodeString("");
        String uploadUrl = common + imageIndex + SdkFunKt.decodeString("");
        LogUtil.logTagged(SdkFunKt.decodeString("")+firstImagePath+SdkFunKt.decodeString("")+path);
        // An empty compressed path ends this step by invoking the failure callback directly, so
        // the caller's dialog dismissal still runs.
        if(TextUtils.isEmpty(path)){
            ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
            requestHandler.onRequest(null,null,null);
            return;
        }
        BaseTask2<ErrorCodeException, CodedException2, BaseResponseParser> task = requestFactory.createRequest(SdkFunKt.decodeString(""),uploadUrl,path, null);
        task.setErrorParser((errorCode, codedException) -> {
        });
        task.setListener(requestHandler);
        task.setResultObserver(result -> {
        });
    }

    /**
     * Skips the call when the presenter has no activity or it is already finishing.
     */
    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Stamps commitTime on the record, serialises it to JSON, writes it to a temporary file, and
     * uploads that file.
     */
    public final void submitFeedback(FeedBackCommitInfo commitInfo) {

        commitInfo.setCommitTime(commitTime);
        //提交给服务器接口, 并且存本地
        String json = JsonUtils2.toJson(commitInfo);
        String filePath = FileUtils.writeToTempFile(json);
        CacheConfig.Builder builder = new CacheConfig.Builder();
        builder.setMemorySize(5 * 1024 * 1024L);
        builder.setDiskSize(5 * 1024 * 1024L);
        builder.setPageSize(2 * 1024 * 1024L);
        builder.setBufferSize(1 * 1024 * 1024L);

        CacheConfig cacheConfig = builder.build();
        RequestFactory2 requestFactory = new RequestFactory2(CloudServiceManager.getInstance().getService(), cacheConfig);

        String common = SdkFunKt.decodeString("")+ uploadTimestamp + SdkFunKt.decodeString("");

        String fileUrl;
        // The path prefix depends on whether the VIP type is non-zero; both variants end with the
        // user id and commitTime.
        if (PaySdkKt.getVipType() != 0) {
             fileUrl = SdkFunKt.decodeString("") + uploadTimestamp + SdkFunKt.decodeString("") + getCurrentUserId() + SdkFunKt.decodeString("")+ commitTime + SdkFunKt.decodeString("");
        } else {
             fileUrl = common + getCurrentUserId() + SdkFunKt.decodeString("")+ commitTime + SdkFunKt.decodeString("");
        }

        LogUtil.logTagged(SdkFunKt.decodeString("")+filePath+SdkFunKt.decodeString("")+json);

        BaseTask2<ErrorCodeException, CodedException2, BaseResponseParser> task = requestFactory.createRequest(SdkFunKt.decodeString(""), fileUrl, filePath, null);
        task.setErrorParser((errorCode, codedException) -> {
        });
        task.setListener(new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
            private void showSuccessAndFinish() {
                ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
                finishActivity();
            }

            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException exception, CodedException2 codedException) {
                LoadingDialogManager2.getInstance().dismiss2();
                if (null != codedException) {
                    codedException.printStackTrace();
                }
                LogUtil.logTagged(SdkFunKt.decodeString("")+exception+SdkFunKt.decodeString("")+codedException);
                ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
            }

            // On the final result the dialog is dismissed at once, and the toast plus finish are
            // posted 500 ms later on the main thread.
            @Override
            public void onError(BaseTask baseTask, BaseResponseParser responseParser) {
                LoadingDialogManager2.getInstance().dismiss2();
                mainHandler.postDelayed(this::showSuccessAndFinish, 500);
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. An empty resolved path shows a toast and leaves all
     * slots untouched. Request codes 1 to 3 fill the matching slot, and the view is notified with
     * the path even for other codes.
     */
    public void onImagePicked(int requestCode, int resultCode, Intent data) {
        if (view == null) {
            return;
        }

        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                path = UriPathUtils.getPath(getContext(), data.getData());
            }
            if(TextUtils.isEmpty(path)){
                ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
                return;
            }
            switch (requestCode) {
                case 1:
                    firstImagePath = path;
                    break;
                case 2:
                    secondImagePath = path;
                    break;
                case 3:
                    thirdImagePath = path;
                    break;
            }
            view.onLog(requestCode, path);
        }

    }

    /**
     * Indexes outside 1 to 3 change nothing.
     */
    public void clearImagePath(int imageIndex) {
        switch (imageIndex) {
            case 1:
                firstImagePath = null;
                break;
            case 2:
                secondImagePath = null;
                break;
            case 3:
                thirdImagePath = null;
                break;
        }
    }

    /**
     * Without the permission, a dialog is shown instead and the method returns; the right button
     * requests the permission but does not retry the preview.
     */
    public void previewImage(int index) {


        boolean granted = ContextCompat.checkSelfPermission(getActivity(), SdkFunKt.decodeString("")) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            CommonTipsDialog2.show(getActivity(), SdkFunKt.decodeString(""), SdkFunKt.decodeString(""),new CommonTipsDialog2.Listener() {
                @Override
                public void onRightClick() {
                    PermissionHelper4.requestPermissions(getActivity(),  SdkFunKt.decodeString(""),SdkFunKt.decodeString(""), null);
                }

                @Override
                public void onLeftClick() {

                }
            });
            return;
        }
        // A filled slot opens the preview. An empty slot, or an index outside 1 to 3, falls
        // through to the content picker with the same index.
        switch (index) {
            case 1:
                if (!TextUtils.isEmpty(firstImagePath)) {
                    ImagePreviewActivity.start(getContext(), firstImagePath);
                    return;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(secondImagePath)) {
                    ImagePreviewActivity.start(getContext(), secondImagePath);
                    return;
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(thirdImagePath)) {
                    ImagePreviewActivity.start(getContext(), thirdImagePath);
                    return;
                }
                break;
        }

        AppUtils.openContentPicker(getActivity(), index);
    }

    /**
     * 移动图片, 并清空来源位置
     *
     * @param destination 目标位置
     * @param source      来源位置
     */
    public void moveImagePath(int destination, int source) {
        // The read must come before the clear. For moveImagePath(2, 2) with path p, the source is
        // cleared and then set back to p, so the slot is unchanged; clearing after the write would
        // lose it.
        String path = getImagePath(source);
        setImagePath(source, null);
        setImagePath(destination, path);
    }

    public String getImagePath(int index) {
        String result = null;
        switch (index) {
            case 1:
                result = firstImagePath;
                break;
            case 2:
                result = secondImagePath;
                break;
            case 3:
                result = thirdImagePath;
                break;
        }

        return result;
    }

    public void setImagePath(int index, String path) {
        switch (index) {
            case 1:
                firstImagePath = path;
                break;
            case 2:
                secondImagePath = path;
                break;
            case 3:
                thirdImagePath = path;
                break;
        }
    }

    /**
     * Falls back to a fixed decoded string when no user info is available, so the upload paths
     * always get some id.
     */
    public final String getCurrentUserId() {
        UserInfo userInfo = PaySdkKt.getUserInfo();
        if (null == userInfo) {
            return SdkFunKt.decodeString("");
        } else {
            return userInfo.getUserId();
        }
    }

    /**
     * A new formatter is created on every call, so no SimpleDateFormat instance is shared; it
     * formats with the device's default locale.
     */
    public final String formatTime(long timeMillis, String format) {
        Date date = new Date(timeMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Second link of the chain. On completion it stores the access URL for image 2, then either
     * submits or continues to image 3 when that slot is filled.
     */
    public final void uploadSecondImage() {
        uploadImage(secondImagePath, 2, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {

            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException exception, CodedException2 codedException) {
                ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
                LoadingDialogManager2.getInstance().dismiss2();
            }

            @Override
            public void onError(BaseTask baseTask, BaseResponseParser responseParser) {
                String secondImageAccessUrl = responseParser.accessUrl;
                commitInfo.setSecondImageAccessUrl(secondImageAccessUrl);
                if (TextUtils.isEmpty(thirdImagePath)) {
                    submitFeedback(commitInfo);
                } else {
                    uploadThirdImage();
                }
            }
        });
    }

    /**
     * Last image link; it always proceeds to submitFeedback once the third access URL is stored.
     */
    public final void uploadThirdImage() {
        uploadImage(thirdImagePath, 3, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {

            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException exception, CodedException2 codedException) {
                ToastHelper.showDefaultToast(SdkFunKt.decodeString(""));
                LoadingDialogManager2.getInstance().dismiss2();
            }

            @Override
            public void onError(BaseTask baseTask, BaseResponseParser responseParser) {
                String thirdImageAccessUrl = responseParser.accessUrl;
                commitInfo.setThirdImageAccessUrl(thirdImageAccessUrl);
                submitFeedback(commitInfo);
            }
        });
    }

}
