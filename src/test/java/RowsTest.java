/*
 * Tests row mode: adding, moving and deleting condition and action rows, naming them, editing
 * value lists, prompt types, defaults and tooltips. A new table has CONDITIONS at row 0 and
 * ACTIONS at row 6. Conditions sit between them and actions below. An action named like a
 * condition forms a pair, and the tests expect values and settings made on either row to show on
 * both. Several tests read the Display knowledge base text to see where settings end up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 2 to 9: rows, their names, value lists and settings */
public class RowsTest extends Ui
{
	/**
	 * The knowledge base text is matched with the platform line separator.
	 */
	private static final String NL = System.lineSeparator();

	@Test
	public void addConditionAtTheSelectedRowAndActionAfterTheLast() throws Exception
	{
		// Adding a condition at selected row 2 inserts an empty row there. This pushes b to 3 and
		// ACTIONS from 6 to 7.
		row(2, "b");
		click("Add a condition");
		assertEquals(Arrays.asList("", "b", "ACTIONS"), Arrays.asList(label(2), label(3), label(7)));
		// Although row 2 is selected, the new action is appended after the last row. This takes 11
		// rows to 12.
		row(10, "last");
		row(2);
		click("Add an action");
		assertEquals(12, w.rowTable.getRowCount());
		assertEquals(Arrays.asList("last", ""), Arrays.asList(label(10), label(11)));
	}

