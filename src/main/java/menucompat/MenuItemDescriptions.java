package menucompat;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Static helpers that set the content description and tooltip text of a
 * {@link SupportMenuItem}.
 */
public final class MenuItemDescriptions
{
  /**
   * Returns whatever setContentDescription returns; a null item throws NullPointerException.
   */
  public static MenuItem setContentDescription(
    final SupportMenuItem item,
    final CharSequence contentDescription
  )
  {
    return item.setContentDescription(contentDescription);
  }

  /**
   * Delegates the same way through setTooltipText.
   */
  public static MenuItem setTooltipText(
    final SupportMenuItem item,
    final CharSequence tooltipText
  )
  {
    return item.setTooltipText(tooltipText);
  }
}
