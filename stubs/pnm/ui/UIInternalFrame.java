package pnm.ui;

import javax.swing.JInternalFrame;

/**
 * Stand-in for the outside framework's internal frame: a plain JInternalFrame.
 */
public class UIInternalFrame extends JInternalFrame
{
    private static final long serialVersionUID = 1L;
}
