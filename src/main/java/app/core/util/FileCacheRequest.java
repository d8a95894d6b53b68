/*
 * Describes a request that saves content to a local file, holding its directory, name, length,
 * header values and a progress listener. getHeaders copies each non-null header field into
 * ImagePathStore, then returns the superclass headers; getFilePath builds the destination path,
 * creating the directory.
 */
package app.core.util;

import java.io.File;
import java.util.Map;

public class FileCacheRequest extends AbstractRequest {

	
	public String dir;
	
	public String fileName;
	
	public long contentLength;
	
	
	
	
	public String contentType;
	
	public String key;
	public String token;
	public String referer;
	public String cookie;
	public String etag;
	public String accept;
	
	public ByteProgressListener handler;
	
	
	
	public ByteProgressListener getHandler() {
		return handler;
	}

	
	@Override
	public String getEndpoint() {
		return StringLookup.decode("");
	}
	
	
	
	public long getContentLength() {
		return contentLength;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// Each field is stored only when non-null, so an absent value makes no put call for its
		// key.
		if(key!=null){
			ImagePathStore.put(StringLookup.decode(""), key);
		}
		if(token!=null){
			ImagePathStore.put(StringLookup.decode(""), token);
		}
		if(referer!=null){
			ImagePathStore.put(StringLookup.decode(""), referer);
		}
		if(cookie!=null){
			ImagePathStore.put(StringLookup.decode(""), cookie);
		}
		if(etag!=null){
			ImagePathStore.put(StringLookup.decode(""), etag);
		}
		if(accept!=null){
			ImagePathStore.put(StringLookup.decode(""), accept);
		}
		if(contentType!=null){
			ImagePathStore.put(StringLookup.decode(""), contentType);
		}
		return super.getHeaders();
	}
	
	
	
	// Builds the target path inside dir (created if missing), using fileName or the last segment of secret.
	public String getFilePath(){
		if(dir!=null){
			String absolutePath = dir;
			// The separator is added only when dir lacks it, so the name appended below stays
			// apart from the directory name.
			if(!dir.endsWith(StringLookup.decode(""))){
				absolutePath+=StringLookup.decode("");
			}
			File file = new File(absolutePath);
			if(!file.exists()){
				file.mkdirs();
			}
			// When both fileName and secret are null, the result is just the directory plus
			// separator.
			if(fileName!=null){
				absolutePath+=fileName;
			}else if(secret!=null){
				int lastIndexOfSlash = secret.lastIndexOf(StringLookup.decode(""));
				if(lastIndexOfSlash>=0){
					absolutePath+=secret.substring(lastIndexOfSlash+1);
				}else{
					absolutePath+=secret;
				}
			}
			return absolutePath;
		}
		return null;
	}

	/**
	 * Both superclass arguments are null, and this constructor is reachable only from this package
	 * or subclasses.
	 */
	protected FileCacheRequest(){
		super(null, null);
	}

	@Override
	public RequestBody2 execute() {
		return null;
	}
	
	
}
