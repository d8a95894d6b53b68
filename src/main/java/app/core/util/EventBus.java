/*
 * Publish/subscribe registry keyed first by topic, then by handler class name. register files a
 * TypedHandler under its getName() topic, and postTo sends a parameter either to the one handler
 * matched by tag or to every handler under the topic. One instance lives in SingletonHolder, and
 * register, postTo and clearTopic all act on its subscribers map.
 */
package app.core.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EventBus {
    /**
     * The outer key is the topic from getName(); the inner key is the handler's class name, which
     * is also the tag postTo matches.
     */
    public Map<String, Map<String, TypedHandler>> subscribers;//订阅者映射：主题映射主题订阅者映射

    public static EventBus getInstance(){
        return SingletonHolder.getInstance();
    }

    private EventBus(){
        new HashMap<>();
        new HashMap<>();
        subscribers = new HashMap<>();
        new HashMap<>();
    }

    public static class SingletonHolder{
        public static final EventBus INSTANCE = new EventBus();

        public static EventBus getInstance(){
            return INSTANCE;
        }
    }

    /**
     * A second handler of the same class under the same topic replaces the first, because the
     * class name is the inner key.
     */
    public void register(TypedHandler typedHandler){
        Map<String, TypedHandler> topicHandler = subscribers.get(typedHandler.getName());
        if(topicHandler == null){
            topicHandler = new HashMap<>();
        }
        topicHandler.put(typedHandler.getClass().getName(), typedHandler);
        subscribers.put(typedHandler.getName(), topicHandler);
    }

    public <P> void post(final String topic, P parameter) {
        postTo(topic, null, parameter);
    }

    public <P> void postTo(final String topic, final String tag, P parameter) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (subscribers != null) {
            Map<String, TypedHandler> handlersMap = subscribers.get(topic);
            if(handlersMap != null && handlersMap.size() > 0){
                // A non-empty tag must equal a handler's fully qualified class name, or nothing
                // runs.
                if (!TextUtils.isEmpty(tag)) {
                    //执行订阅者
                    TypedHandler handler = handlersMap.get(tag);
                    if(handler != null){
                        handler.handle(parameter);
                    }
                }else{
                    // With no tag, every handler under the topic runs, in HashMap order, which is
                    // unspecified.
                    Set<String> tagSet = handlersMap.keySet();
                    for (String key : tagSet) {
                        TypedHandler handler = handlersMap.get(key);
                        LogUtil.logDebugDefault(StringLookup.decode("")+key+StringLookup.decode("")+handler);
                        if(handler != null){
                            handler.handle(parameter);
                        }
                    }
                }
            }else{
                //空数据
                try {
                    LogUtil.logInfo(String.format(StringLookup.decode(""), topic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Empties the topic's inner map but keeps the key, so later posts to the topic take the
     * empty-map branch.
     */
    public void clearTopic(String topic){
        Map<String, TypedHandler> topicHandler = subscribers.get(topic);
        if(topicHandler != null){
            topicHandler.clear();
        }
    }
}
