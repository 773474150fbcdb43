package com.ixrilix.minesweeper.config;

import com.badlogic.gdx.utils.o;

public class GameConfig {
	
	public static int defaultWidth = 9; 
	public static int defaultHeight = 9; 
	public static int defaultMines = 20;
	
	public static float timer=0f;
	
	public static boolean firstClick;
	public static boolean gameOver;
	
	/**
	 * Each value equals the width and height of the boardSizes entry at the same index, so change
	 * both tables together.
	 */
	public static o<Integer> sideLengths = new o<Integer>() {{
		f(0, 10);
		f(1, 12);
		f(2, 14);
		f(3, 16);
	}};
	
	public static o<BoardSize> boardSizes = new o<BoardSize>() {{
		f(0, new BoardSize(10, 10, 48, 0));
		f(1, new BoardSize(12, 12, 48, 0));
		f(2, new BoardSize(14, 14, 48, 0));
		f(3, new BoardSize(16, 16, 48, 0));
	}};
	
	public static class BoardSize {
		public int width;
		public int height;
		public float tileSize;
		public float padding;
		
		public BoardSize(int width, int height, float tileSize, float padding) {
			set(width, height, tileSize, padding);
		}
		
		/**
		 * Overwrites all four fields at once, letting one instance be reused.
		 */
		public void set(int width, int height, float tileSize, float padding) {
			this.width = width;
			this.height = height;
			this.tileSize = tileSize;
			this.padding = padding;
		}
	}
}