	@Test
	public void moveUpWrapsTheTopRowOfEachKind() throws Exception
	{
		row(1, "a");
		row(2, "b");
		// Moving b up from row 2 swaps it with a.
		click("Move selected row up");
		assertEquals(Arrays.asList("b", "a"), Arrays.asList(label(1), label(2)));
		// The top condition wraps to the end of the condition block, which is row 5.
		row(1);
		click("Move selected row up");
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(label(1), label(5)));
		// The top action, at row 7, wraps to row 9, the last row.
		row(7, "x");
		click("Move selected row up");
		assertEquals(Arrays.asList("", "x"), Arrays.asList(label(7), label(9)));
	}

	@Test
	public void deleteAsksOnlyForAFilledRow() throws Exception
	{
		// Row 1 has a name and a value picked in rule 0, so deleting it asks first.
		row(1, "a", "x");
		rule(0);
		pick(1, 0, "x");
		row(1);
		clickLater("Delete selected condition/action");
		assertTrue(answer("Cancel").startsWith("Deleting this row loses"));
		assertEquals("a", label(1));
		clickLater("Delete selected condition/action");
		answer("OK");
		// After OK row 1 is empty and ACTIONS moves up from 6 to 5.
		assertEquals(Arrays.asList("", "ACTIONS"), Arrays.asList(label(1), label(5)));
		// An empty row is deleted without a dialog, so a plain click is enough. ACTIONS moves to
		// 4.
		row(1);
		click("Delete selected condition/action");
		assertEquals("ACTIONS", label(4));
	}

	@Test
	public void actionNamedAfterTheLastConditionCopiesItsSettings() throws Exception
	{
		// Row 5 is the last condition. Naming action row 7 the same copies its values, t/f,
		// MAXVALS and default.
		row(5, "color", "red", "blue");
		click("t/f");
		select(after("MAXVALS:", JComboBox.class), " 3");
		type(field("DEFAULT VALUE (type value, ENTER):"), "red");
		row(7, "color");
		assertEquals("color", label(7));
		// Raw list entries carry trailing spaces, which list() would trim.
		assertEquals("red     ", w.valueList.getModel().getElementAt(0));
		assertEquals("blue     ", w.valueList.getModel().getElementAt(1));
		assertTrue(button("t/f").isSelected());
		assertEquals(" 3", after("MAXVALS:", JComboBox.class).getSelectedItem());
		assertEquals("red", w.defaultDisplayField.getText());

		// a second condition of the same name is refused
		row(1);
		// Naming condition row 1 color is refused because row 5 already has that name. The label
		// stays empty and the name field is cleared.
		name("color");
		assertEquals("", label(1));
		assertEquals("", field("EDITING (type name, ENTER):").getText());
	}

	@Test
	public void valueListAddsDeletesAndMovesValuesInThePair() throws Exception
	{
		row(1, "a", "x", "z");
		// The typed value goes in before the selected entry z, giving x, y, z.
		select(w.valueList, "z");
		values("y");
		assertEquals(Arrays.asList("x", "y", "z"), list());
		row(7, "a");
		rule(0);
		pick(1, 0, "z");
		pick(7, 0, "z");
		row(1);
		select(w.valueList, "z");
		// Deleting z on the condition also removes it from the action's list. Both rule cells that
		// held z go back to the padded dash.
		click("Delete selected value from list");
		assertEquals(Arrays.asList("x", "y"), list());
		assertEquals(Arrays.asList(" -     ", " -     "), Arrays.asList(at(1, 0), at(7, 0)));
		select(w.valueList, "x");
		click("Move selected value up");
		assertEquals(Arrays.asList("y", "x"), list());
		// The paired action row shows the same moved order.
		row(7);
		assertEquals(Arrays.asList("y", "x"), list());
	}

	@Test
	public void editingAValueOfAPairedActionRewritesBothRows() throws Exception
	{
		row(1, "color", "red", "blue");
		row(7, "color");
		rule(0);
		pick(1, 0, "red");
		pick(7, 0, "red");
		pick(1, 1, "blue");
		pick(7, 1, "blue");
		// Editing red while the action row is selected: the next typed value replaces it.
		row(7);
		select(w.valueList, "red");
		click("Edit selected list value");
		values("crimson");
		assertEquals(Arrays.asList("crimson", "blue"), list());
		// Both rule cells holding red change to crimson, the action cell keeping its padding. The
		// blue cell is untouched.
		assertEquals(Arrays.asList("crimson", "crimson     ", "blue"), Arrays.asList(at(1, 0), at(7, 0), at(1, 1)));
		row(1);
		assertEquals(Arrays.asList("crimson", "blue"), list());
	}

	@Test
	public void operatorValuesNeedBalancedDelimiters() throws Exception
	{
		// These operator values are accepted because their operands sit in matching double quotes,
		// single quotes or square brackets.
		row(1, "a", "= \"red\"", "<>[x]", "<= 'a' [b]");
		JTextField newValue = field("NEW LIST VALUE (type value, ENTER):");
		// Each bad value brings a message that must be answered. None of them reaches the list.
		for (String bad : new String[] {"= red", "= \"red", "<> [x] y"})
		{
			typeLater(newValue, bad);
			assertTrue(answer("OK").startsWith("Unbalanced or missing delimiters"));
		}
		assertEquals(Arrays.asList("= \"red\"", "<>[x]", "<= 'a' [b]"), list());
		// With Num selected, a bare number after the operator needs no delimiters.
		click("Num");
		values("= 5");
		assertEquals("= 5", list().get(3));
	}

	@Test
	public void rowSettingsReachThePairAndTheKnowledgeBase() throws Exception
	{
		// All settings are made on action row 7 of the pair. The default and its CF show together
		// as "x @ 90".
		row(1, "a", "x", "y");
		row(7, "a");
		click("Num");
		click("Goal?");
		select(after("MAXVALS:", JComboBox.class), " 3");
		type(field("DEFAULT VALUE (type value, ENTER):"), "x");
		select(w.defaultCFCombo, " 90");
		click("Set CF for DEFAULT");
		assertEquals("x @ 90", w.defaultDisplayField.getText());
		// Condition row 1 shows the same Num and MAXVALS.
		row(1);
		assertTrue(button("Num").isSelected());
		assertEquals(" 3", after("MAXVALS:", JComboBox.class).getSelectedItem());
		String kb = kb();
		// For [a] the text lists MAXVALS, then DEFAULT, then GOAL, each followed by a blank line,
		// and then MINCF 80.
		assertTrue(kb, kb.contains(NL + "MAXVALS [a] 3" + NL + NL + "DEFAULT [a] = \"x\" @ 90" + NL + NL
			+ "GOAL [a]" + NL + NL + "MINCF 80" + NL));

		row(7);
		select(w.valueList, "y");
		// The selected value replaces the default and keeps CF 90.
		click("Set selected value as DEFAULT");
		assertEquals("y @ 90", w.defaultDisplayField.getText());
		assertTrue(kb().contains("DEFAULT [a] = \"y\" @ 90"));
		row(7);
		// Clearing the default removes the DEFAULT line from the knowledge base.
		click("Clear current DEFAULT value");
		assertEquals("", w.defaultDisplayField.getText());
		assertFalse(kb().contains("DEFAULT"));
	}

	@Test
	public void promptSettingsWarnOnlyWhenRuleValuesMayBreak() throws Exception
	{
		row(1, "a");
		// YesNo fills the value list with true and false.
		click("YesNo");
		assertEquals(Arrays.asList("true", "false"), list());
		row(7, "a");
		row(1);
		// No rule uses a value yet, so switching the prompt type shows no dialog.
		clickLater("MultChoice");
		noDialog();
		assertTrue(button("MultChoice").isSelected());
		clickLater("YesNo");
		noDialog();
		rule(0);
		// Once the paired action uses true in a rule, changing the prompt type asks first. Cancel
		// keeps YesNo.
		pick(7, 0, "true");
		row(1);
		clickLater("MultChoice");
		assertTrue(answer("Cancel").startsWith("Prompt change could invalidate"));
		assertTrue(button("YesNo").isSelected());

		// The prompt text appears in quotes on the line after PROMPT.
		type(w.promptField, "Is it a?");
		click("Allow CF Input");
		assertTrue(kb().contains("PROMPT [a] YesNo" + NL + "\"Is it a?\"" + NL + NL));

		row(2, "n");
		click("Numeric");
		type(w.rangeMinField, "1");
		// A non-numeric maximum is refused and the field is emptied.
		type(w.rangeMaxField, "ten");
		assertEquals("", w.rangeMaxField.getText());
		focus(w.rangeMaxField);
		// The value is set without ENTER. Moving focus away stores it, and both bounds are written
		// as decimals, 1.0 and 10.0.
		edt(() -> w.rangeMaxField.setText("10"));
		focus(w.rangeMinField);
		assertTrue(kb().contains("PROMPT [n] Numeric CF" + NL + "\"\"" + NL + "\"1.0\"" + NL + "\"10.0\"" + NL));
	}

	@Test
	public void tooltipCheckBoxesFollowEachOther() throws Exception
	{
		JTextField newValue = field("NEW LIST VALUE (type value, ENTER):");
		assertTrue(newValue.getToolTipText() != null);
		// Switching tooltips off in row mode also unchecks the rule-mode box. Checking that box
		// switches both back on.
		click("Tooltips enabled?");
		assertNull(newValue.getToolTipText());
		assertFalse(w.ruleTooltipsCheck.isSelected());
		rule(0);
		edt(() -> w.ruleTooltipsCheck.doClick());
		assertTrue(w.tooltipsCheck.isSelected());
		assertTrue(newValue.getToolTipText() != null);
	}
}
