/*
 * Manages the app's downloadable resource package. It lays out cache, install, config and temp
 * paths under the app files dir, loads the config into a version string and a map from resource
 * path to installed file, and resolves resource paths to local files. init must run first, and
 * setTask supplies the package to fetch. startDownload fetches it on a new thread into the temp
 * dir, and on success installTask checks its fingerprint, unzips it and moves the temp dir in as
 * the install dir. The downloading flag blocks overlapping downloads and makes getLocalPath return
 * empty while one runs.
 */
package app.core.util;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资源缓存管理器。用于获取资源。
 */
public class ResourceCache {
    /**
     * INSTANCE is created when the holder class is first loaded, which the JVM does once and
     * thread-safely.
     */
    public static final class SingletonHolder {
        public static final ResourceCache INSTANCE = new ResourceCache();
        public static ResourceCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the shared instance from SingletonHolder.
     */
    public static ResourceCache getInstance(){
        return SingletonHolder.getInstance();
    }

    /**
     * These paths are null until init derives them from the app files dir; reset does not clear
     * them.
     */
    public String cacheDir = null;
    public String installDir = null;
    public String configPath = null;
    public String tempDir = null;

    public String version = StringDecoder.decode("");
    /*** 描述文件。 ***/
    public Map<String, String> fileMap = null;
    /*** 当前资源任务。 ***/
    public ServerInfo currentTask = null;
    /*** 是否正在下载。 ***/
    public volatile boolean downloading = false;

    /**
     * Session used for event reporting; a non-null value means init already ran, and reset sets it
     * back to null.
     */
    public TraceSession context;

    public ResourceCache() {
        StringDecoder.decode("");
    }

    /**
     * 是否可以下载资源。
     */
    public boolean canDownload(){
        // True only when a task is set, no download is running, and the token equals
        // ServerInfo.Defaults.token or ServerInfo.Defaults.name; startDownload checks the pair
        // Defaults.url or Defaults.token instead.
        if(currentTask != null &&
                !downloading &&
                (TextUtils.equals(currentTask.getToken(), ServerInfo.Defaults.token) || TextUtils.equals(currentTask.getToken(), ServerInfo.Defaults.name))){
            return true;
        }else{
            return false;
        }

    }

    /**
     * 获取版本。
     */
    public String getVersion(){
        String msg = StringDecoder.decode("") + version;
        AppLog.logWarning(StringDecoder.decode(""), msg);
        return version;
    }

