package app.game.ui;

import game.screen.ScreenManager;

import com.ixrilix.minesweeper.ui.screen.MenuScreen;

// Проигрывает звуки, если это разрешено текущим экраном
public class SoundPlayer {
	/**
	 * True only when the current screen is a MenuScreen whose game has sound on; every other screen
	 * gives false.
	 */
	private static boolean isSoundOn() {
		if (ScreenManager.getInstance().getScreen() instanceof MenuScreen) {
			return ScreenManager.getInstance().getScreenAs(MenuScreen.class).game.sound;
		} else {
			return false;
		}
	}

	// Звук нажатия кнопки
	public static void playClick() {
		if (isSoundOn()) {
			// Needs Assets.instance.load() to have run, because the sounds are null until then.
			Assets.instance.clickSound.play(1, 1.27f, 0);
		}
	}

	// Звук проигрыша
	public static void playLose() {
		if (isSoundOn()) {
			Assets.instance.loseSound.play(0.25f, 1.35f, 0);
		}
	}

	// Звук выбора ячейки
	public static void playSelect() {
		if (isSoundOn()) {
			Assets.instance.selectSound.play(0.5f, 1, 0);
		}
	}
}
