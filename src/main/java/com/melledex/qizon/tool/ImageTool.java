/*
 * Encodes a Bitmap as in-memory JPEG bytes, using coption as the JPEG quality, from 0 for the
 * smallest output to 100 for the best.
 */
package com.melledex.qizon.tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageTool {
	
	/**
	 * 将bitmap转成数组，按比例压缩
	 * @param bit bitmap对象
	 * @param coption 压缩比例，范围是0~100
	 */
	public static byte[] getImgByte(Bitmap bit,int coption){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bit.compress(Bitmap.CompressFormat.JPEG, coption, baos);  
		return baos.toByteArray();
	}
}
