/*
 * Loads and holds the game's shared UI resources: two bitmap fonts, a light and a dark texture
 * atlas with matching Skin objects, three sounds and a table of board cell regions. load() queues
 * everything on the given AssetManager and blocks on finishLoading. It then builds both skins,
 * scales their nine-patches by the uiScale it writes into ScreenMetrics, and sets loaded last.
 * applyStyles later moves actors between skins by reading each actor's style name again. Static
 * helpers decrypt AES-encrypted internal text files, which ShaderLoader can use for shader
 * sources.
 */
package app.game.ui;

import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.buttons.AnimatedImageButton;
import app.view.gradient.GradientTable;
import com.engine.core.ui.labels.StyledLabel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.IntMap;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

// Holds a shared instance for easy access from anywhere
public class Assets {
	/**
	 * Single shared instance that other classes such as SoundPlayer reach as Assets.instance; its
	 * resource fields stay null until load() runs.
	 */
	public static Assets instance = new Assets();
	/**
	 * Set from load()'s argument; dispose() disposes it together with the assets it loaded.
	 */
	public AssetManager assetManager;
	private String skinFolder = "skin";
	public Skin skin;
	public Skin darkSkin;
	public com.badlogic.gdx.audio.Sound clickSound, selectSound, loseSound;
	/**
	 * Set to true only as the final step of load(), after the skins, sounds and cell regions are
	 * all in place.
	 */
	public boolean loaded;
	/**
	 * Board cell images keyed by cell code, filled by addDigitRegions: -2 covered, -1 empty, 0
	 * bomb, 1 to 8 digits, 9 flag, 10 wrong bomb, 11 exploded bomb.
	 */
	public IntMap<TextureRegion> pendingRegions = new IntMap<>();

	/**
	 * Changes the digits font in place: integer positions, a scale applied to its font data, one
	 * shared width for the digits 0 to 9, and two extra pixels of advance on each glyph in the
	 * walked range.
	 */
	private void configureFont(BitmapFont font, float scale) {
		font.setUseIntegerPositions(true);
		BitmapFont.BitmapFontData cache = font.getData();
		cache.setScale(scale);
		// The digits share a fixed advance, so numbers that change, such as counters, keep the
		// same width.
		font.setFixedWidthGlyphs("0123456789");

		// Walks row 0 of cache.glyphs from cache.getFirstGlyph().id up to index 255. A failing lookup prints its
		// trace and that index is skipped. Each glyph found is changed and then passed back to
		// cache.setGlyph.
		for (int i = cache.getFirstGlyph().id; i < 256; i++) {
			BitmapFont.Glyph glyph = null;
			try {
				glyph = cache.glyphs[0][i];
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			if (glyph != null) {
				// Расстояние между глифами (задаётся в пикселях)
				glyph.xadvance += 2;
				cache.setGlyph(glyph.id, glyph);
			}
		}
	}

	/**
	 * Decrypts the whole byte array with AES in ECB mode with PKCS5 padding and reads the result
	 * as UTF-8 text; any cipher error is thrown to the caller.
	 */
	public static String decrypt(byte[] data, SecretKey secretKey) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);

		byte[] decrypted = cipher.doFinal(data);

