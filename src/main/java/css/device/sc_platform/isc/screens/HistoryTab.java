package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LogFileClosable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

public class HistoryTab extends JPanel implements ActionListener, CssConstants, DeviceErrorCodes, LogFileClosable
{
    private static final long serialVersionUID = -7826960836036538898L;

    /**
     * Constant to identify this file
     */
    public static final String FILE = "HistoryTab";

    // Strings
    private final String SITE_CONTROLLER_STATUS = " Site Controller Status:  ";
    private final String START_LOG = "Start Log";
    private final String STOP_LOG = "Stop Log";
    private final String CLEAR_LOG = "Clear Log";
    private final String N_A = "N/A";
    private final String ACTIVE = "Active";
    private final String STANDBY = "Standby";
    private final String NON_REDUNDANT = "Non Redundant";

    public JTable m_table;

    private DefaultTableModel m_model;
    private JLabel m_scStatusLbl;
    private JButton m_startStopLogBtn;
    private JButton m_clearLogBtn;
    private UIInternalFrame m_window;
    private ErrorPopup m_errPopup = new ErrorPopup();
    private Logger m_log;
    private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    /**
     * Unlike the device formatter, this one keeps the client's local zone. It stamps log start and
     * stop times and rows whose device time cannot be parsed.
     */
    private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    IscStatusPanel m_mainPanel;

    public HistoryTab(IscStatusPanel mainPnl) {
        m_mainPanel = mainPnl;
        // set the date zone so that the date time refrence passed by the device will not be
        // influenced by the UI clients time zone
        m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        setLayout(new GridBagLayout());
    }

