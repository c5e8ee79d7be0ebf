package com.torranix.rummyking.common;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {


		/**
		 * Copies in 1024-byte chunks until end of stream. Errors are logged rather than thrown, so
		 * a partial copy looks like success. Neither stream is closed here.
		 */
		public static void CopyStream(InputStream is, OutputStream os)
		{
		    try{
		    final int buffer_size=1024;
		    byte[] bytes=new byte[buffer_size];
		    for(;;){
		        int count=is.read(bytes, 0, buffer_size);
		        if(count==-1)
		            break;
		        os.write(bytes, 0, count);
		    }
		    } catch(Exception e){
		    	CommonMethods.displayStackTrace(e);
		    }
		}
	
}