		return new String(decrypted, "UTF-8");
	}

	/**
	 * Only queues the font; it becomes usable after finishLoading in load(). Mipmaps with
	 * trilinear minification keep it smooth when it is drawn scaled down.
	 */
	private void loadDigitsFont(String digitsFont) {
		com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter param = new com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter();
		param.genMipMaps = true;
		param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		param.magFilter = Texture.TextureFilter.Linear;

		// This path must equal the one passed to get() in load(), which is skin/DigitsFont.fnt for
		// the name used there.
		assetManager.load(skinFolder + "/" + digitsFont + ".fnt", BitmapFont.class, param);
	}

	/**
	 * Queues the second font with nearest filtering both ways, so its pixels stay sharp instead of
	 * blurred.
	 */
	private void loadTextDigitsFont(String textDigitsFont) {
		com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter param = new com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter();
		param.magFilter = param.minFilter = Texture.TextureFilter.Nearest;

		assetManager.load(skinFolder + "/" + textDigitsFont + ".fnt", BitmapFont.class, param);
	}

	/**
	 * Wraps the string's bytes, in the platform default charset, as an AES key; the cipher rejects
	 * it on init unless that byte length is 16, 24 or 32.
	 */
	public static SecretKey createKey(String myKey) {
		return new SecretKeySpec(myKey.getBytes(), "AES");
	}

	/**
	 * Reads the internal file at path s and decrypts it with a key built from the fixed string
	 * below. Any exception is swallowed, so a missing file or a bad key gives back the initial
	 * value of decrypt instead of an error.
	 */
	public static String decryptText(String s) {
		String encryptKey = "YOUR_AES_KEY_16B";
		String decrypt = "";

		try {
			SecretKey secretKey = createKey(encryptKey);
			decrypt = decrypt(com.badlogic.gdx.Gdx.files.internal(s).readBytes(), secretKey);

		} catch (Exception ex) {
		}

		return decrypt;
	}

	/**
	 * Scales every region that exists in skin as a NinePatchDrawable by uiScale. It must run after
	 * skin.addRegions and skin.load, as load() does.
	 */
	private void scaleLightDrawables(TextureAtlas atl) {
		for (TextureAtlas.AtlasRegion region : atl.getRegions()) {
			if (skin.getDrawable(region.name) != null) {
				com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = skin.getDrawable(region.name);
				if (drawable instanceof NinePatchDrawable) {
					com.badlogic.gdx.graphics.g2d.NinePatch texture = ((NinePatchDrawable)drawable).getPatch();
					// Scales the patch in place; the skin keeps the drawable it hands back, so
					// calling this twice would scale the borders twice.
					texture.scale(ScreenMetrics.uiScale, ScreenMetrics.uiScale);
				}
			}
		}
	}

	/**
	 * Same as scaleLightDrawables but for darkSkin, which must already hold the dark atlas regions
	 * and its JSON styles.
	 */
	private void scaleDarkDrawables(TextureAtlas atl) {
		for (TextureAtlas.AtlasRegion region : atl.getRegions()) {
			if (darkSkin.getDrawable(region.name) != null) {
				com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = darkSkin.getDrawable(region.name);
				if (drawable instanceof NinePatchDrawable) {
					com.badlogic.gdx.graphics.g2d.NinePatch texture = ((NinePatchDrawable)drawable).getPatch();
					texture.scale(ScreenMetrics.uiScale, ScreenMetrics.uiScale);
				}
			}
		}
	}

	/**
	 * Needs load() to have run first, because skin and darkSkin are null until then.
	 */
	public void dispose() {
		skin.dispose();
		darkSkin.dispose();
		assetManager.dispose();
	}

	/**
	 * Fills pendingRegions from curSkin. put replaces existing keys, so calling this again with
	 * another skin swaps every cell image. getRegion throws if curSkin lacks any of the named
	 * regions.
	 */
	public void addDigitRegions (Skin curSkin) {
		int key;

		key = -2;
		pendingRegions.put(key, curSkin.getRegion("cell"));

		key = -1;
		pendingRegions.put(key, curSkin.getRegion("cell_empty"));

		key = 0;
		pendingRegions.put(key, curSkin.getRegion("bomb"));

		key = 1;
		pendingRegions.put(key, curSkin.getRegion("digit_1"));

		key = 2;
		pendingRegions.put(key, curSkin.getRegion("digit_2"));

		key = 3;
		pendingRegions.put(key, curSkin.getRegion("digit_3"));

		key = 4;
		pendingRegions.put(key, curSkin.getRegion("digit_4"));

		key = 5;
		pendingRegions.put(key, curSkin.getRegion("digit_5"));

		key = 6;
		pendingRegions.put(key, curSkin.getRegion("digit_6"));

		key = 7;
		pendingRegions.put(key, curSkin.getRegion("digit_7"));

		key = 8;
		pendingRegions.put(key, curSkin.getRegion("digit_8"));

		key = 9;
		// Key 9 holds the flag, so codes 0 to 8 can stand for a bomb and for the neighbour counts
		// directly.
		pendingRegions.put(key, curSkin.getRegion("flag"));

		key = 10;
		pendingRegions.put(key, curSkin.getRegion("bomb_wrong"));

		key = 11;
		pendingRegions.put(key, curSkin.getRegion("bomb_explode"));
	}
	
	/**
	 * finishLoading blocks until every queued asset is loaded, so the skins, sounds and regions
	 * built after it are complete when this returns.
	 */
	public void load (AssetManager AssetManager) {
		
		this.assetManager = AssetManager;

		// Fonts are only queued here; none of them can be used until finishLoading below.
		loadDigitsFont("DigitsFont");
		loadTextDigitsFont("TextDigitsFont");

		ScreenMetrics.widthScale = (float)Gdx.graphics.getHeight() / 1920;

		// uiScale steps with the start-up screen height: 700 gives 1, 1080 gives 2, 1920 gives 3
		// and 3200 gives 5.
		if (ScreenMetrics.screenHeight < 719) {
			ScreenMetrics.uiScale = 1;
		} else if (ScreenMetrics.screenHeight < 1200) {
			ScreenMetrics.uiScale = 2;
		} else if (ScreenMetrics.screenHeight < 2100) {
			ScreenMetrics.uiScale = 3;
		} else if (ScreenMetrics.screenHeight < 3000) {
			ScreenMetrics.uiScale = 4;
		} else {
			ScreenMetrics.uiScale = 5;
		}

		// Подстраховка для высокого разрешения
		float maxBoardWidth = (float) Math.round(ScreenMetrics.screenWidth * 0.99f);
		float maxBoardHeight = ScreenMetrics.screenHeight - ScreenMetrics.margin;
		float fixedBoardHeight = maxBoardHeight - ScreenMetrics.uiScale * 2;
		if ((fixedBoardHeight - ScreenMetrics.uiScale * 92 > maxBoardWidth || fixedBoardHeight > fixedBoardHeight)
				&& ScreenMetrics.uiScale <= 0) {
			ScreenMetrics.uiScale = 1;
		}

		// boardScale is one below uiScale with a floor of 1: a height of 1080 gives uiScale 2 and
		// boardScale 1, 1920 gives 3 and 2, and 700 gives 1 and, after the check below, 1.
		ScreenMetrics.boardScale = ScreenMetrics.uiScale - 1;

		if (ScreenMetrics.boardScale <= 0) {
			ScreenMetrics.boardScale = 1;
		}

		// Float division, so uiScale 3 gives fontScale 1.5 and uiScale 1 gives 0.5; configureFont
		// applies this to the digits font.
		ScreenMetrics.fontScale = ScreenMetrics.uiScale / 2;
		// Each queued path must match the get() lookup below character for character.
		AssetManager.load(skinFolder + "/ui_1080.txt", TextureAtlas.class);
		AssetManager.load(skinFolder + "/ui_1080_dark.txt", TextureAtlas.class);
		AssetManager.load("sound/button_click.mp3", com.badlogic.gdx.audio.Sound.class);
		AssetManager.load("sound/select_cell.mp3", com.badlogic.gdx.audio.Sound.class);
		AssetManager.load("sound/lose.mp3", com.badlogic.gdx.audio.Sound.class);

		// Синхронная загрузка
		AssetManager.finishLoading();

		// Each call creates fresh skins, and both skins share the same two font objects.
		skin = new Skin();
		darkSkin = new Skin();
		BitmapFont digitsFont = AssetManager.get(skinFolder + "/DigitsFont.fnt");

		// Only the digits font is rescaled and respaced; the text font keeps its loaded metrics.
		configureFont(digitsFont, ScreenMetrics.fontScale);
		skin.add("DigitsFont", digitsFont);
		darkSkin.add("DigitsFont", digitsFont);

		BitmapFont textDigitsFont = AssetManager.get(skinFolder + "/TextDigitsFont.fnt");
		textDigitsFont.setUseIntegerPositions(true);
		skin.add("TextDigitsFont", textDigitsFont);
		darkSkin.add("TextDigitsFont", textDigitsFont);

		TextureAtlas atlas = AssetManager.get(skinFolder + "/ui_1080.txt");
		skin.addRegions(atlas);
		// The skin JSON refers to drawables by region name, so addRegions must run before it.
		skin.load(com.badlogic.gdx.Gdx.files.internal(skinFolder + "/ui_skin.json"));

		TextureAtlas atlasDark = AssetManager.get(skinFolder + "/ui_1080_dark.txt");
		darkSkin.addRegions(atlasDark);
		darkSkin.load(com.badlogic.gdx.Gdx.files.internal(skinFolder + "/ui_skin_dark.json"));

		// Runs after skin.load, so the drawables defined in the JSON are the ones that get scaled.
		scaleLightDrawables(atlas);
		scaleDarkDrawables(atlasDark);

		// Replaces the filters of the atlas textures with nearest, so scaled nine-patches stay
		// crisp.
		for (Texture texture: atlas.getTextures()) {
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		}

		for (Texture texture: atlasDark.getTextures()) {
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		}

		clickSound = AssetManager.get("sound/button_click.mp3");
		selectSound = AssetManager.get("sound/select_cell.mp3");
		loseSound = AssetManager.get("sound/lose.mp3");

		// The cell table is built from the light skin; a later call to addDigitRegions(darkSkin)
		// switches it.
		addDigitRegions(skin);
		loaded = true;
	}

	/**
	 * Walks container's children and resets each styled actor's style from skin by that actor's
	 * own styleName, so a screen can switch between skin and darkSkin; skin.get throws if a name
	 * is missing from that skin. Actors matched as a button, image button or label are not
	 * descended into, while any other Group is handled recursively.
	 */
	public void applyStyles(com.badlogic.gdx.scenes.scene2d.Group container, final Skin skin) {
		for (com.badlogic.gdx.scenes.scene2d.Actor currentActor : container.getChildren()) {
			if (currentActor instanceof AnimatedButton) {
				((AnimatedButton)currentActor).setStyle(skin.get(((AnimatedButton)currentActor).styleName, Button.ButtonStyle.class));
			} else	if (currentActor instanceof AnimatedImageButton) {
				((AnimatedImageButton)currentActor).setStyle(skin.get(((AnimatedImageButton)currentActor).styleName, ImageButton.ImageButtonStyle.class));
			} else	if (currentActor instanceof StyledLabel) {
				((StyledLabel)currentActor).setStyle(skin.get(((StyledLabel)currentActor).styleName, Label.LabelStyle.class));
			} else	if (currentActor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
				// A GradientTable gets its background looked up again by the name recorded in
				// setBackground; the default empty name means no background was set by name, so
				// the current one is kept.
				if (currentActor instanceof GradientTable) {
					String backgroundDrawableName = ((GradientTable)currentActor).backgroundName;
					if (!backgroundDrawableName.equals("")) {
						((Table)currentActor).setBackground(skin.getDrawable(backgroundDrawableName));
					}
				}
				// Вложенные контейнеры обрабатываются рекурсивно
				applyStyles((com.badlogic.gdx.scenes.scene2d.Group)currentActor, skin);
			}
		}
	}
}
