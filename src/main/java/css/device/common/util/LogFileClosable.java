package css.device.common.util;

/**
 * LogFileClosable
 * 
 * A screen that writes a log file which can be closed from outside.
 */
public interface LogFileClosable
{
    /**
     * Closes the log file as a user stop.
     */
    void closeFile();

    /**
     * @return true while the log file is open
     */
    boolean isFileOpen();
}
