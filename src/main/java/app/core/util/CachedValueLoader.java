/*
 * Lazily produces a SignableRequest through the abstract fetchValue and caches it while its
 * isEncrypted check passes. create returns the cached value when that check passes; otherwise it
 * calls fetchWithLock and returns whatever that leaves in the cache. The shared ReentrantLock
 * serializes fetches, so callers waiting behind a fetch reuse its result instead of fetching
 * again.
 */
package app.core.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public abstract  class CachedValueLoader implements ResultFactory {

    public volatile SignableRequest cachedValue = null;
    public ReentrantLock lock = new ReentrantLock();

    public final synchronized SignableRequest getCachedValue(){
        return   cachedValue;
    }

    public final synchronized void setCachedValue(SignableRequest value){
        this.cachedValue = value;
    }

    @Override
    public ValueSource create() throws  BaseException  {
        SignableRequest v1 = getCachedValue();
        if(v1 != null && v1.isEncrypted()){
            return v1;
        }else{
            fetchWithLock();
            return getCachedValue();
        }
    }

    public abstract SignableRequest fetchValue() throws BaseException;

    public void fetchWithLock() throws  BaseException {
        boolean locked = false;
        try{
            // Waits at most 20 seconds; on timeout a BaseException is thrown and nothing is
            // fetched.
            locked = lock.tryLock(20, TimeUnit.SECONDS);
            if(!locked) throw new BaseException(new AnimationException(StringCipher.decode("")));
            SignableRequest v1 = getCachedValue();
            if(v1 != null && v1.isEncrypted()){//double check
                return;
            }else{
                // Clearing first means a failed fetch leaves the cache null rather than keeping
                // the value that just failed the check.
                setCachedValue(null);
            }
            try{
                setCachedValue(fetchValue());
            } catch (Exception e){
                // BaseException passes through unchanged; any other exception is wrapped, so
                // callers only ever see BaseException.
                if(e instanceof  BaseException){
                    throw (BaseException)e;
                }
                throw new BaseException(StringCipher.decode(""),new AnimationException(e.getMessage()));
            }
        } catch (InterruptedException e) {
            throw new BaseException(StringCipher.decode(""),new AnimationException(e.getMessage()));
        } finally {
            // Unlocking only after a successful tryLock matters because unlocking an unheld
            // ReentrantLock throws IllegalMonitorStateException.
            if(locked){
                lock.unlock();
            }
        }
    }
}