    /**
     * Build the Tab screen
     * 
     * @param g_window
     * @param g_statusBarListener
     */
       public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener) {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter buildScreen() " + "arguments:g_window = " + g_window
                + " g_statusBarListener = " + g_statusBarListener);

        m_window = g_window;

        // Site Controller Status
        JPanel scStatusPnl = new JPanel();
        scStatusPnl.setLayout(new GridLayout(1, 3));

        JLabel scStatusMsg = new JLabel(SITE_CONTROLLER_STATUS);
        scStatusMsg.setToolTipText("Current Status of the Site Controller");

        scStatusPnl.add(scStatusMsg);
        m_scStatusLbl = new JLabel(N_A);
        scStatusPnl.add(m_scStatusLbl);
        scStatusPnl.add(new JLabel());

        GridBagAdder.add(this, scStatusPnl, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

        // Add empty labels with 50 pixel width to center the start/stop log button
        JLabel leftLbl = new JLabel();
        leftLbl.setPreferredSize(new Dimension(50, 15));

        JLabel rightLbl = new JLabel();
        rightLbl.setPreferredSize(new Dimension(50, 15));

        // Table
        Object[][] blankRowData = new Object[1][4];
        blankRowData[0][0] = "";
        blankRowData[0][1] = "";
        blankRowData[0][2] = "";
        blankRowData[0][3] = "";

        String[] originalHeaderName = { "Date/Time", "Object Name", "State", "Cause" };

        m_model = new DefaultTableModel(blankRowData, originalHeaderName);
        m_table = new JTable(m_model);

        // Set table attributes
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        JScrollPane scroller = new JScrollPane(m_table);
        // The four columns total 435 pixels (125 + 85 + 85 + 140), wider than this 400-pixel view.
        // With auto-resize off, the scroll pane scrolls horizontally.
        scroller.setPreferredSize(new Dimension(400, 250));

        GridBagAdder.add(this, scroller, 0, 1, 1, 1, 4, 4, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

        // Disable the first row for editing
        JTextField rowZeroColZeroTxtFld = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 0);
        rowZeroColZeroTxtFld.setEnabled(false);
        JTextField rowZeroColOneTxtFld = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 1);
        rowZeroColOneTxtFld.setEnabled(false);
        JTextField rowZeroColTwoTxtFld = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 2);
        rowZeroColTwoTxtFld.setEnabled(false);
        JTextField rowZeroColThreeTxtFld = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 3);
        rowZeroColThreeTxtFld.setEnabled(false);

        setTableTooltips(null, m_table.getColumnModel().getColumn(0));

        // Set the column width. Setting widths for column1, column2, column3 and column4
        for (int column = 0; column < originalHeaderName.length; column++) {
            if (column == 0) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                // The minimum is set before the preferred width because the preferred width is
                // clamped to the minimum. Resetting the minimum afterwards keeps the column from
                // shrinking below its preferred width.
                tableColumn.setMinWidth(125);
                tableColumn.setPreferredWidth(125);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
            else if (column == 1) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                tableColumn.setMinWidth(85);
                tableColumn.setPreferredWidth(85);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
            else if (column == 2) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                tableColumn.setMinWidth(85);
                tableColumn.setPreferredWidth(85);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
            else if (column == 3) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                tableColumn.setMinWidth(140);
                tableColumn.setPreferredWidth(140);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
        }

        // Start/Stop Log and Clear Log Buttons
        JPanel controlBtnPnl = new JPanel();
        controlBtnPnl.setLayout(new GridLayout(1, 4));

        controlBtnPnl.add(leftLbl);

        m_startStopLogBtn = new JButton(START_LOG);
        m_startStopLogBtn.addActionListener(this);
        m_startStopLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        controlBtnPnl.add(m_startStopLogBtn);

        controlBtnPnl.add(rightLbl);

        m_clearLogBtn = new JButton(CLEAR_LOG);
        m_clearLogBtn.addActionListener(this);
        m_clearLogBtn.setToolTipText("Clears the entries in the displayed table.");
        controlBtnPnl.add(m_clearLogBtn);

        g_statusBarListener.registerComponent(m_clearLogBtn,
                "Click this button to clear the entries in the displayed table.");
        g_statusBarListener.registerComponent(m_startStopLogBtn,
                "Click this button to start/stop the storing of event logs.");

        GridBagAdder.add(this, controlBtnPnl, 0, 7, 0, 0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Initialize the SC status
     */
    public void initialize() {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter initialize()");

        // buildScreen must have run first, since this uses the table and status label created
        // there.
        clearHistoryTable();
        m_scStatusLbl.setText(N_A);
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Updates SC status
     * 
     * @param g_error
     * @param g_scStatus
     */
    public void updateSCStatus(int g_error, Integer g_scStatus) {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter updateSCStatus()arguments: g_error = " + g_error + "g_scStatus = " + g_scStatus);

        // Only a zero error code updates the label, and status values other than 1, 2 and 3 leave
        // it unchanged. The status is unboxed, so it must not be null when the error code is 0.
        if (g_error == 0) {
            switch (g_scStatus) {
            case 1:
                m_scStatusLbl.setText(ACTIVE);
                break;
            case 2:
                m_scStatusLbl.setText(STANDBY);
                break;
            case 3:
                m_scStatusLbl.setText(NON_REDUNDANT);
                break;
            default:
                break;
            }
        }
        else {
            Audit.audit(1002, FILE, "Error in getting SC Status");
            popupError(-458762);
        }
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit updateSCStatus()");
    }

    /**
     * Clear the table
     */
    public void clearHistoryTable() {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter clearHistoryTable()");

        Object[][] blankRowData = new Object[1][4];
        blankRowData[0][0] = "";
        blankRowData[0][1] = "";
        blankRowData[0][2] = "";
        blankRowData[0][3] = "";

        String[] originalHeaderName = { "Date/Time", "Object Name", "State", "Cause" };

        m_model = new DefaultTableModel(blankRowData, originalHeaderName);
        // Installing a new model makes the table rebuild its columns from the model, which drops
        // the widths, so they are set again below.
        m_table.setModel(m_model);

        setTableTooltips(null, m_table.getColumnModel().getColumn(0));

        // Set the column width. Setting widths for column1, column2, column3 and column4
        for (int column = 0; column < originalHeaderName.length; column++) {
            if (column == 0) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                tableColumn.setMinWidth(125);
                tableColumn.setPreferredWidth(125);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
            else if (column == 1) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                tableColumn.setMinWidth(85);
                tableColumn.setPreferredWidth(85);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
            else if (column == 2) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                tableColumn.setMinWidth(85);
                tableColumn.setPreferredWidth(85);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
            else if (column == 3) {
                TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
                tableColumn.setMinWidth(140);
                tableColumn.setPreferredWidth(140);
                tableColumn.setMinWidth(tableColumn.getPreferredWidth());
            }
        }
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit clearHistoryTable()");
    }

    /*
     * Button Actions.
     * 
     * Handles the clear log and start/stop log buttons.
     * 
     * @see java.awt.event ActionListener#actionPerformed(java.awt.event.ActionEvent)
     * 
     * @param event
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // CSS Auditing Start
        int retVal = JFileChooser.CANCEL_OPTION;
        Audit.audit(1009, FILE, "Enter actionPerformed()" + "arguments: ActionEvent: " + event);

        // clear history table
        if (event.getSource() == m_clearLogBtn) {
            // Only the displayed rows are cleared. An open log file keeps its entries and stays
            // open.
            clearHistoryTable();
        }
        // start log
        else if (m_startStopLogBtn.getText() == START_LOG) {
            JFileChooser fileChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
            retVal = fileChooser.showSaveDialog(m_window);

            if (retVal == JFileChooser.APPROVE_OPTION) {
                File chosenFile = fileChooser.getSelectedFile();
                if (CSSUtilities.isValidLogFile(chosenFile, m_errPopup)) {
                    try {
                        // create the logger
                        m_log = new Logger(chosenFile);
                        // Date object with current date
                        Date currentDate = new Date();
                        String hostDtFormatedTime = m_oHostDateFormatter.format(currentDate);
                        // The header is written before the button switches to STOP_LOG. If that
                        // write fails, writeToLog has already reset the button, and the catch
                        // closes the new log as a non-user stop.
                        writeToLog("Start Log Time is: " + hostDtFormatedTime + "\n");
                        m_startStopLogBtn.setText(STOP_LOG);
                        // start writing to file
                        m_mainPanel.startWriteToFile();
                    } catch (IOException e) {
                        Audit.audit(1002, FILE, "Unable to create file for writing" + e);
                        closeFile(false);
                    }
                }
            }
        }
        else{
            // stop log
        	closeFile(true);
        	m_startStopLogBtn.setText(START_LOG);
        }
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit actionPerformed()");
    }

    /**
     * Closes the log file.
     * 
     * @param g_userClicked -
     *            If stop button has been pressed. It should be true for all cases except when the
     *            window is closed, the connection to the device is lost or a write to the log
     *            failed. In those cases false should be passed.
     */
    public void closeFile(boolean g_userClicked) {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter closeFile()" + "arguments: g_userClicked: " + g_userClicked);

        // A user stop writes a closing timestamp first. If that write fails, the log is closed as
        // on a non-user stop.
        if (g_userClicked) {
            try {
                // Date object with current date
                Date currentDate = new Date();
                String hostDtFormatedTime = m_oHostDateFormatter.format(currentDate);
            	writeToLog("Stop Log Time is: " + hostDtFormatedTime + "\n");
                closeLog();
            }
            catch (IOException e) {
                Audit.audit(1002, FILE, "Unable to close file for writing" + e);
                closeFile(false);
            }
        }
        else {
            // For a window close, lost connection or failed write, an error is shown only when a
            // log was actually open. With no log, this branch does nothing.
            if((m_log != null) && m_log.isLogEnabled()){
                popupError(-458763);
                try {
                    closeLog();
                }
                catch (IOException e) {
                    Audit.audit(1002, FILE, "Unable to close file for writing" + e);
                }
            }
        }
        // The button returns to START_LOG on every path, even when closing failed.
        m_startStopLogBtn.setText(START_LOG);
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit closeFile()");
    }

    /**
     * Closes the log file. This method is used when the user wants to stop writing to the file even
     * though no errors occurred.
     * 
     */
    @Override
    public void closeFile() {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter closeFile()");

        // Callers through LogFileClosable get a user stop, so the stop timestamp is written.
        closeFile(true);
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit closeFile()");

    }

    /**
     * Updates the history table
     * 
     * @param g_time -
     *            time when the state changed happened in seconds since the epoch
     * @param g_objectName
     * @param g_state
     * @param g_cause
     */
    public void updateHistoryTable(String g_time, String g_objectName, String g_state, String g_cause) {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter updateHistoryTable()" + "arguments: g_time: " + g_time + "g_object: "
                + g_objectName + "g_state: " + g_state + "g_cause: " + g_cause);

        String date = "";
        // add percision...
        g_time = g_time + "000";
        try {
            long millisec = Long.parseLong(g_time);
            // create a date with the specified time
            Date timeStampDate = new Date(millisec);
            date = m_oDeviceDateFormatter.format(timeStampDate);
        } catch (NumberFormatException nfe) {
            Audit.audit(101, FILE, "Couldn't get time. Using current time: " + nfe.getMessage());
            Date currentDate = new Date();
            // Fallback rows use the host formatter, which keeps the client's local zone, so they
            // are not in GMT like device times.
            date = m_oHostDateFormatter.format(currentDate);
        }
        // write to log file
        if((m_log != null)  && m_log.isLogEnabled()){
            try {
                // Each entry is flushed so the file stays current even if the log is never closed.
                writeToLog(date + "\t" + g_objectName + "\t" + g_state + "\t" + g_cause + "\n", true);
            } catch (IOException e) {
                // A write failure closes the log without a stop timestamp.
                Audit.audit(1002, FILE, "Unable to write to File" + e);
                closeFile(false);
            }
        }
        // add the row to the table
        if (m_table.getValueAt(0, 0).equals("")) {
            m_table.setValueAt(date, 0, 0);
            m_table.setValueAt(g_objectName, 0, 1);
            m_table.setValueAt(g_state, 0, 2);
            m_table.setValueAt(g_cause, 0, 3);
        }
        else {
            // Rows after the first are appended to the current model. Setting the same model again
            // leaves the columns and their widths as they are.
            m_model.addRow(new Object[] { date, g_objectName, g_state, g_cause });
            m_table.setModel(m_model);
        }
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit updateHistoryTable()");
    }

    /**
     * Creates a String to write to the log file.
     * 
     */
    public void writeToFile() {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter writeToFile()");

        // create string and assign values to it.
        String tableString = "";
        // create header string
        String headerString = "Object Name: History Screen\n" + "Site Controller Status: " + m_scStatusLbl.getText()
                + "\n";

        tableString = headerString + "Time/Date" + "\t" + "Object Name" + "\t" + "State" + "\t" + "Cause" + "\n";

        // The placeholder row is included, so an empty table writes one line of blank fields.
        // Every line ends with a tab.
        for (int row = 0; row < m_table.getRowCount(); row++) {
            for (int col = 0; col < m_table.getColumnCount(); col++) {
                tableString += m_table.getValueAt(row, col) + "\t";
            }
            tableString += "\n";
        }

        // Write data to file
        appendString(tableString);
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit writeToFile()");
    }

    /**
     * Write a String to the log File.
     * 
     * @param g_string
     */
    public void appendString(String g_string) {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter appendString()" + "arguments: g_string = " + g_string);
        try {
            writeToLog(g_string, true);
        }
        catch (IOException e) {
            Audit.audit(1002, FILE, "Unable to write to File" + e);
            // A write failure is treated like a lost connection: the log is closed without a stop
            // timestamp.
            closeFile(false);
        }
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit appendString()");
    }

    /**
     * Checks if we are currently writing to a file.
     * 
     */
    @Override
    public boolean isFileOpen() {
        // CSS Auditing Start
        Audit.audit(1009, FILE, "Enter isFileOpen()");
        boolean bResult  = false;
        if ((m_log != null) && m_log.isLogEnabled()) {
        	 bResult  = true;
        }
        // CSS Auditing End
        Audit.audit(1010, FILE, "Exit isFileOpen(): bResult = " + bResult );
        return bResult ;
    }

    private void popupError(int g_error) {
        // Errors are dropped while the window is hidden. buildScreen must have run first, since it
        // sets m_window.
        if (m_window.isVisible()) {
            m_errPopup.display(g_error);
        }
    }

    // sets the tooltip for each column
    private void setTableTooltips(TableCellRenderer g_renderer, TableColumn g_column) {
        TableCellRenderer timeRenderer = g_column.getHeaderRenderer();
        if (timeRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) timeRenderer).setToolTipText("Date/Time");
        }

        TableCellRenderer objectNameRenderer = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
        if (objectNameRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) objectNameRenderer).setToolTipText("Object Name");
        }

        TableCellRenderer stateRenderer = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
        if (stateRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) stateRenderer).setToolTipText("State");
        }

        TableCellRenderer causeRenderer = m_table.getColumnModel().getColumn(3).getHeaderRenderer();
        if (causeRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) causeRenderer).setToolTipText("Cause");
        }
        m_table.repaint();
    }

    /**
     * Write a string to the log file. Don't flush.
     * 
     * @param g_string -
     *            string to write
     * 
     * @throws IOException -
     *             if unable to write to file.
     */
    private void writeToLog(String g_string) throws IOException {
        writeToLog(g_string, false);
    }

    /**
     * Write a string to the log file.
     * 
     * @param g_string -
     *            string to write
     * @param g_flush -
     *            if the file should be flushed.
     * 
     * @throws IOException -
     *             if unable to write to file. Will popup an error and reset the start/stop button.
     */
    private void writeToLog(String g_string, boolean g_flush) throws IOException {
        if ((m_log != null) && m_log.isLogEnabled()) {
            try {
                m_log.write(g_string);
                if (g_flush) {
                    m_log.flush();
                }
            }
            catch (IOException e) {
                popupError(-327859);
                // The logger is not closed here. Callers decide whether to close it after the
                // rethrown error.
                m_startStopLogBtn.setText(START_LOG);
                throw e;
            }
        }
    }

    /**
     * Closes the log. Does not do anything if user already stopped writing to file.
     * 
     * @throws IOException
     */
    private void closeLog() throws IOException {
        if ((m_log != null) && m_log.isLogEnabled()) {
            try {
                m_log.close();
            }
            catch (IOException err) {
                throw err;
            }
        }
    }

}
