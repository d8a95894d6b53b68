/*
 * Adds two callbacks to BaseView: one for an error code with its message, one for a loaded
 * complaint report list.
 */
package app.core.util;

import com.dl.du.dd.zhu.trick.main.bean.ComplainReportListBean;

public interface ComplaintView extends BaseView {

    void onError(int code, String message);

    void onComplaintListLoaded(ComplainReportListBean complainReportListBean);
}
