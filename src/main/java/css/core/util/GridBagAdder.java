package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagAdder
 * 
 * Adds a component to a container laid out by a GridBagLayout.
 */
public class GridBagAdder
{
    /**
     * Adds g_component to g_container with the given constraints.
     * 
     * @param g_gridx column
     * @param g_gridy row
     * @param g_weightx share of the extra width
     * @param g_weighty share of the extra height
     * @param g_gridwidth columns spanned
     * @param g_gridheight rows spanned
     * @param g_anchor GridBagConstraints anchor
     * @param g_fill GridBagConstraints fill
     * @param g_top top inset
     * @param g_left left inset
     * @param g_bottom bottom inset
     * @param g_right right inset
     * @param g_pad internal padding, added to the width and the height
     */
    public static void add(Container g_container, Component g_component, int g_gridx, int g_gridy,
            int g_weightx, int g_weighty, int g_gridwidth, int g_gridheight, int g_anchor, int g_fill,
            int g_top, int g_left, int g_bottom, int g_right, int g_pad) {
        g_container.add(g_component, new GridBagConstraints(g_gridx, g_gridy, g_gridwidth, g_gridheight,
                g_weightx, g_weighty, g_anchor, g_fill, new Insets(g_top, g_left, g_bottom, g_right), g_pad, g_pad));
    }
}
