package pnm.util.path;

import java.io.File;

/**
 * Stand-in for the outside framework's path constants: only the member used here.
 */
public interface PathConstants
{
    /** Folder of the log files: the css.logs.dir system property, the user's home by default. */
    File CSS_LOGS_CHAIN = new File(System.getProperty("css.logs.dir", System.getProperty("user.home")));
}
