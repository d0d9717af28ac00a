package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import sitecontroller.SiteController;

/**
 * IscStatusPanel
 * 
 * The site controller status panel. It holds the History tab, connects to the device when its
 * window opens and passes the device's reports to the tab on the Swing event thread.
 */
public class IscStatusPanel extends JPanel implements CssConstants, SiteController.Listener
{
    private static final long serialVersionUID = 1L;

    /**  CSS Logger */
    private static final CssLogger LOG = CssLogger.getCssLogger(IscStatusPanel.class);

    HistoryTab m_historyTab;

    /**
     * Builds the panel with its History tab in g_window.
     * 
     * @param g_window the window of the panel
     * @param g_statusBarListener the listener of the window's status bar
     */
    public IscStatusPanel(UIInternalFrame g_window, StatusBarListener g_statusBarListener) {
        super(new BorderLayout());
        LOG.enter("IscStatusPanel");
        m_historyTab = new HistoryTab(this);
        m_historyTab.buildScreen(g_window, g_statusBarListener);
        m_historyTab.initialize();
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("History", m_historyTab);
        add(tabs);
        g_window.addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent g_event) {
                SiteController.connect(IscStatusPanel.this);
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent g_event) {
                m_historyTab.closeFile(false);
            }
        });
        LOG.exit("IscStatusPanel");
    }

    /**
     * Writes the History tab's current content into the log just started.
     */
    public void startWriteToFile() {
        LOG.enter("startWriteToFile");
        m_historyTab.writeToFile();
        LOG.exit("startWriteToFile");
    }

    @Override
    public void statusReported(int g_error, Integer g_scStatus) {
        SwingUtilities.invokeLater(() -> m_historyTab.updateSCStatus(g_error, g_scStatus));
    }

    @Override
    public void stateChanged(String g_time, String g_objectName, String g_state, String g_cause) {
        SwingUtilities.invokeLater(() -> m_historyTab.updateHistoryTable(g_time, g_objectName, g_state, g_cause));
    }

    @Override
    public void connectionLost() {
        SwingUtilities.invokeLater(() -> m_historyTab.closeFile(false));
    }
}
