package app.core.util;

/** The MVP view base under the name the payment views use: see HistoryViewRef. */
public interface MvpView extends HistoryViewRef {
}
