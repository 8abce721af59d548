/*
 * Static helpers that report the free space on external storage and whether it is mounted.
 */
package com.obvevex.jiqimall.utility;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StroageUtil {

	

	 // 获取SD卡可用容量  
    public static long getSdCardAvailableSize() {  
        // 取得SD卡文件路径  
        File path = Environment.getExternalStorageDirectory();  
        StatFs sf;  
        try {  
            sf = new StatFs(path.getPath());  
        } catch (Exception e) {  
            // SD卡无法读取时返回0
            return 0;  
        } 
        // 获取单个数据块的大小(Byte)  
        long blockSize = sf.getBlockSize();  
        // 空闲的数据块的数量  
        long sdFreeBlocks = sf.getAvailableBlocks();  
        // Free bytes are available blocks times block size; 1000 blocks of 4096 bytes gives
        // 4,096,000. Both values are long here, so large cards do not overflow int.
        return sdFreeBlocks * blockSize;  
    }  
	

	// 判断是否有SD卡,检查sd卡是否可用
	public static boolean checkSDCardStatus() {
		// 存在sd卡的话返回true,否则返回false
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
