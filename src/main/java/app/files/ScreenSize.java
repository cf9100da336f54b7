package app.files;

/**
 * A width and a height, in the unit the caller computed them in (pixels or dp).
 */
public class ScreenSize {
	public final int width;
	public final int height;

	public ScreenSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return "ScreenSize{" + width + "x" + height + '}';
	}
}
