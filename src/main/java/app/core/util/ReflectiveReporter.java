/*
 * Bridges to a reporting class that is found and called only by reflection, so the app keeps
 * running when that class cannot be loaded. install builds the single instance once; the
 * constructor instantiates the class with the context and resolves a two-string log method and a
 * one-string record method. wrapError and wrapResult turn exceptions into coded exceptions, then
 * logEvent forwards a name and message when the caller's class name is allowlisted and
 * shouldReport accepts the code; recordEvent forwards allowlisted strings. A failed lookup leaves
 * fields null, which turns the forwarding calls into no-ops.
 */
package app.core.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;

public class ReflectiveReporter {
    public static final String TAG = StringLookup.decode("");
    public static ReflectiveReporter instance = null;
    public Context context;
    public Method logMethod;
    public Method recordMethod;
    /**
     * Each of these is set only if every constructor step before it succeeded, so a failure part
     * way leaves the later ones null.
     */
    public Object target;

    public ReflectiveReporter(Context context) {
        StringLookup.decode("");
        this.context = context;
        // The reporting class and its methods are resolved by reflection.
        try {
            Class<?> cls = Class.forName(StringLookup.decode(""));
            Constructor<?> constructor = cls.getConstructor(new Class[]{Context.class, String.class});
            if (constructor != null) {
                this.target = constructor.newInstance(new Object[]{this.context, StringLookup.decode("")});
            }
            // getDeclaredMethod finds non-public methods declared on that class itself, and
            // setAccessible lets invoke call them.
            this.logMethod = cls.getDeclaredMethod(StringLookup.decode(""), new Class[]{String.class, String.class});
            Method method = this.logMethod;
            if (method != null) {
                method.setAccessible(true);
            }
            this.recordMethod = cls.getDeclaredMethod(StringLookup.decode(""), new Class[]{String.class});
            Method method2 = this.recordMethod;
            if (method2 != null) {
                method2.setAccessible(true);
            }
        } catch (ClassNotFoundException unused) {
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

    /**
     * Returns null until install has run.
     */
    public static ReflectiveReporter getInstance() {
        return instance;
    }

    public static void install(Context context) {
        // The first call wins; later calls keep the existing instance and ignore their context.
        synchronized (ReflectiveReporter.class) {
            if (instance == null) {
                instance = new ReflectiveReporter(context);
            }
        }
    }

    public void recordEvent(String str) {
        // The string must be on the same allowlist that logEvent checks class names against;
        // invocation errors are logged, not rethrown.
        if (this.target != null && this.recordMethod != null && isAllowedEvent(str)) {
            try {
                this.recordMethod.invoke(this.target, new Object[]{str});
            } catch (IllegalAccessException e) {
                LogHub.error(TAG, e.getMessage());
            } catch (InvocationTargetException e) {
                LogHub.error(TAG, e.getMessage());
            }
        }
    }

    public ErrorCodeException wrapError(Object obj, BaseException base) {
        ErrorCodeException errorCodeException;
        if (base instanceof ErrorCodeException) {
            errorCodeException = (ErrorCodeException) base;
        } else {
            Throwable cause = base.getCause();
            // Only the cause picks the code, tested in order IllegalArgumentException,
            // AnimationException, IOException, with anything else mapped to GENERAL_ERROR.
            if (cause instanceof IllegalArgumentException) {
                errorCodeException = new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(), base);
            } else if (cause instanceof AnimationException) {
                errorCodeException = new ErrorCodeException(ErrorCode.ANIMATION_ERROR.getCode(), base);
            } else if (cause instanceof IOException) {
                ErrorCode errorCode = ErrorCode.NETWORK_ERROR;
                // FileNotFoundException is an IOException, so it is tested inside this branch;
                // other IO causes stay NETWORK_ERROR only if NetworkErrorChecker says so, else
                // they become IO_ERROR.
                if (cause instanceof FileNotFoundException) {
                    errorCode = ErrorCode.FILE_NOT_FOUND;
                } else if (!NetworkErrorChecker.isNetworkError(cause)) {
                    errorCode = ErrorCode.IO_ERROR;
                }
                errorCodeException = new ErrorCodeException(errorCode.getCode(), base);
            } else {
                errorCodeException = new ErrorCodeException(ErrorCode.GENERAL_ERROR.getCode(), base);
            }
        }
        // The format pattern receives the numeric code and the simple class name of the cause, or
        // of base itself when it has no cause; the English locale keeps number formatting fixed.
        Throwable cause = base.getCause() != null ? base.getCause() : base;
        String format = String.format(Locale.ENGLISH, StringLookup.decode(""), new Object[]{Integer.valueOf(errorCodeException.errorCode), cause.getClass().getSimpleName()});
        // The event name is the caller object's simple class name, so obj must be non-null; the
        // coded exception is returned whether or not anything was forwarded.
        logEvent(obj.getClass().getSimpleName(), format, errorCodeException);
        return errorCodeException;
    }

    public final boolean shouldReport(Exception exc) {
        boolean report = true;
        // Coded errors pass only for NETWORK_ERROR, REPORTABLE_ERROR and GENERAL_ERROR, so
        // FILE_NOT_FOUND, IO_ERROR, INVALID_ARGUMENT and ANIMATION_ERROR from wrapError are never
        // forwarded; CodedException2 passes only for four listed codes, and any other exception
        // type is rejected.
        if (exc instanceof ErrorCodeException) {
            int code = ((ErrorCodeException) exc).errorCode;
            if (code != ErrorCode.NETWORK_ERROR.getCode() && code != ErrorCode.REPORTABLE_ERROR.getCode() && code != ErrorCode.GENERAL_ERROR.getCode()) {
                return false;
            }
        } else if (!(exc instanceof CodedException2) || !Arrays.asList(new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")}).contains(((CodedException2) exc).getCode())) {
            return false;
        }
        return report;
    }

    public final boolean isAllowedEvent(String str) {
        // Membership in a fixed list of six decoded strings, rebuilt on each call.
        return Arrays.asList(new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")}).contains(str);
    }

    public final void logEvent(String name, String message, Exception exc) {
        // All four gates must hold: resolved target, resolved method, allowlisted name and a
        // reportable exception.
        if (this.target != null && this.logMethod != null && isAllowedEvent(name) && shouldReport(exc)) {
            try {
                this.logMethod.invoke(this.target, new Object[]{name, message});
            } catch (IllegalAccessException e) {
                LogHub.debug(TAG, e.getMessage());
            } catch (InvocationTargetException e) {
                LogHub.debug(TAG, e.getMessage());
            }
        }
    }

    public CodedException2 wrapResult(Object obj, ErrorInfoException errorInfoException) {
        CodedException2 codedException2;
        // An existing CodedException2 is reused as is; any other ErrorInfoException is wrapped,
        // and the logged message is its title, a space, then its code.
        if (errorInfoException instanceof CodedException2) {
            codedException2 = (CodedException2) errorInfoException;
        } else {
            codedException2 = new CodedException2(errorInfoException);
        }
        logEvent(obj.getClass().getSimpleName(), codedException2.getTitle() + " " + codedException2.getCode(), codedException2);
        return codedException2;
    }
}
