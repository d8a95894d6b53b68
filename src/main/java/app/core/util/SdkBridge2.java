/*
 * Connects to an external SDK class through reflection. It loads the class named by a decoded
 * string, constructs it with the Context, and registers a dynamic proxy for the SDK's callback
 * interface. The proxy answers one named method with logFileWriter.getLogFiles(30). initialize
 * creates one shared instance under a class lock, so later calls with other arguments have no
 * effect. A missing class or method, or a failed reflective call, is only logged, and construction
 * finishes with the remaining fields unset.
 */
package app.core.util;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通过反射创建外部 SDK 对象，并注册日志文件回调接口
 */
public class SdkBridge2 {

    public static SdkBridge2 instance;
    public Context context;
    public Object target;

    public Method startMethod;
    public Method registerMethod;

    static {
        StringLookup.decode("");
    }

    public SdkBridge2(Context context, LogFileWriter logFileWriter) {
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        this.context = context;

        try {
            Class<?> classz = Class.forName(StringLookup.decode(""));
            Constructor<?> constructor = classz.getConstructor(Context.class);
            // getConstructor throws NoSuchMethodException instead of returning null, so a missing
            // one-argument constructor ends in that catch block.
            if (constructor != null) {
                target = constructor.newInstance(this.context);
            }

            startMethod = classz.getDeclaredMethod(StringLookup.decode(""));
            if (null != startMethod) {
                startMethod.setAccessible(true);
            }

            Class<?> callbackCls = Class.forName(StringLookup.decode(""));
            // 回调代理：按方法名返回最近的日志文件
            Object object = Proxy.newProxyInstance(SdkBridge2.class.getClassLoader(), new Class[]{callbackCls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] objs) throws Throwable {
                    if (StringLookup.decode("").equals(method.getName())) {
                        return logFileWriter.getLogFiles(30);
                    }
                    return null;
                }
            });

            // The register method must take exactly one parameter of the callback interface type.
            // Invoking it on target hands over the proxy built above.
            registerMethod = classz.getDeclaredMethod(StringLookup.decode(""), callbackCls);
            if (null != registerMethod) {
                registerMethod.setAccessible(true);
                registerMethod.invoke(target, object);
            }

        } catch (ClassNotFoundException e) {
            LogHub.debug(StringLookup.decode(""), StringLookup.decode(""));
        } catch (NoSuchMethodException e) {
            LogHub.debug(StringLookup.decode(""), e.getMessage() + StringLookup.decode(""));
        } catch (InstantiationException e) {
            LogHub.debug(StringLookup.decode(""), e.getMessage() + StringLookup.decode(""));
        } catch (IllegalAccessException e) {
            LogHub.debug(StringLookup.decode(""), e.getMessage() + StringLookup.decode(""));
        } catch (InvocationTargetException e) {
            LogHub.debug(StringLookup.decode(""), e.getMessage() + StringLookup.decode(""));
        }

    }


    public static void initialize(Context context, LogFileWriter logFileWriter) {
        // Checking and creating under the class lock keeps two threads from building two bridges.
        synchronized (SdkBridge2.class) {
            if (null == instance) {
                instance = new SdkBridge2(context, logFileWriter);
            }
        }
    }

}
