/*
 * A static factory for the three stage installers: each call returns a new instance, and the
 * private constructor blocks instantiation.
 */
package unnamed;

public final class StageInstallers
{
	private StageInstallers() {
	}

	public static StageInstaller mainWindowInstaller() {
		return new MainWindowStageInstaller();
	}

	public static StageInstaller wizardInstaller() {
		return new TransparentStagePresenter();
	}

	public static StageInstaller dialogInstaller() {
		return new DialogStageInstaller();
	}
}
