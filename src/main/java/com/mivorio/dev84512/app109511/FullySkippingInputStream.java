/*
 * Wraps a stream so that skip keeps going until n bytes are passed or the stream ends. ItemWriter
 * wraps both of its thumbnail streams in it before decoding.
 */
package com.mivorio.dev84512.app109511;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 *  Ensures that the entire requested number of bytes are skipped or until end-of-stream is encountered.
 */
final class FullySkippingInputStream extends FilterInputStream{
	
	public FullySkippingInputStream (InputStream in){
		super(in);
	}
	
	@Override
    public final long skip(long n) throws IOException {
        long totalSkipped = 0L;
        while (totalSkipped < n) {
            long skipped = in.skip(n-totalSkipped);
            // A zero skip does not prove end of stream, so one byte is read to tell: -1 stops the
            // loop, and any other result counts as one skipped byte.
            if (skipped == 0L) {
                if (this.read() < 0) {
                    break;
                } else {
                	skipped = 1;
                }
            }
            totalSkipped += skipped;
        }
        return totalSkipped;
    }	
		
}
