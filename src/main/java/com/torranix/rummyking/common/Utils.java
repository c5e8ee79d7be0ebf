package com.torranix.rummyking.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {


		/**
		 * Copies in 1024-byte chunks until end of stream. A read or write error is thrown to the
		 * caller, so a partial copy is not taken for a whole one. Neither stream is closed here.
		 */
		public static void CopyStream(InputStream is, OutputStream os) throws IOException
		{
		    final int buffer_size=1024;
		    byte[] bytes=new byte[buffer_size];
		    for(;;){
		        int count=is.read(bytes, 0, buffer_size);
		        if(count==-1)
		            break;
		        os.write(bytes, 0, count);
		    }
		}
	
}
