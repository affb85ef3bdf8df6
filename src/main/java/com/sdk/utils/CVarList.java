package com.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of typed values (int, float, string) passed between Java and the C++ engine.
 *
 * Wire format (JNI), all numbers big-endian (java.io.DataOutputStream order):
 *   int32 count, then per value a 1-byte type tag and the value:
 *   TYPE_INT    (1): int32
 *   TYPE_FLOAT  (2): IEEE-754 float32
 *   TYPE_STRING (3): int32 byte length, then that many UTF-8 bytes
 */
public class CVarList {

	private static final byte TYPE_INT = 1;
	private static final byte TYPE_FLOAT = 2;
	private static final byte TYPE_STRING = 3;

	private final List<Object> _values = new ArrayList<Object>();

	public void addInt(int value) {
		_values.add(value);
	}

	public void addFloat(float value) {
		_values.add(value);
	}

	public void addString(String value) {
		_values.add(value);
	}

	public int getInt(int index) {
		return ((Number) _values.get(index)).intValue();
	}

	public float getFloat(int index) {
		return ((Number) _values.get(index)).floatValue();
	}

	public String getString(int index) {
		return (String) _values.get(index);
	}

	@Override
	public String toString() {
		return _values.toString();
	}

	/**
	 * null gives the bytes of an empty list.
	 */
	public static byte[] encodeByteArray(CVarList list) throws IOException {
		ByteArrayOutputStream tBytes = new ByteArrayOutputStream();
		DataOutputStream tOut = new DataOutputStream(tBytes);
		if (list == null) {
			tOut.writeInt(0);
			return tBytes.toByteArray();
		}
		tOut.writeInt(list._values.size());
		for (Object tValue : list._values) {
			if (tValue instanceof Integer) {
				tOut.writeByte(TYPE_INT);
				tOut.writeInt((Integer) tValue);
			} else if (tValue instanceof Float) {
				tOut.writeByte(TYPE_FLOAT);
				tOut.writeFloat((Float) tValue);
			} else {
				// a null string is sent as ""
				byte[] tText = (tValue == null ? "" : (String) tValue).getBytes(StandardCharsets.UTF_8);
				tOut.writeByte(TYPE_STRING);
				tOut.writeInt(tText.length);
				tOut.write(tText);
			}
		}
		return tBytes.toByteArray();
	}

	/**
	 * null gives an empty list.
	 */
	public static CVarList decodeByteArray(byte[] data) throws IOException {
		CVarList tList = new CVarList();
		if (data == null) {
			return tList;
		}
		DataInputStream tIn = new DataInputStream(new ByteArrayInputStream(data));
		int tCount = tIn.readInt();
		for (int i = 0; i < tCount; i++) {
			byte tType = tIn.readByte();
			switch (tType) {
			case TYPE_INT:
				tList.addInt(tIn.readInt());
				break;
			case TYPE_FLOAT:
				tList.addFloat(tIn.readFloat());
				break;
			case TYPE_STRING:
				byte[] tText = new byte[tIn.readInt()];
				tIn.readFully(tText);
				tList.addString(new String(tText, StandardCharsets.UTF_8));
				break;
			default:
				throw new IOException("unknown CVarList type tag " + tType);
			}
		}
		return tList;
	}
}
