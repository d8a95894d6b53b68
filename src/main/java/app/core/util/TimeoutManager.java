package app.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class TimeoutManager {
  public final Handler handler;
  public final Object lock = new Object();

  public ScheduledDismiss currentRecord;
  public ScheduledDismiss nextRecord;

  public static TimeoutManager instance;

  public static TimeoutManager getInstance() {
    if (instance == null) {
      instance = new TimeoutManager();
    }
    return instance;
  }

  public TimeoutManager() {
    handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
      @Override
      public boolean handleMessage(Message message) {
        if (message.what != 0) {
          return false;
        }
        handleTimeout((ScheduledDismiss) message.obj);
        return true;
      }
    });
  }

  /**
   * Sends a message to the appropriate callback to dismiss.
   * <p>
   * 将消息发送到适当的回调以取消解散。
   *
   * @param record 相关记录
   * @param event  消除事件
   * @return 是否要求消除。
   */
  public final boolean notifyDismiss(ScheduledDismiss record, int event) {
    final DismissCallback dismissCallback = record.callbackRef.get();
    if (dismissCallback != null) {
      handler.removeCallbacksAndMessages(record); // 删除此对象的所有回发
      dismissCallback.onDismiss(event);
      return true;
    }
    return false;
  }

  /**
   * Resumes the timeout for the associated callback.
   */
  public void resumeTimeout(DismissCallback callback) {
    synchronized (lock) {
      if (isCurrentCallback(callback)) {
        if (currentRecord.paused) {
          currentRecord.paused = false;
          scheduleTimeout(currentRecord);
        }
      }
    }
  }

  public final void scheduleTimeout(ScheduledDismiss record) {
    int duration = record.duration;
    if (duration == -2) {
      /*No timeout*/
      return;
    }

    if (duration <= 0) {
      /*Apply default duration*/
      duration = (duration == -1) ? 1500 : 2750;
    }

    handler.removeCallbacksAndMessages(record);
    handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
  }

  /**
   * Handles the timeout for the specified record.
   *
   * @param r 超时的记录。
   */
  public void handleTimeout(ScheduledDismiss r) {
    synchronized (lock) {
      if (currentRecord == r || nextRecord == r) {
        notifyDismiss(r, 2);
      }
    }
  }

  /**
   * Checks if the relevant data matches the specified call.
   *
   * @param callback 检查是否为空
   * @return callback 是否匹配相关记录回调。
   */
  public final boolean isCurrentCallback(DismissCallback callback) {
    return currentRecord != null && currentRecord.matchesCallback(callback);
  }

  /**
   * Pauses the timeout for the associated callback.
   */
  public void pauseTimeout(DismissCallback callback) {
    synchronized (lock) {
      if (isCurrentCallback(callback) && !currentRecord.paused) {
        currentRecord.paused = true;
        handler.removeCallbacksAndMessages(currentRecord);
      }
    }
  }

  public interface DismissCallback {
    void onDismiss(int event);
  }

  public static class ScheduledDismiss {
    public WeakReference<DismissCallback> callbackRef;
    public boolean paused;
    public int duration;

    public boolean matchesCallback(DismissCallback callback) {
      return callback != null && callbackRef.get() == callback;
    }
  }
}
