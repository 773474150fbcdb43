package app.game.ui;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** Makes loading shaders from files more convenient. */
public class ShaderLoader {
	/**
	 * Built from the plain files when the class initializes.
	 */
	public static final ShaderProgram fontShader = compile("shaders/font.vert", "shaders/font.frag", true);

	/** Releases the font shader. */
	public static void dispose() {
		fontShader.dispose();
	}

	/** @return the shader built from the plain files, or from the decrypted files when compile is false. */
	public static ShaderProgram compile(String vertSrcPath, String fragSrcPath, boolean compile) {
		ShaderProgram shader;

		if (compile) {
			shader = new ShaderProgram(Gdx.files.internal(vertSrcPath), Gdx.files.internal(fragSrcPath));
		} else {
			// decryptText returns "" on any failure, and that empty source then goes into
			// ShaderProgram.
			String vertSrc = Assets.decryptText(vertSrcPath);
			String fragSrc = Assets.decryptText(fragSrcPath);

			shader = new ShaderProgram(vertSrc, fragSrc);
		}

		// A failed compile is only logged, and the shader is returned either way. The log appends
		// the contents of the fragSrcPath file.
		if (!shader.isCompiled()) {
			Gdx.app.error("shader", "compilation failed:\n" + shader.getLog() + " " + Gdx.files.internal(fragSrcPath).readString());
		}
		return shader;
	}
}
