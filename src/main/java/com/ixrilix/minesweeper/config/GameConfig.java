/*
 * Holds mutable static game settings visible to all code: default board size and mine count, a
 * running timer, first-click and game-over flags, and size presets keyed 0 to 3.
 */
package com.ixrilix.minesweeper.config;

import com.badlogic.gdx.utils.IntMap;

public class GameConfig {
	
	public static int defaultWidth = 9; 
	public static int defaultHeight = 9; 
	public static int defaultMines = 20;
	
	public static float timer=0f;
	
	public static boolean firstClick;
	public static boolean gameOver;
	
	/**
	 * Maps a preset index to a side length, so index 2 gives 14; an anonymous subclass's
	 * initializer fills it.
	 */
	public static IntMap<Integer> sideLengths = new IntMap<Integer>() {{
		put(0, 10);
		put(1, 12);
		put(2, 14);
		put(3, 16);
	}};
	
	/**
	 * Uses the same keys as sideLengths; each preset is square, with tile size 48 and no padding.
	 */
	public static IntMap<BoardSize> boardSizes = new IntMap<BoardSize>() {{
		put(0, new BoardSize(10, 10, 48, 0));
		put(1, new BoardSize(12, 12, 48, 0));
		put(2, new BoardSize(14, 14, 48, 0));
		put(3, new BoardSize(16, 16, 48, 0));
	}};
	
	public static class BoardSize {
		public int width;
		public int height;
		public float tileSize;
		public float padding;
		
		public BoardSize(int width, int height, float tileSize, float padding) {
			set(width, height, tileSize, padding);
		}
		
		public void set(int width, int height, float tileSize, float padding) {
			this.width = width;
			this.height = height;
			this.tileSize = tileSize;
			this.padding = padding;
		}
	}
}
