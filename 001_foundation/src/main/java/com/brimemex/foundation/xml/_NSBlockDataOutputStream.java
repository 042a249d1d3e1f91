package com.brimemex.foundation.xml;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectStreamConstants;
import java.io.OutputStream;

/**
 * Writes a serialization stream: in block-data mode the bytes are gathered and framed as
 * TC_BLOCKDATA / TC_BLOCKDATALONG records of at most 1024 bytes, otherwise they go out as they are.
 */
final class _NSBlockDataOutputStream extends OutputStream {

	private final OutputStream _out;
	private final byte[] _block = new byte[1024];
	private int _count;
	private boolean _blockDataMode;

	/** Typed values, big-endian, written through this stream. */
	final DataOutputStream data = new DataOutputStream(this);

	_NSBlockDataOutputStream(OutputStream out) {
		_out = out;
	}

	/**
	 * Leaving block-data mode writes out the pending block first.
	 * @return the previous mode
	 */
	boolean setBlockDataMode(boolean mode) throws IOException {
		final boolean old = _blockDataMode;
		if (old && !mode)
			drain();
		_blockDataMode = mode;
		return old;
	}

	@Override
	public void write(int b) throws IOException {
		if (!_blockDataMode) {
			_out.write(b);
			return;
		}
		if (_count == _block.length)
			drain();
		_block[_count++] = (byte) b;
	}

	void drain() throws IOException {
		if (_count == 0)
			return;
		if (_count <= 0xFF) {
			_out.write(ObjectStreamConstants.TC_BLOCKDATA);
			_out.write(_count);
		} else {
			_out.write(ObjectStreamConstants.TC_BLOCKDATALONG);
			_out.write(new byte[] {0, 0, (byte) (_count >>> 8), (byte) _count});
		}
		_out.write(_block, 0, _count);
		_count = 0;
	}

	@Override
	public void flush() throws IOException {
		drain();
		_out.flush();
	}

	/**
	 * The modified UTF-8 of the serialization stream: U+0000 takes two bytes, each surrogate three.
	 */
	static byte[] utf(String s) {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream(s.length());
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (c >= 0x0001 && c <= 0x007F)
				bytes.write(c);
			else if (c <= 0x07FF) {
				bytes.write(0xC0 | c >> 6);
				bytes.write(0x80 | c & 0x3F);
			} else {
				bytes.write(0xE0 | c >> 12);
				bytes.write(0x80 | c >> 6 & 0x3F);
				bytes.write(0x80 | c & 0x3F);
			}
		}
		return bytes.toByteArray();
	}
}
