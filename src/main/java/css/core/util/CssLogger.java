package css.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CssLogger
 * 
 * Logger of a CSS class, on java.util.logging: errors at SEVERE, method enter and exit at FINER.
 */
public class CssLogger
{
    private final Logger m_logger;
    private final String m_className;

    private CssLogger(Class<?> g_class) {
        m_className = g_class.getName();
        m_logger = Logger.getLogger(m_className);
    }

    /**
     * @param g_class the class that logs
     * @return the logger of that class
     */
    public static CssLogger getCssLogger(Class<?> g_class) {
        return new CssLogger(g_class);
    }

    public void enter(String g_method) {
        m_logger.entering(m_className, g_method);
    }

    public void enter(String g_method, Object[] g_args) {
        m_logger.entering(m_className, g_method, g_args);
    }

    public void exit(String g_method) {
        m_logger.exiting(m_className, g_method);
    }

    public void error(String g_message) {
        m_logger.logp(Level.SEVERE, m_className, null, g_message);
    }

    public void error(String g_message, Throwable g_error) {
        m_logger.logp(Level.SEVERE, m_className, null, g_message, g_error);
    }
}