    /**
     * 初始化上下文。
     */
    @WorkerThread
    public void init(TraceSession context){
        // Re-initializing logs, reports an event and resets first, so the old map, version and
        // task are dropped before the new session takes over.
        if(this.context != null){
            AppLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            EventReporter.logEvent(context, StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
            this.reset();
        }
        this.context = context;
        // All four paths sit under the app's internal files directory, and fileMap is replaced
        // with an empty map so loadConfig fills a fresh one.
        String workPath = context.getContext().getFilesDir().getAbsolutePath();
        this.cacheDir = workPath + StringDecoder.decode("");
        this.installDir = workPath + StringDecoder.decode("");
        this.configPath = workPath + StringDecoder.decode("");
        this.tempDir = workPath + StringDecoder.decode("");
        this.fileMap = new HashMap<>();

        boolean sucEnsureDir = this.ensureDirs();
        String msg = StringDecoder.decode("") + sucEnsureDir;
        AppLog.logInfo(StringDecoder.decode(""), msg);
        // ensureDirs succeeds only when the config file already exists, so on a first run nothing
        // is loaded and fileMap stays empty.
        if(sucEnsureDir){
            loadConfig();
        }
    }

    public final void loadConfig(){
        // When readJsonFile returns null, nothing is loaded and version and fileMap keep their
        // values.
        JSONObject json= LocalFileUtils.readJsonFile(configPath);
        String msg = StringDecoder.decode("") + json;
        AppLog.logInfo(StringDecoder.decode(""), msg);
        if(json != null){
            try {
                // The version is stored only after both objects are found, so a config missing any
                // of the three keys throws and leaves version unchanged.
                String version = json.getString(StringDecoder.decode(""));
                JSONObject resource = json.getJSONObject(StringDecoder.decode(""));
                JSONObject apps = json.getJSONObject(StringDecoder.decode(""));
                this.version = version;
                // The two objects are merged into one map whose values getLocalPath appends to
                // installDir. An entry whose value can't be read as a string is logged and
                // skipped, and the rest still load.
                JSONObject _fileMap = JsonHelper.merge(resource, apps);
                Iterator<String> _keys = _fileMap.keys();
                while(_keys.hasNext()){
                    String key = _keys.next();
                    try{
                        String itemVersion = _fileMap.getString(key);
                        fileMap.put(key, itemVersion);
                    }catch (Throwable e){
                        AppLog.logException(e);
                    }
                }
            } catch (Throwable e) {
                // Any failure reading the three top-level entries is logged, reported with the
                // session, and ends loading.
                AppLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLog.logException(e);

                EventReporter.logException(context, StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
    }
    /**
     * 重置。
     */
    public void reset(){
        // Clears session, version, task and map but not the directory paths or the downloading
        // flag, so a running download's callback still sees the same directories.
        AppLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        context = null;
        version = StringDecoder.decode("");
        this.currentTask = null;
        this.fileMap = null;
    }
    /**
     * 确保目录存在。
     */
    public final boolean ensureDirs(){
        // mkdir creates one level only, which suffices because the app files dir is the parent.
        File cacheDir = new File(this.cacheDir);
        try {
            if(!cacheDir.exists()){
                cacheDir.mkdir();
            }
            File installDir = new File(this.installDir);
            if(!installDir.exists()){
                installDir.mkdir();
            }

            File installedDir = new File(this.installDir);
            File config = new File(this.configPath);
            // True only when the install dir and config file both exist; ignored mkdir results
            // surface as false here, and any exception also returns false.
            if(installedDir.exists() && config.exists()){
                return true;
            }
        } catch (Throwable e) {
            AppLog.logException(e);
            return false;
        }
        return false;
    }

    /**
     * 开始批量下载。
     */
    public void startDownload(){

        String msg = StringDecoder.decode("") + downloading;
        AppLog.logWarning(StringDecoder.decode(""), msg);
        // The task is read once into a local, so a later setTask doesn't change what this download
        // fetches or installs.
        ServerInfo task = currentTask;
        // Requires a task, no running download, a token equal to ServerInfo.Defaults.url or
        // ServerInfo.Defaults.token, and a non-empty URL; otherwise only a warning is logged.
        if(task != null
                && !downloading
                && (TextUtils.equals(task.getToken(), ServerInfo.Defaults.url) || TextUtils.equals(task.getToken(), ServerInfo.Defaults.token))
                && !TextUtils.isEmpty(task.getUrl())){
            // The flag is set on the calling thread before the worker starts, so a later call sees
            // it and does nothing.
            downloading = true;
            final FileDownloader.DownloadCallback callback = new FileDownloader.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    AppLog.logWarning(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Install runs before the flag clears, so getLocalPath keeps returning empty
                    // until the new files are in place.
                    ResourceCache.this.installTask(task);
                    ResourceCache.this.downloading = false;
                }

                @Override
                public void onFailure(Throwable e) {
                    AppLog.logException(e);
                    // On failure the flag clears and nothing is installed.
                    downloading = false;
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The temp dir is wiped and recreated so installTask finds only this
                    // download's files there.
                    String tempDirPath = ResourceCache.this.tempDir;
                    File tempPath = new File(tempDirPath);
                    if(tempPath.exists()){
                        LocalFileUtils.deleteDirectory(tempDirPath);
                    }
                    tempPath.mkdir();
                    FileDownloader.download(task.getUrl(), ResourceCache.this.tempDir + StringDecoder.decode(""), callback);
                }
            }).start();
        }else{
            AppLog.logWarning(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public final String stripQuery(String src){
        // Null or empty input is returned unchanged; otherwise the query is cut off, e.g.
        // "img/a.png?v=3" becomes "img/a.png".
        if(TextUtils.isEmpty(src)){
            return src;
        }else{
            int sep = src.indexOf('?');
            return (sep != -1) ? src.substring(0, sep) : src;
        }
    }

    /**
     * 设置资源信息
     */
    public void setTask(ServerInfo task){
        String msg = StringDecoder.decode("") + task;
        AppLog.logWarning(StringDecoder.decode(""), msg);
        // Nothing checks for a running download here; that download keeps the task it captured.
        this.currentTask = task;
    }


    /**
     * 获取本地路径。
     * @param src 工程中的资源路径。
     * @return 本地路径。
     */
    public String getLocalPath(String src){
        String out = "";
        // Resolution needs canDownload, so with no task, a non-matching token or a running
        // download the result is empty.
        if(canDownload()){
            String key = stripQuery(src);
            // Keys are looked up without their query string; an unknown key or empty value only
            // logs and leaves the result empty.
            if(!TextUtils.isEmpty(fileMap.get(key))){
                // E.g. an entry "img/a.png" mapped to "res/a1.png" yields installDir, a decoded
                // separator, then "res/a1.png".
                out = installDir + StringDecoder.decode("") + fileMap.get(key);
            }else{
                String msg = StringDecoder.decode("") + src;
                AppLog.logVerbose(StringDecoder.decode(""), msg);
            }
        }
        String msg = StringDecoder.decode("") + out;
        AppLog.logInfo(StringDecoder.decode(""), msg);

        return out;
    }

    /**
     * 安装已下载的资源包。把已下载的临时目录内容移动到正式目录。
     */
    public final void installTask(ServerInfo task){
        if(task == null){
            return;
        }
        String msg = StringDecoder.decode("") + task.getName();
        AppLog.logVerbose(StringDecoder.decode(""), msg);
        try {
            File file = null;
            File dir = new File(tempDir);
            // If several names end with the decoded suffix, the last one in listing order wins; a
            // missing temp dir makes listFiles return null, which throws and is logged and
            // reported below.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if(files[i].getName().endsWith(StringDecoder.decode(""))){
                    file = files[i];
                }
            }
            String realFingerPrint = DeviceFingerprint.fingerprintOf(file);
            AppLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + realFingerPrint);
            // The archive's fingerprint must equal the task name; otherwise nothing is unpacked
            // and the install dir is untouched.
            if(TextUtils.equals(realFingerPrint, task.getName())){
                AppLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
                // The archive is unpacked into the temp dir itself, so the whole temp dir, archive
                // included, becomes the new install dir.
                ZipExtractor.unzip(file.getAbsolutePath(), this.tempDir);

                File tempHostDir = new File(this.installDir);
                File targetDir = new File(tempDir);
                if(tempHostDir.exists()){
                    // The old install dir is removed first so the temp dir can take its path; the
                    // rename result is only logged.
                    LocalFileUtils.deleteDirectory(this.installDir);
                }

                boolean sucRename = targetDir.renameTo(tempHostDir);
                msg = StringDecoder.decode("") + sucRename;
                AppLog.logVerbose(StringDecoder.decode(""), msg);
            }

        } catch (Throwable e) {
            AppLog.logException(e);
            EventReporter.logException(context, StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

}
