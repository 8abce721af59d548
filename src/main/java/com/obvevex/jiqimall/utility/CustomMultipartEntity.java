/*
 * Wraps the output stream during writeTo so each byte the multipart body writes is counted, and
 * sends the running total to the listener, which must not be null.
 */
package com.obvevex.jiqimall.utility;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart entity that reports how many bytes have been written, for the upload progress.
 */
@SuppressWarnings("deprecation")
public class CustomMultipartEntity extends MultipartEntity {
	private final ProgressListener mListener;

	public interface ProgressListener {
		void transferred(long num);
	}

	public CustomMultipartEntity(ProgressListener listener) {
		mListener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		super.writeTo(new FilterOutputStream(out) {
			// Starts at zero for each writeTo call, so a repeated write reports from zero again.
			private long mTransferred;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				mTransferred += len;
				mListener.transferred(mTransferred);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				mTransferred++;
				mListener.transferred(mTransferred);
			}
		});
	}
}
