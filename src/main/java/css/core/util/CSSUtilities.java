package css.core.util;

import css.core.util.popup.ErrorPopup;

import java.io.File;

/**
 * CSSUtilities
 * 
 * Utilities shared by the CSS screens.
 */
public class CSSUtilities implements CssConstants
{
    /**  CSS Logger */
    private static final CssLogger LOG = CssLogger.getCssLogger(CSSUtilities.class);

    /**
     * Checks that a file can be written as a log: an existing file that can be written, or a new
     * file in a folder that can be written. Otherwise the error is shown through the popup.
     * 
     * @param g_file the chosen file
     * @param g_errPopup shows the error
     * @return true if the file can be written as a log
     */
    public static boolean isValidLogFile(File g_file, ErrorPopup g_errPopup) {
        LOG.enter("isValidLogFile", new Object[]{g_file});
        File folder = g_file.getAbsoluteFile().getParentFile();
        boolean bValid = g_file.exists() ? g_file.isFile() && g_file.canWrite()
                : folder != null && folder.isDirectory() && folder.canWrite();
        if (!bValid) {
            g_errPopup.display(-327859);
        }
        LOG.exit("isValidLogFile");
        return bValid;
    }
}
