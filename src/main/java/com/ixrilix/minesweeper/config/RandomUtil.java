/*
 * Shares one Random; randomInt returns 0 to range-1, and range must be positive.
 */
package com.ixrilix.minesweeper.config;

import java.util.Random;

public class RandomUtil {
	
	private static final Random random = new Random();

	public static int randomInt(int range) {
		return random.nextInt(range);
	}
}
