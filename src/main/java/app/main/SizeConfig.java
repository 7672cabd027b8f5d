package app.main;

/**
 * Mutable static defaults shared by the whole process. Any write is seen by every reader.
 */
public class SizeConfig {

    public static float defaultWidth = 40;
    public static float defaultHeight = 40;
    public static float offset = 0;
}
