/*
 * Inflates a gzip byte array into a new array sized exactly to the output. It returns null when
 * the input isn't valid gzip or the output outgrows the 1 MiB staging buffer.
 */
package com.cloudwise.agent.app.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
	/**
	 * @param gzipContent
	 * @return byte[]
	 */
	public static byte[] unGZip(byte[] gzipContent) {
		byte[] content = null;
		byte[] data = new byte[1024 * 1024]; //最大容量为1M
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					gzipContent);
			GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream); // 建立gzip解压工作流
			DataInputStream objectInputStream = new DataInputStream(gzipInputStream);
			int pos = 0, count;

			// Each read asks for up to 1024 bytes at pos. Once fewer than 1024 bytes of room
			// remain, read throws and the catch leaves content null.
			while ((count = objectInputStream.read(data,pos,1024)) != -1) {
				pos += count;
			}
			content = new byte[pos];
			System.arraycopy(data, 0, content, 0, pos);
			
			objectInputStream.close();
			gzipInputStream.close();
			byteArrayInputStream.close(); // 关闭流
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return content;
	}
}
