/*
 * Checks that ImageRepoWapper.save throws a RuntimeException with a fixed message when its storage
 * location is unknown.
 */
package com.bravitec.spider.resources.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;

public class ImageRepoWapperTest {

	@Test
	public void aLocationOtherThanLocalOrUpyunFails() throws Exception {
		ImageRepoWapper wapper = new ImageRepoWapper();
		Field location = ImageRepoWapper.class.getDeclaredField("imageRepoLocation");
		location.setAccessible(true);
		// The capitalised value is expected to count as unknown, so matching is case-sensitive.
		location.set(wapper, "Local");
		try {
			wapper.save("http://local/a.png");
			fail();
		} catch (RuntimeException e) {
			assertEquals("not found save type", e.getMessage());
		}
	}
}
