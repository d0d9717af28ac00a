package pnm.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the outside framework's audit trail: records each audit line through
 * java.util.logging at FINE, below the console's INFO.
 */
public class Audit
{
    private static final Logger LOG = Logger.getLogger(Audit.class.getName());

    /**
     * @param g_code audit code
     * @param g_file the auditing file
     * @param g_text the audit text
     */
    public static void audit(int g_code, String g_file, String g_text) {
        LOG.log(Level.FINE, "{0} {1}: {2}", new Object[]{g_code, g_file, g_text});
    }
}
