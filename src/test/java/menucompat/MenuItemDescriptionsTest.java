/*
 * Checks that MenuItemDescriptions sets a menu item's content description and tooltip, returns the
 * same item from each setter, and that the item then reports both values.
 */
package menucompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.appcompat.view.menu.ActionMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuItemDescriptionsTest {

    @Test
    public void setsDescriptionAndTooltipOnTheItem() {
        ActionMenuItem item = new ActionMenuItem(RuntimeEnvironment.getApplication(), 0, 1, 0, 0, "Save");
        assertSame(item, MenuItemDescriptions.setContentDescription(item, "Save the clip"));
        assertSame(item, MenuItemDescriptions.setTooltipText(item, "Saves"));
        assertEquals("Save the clip", item.getContentDescription());
        assertEquals("Saves", item.getTooltipText());
    }
}
