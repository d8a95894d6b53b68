/*
 * Chooses answers and trick lists for a question from remote content, and keeps a per-question
 * history so that later calls avoid items already shown. fetchMatchTricks requests a catalog, and
 * each catalog entry feeds loadMatchTricks, which appends to the shared matchTricks list.
 * loadAnswer depends on that list being filled first, because findMatchTrick returns null while it
 * is empty. After answers are fetched, either pickSingleAnswer returns one answer, or pickAnswers
 * picks several and then loadTrickDetail and resolveTricks fetch and choose trick lists. Each
 * picker reads history through readAnswerTrickList under a digest of the question, appends hash
 * codes of its picks, writes the JSON back through BadgeManager, and reports the result through
 * TrickCallback.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dl.du.dd.zhu.trick.main.bean.AnswerTrickListBean;
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean;
import com.dl.du.dd.zhu.trick.main.bean.MatchTrickDetailBean;
import com.dl.du.dd.zhu.trick.main.bean.MatchTrickListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Fetches and selects trick answers while avoiding trick combinations that
 * have already been shown for the same question.
 */
public class TrickRepository {

    /**
     * Shared list that findMatchTrick searches. Each successful loadMatchTricks response is
     * appended to it and the list is never replaced, so findMatchTrick sees entries in the order
     * the responses arrived.
     */
    public final ArrayList<MatchTrickDetailBean> matchTricks = new ArrayList<>();
    /**
     * Set to true once catalog entries arrive, and from then on fetchMatchTricks returns at once.
     * Nothing in this class sets it back to false.
     */
    public boolean loading = false;

    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, and class
     * initialisation makes that creation thread-safe without locking.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final TrickRepository INSTANCE = new TrickRepository();
    }

    public static TrickRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * onAnswer gets the answer text, which pickAnswers builds by joining several answers.
     * onTrickList gets the picked tricks, or null when there are none. onError gets a decoded
     * message.
     */
    public interface TrickCallback {
        void onAnswer(String s);

        void onTrickList(LoveTrickRootListBean s);

        void onError(String s);
    }

    /**
     * Always returns true, so every condition that combines it depends only on its other operands.
     */
    public final boolean isDone() {
        return true;
    }

    /**
     * Takes the answers chosen by pickAnswers. An empty trick URL reports null without making a
     * request. A failed request and a null or empty response both map to onTrickList(null), and
     * only a non-empty list reaches resolveTricks.
     */
    public final void loadTrickDetail(MatchTrickDetailBean detailBean, String question, ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> list, TrickCallback callback) {
        if (TextUtils.isEmpty(detailBean.getTrickUrl())) {
            callback.onTrickList(null);
            return;
        }
        String url = StringLookup.decode("")
                + detailBean.getTrickUrl();
        ResultCallback3<LoveTrickRootListBean> resultCallback3 = new ResultCallback3<LoveTrickRootListBean>() {
            @Override
            public void onError(CodedException e) {
                callback.onTrickList(null);
            }

            @Override
            public void onSuccess(LoveTrickRootListBean loveTrickRootListBean) {
                if (loveTrickRootListBean != null && loveTrickRootListBean.getList() != null
                        && !loveTrickRootListBean.getList().isEmpty()) {
                    resolveTricks(question, loveTrickRootListBean, list, callback);
                } else {
                    callback.onTrickList(null);
                }
            }
        };
        ContentHttpClient.getInstance().get(url, null, resultCallback3, LoveTrickRootListBean.class, true);
    }

    public final void loadTrickDetailsFrom(List<ContentCatalog.Entry> names) {
        for (ContentCatalog.Entry name : names) {
            loadMatchTricks(name.title);
        }
    }

    /**
     * Fills up to count tricks. First it adds tricks whose trickId equals the trickId of one of
     * the given answers. It then tops up with random tricks that are not yet in the history.
     * History entries hold the hash of each trick's first listName, so every trick here must have
     * a non-empty listName, or get(0) throws.
     */
    public final void resolveTricks(String question, LoveTrickRootListBean loveTrickRootListBean, ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> answerTrickDetailBeans, TrickCallback callback) {
        ArrayList<LoveTrickRootListBean.LoveTrickDetailBean> loveTrickDetailBeanList = loveTrickRootListBean.getList();
        // Shuffles the response list in place, so the index-based picks below are random.
        Collections.shuffle(loveTrickDetailBeanList);

        LogUtil.logTagged(StringLookup.decode("") + loveTrickDetailBeanList.size());
        LogUtil.logTagged(StringLookup.decode("") + answerTrickDetailBeans);

        String md5Hex = HashUtil.digest(question);
        // bean is edited in place through listBeans and written back whole, so the stored history
        // grows by every pick.
        AnswerTrickListBean bean = readAnswerTrickList(md5Hex, StringLookup.decode(""));
        ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> listBeans = bean.getList();
        LoveTrickRootListBean pickedLoveTrickDetailBeanList = new LoveTrickRootListBean();
        ArrayList<LoveTrickRootListBean.LoveTrickDetailBean> detailBeans = new ArrayList<>();
        pickedLoveTrickDetailBeanList.setList(detailBeans);
        int count = ConfigManager2.getTrickSearchMultiCount();

        // If server answerTrickDetailBeans contains a precise tricks, then set this tricks to detailBeans first.
        for (AnswerTrickListBean.AnswerTrickDetailBean detailBean : answerTrickDetailBeans) {
            for (LoveTrickRootListBean.LoveTrickDetailBean detailBean1 : loveTrickDetailBeanList) {

                // Tricks with an empty id never match. A trick is added once for each answer that
                // carries its id.
                if (!TextUtils.isEmpty(detailBean1.getTrickId()) && TextUtils.equals(detailBean1.getTrickId(), detailBean.getTrickId())) {
                    detailBeans.add(detailBean1);
                    AnswerTrickListBean.AnswerTrickDetailBean answerTrickDetailBean = new AnswerTrickListBean.AnswerTrickDetailBean(detailBean1.getListName().get(0).hashCode());
                    listBeans.add(answerTrickDetailBean);
                    LogUtil.logTagged(StringLookup.decode("") + detailBean1.getTrickId());

                    // When the preferred tricks alone reach count, the history is saved and the
                    // result is sent, and the random top-up is skipped.
                    if (detailBeans.size() >= count) {
                        LogUtil.logTagged(StringLookup.decode("") + count);
                        callback.onTrickList(pickedLoveTrickDetailBeanList);
                        BadgeManager.getInstance().
                                put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""),
                                        ""
                                                + md5Hex, JsonUtils2.toJson(bean));
                        return;
                    }
                }
            }
        }

        LogUtil.logTagged(StringLookup.decode("") + detailBeans.size());
        // Number still needed. For example, count 3 with 1 preferred match gives size 2. When
        // count is zero or less and nothing matched, size is zero or less and neither fill loop
        // runs.
        int size = count - detailBeans.size();
        LogUtil.logTagged(StringLookup.decode("") + size);


        // Preferred picks add to listBeans, so an empty history here means a first call with no
        // preferred match. No deduplication is needed in this case.
        if (listBeans.isEmpty()) {
            // If fewer tricks exist than needed, all of them are taken. Otherwise the first size
            // tricks of the shuffled list are taken.
            if (size > loveTrickDetailBeanList.size()) {
                for (LoveTrickRootListBean.LoveTrickDetailBean detailBean : loveTrickDetailBeanList) {
                    detailBeans.add(detailBean);
                    AnswerTrickListBean.AnswerTrickDetailBean answerTrickDetailBean = new AnswerTrickListBean.AnswerTrickDetailBean(detailBean.getListName().get(0).hashCode());
                    listBeans.add(answerTrickDetailBean);
                }
            } else {
                for (int index = 0; index < size; index++) {
                    LoveTrickRootListBean.LoveTrickDetailBean loveTrickDetailBean = loveTrickDetailBeanList.get(index);
                    // Inserting at index 0 puts the random picks in front, in reverse pick order.
                    // The take-all branch above appends instead.
                    detailBeans.add(0, loveTrickDetailBean);

                    AnswerTrickListBean.AnswerTrickDetailBean answerTrickDetailBean = new AnswerTrickListBean.AnswerTrickDetailBean(loveTrickDetailBean.getListName().get(0).hashCode());
                    listBeans.add(answerTrickDetailBean);
                }
            }

            BadgeManager.getInstance().
                    put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""),
                            ""
                                    + md5Hex, JsonUtils2.toJson(bean));
            LogUtil.logTagged(StringLookup.decode("") + size);
            LogUtil.logTagged(StringLookup.decode(""));
            callback.onTrickList(pickedLoveTrickDetailBeanList);
            return;
        }

        // Holds both the stored history and the preferred picks made just above. Removing these
        // hashes therefore also keeps the preferred tricks from being chosen a second time.
        ArrayList<Integer> hashList = new ArrayList<>();
        for (AnswerTrickListBean.AnswerTrickDetailBean detailBean : listBeans) {
            hashList.add(detailBean.getAnswerHashCode());
        }

        // 对比历史命中，去重
        Iterator<LoveTrickRootListBean.LoveTrickDetailBean> iterator = loveTrickDetailBeanList.iterator();

        // Removes every pool trick whose first-name hash was seen before. Two different names that
        // share a String.hashCode count as the same trick.
        while (iterator.hasNext()) {
            int ret = iterator.next().getListName().get(0).hashCode();
            if (hashList.contains(ret)) {
                iterator.remove();
            }
        }

        LogUtil.logTagged(StringLookup.decode("") + loveTrickDetailBeanList.size());
        // Reports null only when the pool is used up and no preferred trick was picked. Preferred
        // picks alone still go through to the fill below.
        if (loveTrickDetailBeanList.size() == 0 && isDone() && detailBeans.size() == 0) {
            callback.onTrickList(null);
            return;
        }
        // For example, with size 2 and one unseen trick left, that one trick is taken. With five
        // left, the first two are taken.
        if (size > loveTrickDetailBeanList.size()) {
            for (LoveTrickRootListBean.LoveTrickDetailBean detailBean : loveTrickDetailBeanList) {
                detailBeans.add(0, detailBean);
                AnswerTrickListBean.AnswerTrickDetailBean answerTrickDetailBean = new AnswerTrickListBean.AnswerTrickDetailBean(detailBean.getListName().get(0).hashCode());
                listBeans.add(answerTrickDetailBean);
            }
        } else {
            for (int index = 0; index < size; index++) {
                LoveTrickRootListBean.LoveTrickDetailBean loveTrickDetailBean = loveTrickDetailBeanList.get(index);
                detailBeans.add(0, loveTrickDetailBean);
                AnswerTrickListBean.AnswerTrickDetailBean answerTrickDetailBean = new AnswerTrickListBean.AnswerTrickDetailBean(loveTrickDetailBean.getListName().get(0).hashCode());
                listBeans.add(answerTrickDetailBean);
            }
        }

        // The history is saved before the callback, so a new request made from inside onTrickList
        // already sees these picks.
        BadgeManager.getInstance().
                put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""),
                        ""
                                + md5Hex, JsonUtils2.toJson(bean));

        LogUtil.logTagged(StringLookup.decode(""));

        callback.onTrickList(pickedLoveTrickDetailBeanList);
    }

    /**
     * Needs a cached match for the question; otherwise it calls onError without making a request.
     * When category equals the decoded value, the express URL is used; otherwise the plain answer
     * URL is used.
     */
    public void loadAnswer(String question, String category, TrickCallback callback) {
        MatchTrickDetailBean detailBean = findMatchTrick(question, category);
        if (detailBean == null) {
            callback.onError(StringLookup.decode(""));
            return;
        }
        String baseApi = StringLookup.decode("");
        String url = TextUtils.equals(category, StringLookup.decode(""))
                ? baseApi + detailBean.getAnswerExpressUrl()
                : baseApi + detailBean.getAnswerUrl();
        ResultCallback3<AnswerTrickListBean> resultCallback3 = new ResultCallback3<AnswerTrickListBean>() {
            @Override
            public void onError(CodedException e) {
                // The decoded prefix is followed by the failure's data text.
                callback.onError(StringLookup.decode("") + e.getDataText());
            }

            @Override
            public void onSuccess(AnswerTrickListBean answerTrickListBean) {
                // Empty results report an error and leave the history unchanged.
                if (answerTrickListBean == null || answerTrickListBean.getList() == null || answerTrickListBean.getList().isEmpty()) {
                    callback.onError(StringLookup.decode(""));
                    return;
                }

                // This branch picks several answers and then fetches tricks for them; the other
                // branch picks one answer.
                if (TextUtils.equals(category, StringLookup.decode(""))) {
                    ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> list = pickAnswers(question, answerTrickListBean, callback);
                    // pickAnswers returns an empty list after it has already called onError for a
                    // used-up pool, so onTrickList(null) follows that error. pickAnswers delays
                    // onAnswer by 2000 ms while the trick fetch starts right away, and nothing
                    // fixes which of the two callbacks arrives first.
                    if (list == null || list.isEmpty()) {
                        callback.onTrickList(null);
                        return;
                    }
                    loadTrickDetail(detailBean, question, list, callback);
                } else {
                    pickSingleAnswer(question, answerTrickListBean, callback);
                }
            }
        };

        ContentHttpClient.getInstance().get(url, null, resultCallback3, AnswerTrickListBean.class, true);
    }

    /**
     * The catalog entries are handled in the onError override of the handler; onRequest does
     * nothing.
     */
    public void fetchMatchTricks() {
        if (loading) {
            return;
        }

        PayRequestService payRequestService = CloudServiceManager.getInstance().getService();
        AppRequestParam appRequest = new AppRequestParam(StringLookup.decode(""));
        appRequest.setAppId(StringLookup.decode(""));

        payRequestService.startRequest(appRequest, new RequestHandler<ErrorCodeException, CodedException2, BaseResponseParser>() {
            @Override
            public void onError(BaseTask baseTask, BaseResponseParser baseResponseParser) {
                // Assumes the parser is an XmlReportParser; any other type throws
                // ClassCastException here.
                List<ContentCatalog.Entry> entries = ((XmlReportParser) baseResponseParser).parser.entries;
                // The first entry is dropped only when more than one entry exists, so a lone entry
                // is still loaded.
                if (entries != null && entries.size() > 1) {
                    entries.remove(0);
                }

                if (entries != null && !entries.isEmpty()) {
                    LogUtil.logTagged(StringLookup.decode("") + entries.size());

                    // Set before the requests go out, so calls to fetchMatchTricks made while they
                    // are in flight return early.
                    loading = true;
                    loadTrickDetailsFrom(entries);
                }
            }

            @Override
            public void onRequest(BaseTask baseTask, ErrorCodeException e, CodedException2 codedException2) {

            }
        });
    }

    /**
     * Picks up to count unseen answers, keyed by the hash of the answer text. It joins them with a
     * decoded separator and sends the joined text to onAnswer after 2000 ms on the main handler.
     * It returns the picked beans for loadTrickDetail, or an empty list when it has already called
     * onError.
     */
    public final ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> pickAnswers(String question, AnswerTrickListBean answerTrickListBean, TrickCallback callback) {
        ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> ret = new ArrayList<>();

        ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> answerTrickDetailBeans = answerTrickListBean.getList();
        // Shuffles the response list in place, so taking the first count answers gives a random
        // choice.
        Collections.shuffle(answerTrickDetailBeans);

        LogUtil.logTagged(StringLookup.decode("") + answerTrickDetailBeans.size());

        String md5Hex = HashUtil.digest(question);
        AnswerTrickListBean bean = readAnswerTrickList(md5Hex, StringLookup.decode(""));
        ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> beans = bean.getList();
        LogUtil.logTagged(StringLookup.decode("") + beans);

        int count = ConfigManager2.getTrickSearchMultiCount();
        LogUtil.logTagged(StringLookup.decode("") + count);

        StringBuilder stringBuilder = new StringBuilder();
        if (beans.isEmpty()) {
            // On a first call, count 3 with only 2 answers picks both; with 5 answers it picks the
            // first 3 of the shuffled list.
            if (count > answerTrickDetailBeans.size()) {
                for (AnswerTrickListBean.AnswerTrickDetailBean detailBean : answerTrickDetailBeans) {
                    stringBuilder.append(detailBean.getAnswer()).append(StringLookup.decode(""));
                    AnswerTrickListBean.AnswerTrickDetailBean bean1 =
                            new AnswerTrickListBean.AnswerTrickDetailBean(detailBean.getAnswer().hashCode());
                    beans.add(bean1);
                    ret.add(detailBean);
                }
            } else {
                for (int index = 0; index < count; index++) {
                    String answer = answerTrickDetailBeans.get(index).getAnswer();
                    stringBuilder.append(answer).append(StringLookup.decode(""));
                    AnswerTrickListBean.AnswerTrickDetailBean bean1 =
                            new AnswerTrickListBean.AnswerTrickDetailBean(answer.hashCode());
                    beans.add(bean1);
                    ret.add(answerTrickDetailBeans.get(index));
                }
            }

            BadgeManager.getInstance().
                    put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""),
                            ""
                                    + md5Hex, JsonUtils2.toJson(bean));
            // The lambda captures the finished StringBuilder, which is not changed after this
            // point.
            AppSdkManager.getInstance().getMainHandler().postDelayed(() -> callback.onAnswer(stringBuilder.toString()), 2000);
            return ret;
        }

        ArrayList<Integer> hashList = new ArrayList<>();
        for (AnswerTrickListBean.AnswerTrickDetailBean detailBean : beans) {
            hashList.add(detailBean.getAnswerHashCode());
        }

        // 对比历史命中，去重
        Iterator<AnswerTrickListBean.AnswerTrickDetailBean> iterator = answerTrickDetailBeans.iterator();
        // Removes answers whose text hash is already in the history, so only unseen answers remain
        // to pick from.
        while (iterator.hasNext()) {
            AnswerTrickListBean.AnswerTrickDetailBean detailBean = iterator.next();
            LogUtil.logTagged(StringLookup.decode("") + detailBean.getAnswer().hashCode());
            int ret1 = detailBean.getAnswer().hashCode();
            if (hashList.contains(ret1)) {
                iterator.remove();
            }
        }

        LogUtil.logTagged(StringLookup.decode("") + answerTrickDetailBeans.size());
        // A used-up pool reports an error and returns an empty list without writing the history.
        if (answerTrickDetailBeans.size() == 0 && isDone()) {
            callback.onError(StringLookup.decode(""));
            return ret;
        }

        if (count > answerTrickDetailBeans.size()) {
            for (AnswerTrickListBean.AnswerTrickDetailBean detailBean : answerTrickDetailBeans) {
                stringBuilder.append(detailBean.getAnswer()).append(StringLookup.decode(""));

                AnswerTrickListBean.AnswerTrickDetailBean bean1 = new AnswerTrickListBean.AnswerTrickDetailBean(detailBean.getAnswer().hashCode());
                beans.add(bean1);

                ret.add(detailBean);
            }
        } else {
            for (int index = 0; index < count; index++) {
                String answer = answerTrickDetailBeans.get(index).getAnswer();
                stringBuilder.append(answer).append(StringLookup.decode(""));
                AnswerTrickListBean.AnswerTrickDetailBean bean1 =
                        new AnswerTrickListBean.AnswerTrickDetailBean(answer.hashCode());
                beans.add(bean1);

                ret.add(answerTrickDetailBeans.get(index));
            }
        }

        BadgeManager.getInstance().
                put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""),
                        ""
                                + md5Hex, JsonUtils2.toJson(bean));

        AppSdkManager.getInstance().getMainHandler().postDelayed(() -> callback.onAnswer(stringBuilder.toString()), 2000);
        return ret;
    }


    /**
     * Each catalog entry becomes one request. Failures are only logged, and non-empty results are
     * appended to matchTricks.
     */
    public final void loadMatchTricks(String category) {
        String fullUrl = StringLookup.decode("") + category;
        LogUtil.logTagged(StringLookup.decode("") + fullUrl);

        ResultCallback3<MatchTrickListBean> resultCallback3 = new ResultCallback3<MatchTrickListBean>() {
            @Override
            public void onError(CodedException e) {
                LogUtil.logTagged(StringLookup.decode("")
                        + e.getDataText() + StringLookup.decode("") + fullUrl);
            }

            @Override
            public void onSuccess(MatchTrickListBean matchTrickListBean) {
                if (matchTrickListBean != null
                        && matchTrickListBean.getList() != null
                        && !matchTrickListBean.getList().isEmpty()) {
                    matchTricks.addAll(matchTrickListBean.getList());
                }

                LogUtil.logTagged(StringLookup.decode("") + matchTricks.size());
            }
        };

        ContentHttpClient.getInstance().get(fullUrl, null, resultCallback3, MatchTrickListBean.class, true);
    }

    /**
     * A first call returns the first answer in server order, with no shuffle. Later calls shuffle
     * the list and return the first answer whose hash is not in the history, or an error if every
     * answer has been seen.
     */
    public final void pickSingleAnswer(String question, AnswerTrickListBean answerTrickListBean, TrickCallback callback) {
        ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> answerTrickDetailBeans = answerTrickListBean.getList();

        // 已命中答案 - 从本地拿出来
        String md5Hex = HashUtil.digest(question);
        LogUtil.logTagged(StringLookup.decode("") + md5Hex);
        AnswerTrickListBean bean = readAnswerTrickList(md5Hex, StringLookup.decode(""));
        ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> beans = bean.getList();


        LogUtil.logTagged(StringLookup.decode("") + beans);

        // Nothing recorded yet: answer with the first entry.
        if (beans.isEmpty()) {
            // Relies on loadAnswer having rejected an empty list.
            AnswerTrickListBean.AnswerTrickDetailBean answerTrickDetailBean = answerTrickDetailBeans.get(0);
            AnswerTrickListBean.AnswerTrickDetailBean bean1 =
                    new AnswerTrickListBean.AnswerTrickDetailBean(answerTrickDetailBean.getAnswer().hashCode());
            beans.add(bean1);

            BadgeManager.getInstance().
                    put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""),
                            ""
                                    + md5Hex, JsonUtils2.toJson(bean));

            AppSdkManager.getInstance().getMainHandler().postDelayed(() -> callback.onAnswer(answerTrickDetailBean.getAnswer()), 2000);
            return;
        }
        // Shuffles the response list in place, so the search below meets the answers in random
        // order.
        Collections.shuffle(answerTrickListBean.getList());
        // 随机答案
        Iterator<AnswerTrickListBean.AnswerTrickDetailBean> iterator = answerTrickListBean.getList().iterator();
        String answer = null;
        // answer is reset to null after each seen entry, so null after the loop means every answer
        // was seen. For example, with history holding hashes of a and b and the shuffled order [b,
        // c, a], b is skipped and c is chosen.
        while (iterator.hasNext()) {
            answer = iterator.next().getAnswer();
            boolean isHit = false;
            for (AnswerTrickListBean.AnswerTrickDetailBean detailBean : beans) {
                if (answer.hashCode() == detailBean.getAnswerHashCode()) {
                    isHit = true;
                }
            }
            if (!isHit) {
                break;
            }
            answer = null;
        }

        // An answer that is an empty string is treated the same as no answer and reports an error.
        if (TextUtils.isEmpty(answer) && isDone()) {
            callback.onError(StringLookup.decode(""));
            return;
        }

        AnswerTrickListBean.AnswerTrickDetailBean bean1 =
                new AnswerTrickListBean.AnswerTrickDetailBean(answer.hashCode());
        beans.add(bean1);

        BadgeManager.getInstance().
                put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""),
                        ""
                                + md5Hex, JsonUtils2.toJson(bean));

        String pickedAnswer = answer;
        AppSdkManager.getInstance().getMainHandler().postDelayed(() -> callback.onAnswer(pickedAnswer), 2000);
    }

    /**
     * Needs an exact match on the question text. Among the matches, it returns the first in list
     * order that has a non-empty URL for the requested type; matches without that URL are skipped,
     * so a later duplicate can still be chosen.
     */
    public final MatchTrickDetailBean findMatchTrick(String question, String categoryType) {
        if (matchTricks.isEmpty()) {
            return null;
        }


        LogUtil.logTagged(StringLookup.decode("") + question);

        for (MatchTrickDetailBean bean : matchTricks) {
            if (TextUtils.equals(bean.getQuestion(), question)) {
                if (TextUtils.equals(categoryType, StringLookup.decode(""))) {
                    if (!TextUtils.isEmpty(bean.getAnswerExpressUrl())) {
                        LogUtil.logTagged(StringLookup.decode(""));
                        return bean;
                    } else {
                        LogUtil.logTagged(StringLookup.decode(""));
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getAnswerUrl())) {
                        LogUtil.logTagged(StringLookup.decode(""));
                        return bean;
                    } else {
                        LogUtil.logTagged(StringLookup.decode(""));
                    }
                }
            }
        }

        return null;
    }

    /**
     * questionType chooses the BadgeManager group, and an empty string is the default when nothing
     * is stored. The result is never null and always has a non-null list, so callers add picks to
     * it directly and write the same object back.
     */
    public final AnswerTrickListBean readAnswerTrickList(String md5Hex, String questionType) {
        String answerTrickListBeanJson = BadgeManager.getInstance().
                get(AppContextHolder3.getInstance().getContext(), questionType, ""
                        + md5Hex, "");

        AnswerTrickListBean answerTrickList = JsonUtils2.fromJson(answerTrickListBeanJson, AnswerTrickListBean.class);

        if (answerTrickList == null) {
            answerTrickList = new AnswerTrickListBean();
            answerTrickList.setList(new ArrayList<>());
        } else {
            if (answerTrickList.getList() == null) {
                ArrayList<AnswerTrickListBean.AnswerTrickDetailBean> list = new ArrayList<>();
                answerTrickList.setList(list);
            }
        }

        return answerTrickList;
    }

}
