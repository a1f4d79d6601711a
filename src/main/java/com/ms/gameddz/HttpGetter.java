/*
 * Performs HTTP GETs with the Apache HttpClient, either synchronously, where Get returns the body
 * as text, or on a background thread whose progress the caller polls. ThreadGet and ThreadGetFile
 * copy their arguments into instance fields, then start a thread that reads those fields and
 * writes the state, result and byte counts. The getters expose these fields to the caller. The
 * state moves from INIT to DOWNING, then to FINISHED, or to ERROR in the file path only.
 */
package com.ms.gameddz;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpGetter {
	
	private final int       STATE_INIT     = 0;
	private final int       STATE_DOWNING  = 1;
	private final int 		STATE_FINISHED = 2;
	private final int 		STATE_ERROR    = -1;
	/**
	 * Volatile because the worker thread writes it and the caller's thread polls it through
	 * GetState. It takes the values 0, 1, 2 or -1 from the constants above.
	 */
	private volatile int 	FGetState 	   = STATE_INIT;
	private volatile String FGetResult 	   = "";
	private String		 	FGetURL 	   = "";
	private String		 	FSaveDir 	   = "";
	private String		 	FSaveName 	   = "";
	private int				FTimeOut	   = 3000;
	private volatile int	FTotalSize	   = 0;
	private volatile int	FDownSize	   = 0;
	
	/**
	 * The connection timeout comes from the caller, but the socket read timeout is fixed at 5000
	 * ms. Any exception ends the read early and returns whatever text was collected so far, which
	 * may be empty.
	 */
	public static String Get(String uri, int timeout){
		BufferedReader 		reader 	 = null;
		StringBuilder 		result 	 = new StringBuilder();
		HttpClient 	   		client 	 = new DefaultHttpClient();
		HttpParams  		param    = client.getParams();
        try{
        	HttpConnectionParams.setConnectionTimeout(param, timeout);
            HttpConnectionParams.setSoTimeout( param,5*1000);
        	HttpGet httpget = new HttpGet(uri);
        	HttpResponse response = client.execute(httpget);
        	HttpEntity entity = response.getEntity();     	
            if (entity != null) {	
            	reader = new BufferedReader(
        	            new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
        	    String line = "";
        	    while ((line = reader.readLine()) != null) {
        	        // readLine strips line terminators, and this restores a "\n" after each line.
        	        // So "a\r\nb" comes back as "a\nb\n".
        	        result.append(line + "\n");
        	    }
        	    reader.close();
            }  
        } 
        catch (Exception e){
        	// Closes the reader on the error path as well. A failure while closing is ignored.
        	try {
        		if (reader != null){
        			reader.close();
        		}
        	} catch (IOException e1){
        	}
        } 	    
		return result.toString();
	}
	
	/**
	 * Returns a new instance typed as Object, so callers must cast it to HttpGetter.
	 */
	public static Object CreateHttp(){
		return new HttpGetter();
	}
	
	public int GetState(){
		return FGetState;
	}
	
	public String GetResult(){
		return FGetResult;
	}
	
	public int GetTotalSize(){
		return FTotalSize;
	}
	
	public int GetDownSize(){		
		return FDownSize;
	}
	
	/**
	 * Fields are written before the thread starts, and Thread.start makes those writes visible to
	 * the new thread. The state reads INIT until the thread actually runs.
	 */
	public void ThreadGet(String uri, int timeout){
		FGetURL = uri;
		FTimeOut = timeout;
		FGetState = STATE_INIT;
		new Thread(){
            public void run() {
            	FGetState = STATE_DOWNING;
            	// Get catches every Exception, so this path never sets ERROR. A failed request
            	// ends FINISHED with an empty or partial result.
            	FGetResult = HttpGetter.Get(FGetURL, FTimeOut);
            	FGetState = STATE_FINISHED;            	
            }
        }.start();		
	}
	
    public void ThreadGetFile(String URL, String SaveDir, String SaveName, int timeout){
       	FGetURL      = URL;
       	FSaveDir     = SaveDir;
       	FSaveName    = SaveName;
       	FTimeOut     = timeout;
        // Progress counters are reset, so GetDownSize and GetTotalSize start from zero for this
        // download.
        FDownSize    = 0;
    	FTotalSize   = 0;
       	FGetState    = STATE_INIT;
       	new Thread(){
                  public void run() {  
                	FGetState = STATE_DOWNING;	               	
                  	HttpClient httpclient  = new DefaultHttpClient();
                  	HttpGet    httpget     = new HttpGet(FGetURL);                   	
                  	FileOutputStream fos   = null;
                      try {
                    	  HttpParams param = httpclient.getParams();
                    	  HttpConnectionParams.setConnectionTimeout(param, FTimeOut);
                          HttpConnectionParams.setSoTimeout(param,5*1000);                          
                          HttpResponse response = httpclient.execute(httpget);
                          HttpEntity entity = response.getEntity();
                          // HttpEntity reports -1 when the length is unknown. A length above
                          // Integer.MAX_VALUE wraps on the int cast.
                          FTotalSize   = (int) entity.getContentLength();
                          InputStream is = entity.getContent();
                          File file;
                      	  if (is != null) {
                      		file = new File(FSaveDir, FSaveName);
                      		// Any existing file at the target path is deleted before the new one
                      		// is opened.
                      		if (file.exists()) {
                      			file.delete();
                      		}
                            fos = new FileOutputStream(file);
                            int count;
                            byte[] buf = new byte[1024*8];
                          	while ((count = is.read(buf)) != -1) {                             	 
                                fos.write(buf, 0, count);
                                // Grows once per chunk of up to 8 KB. With a known total, progress
                                // is FDownSize / FTotalSize. For example, 16384 of 65536 bytes
                                // gives 25%.
                                FDownSize += count;
                            } 
                      	  }
                      	  fos.flush();
                      	  if (fos != null){
                      		 fos.close();
                      	  }
                        // Set only after the stream is flushed and closed, so a FINISHED state
                        // means the file is complete on disk.
                        FGetState = STATE_FINISHED;
                      }
                      catch(Throwable e){
                    	  Log.e("HTTPGetter", "Exception Throw");
                    	  // Any Throwable aborts the request and closes the partial file. The file
                    	  // is left on disk and the state becomes ERROR.
                    	  httpget.abort();
                    	  try {
                    		  if (fos != null){
                    			  fos.close();
                    		  }
                    	  } catch (IOException e1){
                    	  }
                    	  FGetState = STATE_ERROR;
                      }
                  }
			}.start();         	    		
    }	
}
