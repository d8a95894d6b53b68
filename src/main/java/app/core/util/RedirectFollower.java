/*
 * Follows HTTP redirects by fetching a new HttpConnection for each Location value from
 * FileTaskManager and adding the caller's headers again on every hop. followRedirects takes a
 * connection that has already been executed, releases it at each redirect, executes the next one
 * and returns the first response whose code is not a redirect. The locations visited are copied to
 * the caller's list only when the chain ends normally.
 */
package app.core.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 重定向跟随器
 */
public class RedirectFollower {

    public static HttpConnection buildRequest(Map<String, List<String>> headers, String url) throws IOException {
        // Each value of a multi-valued header becomes its own addHeader call; entries with a null
        // list are skipped.
        HttpConnection taskRecord = FileTaskManager.getInstance().findTask(url);

        for (Map.Entry<String, List<String>> request : headers.entrySet()) {
            String paramName = request.getKey();
            List<String> paramValues = request.getValue();

            if (paramValues != null) {
                for (String paramValue : paramValues) {
                    taskRecord.addHeader(paramName, paramValue);
                }
            }
        }

        return taskRecord;
    }

    /**
     * 处理重定向，最多跟随 10 次
     */
    public static HttpConnection followRedirects(Map<String, List<String>> headers, HttpConnection taskRecord, List<String> redirectList) throws IOException, IllegalAccessException {
        final int LIMIT = 10;

        int responseCode = taskRecord.getResponseCode2();
        String location = taskRecord.getResponseHeaderField(StringDecoder.decode(""));
        List<String> redirectHistory = new ArrayList<String>();

        int iter = 0;
        while (isRedirectCode(responseCode)) {
            // A redirect code without a Location header cannot be followed, so it fails with the
            // code and request headers in the message.
            if (location == null) {
                throw new IllegalAccessException(MessageFormatter.format(StringDecoder.decode(""), responseCode, taskRecord.getRequestHeaderFields()));
            }

            if (Logger.debugEnabled) {
                Logger.debug(RedirectFollower.class, StringDecoder.decode(""), location, responseCode, redirectHistory);
            }

            // The old connection is released before the next is built, so at most one connection
            // is held per hop.
            taskRecord.release();
            taskRecord = buildRequest(headers, location);

            // 添加到重定向列表中，以后结果中可以使用
            redirectHistory.add(location);


            taskRecord.execute();

            responseCode = taskRecord.getResponseCode2();
            location = taskRecord.getResponseHeaderField(StringDecoder.decode(""));
            iter++;
            // Counted after each executed hop, so at most ten redirect requests are sent before
            // this throws with the history.
            if (iter >= LIMIT) {
                throw new IllegalAccessException(MessageFormatter.format(StringDecoder.decode(""), redirectHistory));
            }
        }

        // redirect finished

        if (redirectList != null) {
            // Only reached without an exception, so the caller's list is untouched when the chain
            // fails.
            redirectList.addAll(redirectHistory);
        }

        return taskRecord;
    }

    /**
     * 检查是否是重定向
     */
    public static boolean isRedirectCode(int responseCode) {
        // Matches 300, 301, 302, 303, 307 and 308; 304 Not Modified is not treated as a redirect.
        return (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                || responseCode == HttpURLConnection.HTTP_MULT_CHOICE
                || responseCode == 307 || responseCode == 308
        );
    }
}
