package app.game.ui;

import com.badlogic.gdx.Gdx;

/**
 * The final sizes are read once when the class initializes and never updated afterwards.
 */
public class ScreenMetrics {
	public static float widthScale;
	public static float uiScale;
	public static float boardScale;
	public static float fontScale;
	public static float iconScale;
	// Стартовая ширина для масштабов разных dpi
	public static final float screenWidth = Gdx.graphics.getWidth();
	// Стартовая высота экрана для масштабов разных dpi
	public static final float screenHeight = Gdx.graphics.getHeight();
	// Стартовый margin для масштабов разных dpi
	public static final float margin = screenHeight * 0.125f;
	public static float aspectRatio;
	public static float halfWidth;
	public static float halfHeight;
	public static boolean debug;

	static {
		Gdx.graphics.getWidth();
		uiScale = 1f;
		boardScale = 1f;
		Gdx.graphics.getHeight();
		// Example at 1920x1080: aspectRatio is 0.5625, halfWidth is 960 and halfHeight is 540.
		aspectRatio = screenHeight / screenWidth;
		halfWidth = screenWidth / 2;
		halfHeight = screenHeight / 2;
		fontScale = 1;
		iconScale = 1;
	}
}
