/*
 * Builds a fresh list of Apache HTTP headers that all derive from one timestamp: an MD5 digest of
 * it, a fixed platform value of 1 and a DES-encrypted copy of it.
 */
package com.obvevex.jiqimall.utility;

import com.obvevex.jiqimall.encryption.DesEncryption;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HeaderHttp
{
	public static List<Header> setHeader(){
		 List<Header>headerlist=new ArrayList<Header>();
			     String time = DateTimeUtil.getTimeStamp();
			     String id="1";
			     Header header=new BasicHeader("digest",Md5.GetMD5Code(time));
			     headerlist.add(header);
			     Header header1=new BasicHeader("platform",id);
			    headerlist.add(header1);
			    
				try
				{
					// If encryption throws, the stack trace is printed and the list is returned
					// with only the digest and platform headers.
					Header header2=new BasicHeader("timestamp",DesEncryption.encryptDES(time, "CHANGEME"));
					headerlist.add(header2);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				 
				return headerlist;
	}
}
