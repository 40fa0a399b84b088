/*
 * Sends one file as the only part of a multipart/form-data POST, writing the part header, then the
 * file in 1024-byte chunks, then the closing boundary. After the body is closed it reads the
 * status. Only a 200 reply has its body read into a UTF-8 string, and any other status or any
 * exception gives null.
 */
package com.norbero.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传文件：以 multipart/form-data 方式 POST 一个文件，返回服务器回复的内容
 */
public class UploadUtil {
	/**
	 * Set once when the class loads, so every upload in a process shares this boundary.
	 */
	private static final String BOUNDARY = "----norbero" + System.currentTimeMillis();
	/**
	 * Multipart framing needs CRLF line ends, not a bare newline.
	 */
	private static final String LINE_END = "\r\n";

	/**
	 * @param file 要上传的文件
	 * @param url 上传地址
	 * @return 回复的内容，失败时为 null
	 */
	public static String uploadFile(File file, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds apply to connecting and ten to each read; a stall past either throws,
			// and the catch turns it into null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// Part header: the boundary line, the form field name "file" with the file's own name,
			// a generic binary content type, and the blank line that ends the headers.
			dos.write(("--" + BOUNDARY + LINE_END
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("utf-8"));
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			// The CRLF ends the file data, and the "--" after the boundary marks the end of the
			// whole body.
			dos.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("utf-8"));
			dos.flush();
			// The body is fully written and closed before getResponseCode, which completes the
			// request and waits for the reply.
			dos.close();

			int res = conn.getResponseCode();
			Log.d("UploadUtil", "response code:" + res);
			if (res != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The same 1024-byte buffer and len variable are reused for reading the reply.
			while ((len = input.read(bytes)) != -1) {
				out.write(bytes, 0, len);
			}
			input.close();
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return out.toString("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
