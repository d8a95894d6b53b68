/*
 * Collects a complaint from the screen, uploads up to three picked images one after another, then
 * sends the complaint as a JSON file and closes the screen. submitComplaint starts the work: it
 * stamps commitTime and sessionTime, builds commitInfo, and starts the chain of first, second and
 * third image uploads. Each upload stores its access URL in commitInfo and moves to the next
 * filled slot. sendReport runs after the last upload. The three image slots are shared state:
 * previewImage, onActivityResult, moveImagePath, setImagePath and clearImagePath change them,
 * numbered 1 to 3.
 */
package app.core.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dl.du.dd.zhu.trick.main.bean.ComplainReportCommitInfo;
import com.dl.du.dd.zhu.trick.main.bean.ComplainReportListBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.ImagePreviewActivity;
import com.sdk.globals.payment.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ComplainSubmitPresenter extends BasePresenter2<ComplaintView> {

    
    /**
     * Rebuilt on each accepted submitComplaint call. The upload callbacks fill in its access URLs
     * before sendReport serializes it.
     */
    public ComplainReportCommitInfo commitInfo;

    
    /**
     * Local paths for image slots 1, 2 and 3; null or empty means the slot is free. Every slot
     * switch in this class ignores numbers outside 1 to 3.
     */
    public String firstImagePath;
    public String secondImagePath;
    public String thirdImagePath;
    public ComplainReportListBean.ComplainReportDetailBean selectedComplain;
    /**
     * Time of the last accepted submit in epoch milliseconds, used to reject repeated taps. It
     * starts at 0, so the first tap always passes.
     */
    public long lastSubmitTime;
    /**
     * Both fields are set by submitComplaint and read by uploadImage and sendReport, so those two
     * only build complete keys after a submit has begun.
     */
    public String sessionTime;
    public String commitTime;

    /**
     * Bound to the main looper, so the delayed finish after a successful report runs on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ComplainSubmitPresenter(ComplaintView baseView) {
        super(baseView);
    }

    
    /**
     * A new SimpleDateFormat is built on each call because that class is not thread-safe. The
     * default locale decides digits and month names.
     */
    public final String formatTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    
    /**
     * Last link of the upload chain. On the onError path it stores the third access URL and always
     * sends the report. On the onRequest path it shows a toast and dismisses the loading dialog,
     * which ends the chain.
     */
    public final void uploadThirdImage() {
        uploadImage(thirdImagePath, 3, new TaskCallback() {
            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException error, HttpError httpError) {
                ToastHelper.showDefaultToast(StringLookup.decode(""));
                LoadingDialogManager2.getInstance().dismiss2();
            }

            @Override
            public void onError(BaseTask baseTask, PayError payError) {
                String imagePath = payError.accessUrl;
                commitInfo.setThirdImageAccessUrl(imagePath);
                ComplainSubmitPresenter.this.sendReport(commitInfo);
            }
        });
    }

    
    public void previewImage(int type) {
        // Without the permission, nothing is previewed or picked. The dialog's right button asks
        // for the permission, the left button does nothing, and the user must tap again once it is
        // granted.
        boolean hasMediaPermission = ContextCompat.checkSelfPermission(getActivity(), StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED;

        if (!hasMediaPermission) {
            CommonTipsDialog2.show(getActivity(), StringLookup.decode(""), StringLookup.decode(""),
                    new CommonTipsDialog2.Listener() {
                        @Override
                        public void onRightClick() {
                            PermissionHelper4.requestPermissions(
                                    getActivity(),
                                    StringLookup.decode(""),
                                    StringLookup.decode(""),
                                    null);
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
            return;
        }

        // A filled slot opens a preview of its image. An empty slot, or any type other than 1 to
        // 3, falls through to the content picker below.
        switch (type) {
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

        // Passes the slot number on, the same 1 to 3 value that onActivityResult switches on as
        // requestType.
        AppUtils.openContentPicker(getActivity(), type);
    }

    
    public String getImagePathByType(int type) {
        switch (type) {
            case 1:
                return firstImagePath;
            case 2:
                return secondImagePath;
            case 3:
                return thirdImagePath;
            default:
                return null;
        }
    }

    /**
     * Falls back to a fixed decoded value when the payment SDK has no user. Upload keys and report
     * keys are always built from a string.
     */
    public final String getCurrentUserId() {
        UserInfo userInfo = PaySdkKt.getUserInfo();
        if (userInfo == null) {
            return StringLookup.decode("");
        }
        return userInfo.getUserId();
    }

    
    /**
     * Stamps commitTime into the bean before serializing, so the JSON and the upload key carry the
     * same time. The JSON is written to a temp file, and the file path, not the text, is handed to
     * the request.
     */
    public final void sendReport(ComplainReportCommitInfo source) {
        source.setCommitTime(commitTime);
        String configContent = JsonUtils2.toJson(source);

        String tempFilePath = FileUtils.writeToTempFile(configContent);

        CacheConfig.Builder builder = new CacheConfig.Builder();
        // Sizes in bytes. For example, 5 * 1024 * 1024 = 5,242,880 (5 MiB) for memory and page, 2
        // MiB for disk and 1 MiB for the buffer. uploadImage uses the same values.
        builder.setMemorySize(5 * 1024 * 1024L);
        builder.setPageSize(5 * 1024 * 1024L);
        builder.setDiskSize(2 * 1024 * 1024L);
        builder.setBufferSize(1024 * 1024L);
        CacheConfig config = builder.build();
        RequestFactory2 factory = new RequestFactory2(CloudServiceManager.getInstance().getService(), config);

        String rid = StringLookup.decode("");

        String defaultPrefix = StringLookup.decode("") + sessionTime + StringLookup.decode("");
        // A nonzero VIP type selects the other prefix. Both prefixes wrap the same sessionTime,
        // and the user id and commitTime follow.
        String pathPrefix = PaySdkKt.getVipType() != 0
                ? StringLookup.decode("") + sessionTime + StringLookup.decode("")
                : defaultPrefix;
        String datapack = pathPrefix
                + getCurrentUserId()
                + StringLookup.decode("")
                + commitTime
                + StringLookup.decode("");

        LogUtil.logTagged(StringLookup.decode("") + tempFilePath + StringLookup.decode("") + configContent);
        BaseTask2 request = factory.createRequest(rid, datapack, tempFilePath, null);
        request.setErrorParser((errorCode, errorText) -> {});
        request.setListener(new TaskCallback() {
            // Failure path: it dismisses the dialog, logs both errors, shows a toast, and leaves
            // the screen open so the user can retry.
            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException error, HttpError httpError) {
                LoadingDialogManager2.getInstance().dismiss2();
                if (httpError != null) {
                    httpError.printStackTrace();
                }
                LogUtil.logTagged(StringLookup.decode("")+ error + StringLookup.decode("") + httpError);
                ToastHelper.showDefaultToast(StringLookup.decode(""));
            }

            private void postDelayedFinish() {
                ToastHelper.showDefaultToast(StringLookup.decode(""));
                ComplainSubmitPresenter.this.finishActivity();
            }

            // Success path: the dialog closes at once, but the toast and finish wait 500 ms on
            // mainHandler.
            @Override
            public void onError(BaseTask baseTask, PayError payError) {
                LoadingDialogManager2.getInstance().dismiss2();
                mainHandler.postDelayed(() -> postDelayedFinish(), 500L);
            }
        });
    }

    
    /**
     * Skips a null or already finishing activity, so a late delayed finish does nothing after the
     * user has left the screen.
     */
    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Builds twelve fixed entries, preselects the first so submitComplaint always has
     * selectedComplain, then hands the list to the view.
     */
    public void fillDemoList() {
        ComplainReportListBean reportList = new ComplainReportListBean();
        reportList.setList(new ArrayList<>());
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        reportList.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringLookup.decode("")));
        setSelectedComplain(reportList.getList().get(0));

        view.onComplaintListLoaded(reportList);
    }

    
    /**
     * Middle link. After storing the second access URL, it sends the report when slot 3 is empty
     * or goes on to uploadThirdImage.
     */
    public final void uploadSecondImage() {
        uploadImage(secondImagePath, 2, new TaskCallback() {
            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException error, HttpError httpError) {
                ToastHelper.showDefaultToast(StringLookup.decode(""));
                LoadingDialogManager2.getInstance().dismiss2();
            }

            @Override
            public void onError(BaseTask baseTask, PayError payError) {
                String imagePath = payError.accessUrl;
                commitInfo.setSecondImageAccessUrl(imagePath);
                if (TextUtils.isEmpty(thirdImagePath)) {
                    ComplainSubmitPresenter.this.sendReport(commitInfo);
                } else {
                    ComplainSubmitPresenter.this.uploadThirdImage();
                }
            }
        });
    }

    
    /**
     * Only RESULT_OK with a resolvable path fills a slot. An empty path shows a toast and changes
     * nothing.
     */
    public void onActivityResult(int requestType, int resultCode, Intent data) {
        if (view == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            String imagePath = (data != null) ? UriPathUtils.getPath(getContext(), data.getData()) : null;

            if (TextUtils.isEmpty(imagePath)) {
                ToastHelper.showDefaultToast(StringLookup.decode(""));
                return;
            }

            switch (requestType) {
                case 1:
                    firstImagePath = imagePath;
                    break;
                case 2:
                    secondImagePath = imagePath;
                    break;
                case 3:
                    thirdImagePath = imagePath;
                    break;
            }

            // Called for any request type, including numbers outside 1 to 3 that filled no slot,
            // with the slot number and the picked path.
            view.onError(requestType, imagePath);
        }
    }

    
    /**
     * Order matters: the source is cleared before the target is written. When toType equals
     * fromType, the path ends up back where it was. An unknown fromType moves null into toType.
     */
    public void moveImagePath(int toType, int fromType) {
        String imagePath = getImagePathByType(fromType);
        setImagePath(fromType, null);
        setImagePath(toType, imagePath);
    }

    
    public void setImagePath(int type, String path) {
        switch (type) {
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
     * Requires selectedComplain to be set, since its content is read below. Example:
     * lastSubmitTime 10000 and now 11500 gives 1500 <= 2000, so the tap is rejected. At 12001 the
     * gap is 2001 and the tap is accepted.
     */
    public void submitComplaint(String advice, String phoneNumber, String complainType) {
        if (System.currentTimeMillis() - lastSubmitTime <= 2000L) {
            ToastHelper.showDefaultToast(StringLookup.decode(""));
            return;
        }
        lastSubmitTime = System.currentTimeMillis();

        LogUtil.logTagged(StringLookup.decode("") + firstImagePath + StringLookup.decode("") + secondImagePath + StringLookup.decode("") + thirdImagePath);

        LoadingDialogManager2.getInstance().show(getActivity(), StringLookup.decode(""));

        // commitTime and sessionTime come from two clock reads and two different patterns. They
        // must be set before any upload, because every upload key includes commitTime.
        commitTime = formatTime(System.currentTimeMillis(), StringLookup.decode(""));
        sessionTime = formatTime(System.currentTimeMillis(), StringLookup.decode(""));

        commitInfo = new ComplainReportCommitInfo();
        commitInfo.setAdvice(advice);
        commitInfo.setComplainType(selectedComplain.getContent());
        commitInfo.setPhoneNumber(phoneNumber);
        commitInfo.setUserId(getCurrentUserId());
        commitInfo.setDeviceInfo(AppUtils.getDeviceInfoJson());

        // Images are uploaded one after another; the report is sent after the last one.
        if (TextUtils.isEmpty(firstImagePath)) {
            ComplainSubmitPresenter.this.sendReport(commitInfo);
            return;
        }
        uploadImage(firstImagePath, 1, new TaskCallback() {
            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException error, HttpError httpError) {
                LogUtil.logDebug(StringLookup.decode("") + (error != null ? error.getMessage() : null));
                LogUtil.logDebug(StringLookup.decode("") + (httpError != null ? httpError.getMessage() : null));
                ToastHelper.showDefaultToast(StringLookup.decode(""));
                LoadingDialogManager2.getInstance().dismiss2();
            }

            @Override
            public void onError(BaseTask baseTask, PayError payError) {
                String imagePath = payError.accessUrl;
                commitInfo.setFirstImageAccessUrl(imagePath);

                if (TextUtils.isEmpty(secondImagePath)) {
                    ComplainSubmitPresenter.this.sendReport(commitInfo);
                } else {
                    ComplainSubmitPresenter.this.uploadSecondImage();
                }
            }
        });
    }

    
    /**
     * Compresses the image first. The key ends with imageIndex, so images 1, 2 and 3 of one submit
     * get distinct keys under the same user and commitTime. The caller's listener receives both
     * the failure and the success callbacks.
     */
    public final void uploadImage(String imagePath, int imageIndex, TaskCallback oneimageUploadListener) {
        CacheConfig.Builder builder = new CacheConfig.Builder();
        builder.setMemorySize(5 * 1024 * 1024L);
        builder.setPageSize(5 * 1024 * 1024L);
        builder.setDiskSize(2 * 1024 * 1024L);
        builder.setBufferSize(1024 * 1024L);
        CacheConfig config = builder.build();
        RequestFactory2 factory = new RequestFactory2(CloudServiceManager.getInstance().getService(), config);

        String compressedPath = ImageUtils.compressImage(getContext(), imagePath);
        String rid = StringLookup.decode("");
        String configContent = StringLookup.decode("") + getCurrentUserId() + StringLookup.decode("") + commitTime + StringLookup.decode("");
        String datapack = configContent + imageIndex + StringLookup.decode("");

        LogUtil.logTagged(StringLookup.decode("")
                + firstImagePath + StringLookup.decode("") + compressedPath);

        // If compression yields nothing, it calls the listener's onRequest with all nulls. The
        // caller's failure branch then shows its toast and dismisses the loading dialog.
        if (TextUtils.isEmpty(compressedPath)) {
            ToastHelper.showDefaultToast(StringLookup.decode(""));
            oneimageUploadListener.onRequest(null, null, null);
            return;
        }

        BaseTask2 request = factory.createRequest(rid, datapack, compressedPath, null);
        // Both the error parser and the result observer are no-ops, so results reach the caller
        // only through the listener set in between.
        request.setErrorParser((errorCode, errorText) -> {});
        request.setListener(oneimageUploadListener);
        request.setResultObserver(result -> {});
    }


    
    /**
     * Same effect as setImagePath(type, null). Numbers outside 1 to 3 are ignored.
     */
    public void clearImagePath(int type) {
        switch (type) {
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
     * submitComplaint reads this value's content as the complaint type, so it must be non-null
     * before a submit.
     */
    public void setSelectedComplain(ComplainReportListBean.ComplainReportDetailBean selectedComplain) {
        this.selectedComplain = selectedComplain;
    }
}
