package css.core.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logger
 * 
 * A log file, open for writing from its creation until close().
 */
public class Logger
{
    private final FileWriter m_writer;
    private boolean m_logEnabled;

    /**
     * Opens the file for writing.
     * 
     * @param g_file the log file
     * @throws IOException if the file cannot be opened
     */
    public Logger(File g_file) throws IOException {
        m_writer = new FileWriter(g_file);
        m_logEnabled = true;
    }

    public void write(String g_string) throws IOException {
        m_writer.write(g_string);
    }

    public void flush() throws IOException {
        m_writer.flush();
    }

    public void close() throws IOException {
        m_logEnabled = false;
        m_writer.close();
    }

    /**
     * @return true from opening until close()
     */
    public boolean isLogEnabled() {
        return m_logEnabled;
    }
}
