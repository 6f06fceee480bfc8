/*
 * Tests the window as it starts: its size and title, a new ten-row table with five rules, and how
 * the start argument picks the window size. Clicking a rule header switches the button panel from
 * row mode to rule mode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import javax.swing.UIManager;

import org.junit.Test;

/** Job 1: the program starts with its window and a new table */
public class StartTest extends Ui
{
	@Test
	public void startsWithNewTableAndSwitchesToRuleMode() throws Exception
	{
		// setUp started the program with -M, which gives 1024 x 768.
		assertEquals(new Dimension(1024, 768), w.getSize());
		assertTrue(w.getTitle().contains("e2gRuleWriter"));
		assertEquals(10, w.rowTable.getRowCount());
		assertEquals("CONDITIONS", label(0));
		assertEquals("ACTIONS", label(6));
		assertEquals(5, w.columnTable.getColumnCount());
		assertEquals("Rule 5", header(4));
		assertTrue(button("Add a condition").isShowing());

		// Clicking a rule header shows the rule buttons and hides the row buttons.
		rule(1);
		assertTrue(button("Add a rule").isShowing());
		assertTrue(!button("Add a condition").isShowing());
	}

	@Test
	public void sizeAndFontsFollowTheArgument() throws Exception
	{
		// With no argument the window is 800 x 600, and with -MM it is 1024 x 768.
		assertEquals(new Dimension(800, 600), start().getSize());
		assertEquals(new Dimension(1024, 768), start("-MM").getSize());
		assertEquals("Arial Unicode MS", UIManager.getFont("Button.font").getName());
		// The font keys are cleared so the fonts set by these starts do not stay in UIManager for
		// later tests.
		for (String key : new String[] {"Button", "Label", "CheckBox", "RadioButton", "ComboBox",
			"List", "TitledBorder", "TextField", "Table", "TableHeader", "ToolTip"})
			UIManager.put(key + ".font", null);
	}
}
