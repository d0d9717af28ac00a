package css.core.util;

/**
 * CssConstants
 * 
 * Constants shared by the CSS classes.
 */
public interface CssConstants
{
}
