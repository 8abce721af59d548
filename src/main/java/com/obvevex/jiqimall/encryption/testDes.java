/*
 * Encrypts a short string with DesEncryption under a fixed eight-character key, then decrypts it
 * and prints both results.
 */
package com.obvevex.jiqimall.encryption;

public class testDes {
	public static void main(String[] args) throws Exception{  
	    
	    String key = "20120401";  
	    
	    String string = "abcd";  
	      
	    String enString = DesEncryption.encryptDES(string, key);
	   
	    String deString = DesEncryption.decryptDES(enString, key);
	    
	    System.out.println(enString);
	    
	    System.out.println(deString);
    }  
}
