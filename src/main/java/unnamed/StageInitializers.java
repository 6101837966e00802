/*
 * Static factory for the two stage initializers, main window or wizard; the private constructor
 * prevents instances.
 */
package unnamed;

public final class StageInitializers {

    private StageInitializers() {

    }

    public static StageInitializer createDefault() {
        return new DefaultStageInitializer();
    }

    public static StageInitializer createAlternate() {
        return new AlternateStageInitializer();
    }
}
