/*
 * Checks LanguageUtils two ways: main runs in a child JVM and its printed report and exit code are
 * checked, and isChinese is called directly.
 */
package com.bravitec.spider.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class LanguageUtilsTest {

	/**
	 * Runs LanguageUtils.main in a new JVM on this test's class path, asserts the exit code and
	 * returns the output.
	 */
	private static String run(int exitCode, String... args) throws Exception {
		String[] command = new String[4 + args.length];
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = LanguageUtils.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The output is read to the end before waitFor, so a full pipe cannot stall the child.
		try (InputStream in = process.getInputStream()) {
			IOUtils.copy(in, out);
		}
		assertEquals(exitCode, process.waitFor());
		return new String(out.toByteArray(), Charset.defaultCharset());
	}

	@Test
	public void mainReportsGbkFlagsAndCountsAndHelpExitsOne() throws Exception {
		String report = run(0, "ab中文，");
		assertTrue(report, report.contains("0：[a] false"));
		assertTrue(report, report.contains("2：[中] true"));
		assertTrue(report, report.contains("4：[，] true"));
		assertTrue(report, report.contains("GBK汉字（含全角标点符号）数：3"));
		// Two ASCII bytes plus two per Chinese character gives 8, which fits GBK; UTF-8 would give
		// 11.
		assertTrue(report, report.contains("字符串总字节数：8"));
		assertTrue(run(0).contains("Hello, world!世界，你好！"));
		assertTrue(run(1, "-h").contains("java TestGbk"));
	}

	@Test
	public void chineseWhenGbkCharactersOutnumberTheRestOrAreMoreThanFour() {
		assertTrue(LanguageUtils.isChinese("中文a"));
		// Five GBK characters pass even though the English letters outnumber them; the next line
		// shows that four do not.
		assertTrue(LanguageUtils.isChinese("一二三四五 and a long English sentence here"));
		assertFalse(LanguageUtils.isChinese("一二三四 and a long English sentence here"));
		assertFalse(LanguageUtils.isChinese(""));
	}
}
