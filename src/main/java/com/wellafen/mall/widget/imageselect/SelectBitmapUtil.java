/*
 * Static helpers that shrink picture files. compressBmpToFile re-encodes a file as JPEG at falling
 * quality until it is at most about 250KB and overwrites it. revitionImageSize decodes a file
 * downsampled by a power of two so that each side is at most 1000 pixels.
 */
package com.wellafen.mall.widget.imageselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectBitmapUtil {

	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();
	public static ArrayList<ImageItem> selected = new ArrayList<ImageItem>();

	/***
	 * 把图片按JPEG压缩，直到不超过250KB，再写回该路径
	 * 
	 * @param dst
	 *            ：图片路径
	 */
	public static void compressBmpToFile(String dst)
	{
		try
		{
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(dst)));
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes the full-size bitmap, since only the encoded size matters here.
			options.inJustDecodeBounds = false;
			Bitmap dstbmp = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// 第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
			//把压缩后的数据存放到os中
			int quality=80;
			dstbmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
			// The test uses whole kilobytes from integer division, so up to 250KB plus 1023 bytes
			// stops the loop. For example, 300KB at quality 80 is re-encoded at 70, then 60, until
			// it fits.
			while(os.toByteArray().length/1024>250) //如果压缩到不到250kb就停止
			{  
				//如果大于250k就重置并压缩
				os.reset();//重置os即清空os
				quality-=10;
				//每次都减少10
				dstbmp.compress(Bitmap.CompressFormat.JPEG, quality, os);//这里压缩quality%，把压缩后的数据存放到os中
			}
			// The source file is opened for writing only after the loop, so a failure caught below
			// leaves the file as it was.
			FileOutputStream fos = new FileOutputStream(dst);
			os.writeTo(fos);
			fos.close();
		}
		catch (Exception e) {   //这里可以捕获文件找不到的异常
			e.printStackTrace();			
		}	
	}

	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			// Finds the smallest shift i at which both sides, halved i times, are at most 1000.
			// For example, 1500x800 fails at i = 0 and stops at i = 1 as 750x400.
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				// For 4000x3000, i = 2 gives 1000x750, and (int) 2^2 = 4. For i of 0 the
				// value is 1.
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				// The stream is reopened here because the first pass consumed and closed it.
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				break;
			}
			i += 1;
		}
		return bitmap;
	}

	public static int max = 0;
}
