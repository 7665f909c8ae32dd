/*
 * Decides whether characters are two-byte GBK Chinese characters by encoding each char to GBK and
 * checking its lead and trail bytes against fixed ranges. isChinese counts such characters to
 * judge a whole string. main prints the result for each character, the counts, and a byte total
 * for one command-line argument or a built-in sample.
 */
package com.bravitec.spider.utils;

import java.io.UnsupportedEncodingException;

public class LanguageUtils {
	// GBK的双字节汉字的第一个字节的编码的最小值
	public static final int GBK_HIGH_MIN    = 0x81; // 129

	// GBK的双字节汉字的第一个字节的编码的最大值
	public static final int GBK_HIGH_MAX    = 0xFE; // 254

	// GBK的双字节汉字的第二个字节的编码的最小值
	public static final int GBK_LOW_MIN     = 0x40; // 64

	// GBK的双字节汉字的第二个字节的编码的最大值
	public static final int GBK_LOW_MAX     = 0xFE; // 254

	// GBK的双字节汉字的第二个字节的编码的”洞”值
	public static final int GBK_LOW_EXCEPTION = 0x7F; // 127

	public static void main(String[] args) {
        String s = null;
        if (args == null || args.length == 0) {
            s = "Hello, world!世界，你好！"; // 使用默认值
        } else if ((args.length != 1) || (args[0].equals("/?") || args[0].equals("-h") || args[0].equals("-help") || args[0].equals("--help"))) {
            System.err.println("用法：java TestGbk [字符串]");
            System.exit(1);
        } else {
            s = args[0]; // 使用传入值
        }

        int gbkCount = 0;  // 整个字串中，属于GBK的汉字数
        int asciiCount = 0; // 整个字串中，不属于GBK的汉字数

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            boolean isGbk = isGbk(ch);
            System.out.println(i + "：[" + ch + "] " + isGbk);

            if (isGbk) {
                gbkCount++;
            } else {
                asciiCount++;
            }
        }

        System.out.println("字符串：\"" + s + "\"");
        System.out.println("GBK汉字（含全角标点符号）数：" + gbkCount);
        System.out.println("非GBK汉字数：" + asciiCount);
        System.out.println("字符串总字符数：" + s.length());
        // Estimates the GBK byte length by taking two bytes per GBK character and one per other
        // character.
        System.out.println("字符串总字节数：" + (gbkCount * 2 + asciiCount));
    }
	
	/**
	 * 判断文字是否是中文
	 */
	public static boolean isChinese(String s){
		 // 整个字串中，属于GBK的汉字数
		int gbkCount = 0;
		// 整个字串中，不属于GBK的汉字数
		int asciiCount = 0;
		
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			boolean isGbk = isGbk(ch);

			if (isGbk) {
				gbkCount++;
			} else {
				asciiCount++;
			}
		}

		// A string counts as Chinese when GBK characters outnumber the rest or exceed four. For
		// example, eight ASCII letters plus five Chinese characters give 5 > 4, so true. An empty
		// string gives false.
		return gbkCount > asciiCount || gbkCount > 4;
	}
	
	/**
	 * 判断某个字符是否为GBK汉字
	 * @param ch 输入字符
	 * @return true为GBK汉字，false为非GBK汉字
	 */
	public static boolean isGbk(char ch) {
	    String s = String.valueOf(ch);
	    byte[] bytes = null;
        int ch0 = 0;
        int ch1 = 0;

	    try {
	        bytes = s.getBytes("GBK");
	    } catch (UnsupportedEncodingException uee) {
	        throw new IllegalStateException("内部错误：本计算机的Java环境不支持GBK编码: " + uee.getMessage());
	    }

	    // Characters that encode to one byte, such as ASCII, are rejected here.
	    if (bytes.length != 2) // 字符的GBK编码由2字节组成
	        return false;

	    ch0 = bytes[0];
	    ch1 = bytes[1];
	    
	    // Java bytes are signed, so adding 256 maps a value like -42 to 214, the unsigned 0..255
	    // range the constants use.
	    if (ch0 < 0) {
	        ch0 += 256;
	    }

	    if (ch1 < 0) {
	        ch1 += 256;
	    }
	    
	    // For example, '中' encodes to D6 D0 (214, 208); both bytes lie in range and the trail is
	    // not 0x7F, so the result is true.
	    if (ch0 >= GBK_HIGH_MIN && ch0 <= GBK_HIGH_MAX && ch1 >= GBK_LOW_MIN && ch1 <= GBK_LOW_MAX && ch1 != GBK_LOW_EXCEPTION) {
	        return true;
	    } else {
	        return false;
	    }
	}
}
