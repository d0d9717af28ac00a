package css.core.screens.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * StatusBarListener
 * 
 * Shows the text of a registered component in the status bar while the mouse is over it.
 */
public class StatusBarListener
{
    private final JLabel m_statusBar;

    /**
     * @param g_statusBar the status bar label
     */
    public StatusBarListener(JLabel g_statusBar) {
        m_statusBar = g_statusBar;
    }

    /**
     * @param g_component the component
     * @param g_text shown in the status bar while the mouse is over the component
     */
    public void registerComponent(JComponent g_component, final String g_text) {
        g_component.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent g_event) {
                m_statusBar.setText(g_text);
            }

            @Override
            public void mouseExited(MouseEvent g_event) {
                m_statusBar.setText(" ");
            }
        });
    }
}
