/*
 * Fetches string values from a bound remote service and identifies the caller by its package name
 * and a hex digest of its first signing certificate. getValue binds on first use and blocks the
 * worker thread until onServiceConnected stores the binder and wakes the lock. It then delegates
 * to queryService, which computes and caches the package name and digest before making the
 * request. The single instance lives in SingletonHolder, and because getValue is synchronized,
 * concurrent callers cannot bind twice at once. A refused bind, a timeout or a remote failure ends
 * in an empty string, while a main-thread call throws.
 */
package app.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureClient {
   /**
    * Set from the binder on connect and cleared on disconnect; getValue reads it to decide whether
    * it must bind again.
    */
   public IRemoteService service = null;
   /**
    * Monitor that getValue waits on and onServiceConnected notifies, so the waiting thread wakes
    * as soon as the binder is stored.
    */
   public final Object lock = new Object();
   public ServiceConnection connection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
         // Stored before notify, so the thread woken in getValue finds it non-null when it
         // rechecks.
         AppSignatureClient.this.service = IRemoteService.Stub.asInterface(service);
         synchronized (AppSignatureClient.this.lock) {
            AppSignatureClient.this.lock.notify();
         }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         // Clearing it makes the next getValue bind again instead of calling a dead binder.
         AppSignatureClient.this.service = null;
      }
   };
   /**
    * Cached by queryService on first use; a null or empty value is looked up again on the next
    * call.
    */
   public String packageName = null;
   /**
    * Lowercase hex digest of the first signature; it stays null, and is retried, when the
    * signature or digest algorithm is unavailable.
    */
   public String signatureHash = null;

   /**
    * Private, so SingletonHolder is the only source of instances.
    */
   private AppSignatureClient() {
   }

   public synchronized String getValue(Context context, String key) {
      // Waiting on the lock below would freeze the UI thread for up to three seconds, so
      // main-thread calls are rejected with an exception.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         throw new IllegalStateException(StringLookup.decode(""));
      } else {
         if (this.service == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringLookup.decode(""), StringLookup.decode("")));
            intent.setAction(StringLookup.decode(""));
            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed; a false
            // return skips the wait and falls through to the null check.
            if (context.bindService(intent, this.connection, 1)) {
               // Wait up to three seconds for the service to connect
               synchronized (this.lock) {
                  try {
                     this.lock.wait(3000L);
                  } catch (InterruptedException e) {
                     // An interrupt ends the wait early, and the null check below then decides the
                     // outcome.
                     e.printStackTrace();
                  }
               }
            }

            // Still null after a refused bind or the timeout, so the call gives up with an empty
            // result.
            if (this.service == null) {
               return "";
            }

            try {
               return this.queryService(context, key);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         } else {
            try {
               return this.queryService(context, key);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }

         return "";
      }
   }

   public final String queryService(Context context, String key) throws RemoteException {
      if (TextUtils.isEmpty(this.packageName)) {
         this.packageName = context.getPackageName();
      }

      if (TextUtils.isEmpty(this.signatureHash)) {
         String packageName = this.packageName;
         String signatureHash = null;
         Signature[] array = null;

         try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills in signatures; a missing
            // package leaves array null.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 64);
            array = pi.signatures;
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
         }

         if (array != null && array.length > 0) {
            // Only the first signature is hashed, so an app with several signers is identified by
            // that one alone.
            Signature signature = array[0];
            String algorithm = StringLookup.decode("");
            byte[] signatureBytes = signature.toByteArray();

            try {
               MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
               if (messageDigest != null) {
                  byte[] digestBytes = messageDigest.digest(signatureBytes);
                  StringBuilder sb = new StringBuilder();

                  // Two lowercase hex digits per digest byte
                  for (byte digestByte : digestBytes) {
                     // OR-ing with 256 forces three hex digits and the first is dropped: byte 0x0A
                     // gives 0x10A, "10a", then "0a"; byte -1 masks to 255, giving 0x1FF and then
                     // "ff".
                     sb.append(Integer.toHexString(256 | digestByte & 255).substring(1, 3));
                  }

                  signatureHash = sb.toString();
               }
            } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
            }
         }

         // Assigned even when null, so the next call retries the lookup.
         this.signatureHash = signatureHash;
      }

      String value = this.service.request(this.packageName, this.signatureHash, key);
      // A null or empty reply is normalised to an empty string.
      return TextUtils.isEmpty(value) ? "" : value;
   }

   /**
    * Reports whether a fixed other package is installed with a version code of at least 1; from
    * API 28 the long version code is read, because the int field is deprecated there.
    */
   public boolean isInstalled(Context context) {
      boolean isInstalled = false;

      try {
         PackageManager pm = context.getPackageManager();
         String packageName = StringLookup.decode("");
         PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
         if (Build.VERSION.SDK_INT >= 28) {
            isInstalled = packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
         } else {
            isInstalled = packageInfo != null && packageInfo.versionCode >= 1;
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return isInstalled;
   }

   /**
    * Holder idiom: the instance is created when this class is first used, and JVM class
    * initialisation guarantees it is created once.
    */
   public static class SingletonHolder {
      public static final AppSignatureClient instance = new AppSignatureClient();
   }
}
