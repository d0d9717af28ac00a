package pnm.util;

/**
 * Stand-in for the outside framework's engine utilities: only the member called here.
 */
public class EngineUtilities
{
    /**
     * @return the class loader that holds the device handlers: the program's own
     */
    public static ClassLoader getCssClassLoader() {
        return EngineUtilities.class.getClassLoader();
    }
}
