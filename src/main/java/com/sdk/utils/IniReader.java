package com.sdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a [section] key=value ini file, from the assets or from a path on disk. Lines starting
 * with ; or # are comments; keys and values are trimmed.
 */
public class IniReader {

	private final Map<String, Map<String, String>> _sections = new HashMap<String, Map<String, String>>();

	/**
	 * @param name       asset name when fromAssets, else a file path
	 * @throws IOException when the file can't be opened or read
	 */
	public IniReader(Context context, String name, boolean fromAssets) throws IOException {
		InputStream tIn = fromAssets ? context.getAssets().open(name) : new FileInputStream(name);
		BufferedReader tReader = new BufferedReader(new InputStreamReader(tIn, StandardCharsets.UTF_8));
		try {
			Map<String, String> tSection = null;
			String tLine;
			while ((tLine = tReader.readLine()) != null) {
				tLine = tLine.trim();
				if (tLine.isEmpty() || tLine.startsWith(";") || tLine.startsWith("#")) {
					continue;
				}
				if (tLine.startsWith("[") && tLine.endsWith("]")) {
					String tName = tLine.substring(1, tLine.length() - 1).trim();
					tSection = _sections.get(tName);
					if (tSection == null) {
						tSection = new HashMap<String, String>();
						_sections.put(tName, tSection);
					}
					continue;
				}
				int tEq = tLine.indexOf('=');
				if (tSection != null && tEq > 0) {
					tSection.put(tLine.substring(0, tEq).trim(), tLine.substring(tEq + 1).trim());
				}
			}
		} finally {
			tReader.close();
		}
	}

	/**
	 * @return the value, or null when the section or key is missing
	 */
	public String getValue(String section, String key) {
		Map<String, String> tSection = _sections.get(section);
		return tSection == null ? null : tSection.get(key);
	}
}
